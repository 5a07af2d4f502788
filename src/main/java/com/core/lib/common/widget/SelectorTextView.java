/*
 * Restyles a TextView whenever its selected state changes: setSelected swaps in the selected or
 * unselected text, size and bold style, then passes the state to the framework. The texts come
 * from attributes or from the setters, while sizes and bold flags come only from attributes. A
 * size or bold value of -1 marks it as unset, and a null text marks the text as unset.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydetra.lib_common.R;

/**
 * custom selector tab text
 */

public class SelectorTextView extends AppCompatTextView {
    /**
     * Both must be non-null for the text step and the first size step in setSelected to run; an
     * empty string keeps the current text.
     */
    private String selectedText, unSelectedText;
    /**
     * Pixel values from getDimension, or -1 when the attribute is absent.
     */
    private float unSelectedTextSize, selectedTextSize;
    /**
     * Integer attributes stored as float: 1 means bold, any other value means normal, and -1 means
     * unset.
     */
    private float unSelectedBold, selectedBold;

    public SelectorTextView(Context context) {
        this(context, null);
    }

    public SelectorTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyleAttr(context, attrs, defStyleAttr);
    }

    private void obtainStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            // If reading throws, the fields not yet assigned keep Java defaults (null or 0)
            // instead of -1, and 0 counts as set.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectorTextView, defStyleAttr, 0);
            selectedText = a.getString(R.styleable.SelectorTextView_selectedText);
            unSelectedText = a.getString(R.styleable.SelectorTextView_unselectedText);
            unSelectedTextSize = a.getDimension(R.styleable.SelectorTextView_unselectedTextSize, -1);
            selectedTextSize = a.getDimension(R.styleable.SelectorTextView_selectedTextSize, -1);
            unSelectedBold = a.getInteger(R.styleable.SelectorTextView_unselectedBold, -1);
            selectedBold = a.getInteger(R.styleable.SelectorTextView_selectedBold, -1);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }

    public String getSelectedText() {
        return selectedText;
    }

    public String getUnSelectedText() {
        return unSelectedText;
    }

    /**
     * 设置选中时的文字
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    /**
     * 设置未选中时的文字
     */
    public void setUnSelectedText(String unselectedText) {
        this.unSelectedText = unselectedText;
    }

    @Override
    public void setSelected(boolean selected) {
        // setTextSize(float) in this block treats the value as sp, so a 42-pixel dimension becomes
        // 42 sp; when both sizes exist, the block below replaces it with 42 px.
        if (selectedText != null && unSelectedText != null) {
            if (selected) {
                if (!TextUtils.isEmpty(selectedText)) {
                    setText(selectedText);
                }
                if (selectedTextSize != -1) {
                    setTextSize(selectedTextSize);
                }
            } else {
                if (!TextUtils.isEmpty(unSelectedText)) {
                    setText(unSelectedText);
                }
                if (unSelectedTextSize != -1) {
                    setTextSize(unSelectedTextSize);
                }
            }
        }
        // Needs both sizes and applies them as raw pixels, which matches getDimension's result.
        // Example: selected 48 px and unselected 36 px give 48 px text while the view is selected.
        if (selectedTextSize != -1 && unSelectedTextSize != -1) {
            if (selected) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize);
            }
        }
        // Needs both bold values; with selectedBold 1 and unselectedBold 0, the text is bold when
        // selected and normal otherwise.
        if (selectedBold != -1 && unSelectedBold != -1) {
            if (selected) {
                if (selectedBold == 1) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                if (unSelectedBold == 1) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
        // The framework's selected state is updated last, after the text and style are applied.
        super.setSelected(selected);
    }

}
