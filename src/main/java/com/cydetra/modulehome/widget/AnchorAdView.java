/*
 * Overlays an anchor's announcement on a video player as a control component: setAd shows or hides
 * one text label and restyles it from the ad data on each call. The label's position comes from a
 * 1–9 position code mapped by convertGravity. Its colors are parsed with fallbacks. A click opens
 * the ad URL either in an external browser or in the in-app web screen. The player callback
 * methods are empty, so the overlay changes only through setAd and not through playback or lock
 * state.
 */
package com.cydetra.modulehome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.data.live.LiveAd;
import com.core.lib.common.web.WebActivity;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.StringParser;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.cydetra.modulehome.R;

/**
 * 主播的一些公告
 */
public class AnchorAdView extends FrameLayout implements IControlComponent {

    /**
     * Label inflated from the layout in each constructor; setAd toggles only this label's
     * visibility, so the surrounding frame stays visible.
     */
    public TextView contentView;

    public AnchorAdView(@NonNull Context context) {
        super(context);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        contentView = findViewById(R.id.tv_content);
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        contentView = findViewById(R.id.tv_content);
    }

    public AnchorAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_ad_view_layout, this, true);
        contentView = findViewById(R.id.tv_content);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置业务相关数据
     */
    public void setAd(LiveAd ad){
        // A null or hidden ad only hides the label and returns, so the previous text, colors and
        // click listener stay attached until a later ad is shown.
        if(ad == null || ad.isHidden()){
            contentView.setVisibility(GONE);
            return;
        }
        contentView.setVisibility(VISIBLE);
        //重新设置一次位置
        FrameLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // A missing or unparsed position becomes -1, which convertGravity maps to its bottom-left
        // default; position "3", for example, becomes RIGHT | TOP.
        params.gravity = convertGravity(StringParser.parseIntWithDefault(ad.getPosition(), -1));
        contentView.setLayoutParams(params);
        //设置文字内容
        contentView.setText(ad.getContent());
        //字体和背景颜色
        contentView.setTextColor(StringParser.parseColor(ad.getFtColor(), 0xFFFFFFFF));
        // If the ad's values cannot be parsed, the text falls back to opaque white and the
        // background to white with 0x33 alpha, about 20 percent opacity.
        contentView.setBackgroundColor(StringParser.parseColor(ad.getBgColor(), 0x33FFFFFF));
        //点击交互事件
        final String url = ad.getUrl();
        final boolean openExternal = "2".equals(ad.getBrowseType()); //浏览器打开
        // The URL and browse type are captured now, so each setAd call replaces the listener and a
        // click uses the latest ad; an empty URL makes the click do nothing.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(url)){
                    if(openExternal){
                        AppUtils.openUrl(url);
                    }else {
                        WebActivity.start(AnchorAdView.this.getContext(), url, "", true, false, 1);
                    }
                }
            }
        });
    }

    /**
     * Maps a 3×3 grid position, numbered row by row from 1 at top-left to 9 at bottom-right, onto
     * Gravity flags; any other value, such as -1 or 0, falls back to bottom-left, the same result
     * as 7.
     */
    public final int convertGravity(int position){
        if(position == 1){
            //左上角
            return Gravity.LEFT | Gravity.TOP;
        }else if(position == 2){
            //顶部居中
            return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }else if(position == 3){
            //右上角
            return Gravity.RIGHT | Gravity.TOP;
        }else if(position == 4){
            //左边
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }else if(position == 5){
            //中间
            return Gravity.CENTER;
        }else if(position == 6){
            //右边
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }else if(position == 7){
            //左下角
            return Gravity.LEFT | Gravity.BOTTOM;
        }else if(position == 8){
            //底部居中
            return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }else if(position == 9){
            //右下角
            return Gravity.RIGHT | Gravity.BOTTOM;
        }
        //默认左下角
        return Gravity.LEFT | Gravity.BOTTOM;
    }

    @Override
    public void adjustView(int orientation, int extra) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {

    }

    /**
     * Returns the frame itself, so the player's controller hosts this whole view.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide(Animation anim) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void show(Animation anim) {

    }
}
