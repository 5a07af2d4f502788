/*
 * Uses the base badge with the right event layout, keeping the base class icon mapping for each
 * event type.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cydetra.match.R;

public class FootballEventRightView extends FootballEventBaseView {

    public FootballEventRightView(Context context) {
        this(context, null);
    }

    public FootballEventRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base constructor reads this value, so it must stay a constant.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.view_football_event_right;
    }

}
