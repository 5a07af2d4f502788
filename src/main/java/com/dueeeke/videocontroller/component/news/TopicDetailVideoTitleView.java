/*
 * Title bar for a detail page's video that shows the back button and title only in player state
 * 11, which its own comment marks as full screen, and hides them in every other state after the
 * parent class has handled the change.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 详情页视频顶部标题
 */

public class TopicDetailVideoTitleView extends NewsTitleView {

    public TopicDetailVideoTitleView(@NonNull Context context) {
        super(context);
    }

    public TopicDetailVideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailVideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == 11) { //全屏
            backButton.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            // Both branches set focus to true, so only visibility differs between full screen and
            // the other states.
            titleView.setNeedFocus(true);
        } else {
            backButton.setVisibility(GONE);
            titleView.setVisibility(GONE);
            titleView.setNeedFocus(true);
        }
    }
}
