/*
 * Implements ImageStrategy on top of Glide. load picks a GIF or bitmap RequestBuilder, attaches a
 * listener that forwards results to the OnImageListener, applies the RequestOptions built from
 * ImageOptions, and loads into an ImageView; any exception along the way becomes onLoadFailed plus
 * the error image. saveImage checks its inputs and storage permission on the calling thread. It
 * then moves to a worker thread, where downloadFile fetches the model into Glide's cache, the file
 * is copied into the target folder and the media scanner is asked to index it. Results come back
 * through ImageUtils.runOnUiThread. getOptionsBuilder supplies the defaults that callers start
 * from.
 */
package com.core.lib.common.glide.strategy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.glide.progress.OnImageSaveListener;
import com.core.lib.common.glide.transformation.BlurTransformation;
import com.core.lib.common.glide.transformation.CircleTransformation;
import com.core.lib.common.glide.transformation.RoundedCornersTransformation;
import com.core.lib.common.glide.utils.ImageUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GlideImageStrategy implements ImageStrategy {

    @Override
    public void saveImage(final @Nullable Context context, final @Nullable Object any, @Nullable final String folder, final @Nullable OnImageSaveListener listener) {
        if (null != listener){
            // onSaveStart is called before any check, so a listener sees start followed by fail
            // when validation rejects the call.
            listener.onSaveStart();
        }

        // 检查配置信息
        if (context == null || any == null) {
            String err = "图片保存失败：context为null或者any为null";

            ImageUtils.logError(err);

            if (null != listener) {
                listener.onSaveFail(err);
            }
            return;
        }

        // A missing permission is reported only through the listener; unlike the null check above,
        // nothing is logged.
        if (!ImageUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String err = "图片保存失败：没有储存权限";

            if (null != listener) {
                listener.onSaveFail(err);
            }
            return;
        }

        ImageUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 生成文件名
                    final String fileName = ImageUtils.isGif(any) ? System.currentTimeMillis() + ".gif" : System.currentTimeMillis() + ".jpg";

                    // 生成文件夹路径
                    String folderPath;
                    if (TextUtils.isEmpty(folder)) {
                        // The default directory is joined to the file name with no separator
                        // added, while a caller's folder gets File.separator appended. For
                        // example, folder "/sdcard/pics" gives "/sdcard/pics/123.jpg".
                        folderPath = ImageUtils.getImageSaveDir(context);
                    } else {
                        folderPath = folder + File.separator;
                    }

                    // 生成文件路径
                    File file = new File(folderPath + fileName);

                    // downloadFile blocks until Glide has fetched the model into its disk cache
                    // and returns that file, or null on failure. copyFile's boolean decides which
                    // result is reported below.
                    final boolean copied = ImageUtils.copyFile(downloadFile(context, any), file);

                    // 通知相册更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                    // 切换线程
                    ImageUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a listener, success shows a long toast naming the folder and
                            // failure shows nothing. With a listener, success reports the folder
                            // and the file name separately.
                            if (copied) {
                                if (null == listener) {
                                    ImageUtils.showToast(context, "图片已保存至 " + folderPath, Toast.LENGTH_LONG);
                                } else {
                                    listener.onSaveSuccess(folderPath, fileName);
                                }
                            } else {
                                if (null != listener) {
                                    listener.onSaveFail("图片保存失败");
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    ImageUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onSaveFail("图片保存失败");

                            }
                            ImageUtils.printLog("图片保存失败:" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @NotNull
    @Override
    public ImageOptions.Builder getOptionsBuilder() {
        // The defaults are a solid-color placeholder, AUTOMATIC disk caching, NORMAL priority, and
        // both memory and disk caching on. Callers refine the returned builder.
        return new ImageOptions.Builder()
                .setPlaceholder(new ColorDrawable(Color.parseColor("#F2F2F2")))
                .setDiskCacheStrategy(ImageOptions.DiskCache.AUTOMATIC)
                .setPriority(ImageOptions.LoadPriority.NORMAL)
                .setMemoryCache(true)
                .setDiskCacheEnabled(true);
    }

    @Override
    public void load(final @Nullable Object any, final @Nullable View view, final OnImageListener listener, @NotNull final ImageOptions imageOptions) {
        // Only the view is checked here; a null model goes on to Glide.
        if (view == null) {
            String message = "图片加载失败：any为null或者view为null";

            if (null != listener) {
                listener.onLoadFailed(message);
            }

            ImageUtils.logError(message);

            return;
        }

        Context context = view.getContext();
        if (context == null) {
            String message = "图片加载失败：context为null";

            if (null != listener) {
                listener.onLoadFailed(message);
            }

            ImageUtils.logError(message);

            return;
        }

        try {
            // The GIF path needs both a GIF model and disk caching enabled. Otherwise even a GIF
            // is loaded as a Bitmap and shown as a still image.
            if (ImageUtils.isGif(any) && imageOptions.isDiskCacheEnabled()) {
                RequestBuilder<GifDrawable> requestBuilder = buildGifRequest(context, any, imageOptions, Glide.with(context).asGif().load(any), listener);

                // This check comes after the request is built, so a non-ImageView throws here and
                // lands in the catch below, which passes the message to the listener.
                if (!(view instanceof ImageView)) {
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                }
                requestBuilder.clone().apply(buildRequestOptions(view, context, any, imageOptions)).into((ImageView) view);
            } else {
                RequestBuilder<Bitmap> requestBuilder = buildBitmapRequest(context, any, imageOptions, Glide.with(context).asBitmap().load(any), listener);
                if (!(view instanceof ImageView)) {
                    throw new IllegalStateException("Glide只支持ImageView展示图片");
                }
                requestBuilder.clone().apply(buildRequestOptions(view, context, any, imageOptions)).into((ImageView) view);
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onLoadFailed("图片加载失败：" + e.getMessage());
            }

            // The error image is set directly, outside Glide, whenever building or starting the
            // request threw.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(imageOptions.getErrorId());
            }
        }
    }

    /**
     * Adds bitmap-specific settings and a result listener. These calls change the builder in
     * place, hence the CheckResult suppression, except where a new builder is assigned.
     */
    @SuppressLint("CheckResult")
    public final RequestBuilder<Bitmap> buildBitmapRequest(Context context, final @Nullable Object any, @NotNull ImageOptions imageOptions, @NotNull RequestBuilder<Bitmap> requestBuilder, final OnImageListener listener) {
        // The cross-fade is tied to the memory-cache flag rather than to an option of its own.
        if (imageOptions.isMemoryCache()) {
            requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        }

        // 加载缩略图
        if (imageOptions.getSizeMultiplier() > 0) {
            // A multiplier such as 0.25 first loads a quarter-size version of the same image as a
            // thumbnail.
            requestBuilder.thumbnail(imageOptions.getSizeMultiplier());
        }

        // 预加载图
        if (!TextUtils.isEmpty(imageOptions.getUrl())) {
            // A non-empty url builds a fresh request whose thumbnail is a second bitmap load of
            // that url, shown until the main image arrives.
            requestBuilder = Glide
                    .with(context)
                    .asBitmap()
                    .load(any)
                    .thumbnail(Glide.with(context).asBitmap().load(imageOptions.getUrl()));
        }

        // 添加加载监听
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
                if (null != listener) {
                    // Glide can pass a null exception, in which case the listener receives a null
                    // message.
                    listener.onLoadFailed(null == e ? null : e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(@Nullable Bitmap resource, @Nullable Object model, @Nullable Target<Bitmap> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess(resource);
                }
                return false;
            }
        });
        return requestBuilder;
    }

    @SuppressLint("CheckResult")
    public final RequestBuilder<GifDrawable> buildGifRequest(Context context, final @Nullable Object any, @NotNull ImageOptions imageOptions, @NotNull RequestBuilder<GifDrawable> requestBuilder, final OnImageListener listener) {

        // 加载缩略图
        if (imageOptions.getSizeMultiplier() > 0) {
            requestBuilder.thumbnail(imageOptions.getSizeMultiplier());
        }

        // 预加载
        if (!TextUtils.isEmpty(imageOptions.getUrl())) {
            requestBuilder = Glide
                    .with(context)
                    .asGif()
                    .load(any)
                    .thumbnail(Glide.with(context).asGif().load(imageOptions.getUrl()));
        }

        // 添加加载监听
        requestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(@Nullable GifDrawable resource, @Nullable Object model, @Nullable Target<GifDrawable> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    // Listeners receive only the GIF's first frame as a Bitmap; Glide itself shows
                    // the animation.
                    listener.onLoadSuccess(null == resource ? null : resource.getFirstFrame());
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<GifDrawable> target, boolean isFirstResource) {
                if (null != listener) {
                    listener.onLoadFailed(null == e ? null : e.getMessage());
                }
                return false;
            }
        });
        return requestBuilder;
    }

    @SuppressLint("CheckResult")
    public final RequestOptions buildRequestOptions(View view, Context context, final @Nullable Object any, final @NotNull ImageOptions imageOptions) {
        RequestOptions requestOptions = new RequestOptions();

        // 硬盘缓存
        DiskCacheStrategy diskCacheStrategy;
        // Without storage write permission the chosen option is ignored and RESOURCE is used. Any
        // strategy code not listed below also maps to RESOURCE.
        if (!ImageUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        } else {
            int diskCache = imageOptions.getDiskCacheStrategy().getStrategy();

            if (diskCache == ImageOptions.DiskCache.NONE.getStrategy()) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            } else if (diskCache == ImageOptions.DiskCache.AUTOMATIC.getStrategy()) {
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            } else if (diskCache == ImageOptions.DiskCache.DATA.getStrategy()) {
                diskCacheStrategy = DiskCacheStrategy.DATA;
            } else if (diskCache == ImageOptions.DiskCache.ALL.getStrategy()) {
                diskCacheStrategy = DiskCacheStrategy.ALL;
            } else {
                diskCacheStrategy = DiskCacheStrategy.RESOURCE;
            }
        }
        requestOptions.diskCacheStrategy(diskCacheStrategy);

        // 加载优先级
        Priority priority;
        // Only LOW and HIGH map directly; every other priority value becomes NORMAL.
        if (imageOptions.getPriority().getPriority() == ImageOptions.LoadPriority.LOW.getPriority()) {
            priority = Priority.LOW;
        } else if (imageOptions.getPriority().getPriority() == ImageOptions.LoadPriority.HIGH.getPriority()) {
            priority = Priority.HIGH;
        } else {
            priority = Priority.NORMAL;
        }
        requestOptions.priority(priority);

        // 跳过内存缓存
        requestOptions.skipMemoryCache(imageOptions.isSkipMemoryCache());

        // 占位图
        if (imageOptions.getPlaceholderId() != 0) {
            requestOptions.placeholder(imageOptions.getPlaceholderId());
        } else if (null != imageOptions.getPlaceholder()) {
            requestOptions.placeholder(imageOptions.getPlaceholder());
        }

        if (imageOptions.getErrorId() != 0) {
            requestOptions.error(imageOptions.getErrorId());
        } else if (imageOptions.getError() != null) {
            requestOptions.error(imageOptions.getError());
        }

        // 缓存Key
        if (imageOptions.getFilePath() != null) {
            requestOptions.signature(new ObjectKey(imageOptions.getFilePath()));
        } else {
            requestOptions.signature(new ObjectKey(String.valueOf(any)));
        }

        // The override size fixes the decoded dimensions, while the circle crop below uses
        // getOverrideWidth and getOverrideHeight instead.
        if (imageOptions.getOverrideSize() != null) {
            ImageOptions.OverrideSize overrideSize = imageOptions.getOverrideSize();
            requestOptions.override(overrideSize.getWidth(), overrideSize.getHeight());
        }

        // 圆形裁剪
        if (imageOptions.isCircleCrop()) {
            requestOptions
                    .transform(new CircleTransformation(imageOptions.getOverrideWidth(), imageOptions.getOverrideHeight()));

        }

        // 模糊
        if (imageOptions.isBlur()) {
            requestOptions.transform(
                    new BlurTransformation(context, imageOptions.getBlurRadius(), imageOptions.getBlurSampling()));
        }

        // 圆角
        if (imageOptions.getRoundRadius() > 0) {
            CenterCrop bitmapTransformation = null;
            // 裁剪
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    bitmapTransformation = new CenterCrop();
                }
            }

            if (null == bitmapTransformation) {
                requestOptions.transform(
                        new RoundedCornersTransformation(imageOptions.getRoundRadius(), imageOptions.getRoundType()));
            } else {
                requestOptions.transform(bitmapTransformation,
                        new RoundedCornersTransformation(imageOptions.getRoundRadius(), imageOptions.getRoundType()));
            }

        }

        return requestOptions;
    }

    public @NotNull
    File downloadFile(@NotNull Context context, final @Nullable Object model) {
        try {
            // download() fetches the model's data into Glide's disk cache and get() blocks until
            // that finishes, so this must not run on the main thread.
            return Glide.with(context).download(model).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Interrupts and failed downloads both come back as null, after a stack trace is printed.
        return null;
    }

}
