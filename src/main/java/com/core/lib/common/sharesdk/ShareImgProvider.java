/*
 * Sends a local image path to ShareUtil.shareImage with a channel code and passes itself as the
 * listener, which turns cancel, success and error into toasts. The public methods differ only in
 * the code they pass, and none checks the path or whether an app is installed before calling.
 */
package com.core.lib.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.core.lib.common.sharesdk.share.ShareListener;
import com.core.lib.utils.ToastUtils;

/**
 * Image-sharing counterpart of ShareProvider, with literal toast texts. The codes passed to
 * ShareUtil.shareImage match those ShareProvider passes to shareLink: 1 QQ, 2 Qzone, 3 Wechat, 4
 * timeline, 5 Weibo.
 */
public class ShareImgProvider extends ShareListener {
    public Context context;

    /**
     * Stores the activity as the context that every shareImage call uses.
     */
    public ShareImgProvider(Activity context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
        ToastUtils.showShortToast("分享取消");
    }

    @Override
    public void onError(Exception exception) {
        try {
            // Shows the exception's message when it is non-empty; a null exception or an empty
            // message shows the fixed failure text instead.
            ToastUtils.showShortToast(exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "分享失败");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShortToast("分享成功");
    }

    /**
     * 分享图片到朋友圈
     */
    public void shareImageToWechatTimeline(String imgPath){
        ShareUtil.shareImage(context,4,imgPath,this);
    }

    /**
     * 分享图片到qq
     */
    public void shareImageToQq(String imgPath){
        ShareUtil.shareImage(context,1,imgPath,this);
    }

    /**
     * 分享图片到微信
     */
    public void shareImageToWechat(String imgPath){
        ShareUtil.shareImage(context,3,imgPath,this);
    }

    /**
     * 分享图片到微博
     */
    public void shareImageToSina(String imgPath){
        ShareUtil.shareImage(context,5,imgPath,this);
    }

    /**
     * 分享图片到qq空间
     */
    public void shareImageToQzone(String imgPath){
        ShareUtil.shareImage(context,2,imgPath,this);
    }
}
