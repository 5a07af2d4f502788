package com.core.lib.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.core.lib.common.sharesdk.share.DefaultShareInstance;
import com.core.lib.common.sharesdk.share.QQShareInstance;
import com.core.lib.common.sharesdk.share.ShareImageObject;
import com.core.lib.common.sharesdk.share.ShareInstance;
import com.core.lib.common.sharesdk.share.ShareListener;
import com.core.lib.common.sharesdk.share.WeiboShareInstance;
import com.core.lib.common.sharesdk.share.WxShareInstance;

/**
 * <p>general share tool<br> </p>
 */
public class ShareUtil {

    /**
     * Holds the instance built by doShare and is nulled by clearState. handleResult forwards
     * results to it only while it is non-null.
     */
    public static ShareInstance shareInstance;

    /**
     * 1 is set by shareImage and 3 by shareLink. doShare reads it after the share activity starts.
     * Any other value makes doShare do nothing after the install check.
     */
    public static int shareMode;

    public static int platform;

    public static String shareUrl;

    public static ShareImageObject shareImage;

    public static String shareTitle;

    public static String shareText;

    public static String shareLink;

    public static ShareListener shareListener;

    /**
     * start share
     *
     * @param activity target activity
     */
    public static void doShare(Activity activity) {
        // Platform values outside 1 to 5 fall through to DefaultShareInstance.
        shareInstance = createInstance(ShareUtil.platform, activity);

        // With no listener there is no one to report to, so the activity just closes. This also
        // happens once clearState has nulled the listener.
        if (shareListener == null) {
            activity.finish();
            return;
        }

        // A missing client app is reported through onError. With the proxy listener, that also
        // clears the static state before the activity closes.
        if (!shareInstance.isInstall(activity)) {
            String error = "检查是否安装App";
            if (platform == 1 ||
                    platform == 2) {
                error = "分享失败，QQ未安装";
            } else if (platform == 3 ||
                    platform == 4) {
                error = "分享失败，微信未安装";
            } else if (platform == 5) {
                error = "分享失败，微博未安装";
            }
            shareListener.onError(new Exception(error));
            activity.finish();
            return;
        }
        // share mode: 1 image, 3 link, 2 url
        switch (shareMode) {
            case 1:
                shareInstance.shareImage(ShareUtil.platform,
                        shareImage, activity, shareListener);
                break;
            case 3:
                shareInstance.shareMedia(ShareUtil.platform, shareTitle,
                        shareLink, shareText, shareImage, activity, shareListener);
                break;
            case 2:
                shareInstance.shareUrl(ShareUtil.platform, shareUrl, activity, shareListener);
                break;
        }

    }

    /**
     * Every share entry point wraps its listener, so static state is cleared on cancel, failure
     * and success without the caller doing it.
     */
    public static ShareListener wrapListener(ShareListener listener) {
        return new ShareListenerProxy(listener);
    }


    /**
     * platform: 1, 2 QQ; 3, 4 WeChat; 5 Weibo
     */
    public static ShareInstance createInstance(int platform, Context context) {
        switch (platform) {
            case 1:
            case 2:
                return new QQShareInstance(context, ShareManager.config.getQqId());
            case 3:
            case 4:
                return new WxShareInstance(context, ShareManager.config.getWxId());
            case 5:
                return new WeiboShareInstance(context, ShareManager.config.getWeiboId());
            default:
                return new DefaultShareInstance();
        }
    }

    /**
     * pass the result data to the current share instance
     *
     * @param intent the call back data
     */
    public static void handleResult(Intent intent) {
        if (shareInstance != null && intent != null) {
            shareInstance.handleResult(intent);
        } else if (intent == null) {
            // A null result intent is logged as an error for every platform except 5.
            if (platform != 5) {
                ShareLogger.logError("Handle the result, but the data is null, please check you app id");
            }
        } else {
            ShareLogger.logError("Unknown error");
        }
    }

    /**
     * clear state
     */
    public static void clearState() {
        shareTitle = null;
        shareText = null;
        shareListener = null;
        // The bitmap is recycled only if it exists and has not already been recycled.
        if (shareImage != null && shareImage.getBitmap() != null && !shareImage.getBitmap().isRecycled()) {
            shareImage.getBitmap().recycle();
        }
        shareImage = null;
        if (shareInstance != null) {
            shareInstance.recycle();
        }
        shareInstance = null;
    }

    /**
     * set share image
     *
     * @param context    the context
     * @param platform   the sdk target plat form
     * @param imageUrl   the image address
     * @param shareLister the share result call back
     */
    public static void shareImage(Context context, int platform, String imageUrl, ShareListener shareLister) {

        shareMode = 1;

        ShareUtil.platform = platform;

        // All fields are static, so a second call before the first share finishes overwrites the
        // mode, image and listener of the first.
        shareImage = new ShareImageObject(imageUrl);

        shareListener = wrapListener(shareLister);

        // Image and link shares both start the share activity with request code 798.
        context.startActivity(_ShareActivity.newIntent(context, 798, ShareUtil.platform));
    }

    /**
     * set url to share
     *
     * @param context    the context
     * @param platform   the sdk target plat form
     * @param title      the share title
     * @param text       the share content
     * @param link       the share url
     * @param icon       the share icon
     * @param shareListener the share result call back
     */
    public static void shareLink(Context context, int platform, String title,
                                 String text, String link, String icon, ShareListener shareListener) {

        shareMode = 3;

        ShareUtil.platform = platform;

        // The icon address becomes the share thumbnail that doShare passes to shareMedia.
        shareImage = new ShareImageObject(icon);

        shareText = text;

        shareLink = link;

        shareTitle = title;

        ShareUtil.shareListener = wrapListener(shareListener);

        context.startActivity(_ShareActivity.newIntent(context, 798, ShareUtil.platform));
    }

    /**
     * logs each call back, clears the state and forwards to the wrapped listener
     */
    public static class ShareListenerProxy extends ShareListener {

        /**
         * Forwards every callback to this listener. onRequest leaves state alone because the share
         * is still running.
         */
        public final ShareListener listener;

        public ShareListenerProxy(ShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            ShareLogger.logInfo("call share cancel");
            // State is cleared before forwarding. A new share started from inside the callback
            // therefore keeps its fresh state.
            clearState();
            listener.onCancel();
        }

        @Override
        public void onError(Exception e) {
            ShareLogger.logInfo("call share failure");
            clearState();
            listener.onError(e);
        }

        @Override
        public void onRequest() {
            ShareLogger.logInfo("call share request");
            listener.onRequest();
        }

        @Override
        public void onSuccess() {
            ShareLogger.logInfo("call share success");
            clearState();
            listener.onSuccess();
        }
    }
}
