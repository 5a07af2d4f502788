/*
 * A follow button made of an icon and a SelectorTextView inside a background layout, all driven by
 * the selected state. When selected, the icon is hidden and the text is coloured 0xff3dbdfc and
 * shows the selected text. When unselected, the icon is visible and white text shows "关注".
 * sameAttention maps a follow state onto that selection. setTextTheme resets the icon and
 * background and then reapplies the current selection.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydetra.lib_common.R;

/**
 * 关注
 */
public class FollowLayout extends LinearLayout {

    public final static int IS_WHITE_THEME = 1;
    public final static int IS_BLACK_THEME = 2;
    public final static int IS_TRAN_THEME = 3;


    /**
     * Follow states for sameAttention, which compares only against 1 and 3, so any other value
     * counts as followed.
     */
    public final static int UN_FOLLOW = 1;
    public final static int IS_FOLLOW = 2;
    public final static int SAME_FOLLOW = 3;//互相关注

    private LinearLayout llRoot;
    public ImageView ivFollow;
    private SelectorTextView tvFollow;

    private int currentTheme = IS_WHITE_THEME;

    public FollowLayout(Context context) {
        super(context);
        init();
    }

    public FollowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_follow_layout, this, true);

        llRoot = findViewById(R.id.ll_root);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);

        // Must come after the findViewById calls, because setTextTheme reaches the overridden
        // setSelected, which uses ivFollow and tvFollow.
        setTextTheme(IS_WHITE_THEME);
    }


    private void setTextViewTheme(boolean isFollow) {
        ivFollow.setVisibility(isFollow ? GONE : VISIBLE);
        tvFollow.setTextColor(isFollow ? 0xff3dbdfc : 0xffffffff);
    }

    public void sameAttention(int followState) {
        setTextViewTheme(followState != 1);
        llRoot.setSelected(followState != 1);
        // State 3 gives the mutual-follow label as the selected text, and any other followed state
        // gives the plain followed label.
        tvFollow.setSelectedText(followState == 3 ? "相互关注" : "已关注");
        tvFollow.setUnSelectedText("关注");
        tvFollow.setSelected(followState != 1);
    }


    public void setRootViewBg(int resId) {
        llRoot.setBackgroundResource(resId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextViewTheme(selected);
        tvFollow.setSelected(selected);
    }


    public void setTextTheme(int theme) {
        currentTheme = theme;
        ivFollow.setImageResource(cn.jzvd.R.drawable.icon_guanzhu_2);
        llRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_follow_theme_white));
        setSelected(isSelected());
    }


}
