/*
 * Loads images into ImageView instances with Glide, mostly by funnelling into loadImage with a
 * placeholder resource, optional RequestOptions and an optional cross-fade. Some wrappers call
 * loadImage straight away with the url unchanged. The postLoad-based wrappers first defer through
 * View.post, then append resize parameters built by ImgSizeUtil from the view's width and height
 * at that later moment. loadImage skips work for a null context or view or a finishing Activity.
 * It then picks one of three paths: a bare request for GIF strings, a custom target when the
 * placeholder is 0, or Glide's own ImageView target otherwise. Saving and listener-based loads are
 * handed to ImageEngine.
 */
package com.core.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.core.lib.common.glide.ImageEngine;
import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.glide.progress.OnImageSaveListener;
import com.core.lib.common.glide.transformation.FrameAnimation;
import com.core.lib.common.glide.utils.ImageUtils;
import com.cydetra.lib_common.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Description: 主要图像加载
 */

public class ImgLoadUtil {

    /**
     * Returns without calling ImageEngine when context is null or url is null or empty; otherwise
     * the save directory is taken from ImageUtils for this context and the listener is passed on
     * unchanged.
     */
    public static void saveImage(Context context, String url, OnImageSaveListener onImageSaveListener) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageEngine.saveImage(context, url, ImageUtils.getSaveDir(context), onImageSaveListener);
    }

    /**
     * Only String inputs can count as GIF, so File, Integer resource ids and any other object give
     * false. With a query, only the part before the first "?" is searched and ".gif" may sit
     * anywhere in it: "a.GIF?x=1" gives true, and so does "a.gif.png?x=1". Without "?", the
     * lower-cased url must end in ".gif", so "a.gif.png" gives false.
     */
    public static boolean isGif(Object imgUrl) {
        if (imgUrl instanceof String) {
            String url = (String) imgUrl;
            if (url.trim().length() == 0) {
                return false;
            }
            int end = url.indexOf("?");
            if (end != -1) {

                return url.substring(0, end).toLowerCase().contains(".gif");
            } else {
                return url.toLowerCase().endsWith(".gif");
            }
        }

        return false;
    }

    /**
     * 获取TypeArray中资源图像
     */
    public static int[] getResourceIds(Context context, int array) {
        // Each entry of the typed array is read as a resource id, with -1 stored for an entry that
        // is not a resource reference; the result keeps the array's order.
        TypedArray ids = context.getResources().obtainTypedArray(array);
        int l = ids.length();
        int[] rst = new int[l];
        for (int i = 0; i < l; i++) {
            rst[i] = ids.getResourceId(i, -1);
        }
        // Recycling must come after the last read, since a recycled TypedArray can no longer be
        // used.
        ids.recycle();
        return rst;
    }

    /**
     * placeRid serves as both placeholder and error drawable, and 0 selects the custom-target path
     * below. requestOpts is applied first, so the placeholder and error set from placeRid take
     * precedence over any the options carry. isAnim adds a 300 ms cross-fade. GIF loads ignore
     * both requestOpts and isAnim. Any exception thrown while building or starting the request is
     * printed and swallowed.
     */
    @SuppressLint("CheckResult")
    public static void loadImage(final Context context, final Object url, final ImageView imageView, @DrawableRes int placeRid, RequestOptions requestOpts, boolean isAnim) {
        if (context == null || imageView == null) {
            return;
        }

        // Loads are skipped once the Activity is finishing, so no request starts for a screen that
        // is closing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            // The GIF path always loads into the view itself, even when placeRid is 0, and uses no
            // options or transition.
            if (isGif(url)) {
                Glide.with(context).load(url).placeholder(placeRid).error(placeRid).into(imageView);
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            // The returned builder is not kept: apply, placeholder, error and transition change
            // this builder in place, which the CheckResult suppression above allows.
            if (requestOpts != null) {
                requestBuilder.apply(requestOpts);
            }

            requestBuilder.placeholder(placeRid).error(placeRid);
            if (isAnim) {
                // 300 is the fade length in milliseconds; with cross-fade enabled the previous
                // drawable fades out while the new one fades in, rather than the image being drawn
                // over it.
                requestBuilder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()));
            }
            // With no placeholder the load goes to a CustomViewTarget bound to the view, which
            // replaces the view's earlier request. It waits for the view's size unless the options
            // set one. The view keeps its current content until the drawable arrives. A clear, such
            // as a newer load for the view, empties it, as Glide may reuse the cleared drawable's
            // bitmap.
            if (placeRid == 0) {
                requestBuilder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The transition argument is not run here, so isAnim has no visible effect
                        // on this path.
                        imageView.setImageDrawable(resource);
                    }

                    // Because placeRid is 0 there is no error drawable, and a failed load leaves
                    // the view as it was.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
                return;
            }
            // With a non-zero placeRid, Glide's own ImageView target shows that drawable while
            // loading and on error.
            requestBuilder.into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ImgSizeUtil reads the view's current width and height, so a view that is not yet measured
     * yields w_0 and h_0 in the url; a null view or empty url yields "" as the url to load.
     */
    public static void loadSizedImage(final String url, final ImageView imageView, Context context, int placeRid, RequestOptions requestOpts, boolean isAnim) {
        loadImage(context, ImgSizeUtil.buildResizeUrlForView(url, imageView), imageView, placeRid, requestOpts, isAnim);
    }

    public static void loadGxImage(final Context context, final String url, final ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.gx_gj, null, true);
    }

    /**
     * Frame ids come from the common_refresh array in array order, and are passed with 60 and 1 to
     * FrameAnimation.
     */
    public static FrameAnimation createFrameAnimation(final Context context, final ImageView imageView) {
        int[] iconIds = getResourceIds(context, R.array.common_refresh);
        return new FrameAnimation(imageView, iconIds, 60, 1);
    }

    public static void loadImageWithListener(final String url, final ImageView imageView, OnImageListener listener) {
        ImageEngine.loadWithListener(url, imageView, listener);
    }

    public static void loadAvatarImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, R.drawable.common_placeholder_avatar);
    }

    public static void loadUserImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, R.drawable.ic_user_default);
    }

    /**
     * Unlike loadUserImage, which loads the url unchanged at once, this posts the load and adds
     * resize parameters from the view's size.
     */
    public static void loadUserDefaultImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithResource(context, url, imageView, R.drawable.ic_user_default);
    }

    /**
     * width and height go into the url as given; the view's own size is not read.
     */
    public static void loadUserResizedImage(final Context context, final String url, final ImageView imageView, int width, int height) {
        loadResizedImage(context, url, imageView, R.drawable.ic_user_default, width, height);
    }

    public static void loadLeagueImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, R.drawable.common_placeholder_league);
    }

    public static void loadTeamImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, R.drawable.common_placeholder_team);
    }

    public static void loadPlayerImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, R.drawable.icon_player_default);
    }

    public static void loadLiveImage(final Context context, final String url, final ImageView imageView) {
        loadImageWithResource(context, url, imageView, R.drawable.ic_placeholder_live);
    }

    /**
     * Placeholder 0 sends this load through the CustomViewTarget branch.
     */
    public static void loadSimpleImage(Context context, String url, ImageView targetView) {
        loadImage(context, url, targetView, 0, null, false);
    }

    /**
     * A null or empty url returns early and leaves the view unchanged. The width is half the
     * screen width after subtracting three 12 dp gaps: on a 1080 px screen where 12 dp is 36 px,
     * (1080 - 108) / 2 = 486, and height passes that value through dp2px. Blur radius 25 with
     * sampling 2 runs first, then the color filter on the blurred bitmap.
     */
    public static void loadBlurredImage(final Context context, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(12f) * 3) / 2;
        int height = DisplayUtil.dp2px(width);
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2),
                new ColorFilterTransformation(0x29000000)))
                .placeholder(R.drawable.icon_default_hor)
                .error(R.drawable.icon_default_hor)
                .override(width, height);
        // Placeholder 0 sends non-GIF urls down loadImage's custom-target path, where these
        // options are applied before placeholder(0) and error(0).
        postLoadImage(context, url, imageView, 0, options, true);
    }

    /**
     * Loads at once with the url unchanged, using the resource as placeholder and error image and
     * a cross-fade.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView targetView, int placeholderRes) {
        loadImage(context, url, targetView, placeholderRes, null, true);
    }

    /**
     * The load runs later from the view's queue, with resize parameters taken from the view's size
     * at that time.
     */
    public static void loadImageWithResource(Context context, String url, ImageView targetView, @DrawableRes int resourceId) {
        postLoadImage(context, url, targetView, resourceId, null, true);
    }

    public static void loadImageWithOptions(Context context, String url, ImageView targetView, @DrawableRes int defaultResource, RequestOptions options) {
        postLoadImage(context, url, targetView, defaultResource, options, true);

    }

    /**
     * buildResizeUrl gives "" for an empty url and leaves urls containing ".gif" untouched;
     * otherwise the given size is appended as a query.
     */
    public static void loadResizedImage(Context context, String url, ImageView targetView, @DrawableRes int resourceId, int width, int height) {
        String newUrl = ImgSizeUtil.buildResizeUrl(url, width, height);
        loadImage(context, newUrl, targetView, resourceId, null, true);
    }

    /**
     * The null checks run at call time, while the load itself runs later from the view's message
     * queue. As a result, the width and height read by loadSizedImage are the ones the view has
     * when the posted task runs.
     */
    public static void postLoadImage(Context context, String url, ImageView targeImageView, @DrawableRes int resourceId, RequestOptions options, boolean animator) {
        if (context == null || targeImageView == null) {
            return;
        }
        targeImageView.post(() -> loadSizedImage(url, targeImageView, context, resourceId, options, animator));
    }

    /**
     * With placeholder 0, non-GIF urls end up on loadImage's custom-target path after the post.
     */
    public static void loadDefaultImage(Context context, String url, ImageView targetView) {
        postLoadImage(context, url, targetView, 0, null, true);
    }

    public static void loadDefaultHorImage(Context context, String url, ImageView targetView) {
        loadImageWithResource(context, url, targetView, R.drawable.icon_default_hor);
    }

    public static void loadTeamPlaceholderImage(Context context, String url, ImageView targetView) {
        loadImageWithResource(context, url, targetView, R.drawable.common_placeholder_team);
    }

    public static void loadTeamPlaceholderSizedImage(Context context, String url, ImageView targetView, int width, int height) {
        loadResizedImage(context, url, targetView, R.drawable.common_placeholder_team, width, height);
    }

    public static void loadDefaultInfoBallImage(Context context, String url, ImageView targetView) {
        loadImageWithResource(context, url, targetView, R.drawable.icon_default_info_ball);
    }

    /**
     * A File is not a String, so isGif returns false and even a .gif file goes through the options
     * and placeholder path.
     */
    public static void loadFileImage(Context context, File file, ImageView targetView, int resourceId) {
        loadImage(context, file, targetView, resourceId, null, true);
    }

    /**
     * The resource id is loaded as an Integer with placeholder 0, so it goes through the
     * CustomViewTarget branch.
     */
    public static void loadResourceImage(Context context, @DrawableRes int resourceId, ImageView targetView) {
        loadImage(context, resourceId, targetView, 0, null, false);
    }
}
