// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader): the classic pull-down header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    protected boolean mEnableLastTime = true;
    protected DateFormat mLastUpdateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    protected Date mLastTime;

    public ClassicsHeader(Context context) {
        super(context);
        show(REFRESH_HEADER_PULLING, false);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        mLastUpdateFormat = format;
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            show(REFRESH_HEADER_REFRESHING, true);
        } else if (newState == RefreshState.RefreshFinish) {
            // The last update time lives only in this object and is lost with the view, whereas
            // ClassicsHeader keeps it in SharedPreferences.
            mLastTime = new Date();
            show(REFRESH_HEADER_FINISH, false);
        } else {
            String title = REFRESH_HEADER_PULLING;
            if (mEnableLastTime && mLastTime != null) {
                // The time is appended to the title on a second line, where ClassicsHeader shows
                // it in its own text view.
                title += "\n" + mLastUpdateFormat.format(mLastTime);
            }
            show(title, false);
        }
    }
}
