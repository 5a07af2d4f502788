package com.core.lib.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Scales pages down to minScale as they move one page away from the centre, and moves each
 * neighbour gap pixels towards the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private final float minScale;
    private final int gap;

    public ScaleInTransformer(float minScale, int gap) {
        this.minScale = minScale;
        this.gap = gap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - offset * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-Math.signum(position) * offset * gap);
    }
}
