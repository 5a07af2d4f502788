// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): how the picker loads images, under the short names the app
// implements: a/b load an image or a GIF resized, c/d load a square thumbnail or GIF thumbnail with a placeholder.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void c(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void d(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
