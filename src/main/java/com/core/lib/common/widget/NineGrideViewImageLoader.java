package com.core.lib.common.widget;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.utils.ImgLoadUtil;

/**
 * Loads the nine-grid pictures through the app's image loader.
 */
public class NineGrideViewImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImgLoadUtil.loadDefaultHorImage(context, url, imageView);
    }
}
