/*
 * Shows a text label with a sort icon that changes state on tap and reports each change through a
 * callback. Callers set text, state, index, size and listener through the public fields or
 * setters, then call bindView, which inflates the layout into this view, draws the icon for the
 * current state and applies the size. A later tap runs toggleStatue, which moves the state, swaps
 * the icon and invokes the listener with the new state and the index.
 */
package com.cydetra.moduledata.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetra.moduledata.R;

import kotlin.jvm.functions.Function2;

/**
 * 带选择状态的文本
 */
public class TextOrderView extends LinearLayout {

    // 1 默认 2正序 3倒序
    public int statue=1;
    public String text;
    public int width;
    public int height;
    public int index=0;

    /**
     * From 1, or any value other than 2, a tap goes to 2, and later taps alternate between 2 and
     * 3, so clicks never return to 1; the listener gets (state, index) and its return value is
     * ignored.
     */
    private void toggleStatue(View view) {
        if (statue == 2) {
            statue = 3;
        } else {
            statue=2;
        }
        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(statue == 2 ? com.cydetra.moduleres.R.drawable.icon_paixu_xiashang : com.cydetra.moduleres.R.drawable.icon_paixu_shangxia);
        if (listener != null) {
            listener.invoke(statue,index);
        }
    }

    public TextOrderView(Context context) {
        this(context, null);
    }

    public TextOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Reads the fields at call time, so the setters must run first; with attachToRoot true the
     * inflater returns this view itself, which is why the click listener covers the whole widget.
     * Each call attaches another copy of the layout.
     */
    public void bindView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.text_order_view, this, true);
        view.setOnClickListener(this::toggleStatue);

        if (statue == 1) {
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(com.cydetra.moduleres.R.drawable.icon_paixu_moren);
        } else if (statue == 2) {
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(com.cydetra.moduleres.R.drawable.icon_paixu_xiashang);
        } else if (statue == 3) {
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(com.cydetra.moduleres.R.drawable.icon_paixu_shangxia);
        } else {
            // A state outside 1 to 3 hides the icon instead of picking an image.
            ImageView icon = view.findViewById(R.id.icon);
            icon.setVisibility(GONE);
        }

        TextView content = view.findViewById(R.id.content);
        content.setText(text == null ? "" : text);

        // Zero means keep the layout's own size, so width 200 with height 0 replaces only the
        // width.
        if (width != 0 || height != 0) {
            LinearLayout layout_container = view.findViewById(R.id.layout_container);
            ViewGroup.LayoutParams layoutParams = layout_container.getLayoutParams();
            if (width != 0) {
                layoutParams.width = width;
            }
            if (height != 0) {
                layoutParams.height = height;
            }
            layout_container.setLayoutParams(layoutParams);
        }
    }

    public Function2<Integer, Integer, Integer> listener;

    public TextOrderView setListener(Function2<Integer, Integer, Integer> listener) {
        this.listener = listener;
        return this;
    }

    public TextOrderView setWidth(int width) {
        this.width = width;
        return this;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setText(String text) {
        this.text = text;
    }
}
