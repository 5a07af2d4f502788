/*
 * Settings panel for danmu with three text sizes, three display styles and an opacity slider. Each
 * setting is pushed straight to the ControlWrapper and saved in SharedPreferenceUtil under its own
 * key. attach stores the wrapper and only then installs the radio and seek bar listeners, so
 * changes made before attach are neither applied nor saved. When play state 1 arrives, the saved
 * values are written back into the widgets, which fires those listeners and reapplies the values.
 * showDanmuSetting opens and closes the panel, a tap outside the content closes it, and player
 * states 10 and 11 switch between two layouts.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IDanmuSettingComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dueeeke.videoplayer.util.SharedPreferenceUtil;

/**
 * 弹幕设置视图
 */
public class AnchorDanmuSettingView extends FrameLayout implements IDanmuSettingComponent{
    public ControlWrapper controlWrapper;
    public RadioGroup textSizeGroup, styleGroup;
    public SeekBar seekBar;
    public TextView progressText;
    public ViewGroup danmuStyleLayout;
    public LinearLayout titleContainer;
    public ViewGroup contentLayout;

    public AnchorDanmuSettingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AnchorDanmuSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnchorDanmuSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Hidden until showDanmuSetting(true) is called.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_danmu_setting_view_layout, this, true);
        this.titleContainer = findViewById(R.id.title_container);
        this.contentLayout = findViewById(R.id.layout_conente);
        this.danmuStyleLayout = findViewById(R.id.layout_danmu_style);
        seekBar = findViewById(R.id.seekBar);
        textSizeGroup = findViewById(R.id.radio_group);
        styleGroup = findViewById(R.id.radio_group_style);
        progressText = findViewById(R.id.tv_progress);
        // A tap on the panel background, outside contentLayout, closes the panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // 拦截内容区域的点击，避免关闭面板
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        bindListeners();
    }

    /**
     * Each listener reads controlWrapper, which is why this runs from attach rather than from
     * initView.
     */
    public final void bindListeners() {
        textSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored code differs from the button order: rb_01 saves 1 at 9sp, rb_02 saves
                // 0 at 12sp, and rb_03 saves 2 at 15sp. setTextSize maps the codes back the same
                // way. If no button is checked, 0 is saved and the size is left unchanged.
                int fontsize = 0;
                if (group.getCheckedRadioButtonId() == R.id.rb_01) {
                    fontsize = 1;
                    controlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 9.0f));
                } else if (group.getCheckedRadioButtonId() == R.id.rb_02) {
                    fontsize = 0;
                    controlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 12.0f));
                } else if (group.getCheckedRadioButtonId() == R.id.rb_03) {
                    fontsize = 2;
                    controlWrapper.setDanmuTextSize(PlayerUtils.sp2px(getContext(), 15.0f));
                }
                SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_text_size", fontsize);
            }
        });
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons map to tags 2, 0 and 1 in order. selectStyle uses the inverse mapping,
                // so a saved tag rechecks the same button.
                if (group.getCheckedRadioButtonId() == R.id.rb_style_01) {
                    setDanmuByTag(2);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_style_02) {
                    setDanmuByTag(0);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_style_03) {
                    setDanmuByTag(1);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
                // Opacity falls as progress rises: progress 30 shows "30%" and sets alpha (100 -
                // 30) / 100 = 0.7. fromUser is ignored, so a restored progress value also applies
                // alpha.
                progressText.setText(progress + "%");
                controlWrapper.setDanmuAlpha((100 - progress) * 1.0f / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when a drag ends, not on each step or on a programmatic change.
                SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_alpha", seekBar.getProgress());
            }
        });
    }


    /**
     * Any tag other than 1 or 2 checks rb_02. check() fires the group's listener when the checked
     * button changes, and the listener reapplies and resaves the size.
     */
    private void setTextSize(int tag) {
        if (textSizeGroup == null) return;
        if (tag == 1) {
            textSizeGroup.check(R.id.rb_01);
        } else if (tag == 2) {
            textSizeGroup.check(R.id.rb_03);
        } else {
            textSizeGroup.check(R.id.rb_02);
        }
    }


    private void setDanmuByTag(int tag) {
        try {
            if (tag == 0) {
                controlWrapper.showDanmu();
                controlWrapper.setDanmuMaxLines(2);
            } else if (tag == 1) {
                controlWrapper.showDanmu();
                controlWrapper.setDanmuMaxLines(0);
            } else if (tag == 2) {
                controlWrapper.hideDanmu();
            }
            SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_swictch", tag);
            controlWrapper.setDanmuMode(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unknown styles fall back to rb_style_02, which maps to tag 0. When the checked button
     * changes, the style listener calls setDanmuByTag, which saves the tag and calls setDanmuMode
     * on the wrapper.
     */
    public final void selectStyle(int style) {
        if (styleGroup == null) return;
        if (style == 2) {
            styleGroup.check(R.id.rb_style_01);
        } else if (style == 1) {
            styleGroup.check(R.id.rb_style_03);
        } else {
            styleGroup.check(R.id.rb_style_02);
        }
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void hide(Animation anim) {

    }

    @Override
    public void show(Animation anim) {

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
    public void onPlayStateChanged(int playState) {
        // Runs before the switch below, so state 1 restores the widgets and then closes the panel.
        // seekBar.setProgress fires onProgressChanged only when the value differs.
        if (playState == 1){
            setTextSize(SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_text_size"));
            int progress = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_alpha");
            seekBar.setProgress(progress);
            int style = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_swictch");
            selectStyle(style);
        }
        // These states close the panel. Other values leave it as it is.
        switch (playState) {
            case 0:
            case 8:
            case 1:
            case 2:
            case -1:
            case 5:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10:
            case 11:
                // State 10 stretches the title row, hides the style section and uses the wider
                // dp_173 slider. State 11 shows the style section, wraps the title and uses
                // dp_145. Layout params are set again so that the new widths take effect, and
                // errors are printed and ignored.
                try {
                    ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
                    ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
                    if (playerState == 10){
                        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        danmuStyleLayout.setVisibility(GONE);
                        lp.width = (int) getResources().getDimension(R.dimen.dp_173);
                    }else {
                        danmuStyleLayout.setVisibility(VISIBLE);
                        titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = (int) getResources().getDimension(R.dimen.dp_145);
                    }
                    titleContainer.setLayoutParams(titleParams);
                    seekBar.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void showDanmuSetting(boolean isShow) {
        if (isShow){
            // Brought to front before showing, so the panel is drawn above its sibling overlays.
            bringToFront();
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setDanmuMode(int style) {
        // Only rechecks the radio button. The wrapper is reached again through the style listener
        // when the checked button changes.
        selectStyle(style);
    }

    @Override
    public void adjustView(int screenOrientation, int padding) {
        // Unlike the back view, padding goes on one side only, using the caller's value: left for
        // landscape and right for reverse landscape. Other orientations keep the current padding.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏状态
            titleContainer.setPadding(0, 0, 0, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            titleContainer.setPadding(padding, 0, 0, 0);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            titleContainer.setPadding(0, 0, padding, 0);
        }
    }
}
