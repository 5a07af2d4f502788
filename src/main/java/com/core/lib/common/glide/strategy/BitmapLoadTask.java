/*
 * Loads the model as a full-size bitmap through Glide, blocking the thread that runs it until the
 * load ends, then hands onLoadSuccess or onLoadFailed to ImageUtils.runOnUiThread. context, model
 * and listener must be set before run is called.
 */
package com.core.lib.common.glide.strategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.glide.utils.ImageUtils;

class BitmapLoadTask implements Runnable {

    public Context context;

    public Object model;

    public OnImageListener listener;

    @Override
    public final void run() {
        try {
            // get() blocks until the load ends, so run belongs on a worker thread. RESOURCE keeps
            // the decoded result in the disk cache.
            final Bitmap bitmap = Glide.with(context).asBitmap().load(model)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            ImageUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccess(bitmap);
                }
            });
        } catch (final Exception e) {
            ImageUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed("图片加载失败");
                }
            });
        }
    }
}
