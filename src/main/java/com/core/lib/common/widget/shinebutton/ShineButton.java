package com.core.lib.common.widget.shinebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Follow star: a filled star when checked, an empty one otherwise.
 */
public class ShineButton extends ImageView {
    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
