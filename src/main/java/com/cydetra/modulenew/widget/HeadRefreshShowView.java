/*
 * Header view for a refresh area that inflates its layout into itself and keeps a reference to the
 * inner head container. Each constructor chains to the three-argument one, which calls initView.
 * initView first removes the existing children, so calling it again replaces the inflated content
 * instead of stacking a second copy.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydetra.modulenew.R;

public class HeadRefreshShowView extends RelativeLayout {

    public View headContainer;

    public HeadRefreshShowView(Context context) {
        this(context, null);
    }

    public HeadRefreshShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating with this view as parent but without attaching lets the XML layout params
        // apply, and the explicit addView follows.
        View inflate = inflater.inflate(R.layout.cell_refresh_head_info_view, this, false);
        this.addView(inflate);

        Handler handler = new Handler();
        TextView tv = inflate.findViewById(R.id.tv_refresh_title);
        // Replaced on each initView call, so earlier references point to views that have been
        // removed.
        headContainer = inflate.findViewById(R.id.rl_refresh_head_view);
    }

}
