/*
 * Uses the base badge with the left event layout, keeping the base class icon mapping for each
 * event type.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cydetra.match.R;

public class FootballEventLeftView extends FootballEventBaseView {

    public FootballEventLeftView(Context context) {
        this(context, null);
    }

    public FootballEventLeftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base constructor reads this value, so it must stay a constant.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.view_football_event_left;
    }

}
