/*
 * Uses the base event badge with the lineup right layout and swaps in a separate icon set for most
 * event types. Inflation and count display still come from FootballEventBaseView.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cydetra.match.R;

public class FootballEventLineupRightView2 extends FootballEventBaseView {

    public FootballEventLineupRightView2(Context context) {
        this(context, null);
    }

    public FootballEventLineupRightView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventLineupRightView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_football_event_lineup_right2;
    }

    /**
     * Types 1–7, 10 and 11 return the "_3" drawables in place of the base "_1" ones. Types 8 and 9
     * keep the same two drawables as the base, and any other type still yields 0.
     */
    @Override
    public int getIconResId(int eventType) {
        switch (eventType) {
            case 1:
                return R.drawable.icon_jinqiu_3;
            case 2:
                return R.drawable.icon_dianqiu_3;
            case 3:
                return R.drawable.icon_dianqiubujin_3;
            case 4:
                return R.drawable.icon_wulongqiu_3;
            case 5:
                return R.drawable.icon_zhugong_3;
            case 6:
                return R.drawable.icon_huangpai_3;
            case 7:
                return R.drawable.icon_hngpai_3;
            case 8://换人上
                return R.drawable.icon_huanren_up;
            case 9://换人下
                return R.drawable.icon_huanren_down;
            case 10:
                return R.drawable.icon_liangpai_3;
            case 11://角球
                return R.drawable.icon_jiaoqiu_3;
        }
        return 0;
    }

}
