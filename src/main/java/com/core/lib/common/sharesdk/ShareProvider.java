/*
 * Shares links through ShareUtil.shareLink and serves as the ShareListener for those calls,
 * turning cancel, error and success into toasts. Each share method reports a null bean as an error
 * and otherwise passes a channel code: shareToQq 1, shareToQzone 2, shareToWechat 3,
 * shareToWechatTimeline 4, and both shareToWeibo and copyLink 5. Every method except copyLink
 * first writes SubStringUtil.truncate(content, 100) back into the caller's bean. The QQ and Qzone
 * methods check for the QQ package and only toast when it is absent. Subclasses override onSuccess
 * to add reporting.
 */
package com.core.lib.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.sharesdk.share.ShareListener;
import com.core.lib.utils.SubStringUtil;
import com.core.lib.utils.ToastUtils;

import java.util.List;

public class ShareProvider extends ShareListener {
    public Context context;

    public ShareProvider(Activity mContext) {
        this.context = mContext;
    }

    /**
     * Scans every installed package for the QQ package name and returns false when the list is
     * null. Callers pass the application context from AppContext, not the context field.
     */
    public static boolean isQqInstalled(Context context) {

        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCancel() {
        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_SHARE_CANCEL);
    }

    @Override
    public void onError(Exception exception) {
        try {
            // Prefers the exception's own message; a null exception or an empty message falls back
            // to the generic share-failed text. The outer try keeps a toast failure from escaping.
            ToastUtils.showShortToast(exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : BaseCommonConstant.UI_STRING_SHARE_FAILED);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_SHARE_SUCCESS);
    }

    public void shareToWechatTimeline(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            // The empty-message exception makes onError show the generic share-failed toast.
            onError(new Exception(""));
        } else {
            //截断分享内容
            shareParam.setContent(SubStringUtil.truncate(shareParam.getContent(),100));
            // Exceptions from ShareUtil are only printed; the listener's onError is not called for
            // them.
            try {
                ShareUtil.shareLink(context, 4, shareParam.getTitle(), shareParam.getContent(), shareParam.getUrl(), shareParam.getImageUrl(), this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void shareToQq(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            onError(new Exception(""));
        } else {
            //截断分享内容
            shareParam.setContent(SubStringUtil.truncate(shareParam.getContent(),100));
            try {
                if (isQqInstalled(AppContext.getContext())) {
                    ShareUtil.shareLink(context, 1, shareParam.getTitle(), shareParam.getContent(), shareParam.getUrl(), shareParam.getImageUrl(), this);
                } else {
                    ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_SHARE_FAIL_NO_QQ);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void copyLink(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            onError(new Exception(""));
        } else {
            String title = shareParam.getTitle();
            String summary = shareParam.getUrl();
            String pictureUrl = shareParam.getImageUrl();
            // Nulls become empty strings so the concatenation below never contains the text null.
            // For example, a null title with url "u" gives a body of "u".
            if(title == null){
                title = "";
            }
            if(summary == null){
                summary = "";
            }
            if(pictureUrl == null){
                pictureUrl = "";
            }
            try {
                // Uses channel code 5, the same as shareToWeibo, with the title followed directly
                // by the url as the body and no truncation.
                ShareUtil.shareLink(context, 5, title, title+summary, summary, pictureUrl, this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void shareToWechat(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            onError(new Exception(""));
        } else {
            //截断分享内容
            shareParam.setContent(SubStringUtil.truncate(shareParam.getContent(),100));
            try {
                ShareUtil.shareLink(context, 3, shareParam.getTitle(), shareParam.getContent(), shareParam.getUrl(), shareParam.getImageUrl(), this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void shareToWeibo(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            onError(new Exception(""));
        } else {
            shareParam.setContent(SubStringUtil.truncate(shareParam.getContent(),100));
            // Unlike the other channels, this call is not wrapped in try, so an exception from
            // ShareUtil reaches the caller.
            ShareUtil.shareLink(context, 5, shareParam.getTitle(), shareParam.getContent(), shareParam.getUrl(), shareParam.getImageUrl(), this);
        }
    }

    public void shareToQzone(ShareSdkParamBean shareParam) {
        if (shareParam == null) {
            onError(new Exception(""));
        } else {
            //截断分享内容
            shareParam.setContent(SubStringUtil.truncate(shareParam.getContent(),100));
            try {
                if (isQqInstalled(AppContext.getContext())) {
                    ShareUtil.shareLink(context, 2, shareParam.getTitle(), shareParam.getContent(), shareParam.getUrl(), shareParam.getImageUrl(), this);
                } else {
                    ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_SHARE_FAIL_NO_QQ);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
