package com.cydetra.modulehome.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.adapter.ImagesAdapter;

import java.util.List;

/**
 * Navigation shared by the topic and news screens: login, sharing, the image gallery and tag
 * targets.
 */
public class NavigateToDetailUtil {

    public static boolean isLoggedIn() {
        return LoginManager.isLogin();
    }

    // An empty id or a logged-out user (uid 0) never counts as the current user.
    public static boolean isCurrentUser(String userId) {
        long uid = LoginManager.getUid();
        return !TextUtils.isEmpty(userId) && uid != 0 && String.valueOf(uid).equals(userId);
    }

    // The login page starts with request code 3000, so its result returns to the activity.
    public static void toLogin(Activity activity) {
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(activity, 3000);
    }

    /**
     * Shares title and link as plain text through the system chooser.
     */
    public static void share(View view, Activity activity, ShareSdkParamBean param) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.title)
                .putExtra(Intent.EXTRA_TEXT, (param.title == null ? "" : param.title + " ") + (param.link == null ? param.url : param.link));
        activity.startActivity(Intent.createChooser(intent, param.title));
    }

    /**
     * Full-screen gallery starting at position; a tap on a picture closes it.
     */
    public static void previewImages(Context context, List<String> images, int position) {
        showGallery((Activity) context, images, position, null);
    }

    /**
     * The gallery of a news item; a long press shares the item's link.
     */
    public static void previewImagesWithShare(Context context, List<String> images, int position, String title, String link,
                                              String details, String url, String id, String type) {
        ShareSdkParamBean param = new ShareSdkParamBean();
        param.title = title;
        param.link = link;
        param.content = details;
        param.url = url;
        Activity activity = (Activity) context;
        showGallery(activity, images, position, (view, pos) -> share(view, activity, param));
    }

    public static void showGallery(Activity activity, List<String> images, int position, ImagesAdapter.OnLongClickListener longClick) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        ImagesAdapter adapter = new ImagesAdapter(images, LayoutInflater.from(activity), activity);
        adapter.setOnClickListener((view, pos) -> dialog.dismiss());
        adapter.setOnLongClickListener(longClick);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * A tag opens the match it refers to; sportType 1 is football and 2 basketball.
     */
    public static void jumpToDetail(Activity activity, int type, String referId, String tabName, String sportType) {
        RouterIntent.startMatchPageWithTab(activity, StringParser.parseInt(referId), StringParser.parseInt(sportType), tabName);
    }
}
