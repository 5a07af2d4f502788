/*
 * Supplies the left share layout to FootballEventBaseView, which inflates it and binds iv_event
 * and tv_count; the base icon set applies unchanged.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cydetra.match.R;

public class FootballEventLeftShareView extends FootballEventBaseView {

    public FootballEventLeftShareView(Context context) {
        this(context, null);
    }

    public FootballEventLeftShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballEventLeftShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout must contain iv_event and tv_count for the base class lookup.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.view_football_event_left_share;
    }

}
