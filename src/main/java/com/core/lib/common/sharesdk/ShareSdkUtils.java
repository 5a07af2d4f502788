/*
 * Entry points that open a share UI for a ShareSdkParamBean. Each first asks SystemShareManager
 * whether system sharing is enabled; if it is, the bean goes there and the method returns without
 * any dialog. Otherwise share shows an InfoShareDialog, and shareTopicDetail shows a
 * TopicDetailShareDialog wired to the caller's listener. shareWithFlags writes the copy, save and
 * delete switches into the bean before delegating to shareTopicDetail.
 */
package com.core.lib.common.sharesdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.core.lib.common.sharesdk.system.SystemShareManager;

/**
 * 分享工具
 */
public class ShareSdkUtils {

    public static void share(Activity context, ShareSdkParamBean shareSdkParamBean) {
        //调起系统分享
        if(SystemShareManager.getInstance().isSystemShareEnabled()){
            SystemShareManager.getInstance().share(context,shareSdkParamBean);
            return;
        }
        shareSdkParamBean.setTitle(shareSdkParamBean.getTitle());
        shareSdkParamBean.setLink(shareSdkParamBean.getLink());
        shareSdkParamBean.setContent(shareSdkParamBean.getContent());
        shareSdkParamBean.setImageUrl(shareSdkParamBean.getImageUrl());
        shareSdkParamBean.setUrl(shareSdkParamBean.getUrl());

        // Dialog path: the dialog is built with the activity and bean and shown at once.
        InfoShareDialog dialog = new InfoShareDialog(context,shareSdkParamBean);
        dialog.show();
    }

    /**
     * 圈子详情分享
     */
    public static void shareTopicDetail(AppCompatActivity context, ShareSdkParamBean shareSdkParamBean, TopicDetailShareDialog.OnOtherItemClickLister onOtherItemClickLister){
        //调起系统分享
        if(SystemShareManager.getInstance().isSystemShareEnabled()){
            SystemShareManager.getInstance().share(context,shareSdkParamBean);
            return;
        }

        TopicDetailShareDialog dialog = new TopicDetailShareDialog(context,shareSdkParamBean);
        // The listener is attached before show, so it is in place before any item can be tapped.
        dialog.setOnOtherItemClickListener(onOtherItemClickLister);
        dialog.show();
    }

    /**
     * 按开关控制分享菜单显示
     * @param showCopy 是否显示复制
     * @param showSave 是否显示保存
     * @param showDelete 是否显示删除
     */
    public static void shareWithFlags(AppCompatActivity context, ShareSdkParamBean shareSdkParamBean, boolean showCopy,boolean showSave,TopicDetailShareDialog.OnOtherItemClickLister onOtherItemClickLister,boolean showDelete){
        // A null bean is dropped silently, before any UI is shown.
        if(shareSdkParamBean == null){
            return;
        }
        //调起系统分享
        if(SystemShareManager.getInstance().isSystemShareEnabled()){
            SystemShareManager.getInstance().share(context,shareSdkParamBean);
            return;
        }

        // The switches are stored on the bean that the dialog receives, and only on the dialog
        // path, after the system-share check has returned.
        shareSdkParamBean.setShowCopy(showCopy);
        shareSdkParamBean.setShowSave(showSave);
        shareSdkParamBean.setShowDelete(showDelete);

        shareTopicDetail(context,shareSdkParamBean,onOtherItemClickLister);
    }

}
