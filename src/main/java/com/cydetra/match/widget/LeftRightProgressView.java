/*
 * Shows one labelled row comparing two counts, with an optional bar sized to the larger side's
 * share of a given pixel width. Each addRow or addRowWithRates call clears the layout and inflates
 * a fresh row, so only the latest call is visible.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.utils.DisplayUtil;
import com.cydetra.match.R;

public class LeftRightProgressView extends LinearLayout {

    public LeftRightProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adds an empty row named by the view's tag; the tag must be set, since getTag() is
        // dereferenced. The one-argument constructor adds no row.
        addRow(0, getTag().toString(), 0, 0);
    }

    public LeftRightProgressView(Context context) {
        super(context);
    }

    /**
     * Passes null rates, so both sides show the raw counts.
     */
    public void addRow(int totalWidth, String name, int firstSource, int secondSource) {
        addRowWithRates(totalWidth, name, firstSource, secondSource, null, null);
    }

    public void addRowWithRates(int totalWidth, String name, int firstSource, int secondSource, String firstSourceRate, String secondSourceRate) {
        // Clearing first keeps a single row; earlier rows and their settings are discarded.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_left_right_progress, this, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(name);

        // When both counts are 0, the rate texts and the bar keep their layout defaults.
        if (firstSource != 0 || secondSource != 0) {

            // Rate strings are used only when both are non-null; otherwise both sides show the
            // counts.
            if (firstSourceRate != null && secondSourceRate != null) {
                ((TextView) view.findViewById(R.id.tv_left_rate)).setText(firstSourceRate + "");
                ((TextView) view.findViewById(R.id.tv_right_rate)).setText(secondSourceRate + "");
            } else {
                ((TextView) view.findViewById(R.id.tv_left_rate)).setText(firstSource + "");
                ((TextView) view.findViewById(R.id.tv_right_rate)).setText(secondSource + "");
            }

            RelativeLayout tvProgress = view.findViewById(R.id.tv_aceBarBgTop);
            if (totalWidth != 0) {
                // Pixel shares by integer division: 3 and 1 over 200 give 150 and 50, while 1 and
                // 2 over 100 give 33 and 66.
                int leftWidthProgress = firstSource * totalWidth / (firstSource + secondSource);
                int rightWidthProgress = totalWidth * secondSource / (firstSource + secondSource);

                // Only the larger share is drawn, with height DisplayUtil.dip2px(4). It is
                // left-anchored in #ff4343 when firstSource is not smaller, and otherwise
                // right-anchored in #647aef.
                if (firstSource >= secondSource) { // 左边大于等于右边
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(leftWidthProgress, DisplayUtil.dip2px(4));
                    tvProgress.setLayoutParams(params2);
                    tvProgress.setBackgroundColor(Color.parseColor("#ff4343"));
                } else {
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(rightWidthProgress, DisplayUtil.dip2px(4));
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tvProgress.setLayoutParams(params2);
                    tvProgress.setBackgroundColor(Color.parseColor("#647aef")); // 有一边为0时，剩余的就是整个总长度
                }
            }

        }
        addView(view);
    }
}
