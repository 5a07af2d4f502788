// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): how the picker loads images: loadImage/loadGifImage load an image
// or a GIF resized, loadThumbnail/loadGifThumbnail a square thumbnail or GIF thumbnail with a placeholder.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
