/*
 * Opens the news detail screens. The video page is chosen when isVideo is set. Otherwise the text
 * page is chosen by API level: 22 and above get NewsTextDetailActivity, older devices the Lollipop
 * variant. Both methods pass the news id, the video flag and IS_REVIEW "2". openNewsDetail starts
 * the page directly. openNewsDetailForResult first resolves an Activity from an Activity or
 * Fragment owner, then starts the page for a result with request code 1001.
 */
package com.cydetra.modulenew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;
import com.cydetra.modulenew.ui.NewsTextDetailActivityLollipop;
import com.cydetra.modulenew.ui.NewsVideoDetailActivity;

public class Consts {

    public static void openNewsDetail(Context context, String id, boolean isVideo) {
        // Once openCount exceeds 2, any open text detail page is told to close through this event before
        // another page opens.
        if(NewsVideoDetailActivity.openCount > 2){
            LiveEventBus.get("key_close_news_text").post("");
        }
        Intent mIntent = new Intent(context, isVideo ? NewsVideoDetailActivity.class : (Build.VERSION.SDK_INT > 21 ? NewsTextDetailActivity.class : NewsTextDetailActivityLollipop.class));
        mIntent.putExtra("NEWS_ID", id);
        mIntent.putExtra("NEWS_TYPE", isVideo);
        // IS_REVIEW is sent as the string "2", so the receiving page must read it as a String
        // extra.
        mIntent.putExtra("IS_REVIEW", "2");
        context.startActivity(mIntent);
    }

    /**
     * Returns without starting anything when the owner is null, is neither an Activity nor a
     * Fragment, or is a Fragment with no host activity. For example, a detached fragment yields a
     * null getActivity.
     */
    public static void openNewsDetailForResult(LifecycleOwner owner, String id, boolean isVideo, long currentPosition, int topPage) {
        if (owner == null) {
            return;
        }
        Activity activity;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        } else {
            return;
        }
        if (activity == null) {
            return;
        }
        // The resolved activity is only the Intent's context. The start call below is issued on
        // the owner itself.
        Intent mIntent = new Intent(activity, isVideo ? NewsVideoDetailActivity.class : (Build.VERSION.SDK_INT > 21 ? NewsTextDetailActivity.class : NewsTextDetailActivityLollipop.class));
        mIntent.putExtra("NEWS_ID", id);
        mIntent.putExtra("NEWS_TYPE", isVideo);
        mIntent.putExtra("IS_REVIEW", "2");
        // Playback position and top page are only sent for video pages, so text pages never
        // receive them.
        if (isVideo) {
            mIntent.putExtra("VIDEO_CUR_POS", currentPosition);
            mIntent.putExtra("TOP_PAGE", topPage);
        }
        // Starting from the Fragment itself routes the result to that Fragment's onActivityResult
        // rather than only to its activity. Callers match it by request code 1001.
        if (owner instanceof Activity) {
            ((Activity) owner).startActivityForResult(mIntent, 1001);
        } else if (owner instanceof Fragment) {
            ((Fragment) owner).startActivityForResult(mIntent, 1001);
        }
    }
}
