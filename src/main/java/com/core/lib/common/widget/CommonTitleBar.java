/*
 * Builds a title bar from XML attributes. Each side shows a custom layout if one is given, else an
 * image, else text, and otherwise stays empty. The center shows a custom layout or a single-line
 * TextView. Each side view forwards its clicks, with its action code, to the listener set by
 * setListener. setCenterView keeps centerView and centerTextView consistent, and that decides
 * whether setCenterTitle has any effect and what getCenterCustomView returns.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetra.lib_common.R;

/**
 * 标题栏：左、中、右三块，各块为自定义布局或默认的图片/文字。
 * 点击回调的 action：1 左文字，2 左侧（图片或自定义布局），3 右文字，4 右侧（图片或自定义布局）。
 */
public class CommonTitleBar extends RelativeLayout {
    private View leftView;
    private View centerView;
    private View rightView;
    private TextView centerTextView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int leftLayout = a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, 0);
        int leftImage = a.getResourceId(R.styleable.CommonTitleBar_leftImageResource, 0);
        String leftText = a.getString(R.styleable.CommonTitleBar_leftText);
        int centerLayout = a.getResourceId(R.styleable.CommonTitleBar_centerCustomView, 0);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        int rightLayout = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        // All values are read before recycle, because the TypedArray must not be used afterwards.
        a.recycle();

        // The branch order sets the priority: when both a layout and an image are given, only the
        // layout is shown.
        if (leftLayout != 0) {
            leftView = inflate(leftLayout, 2);
        } else if (leftImage != 0) {
            leftView = image(leftImage, 2);
        } else if (!TextUtils.isEmpty(leftText)) {
            leftView = text(leftText, 1);
        }
        if (rightLayout != 0) {
            rightView = inflate(rightLayout, 4);
        } else if (rightImage != 0) {
            rightView = image(rightImage, 4);
        } else if (!TextUtils.isEmpty(rightText)) {
            rightView = text(rightText, 3);
        }
        if (centerLayout != 0) {
            setCenterView(LayoutInflater.from(context).inflate(centerLayout, this, false));
        } else {
            // centerTextView is assigned before setCenterView, so that call keeps it instead of
            // clearing it.
            centerTextView = new TextView(context);
            centerTextView.setTextSize(17);
            centerTextView.setSingleLine();
            centerTextView.setEllipsize(TextUtils.TruncateAt.END);
            centerTextView.setText(centerText);
            setCenterView(centerTextView);
        }
        // The sides are added after the center, so they draw over it where the two overlap.
        add(leftView, ALIGN_PARENT_START);
        add(rightView, ALIGN_PARENT_END);
    }

    private View inflate(int layout, int action) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setOnClickListener(v -> notifyClick(v, action, null));
        return view;
    }

    private View image(int res, int action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(res);
        // Converts 12 dp to pixels, for example 24 px at density 2. The cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(v -> notifyClick(v, action, null));
        return view;
    }

    private View text(String text, int action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // Text blocks pass their own text as the extra; image and layout blocks pass null.
        view.setOnClickListener(v -> notifyClick(v, action, text));
        return view;
    }

    /**
     * A side missing from the attributes is null and skipped. A side that is present fills the
     * bar's height at its own width, pinned to the start or end edge and centered vertically.
     */
    private void add(View view, int rule) {
        if (view == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
    }

    private void notifyClick(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    /**
     * Replaces the center block; a center given as a view has no center TextView.
     */
    public void setCenterView(View view) {
        if (centerView != null) {
            removeView(centerView);
        }
        // A center other than the built TextView turns setCenterTitle into a no-op and is returned
        // by getCenterCustomView.
        if (view != centerTextView) {
            centerTextView = null;
        }
        centerView = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
    }

    public void setCenterTitle(String title) {
        // Has no effect once a custom center view is in place.
        if (centerTextView != null) {
            centerTextView.setText(title);
        }
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /**
     * The center view when it is a custom one, else null.
     */
    public View getCenterCustomView() {
        return centerTextView == null ? centerView : null;
    }

    /**
     * Returns whichever left view was built, including an image or text, or null when none was.
     */
    public View getLeftCustomView() {
        return leftView;
    }

    public View getRightCustomView() {
        return rightView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
