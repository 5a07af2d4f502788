/*
 * Opens a web page in a screen whose content is a WebNavFragment. The static start overloads fill
 * in default options and pass everything to one of two core builders, which put the URL, title and
 * navigation options into Intent extras under WebConstant keys. The sport-type extra set there is
 * read back by initScore. The toolbar is hidden. When a result arrives for
 * REQUEST_FILE_SELECT_CODE, the activity calls a JavaScript function in the fragment's WebView.
 */
package com.core.lib.common.web;

import static com.core.lib.common.web.WebConstant.KEY_WEB_BACK;
import static com.core.lib.common.web.WebConstant.KEY_WEB_RIGHT_TEXT;
import static com.core.lib.common.web.WebConstant.KEY_WEB_SHOW_BACK;
import static com.core.lib.common.web.WebConstant.KEY_WEB_SPORT_TYPE;
import static com.core.lib.common.web.WebConstant.KEY_WEB_SWIPE_BACK;
import static com.core.lib.common.web.WebConstant.KEY_WEB_Show_Right_Image;
import static com.core.lib.common.web.WebConstant.KEY_WEB_TITLE;
import static com.core.lib.common.web.WebConstant.KEY_WEB_URL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.core.lib.utils.AppUtils;
import com.yb.ballworld.baselib.web.WebNavFragment;

import org.jetbrains.annotations.NotNull;

public class WebActivity extends BaseNavJavaActivity {
    /**
     * Checked in onActivityResult: a result with this code and RESULT_OK makes the page run
     * shareSuccessFun.
     */
    public static final int REQUEST_FILE_SELECT_CODE = 100;

    /**
     * Returns true only when the sport-type extra equals 1; a missing extra reads as 0, so the
     * result is false.
     */
    @Override
    public boolean initScore() {
        int sportType = getIntent().getIntExtra(KEY_WEB_SPORT_TYPE, 0);
        return sportType == 1;
    }

    /**
     * Base setup runs first, then hardware acceleration is added to the window flags.
     */
    @Override
    public void doAfterSetcontentView() {
        super.doAfterSetcontentView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public boolean isOverride() {
        return false;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
    }

    /**
     * Defaults: empty title, showBack false, back true.
     */
    public static void start(Context context, String url, int sportType) {
        start(context, url, "", false, true, sportType);
    }

    /**
     * Same as the core builder with back fixed to true.
     */
    public static void start(Context context, String url, String title, boolean showBack, int sportType) {
        start(context, url, title, showBack, true, sportType);
    }

    /**
     * Goes to the seven-argument builder, so the right-image flag is also set to true.
     */
    public static void start(Context context, String url, String title, boolean showBack, int sportType, String rightText) {
        start(context, url, title, showBack, true, sportType, rightText);
    }

    /**
     * Core builder. A non-Activity context, including the application fallback, needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. Swipe-back is always stored as false. Any
     * exception from startActivity is printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public static void start(Context context, String url, String title, boolean showBack, boolean back, final int sportType) {
        // Fall back to the application context when none is given
        final Context finalContext = context == null ? AppUtils.getApplication() : context;
        final Intent intent = new Intent((finalContext), WebActivity.class);
        if (!(finalContext instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        intent.putExtra(KEY_WEB_BACK, back);
        intent.putExtra(KEY_WEB_SWIPE_BACK, false);
        intent.putExtra(KEY_WEB_SHOW_BACK, showBack);
        intent.putExtra(KEY_WEB_SPORT_TYPE, sportType);
        try {
            finalContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the six-argument builder, but it also stores rightText and always sets
     * KEY_WEB_Show_Right_Image to true.
     */
    public static void start(Context context, String url, String title, boolean showBack, boolean back, final int sportType, String rightText) {
        // Fall back to the application context when none is given
        final Context finalContext = context == null ? AppUtils.getApplication() : context;
        final Intent intent = new Intent((finalContext), WebActivity.class);
        if (!(finalContext instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        intent.putExtra(KEY_WEB_BACK, back);
        intent.putExtra(KEY_WEB_SWIPE_BACK, false);
        intent.putExtra(KEY_WEB_SHOW_BACK, showBack);
        intent.putExtra(KEY_WEB_SPORT_TYPE, sportType);
        intent.putExtra(KEY_WEB_RIGHT_TEXT, rightText);
        intent.putExtra(KEY_WEB_Show_Right_Image, true);
        try {
            finalContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base class handles the result first. The inherited fragment field is cast to
     * WebNavFragment. A failed cast, a null fragment or a null WebView throws inside the try, and
     * the exception is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ((WebNavFragment) fragment).getWebView().loadUrl("javascript:shareSuccessFun()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call builds a new WebNavFragment.
     */
    @NotNull
    @Override
    public Fragment getContentFragment() {
        return new WebNavFragment();
    }
}
