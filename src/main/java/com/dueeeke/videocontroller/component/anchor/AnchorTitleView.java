/*
 * Shows a title bar over the video player with an anchor avatar, name, follow button, more and
 * share-screen icons, and a title that switches between a portrait and a landscape arrangement.
 * The player drives it through the IControlComponent callbacks: attach() stores the
 * ControlWrapper, play-state and lock changes set the bar's own visibility, and player-state
 * changes swap layouts and refresh the title. attach() must run before onPlayerStateChanged(),
 * which reads the wrapper without a null check. Following works through SelectLinearLayout: its
 * selection listener rewrites the follow text and then clicks the avatar, whose handler decides
 * whether the follow button and name stay shown.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorTitleView extends FrameLayout implements IControlComponent {

    public ControlWrapper controlWrapper;
    public RelativeLayout titleContainer;
    public ViewGroup centerLayout;
    public ViewGroup landscapeTitleLayout;
    public TextView anchorNameText;
    public ImageView anchorIcon;
    public ImageView followIcon;
    public TextView followText;
    public SelectLinearLayout followLayout;
    public ImageView moreView;
    public ImageView shareScreenView;

    public ImageView backView;
    public MarqueeTextView titleView;
    public View.OnClickListener backClickListener;
    /**
     * Never null, because setTitle() maps null to an empty string and updateTitleText() reads its
     * length directly.
     */
    public String title = "";

    public AnchorTitleView(@NonNull Context context) {
        this(context, null);
    }

    public AnchorTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts hidden until a play-state, player-state or lock callback, or show(), makes it
        // visible.
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.anchor_title_view_layout, this, true);
        titleContainer = findViewById(R.id.title_container);
        centerLayout = findViewById(R.id.layout_center);
        landscapeTitleLayout = findViewById(R.id.layout_title_landscape);
        anchorNameText = findViewById(R.id.tv_anchor_name);
        anchorIcon = findViewById(R.id.iv_anchor);
        followIcon = findViewById(R.id.iv_follow);
        followText = findViewById(R.id.tv_follow);
        followLayout = findViewById(R.id.layout_follow);
        // Selecting sets the followed text, hides the follow icon and then clicks the avatar.
        // setSelected() updates the state before calling this listener, so the avatar handler sees
        // the layout as selected and, if it is visible, hides it together with the name.
        followLayout.setListener(new SelectLinearLayout.onSeclectedListener() {
            @Override
            public void onSelected(boolean selected) {
                if(selected){
                    followText.setText(PlayerConstant.followedText);
                    followIcon.setVisibility(GONE);
                    anchorIcon.performClick();
                }else {
                    followText.setText(PlayerConstant.followText);
                    followIcon.setVisibility(VISIBLE);
                }
            }
        });
        // On a new layout the state is already false, so SelectLinearLayout skips this call and
        // the listener runs only if ignoreSameState is true.
        followLayout.setSelected(false);

        landscapeTitleLayout.setVisibility(GONE);
        moreView = findViewById(R.id.iv_more);
        shareScreenView = findViewById(R.id.iv_share_screen);

        backView = findViewById(R.id.back);
        // INVISIBLE keeps the back button's space in the layout, unlike GONE.
        backView.setVisibility(INVISIBLE);
        titleView = findViewById(R.id.title);

        anchorIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When followed, each tap toggles the follow layout and the name together; when
                // not followed, a tap only brings them back if hidden and never hides them.
                int visibility = followLayout.getVisibility();
                if(followLayout.isSelected()){
                    if(visibility == VISIBLE){
                        followLayout.setVisibility(GONE);
                        anchorNameText.setVisibility(GONE);
                    }else {
                        followLayout.setVisibility(VISIBLE);
                        anchorNameText.setVisibility(VISIBLE);
                    }
                }else {
                    if(visibility != VISIBLE){
                        followLayout.setVisibility(VISIBLE);
                        anchorNameText.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Values 0 and 8 hide the bar, values -1, 1, 2, 3 and 5 show it, and any other value
        // leaves visibility as it is.
        switch (playState) {
            case 0:
            case 8:
                setVisibility(GONE);
                break;
            case -1:
            case 1:
            case 2:
            case 3:
            case 5:
                setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (controlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }
        // Value 11 shows the landscape title and center layout and hides the more icon; any other
        // value reverses this and ends an overlong title with an ellipsis. Both paths refresh the
        // title so its truncation follows the current full-screen state.
        if (playerState == 11) {
            moreView.setVisibility(GONE);
            titleView.setNeedFocus(true);
            landscapeTitleLayout.setVisibility(VISIBLE);
            centerLayout.setVisibility(VISIBLE);
            updateTitleText();
        } else {
            moreView.setVisibility(VISIBLE);
            titleView.setNeedFocus(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            landscapeTitleLayout.setVisibility(GONE);
            centerLayout.setVisibility(GONE);
            updateTitleText();
        }
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        backClickListener = onBackClickListener;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        updateTitleText();
    }

    /**
     * 更新标题，非全屏时标题长度超过10会截断并用省略号省略
     */
    public final void updateTitleText() {
        try {
            // Outside full screen, titles longer than 10 characters keep their first 10 plus
            // "...": "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...", while a 10-character title is shown
            // whole. Any exception, such as one from a controlWrapper still null before attach(),
            // is caught and leaves the text unchanged.
            if (title.length() > 10 && !controlWrapper.isFullScreen()) {
                titleView.setText(title.substring(0, 10) + "...");
            } else {
                titleView.setText(title);
            }

        }catch (Exception e){}
    }

    public TextView getAnchorNameView() {
        return anchorNameText;
    }

    public View getFollowView() {
        return followLayout;
    }

    public ImageView getIvAnchor() {
        return anchorIcon;
    }

    public ImageView getMoreView() {
        return moreView;
    }

    public ImageView getShareSreenView() {
        return shareScreenView;
    }


    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking shows the bar whatever the current play state is.
        if (isLocked) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show(Animation anim){
        // Acts only when the bar is GONE, so showing an already visible bar does not restart the
        // animation.
        if(this.getVisibility() == GONE){
            this.setVisibility(VISIBLE);
            if(anim != null){
                this.startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(Animation anim){
        if(this.getVisibility() == VISIBLE){
            if(anim != null){
                this.setVisibility(GONE);
                this.startAnimation(anim);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void adjustView(int orientation, int screenHeight){
        // Portrait removes horizontal padding; both landscape orientations add the dp_26 dimension
        // on the left and right; other orientations keep the current padding.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            //竖屏
            titleContainer.setPadding(0, 0, 0, 0);
        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //横屏
            final int right = (int)getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(right, 0, right, 0);

        }else if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
            //逆向横屏
            final int right = (int)getResources().getDimension(R.dimen.dp_26);
            titleContainer.setPadding(right, 0, right, 0);
        }
    }

}
