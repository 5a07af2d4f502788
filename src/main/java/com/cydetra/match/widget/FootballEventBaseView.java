/*
 * Provides the base for small event badges made of an icon and an "xN" count. Each subclass
 * supplies only its layout, and may supply its own icon set. The constructor inflates that layout
 * and looks up iv_event and tv_count, so every subclass layout must contain both ids.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydetra.match.R;

public abstract class FootballEventBaseView extends LinearLayout {

    public ImageView iconView;
    public TextView countView;

    public FootballEventBaseView(Context context) {
        this(context, null);
    }

    public FootballEventBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation happens exactly once for every way the
     * view is built.
     */
    public FootballEventBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateViews();
    }

    /**
     * This is called from the base constructor before any subclass field is initialised, so an
     * override must return a constant and must not read its own fields.
     */
    public abstract int getLayoutResId();

    /**
     * Maps event type 1–11 to a drawable.
     */
    public int getIconResId(int eventType) {
        switch (eventType) {
            case 1:
                return R.drawable.icon_jinqiu_1;
            case 2:
                return R.drawable.icon_dianqiu_1;
            case 3:
                return R.drawable.icon_dianqiubujin_1;
            case 4:
                return R.drawable.icon_wulongqiu_1;
            case 5:
                return R.drawable.icon_zhugong_1;
            case 6:
                return R.drawable.icon_huangpai_1;
            case 7:
                return R.drawable.icon_hngpai_1;
            case 8:
                return R.drawable.icon_huanren_up;
            case 9:
                return R.drawable.icon_huanren_down;
            case 10:
                return R.drawable.icon_liangpai_1;
            case 11:
                return R.drawable.icon_jiaoqiu_1;
        }
        // Any type outside 1–11 yields 0.
        return 0;
    }

    public final void inflateViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        iconView = findViewById(R.id.iv_event);
        countView = findViewById(R.id.tv_count);
    }


    /**
     * Sets the icon for the type, and shows the count only when it is above 1. For example, 3
     * becomes "x3", while 0 or 1 hides the count view with GONE.
     */
    public void bindEvent(int eventType, int count) {
        iconView.setImageResource(getIconResId(eventType));
        if (count > 1) {
            String countText = "x" + count;
            countView.setText(countText);
            countView.setVisibility(VISIBLE);
        } else {
            countView.setText("");
            countView.setVisibility(GONE);
        }
    }

}
