/*
 * Dialog built in code: a top row with cancel, title and OK cells of equal width, and a
 * NumberPicker below. setItems stores the items and gives the picker one label per item, so each
 * picker value is an index into items. Clicking a button maps the current value back to its item
 * for the callback. Call setItems before showing; with no items the callback gets null.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jsc.kit.wheel.base.IWheel;

/**
 * Dialog with a title, one wheel of items (each shown by its getShowText() text) and cancel / OK buttons;
 * a button hands the selected item to its callback, and closes the dialog unless the callback
 * returns true.
 */
public class ColumnWheelDialog<T extends IWheel> extends Dialog {

    /**
     * Return true to keep the dialog open after the click, or false to let it close.
     */
    public interface OnClickCallBack<T> {
        boolean onClick(View v, T data);
    }

    private final TextView titleView;
    private final TextView cancelView;
    private final TextView okView;
    private final NumberPicker picker;
    /**
     * Stays null until setItems is called; the picker's value range follows its indices.
     */
    private T[] items;

    public ColumnWheelDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        cancelView = button(context, bar);
        // Views appear in the order they are added, so the title is the middle cell.
        titleView = button(context, bar);
        okView = button(context, bar);
        root.addView(bar);
        picker = new NumberPicker(context);
        // Blocking descendants keeps the picker's inner text field from taking focus, so no
        // keyboard opens and values can't be typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static TextView button(Context context, LinearLayout bar) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the row into three equal cells.
        bar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setItems(T[] items) {
        this.items = items;
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) labels[i] = items[i].getShowText();
        // Old labels are cleared before the range changes. With 5 old labels and 8 new items,
        // setMaxValue(7) would otherwise look past the old array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty array still gives a valid range of 0 to 0; no labels are set, so the picker
        // shows the plain number 0.
        picker.setMaxValue(Math.max(0, items.length - 1));
        if (items.length > 0) picker.setDisplayedValues(labels);
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the custom title cell and not the window
     * title.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setWheelHeight(int height) {
        // The layout params exist because the picker was added with params in the constructor.
        picker.getLayoutParams().height = height;
        picker.requestLayout();
    }

    public void setWheelPadding(int padding) {
        picker.setPadding(padding, padding, padding, padding);
    }

    /**
     * The size is in pixels, not sp, and is applied to all three header cells.
     */
    public void setTextSize(float px) {
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        cancelView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        okView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(cancelView, text, callBack);
    }

    public void setOKButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(okView, text, callBack);
    }

    private void bind(TextView view, CharSequence text, OnClickCallBack<T> callBack) {
        view.setText(text);
        view.setOnClickListener(v -> {
            // The picker value is always in 0 to length-1, so it indexes items directly; with no
            // items the callback gets null.
            T selected = items == null || items.length == 0 ? null : items[picker.getValue()];
            // A null callback, or one that returns false, closes the dialog.
            if (callBack == null || !callBack.onClick(v, selected)) dismiss();
        });
    }
}
