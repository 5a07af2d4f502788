/*
 * Follow button for a live room that switches between followed and unfollowed looks and keeps a
 * local fan count in step with follow changes. Callers seed the count and the previous state
 * through setFansCount and setLastFollowState. updateFollowState then changes the count only when
 * the follow state actually flips.
 */
package com.cydetra.modulehome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydetra.modulehome.R;

/**
 * 关注状态
 */
public class LiveFollowLayout extends FrameLayout {

    /**
     * Follow state from the previous update; it starts false until setLastFollowState seeds it.
     */
    public boolean lastFollowState;

    public long fansCount;
    public ImageView addIcon;
    public TextView fanTypeText;

    public LiveFollowLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public final void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_follow_state_layout, this, true);
        addIcon = findViewById(R.id.iv_add);
        fanTypeText = findViewById(R.id.tv_fan_type);
        TextView fanCount = findViewById(R.id.tv_fans_count);
    }

    /**
     * The fan count is updated even when anchorHidden hides the whole layout; setSelected gives
     * state-based drawables the followed look.
     */
    public void updateFollowState(boolean isFollowed, boolean anchorHidden){
        if(anchorHidden){
            //隐藏
            addIcon.setVisibility(GONE);
            this.setVisibility(GONE);
        }else {
            this.setVisibility(VISIBLE);
            if(isFollowed){
                //已关注
                addIcon.setVisibility(GONE);
                fanTypeText.setText("已关注");
                this.setSelected(true);
            }else {
                //未关注
                addIcon.setVisibility(VISIBLE);
                fanTypeText.setText("关注");
                this.setSelected(false);
            }
        }
        //粉丝数
        if(lastFollowState != isFollowed){
            //状态改变才更新粉丝数
            if(isFollowed){
                // Example: previous state false and count 10, then a call with true gives 11;
                // repeating true leaves 11 because the states already match.
                fansCount++; //+1
            }else {
                fansCount--; //-1
            }
            // Keeps the count from going negative, so unfollowing at 0 gives 0 rather than -1.
            if(fansCount < 0){
                fansCount = 0;
            }
            lastFollowState = isFollowed;
        }
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public void setLastFollowState(boolean lastFollowState) {
        this.lastFollowState = lastFollowState;
    }

    public LiveFollowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveFollowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
