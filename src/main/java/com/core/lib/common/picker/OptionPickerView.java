/*
 * Single-column option picker built on a NumberPicker subclass. setData turns the items into
 * labels and resets the range, and the value-change callback hands the chosen index and item to
 * the listener. The styling setters convert dp or px values and apply them through NumberPicker
 * methods that exist only from Android 10.
 */
package com.core.lib.common.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.core.lib.common.picker.listener.OnOptionSelectedListener;
import com.core.lib.common.picker.wheel.IWheelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选项滚轮：显示 IWheelEntity 的 getWheelText()，其它数据显示 toString()。
 * Text size, colours and divider take effect on Android 10 and later.
 */
public class OptionPickerView<T> extends FrameLayout {
    private final WheelView optionsWv1;
    private List<T> data = new ArrayList<>();
    private OnOptionSelectedListener<T> listener;

    public OptionPickerView(Context context) {
        this(context, null);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        optionsWv1 = new WheelView(context);
        // Keeps the picker's inner text field from taking focus, so a tap scrolls the wheel
        // instead of opening a keyboard.
        optionsWv1.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        optionsWv1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                // Only one column exists, so the second and third column slots are passed as -1
                // and null.
                listener.onOptionSelected(newVal, getOpt1SelectedData(), -1, null, -1, null);
            }
        });
        addView(optionsWv1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        // Keeps at least one label, so an empty list still leaves a valid 0..0 range showing one
        // blank row.
        String[] texts = new String[Math.max(1, data.size())];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            texts[i] = item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
        }
        // Clears the old labels before the range changes, so they are never matched against a
        // range of a different size.
        optionsWv1.setDisplayedValues(null);
        optionsWv1.setMinValue(0);
        optionsWv1.setMaxValue(texts.length - 1);
        optionsWv1.setDisplayedValues(texts);
        optionsWv1.setValue(0);
    }

    public WheelView getOptionsWv1() {
        return optionsWv1;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setValue(position);
    }

    public T getOpt1SelectedData() {
        int position = optionsWv1.getValue();
        // Guards the blank row of an empty list: position 0 with no data gives null.
        return position < data.size() ? data.get(position) : null;
    }

    public void setOnOptionsSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setTextSize(float size, boolean isDp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker.setTextSize takes pixels. 16 dp at density 2 becomes 32 px, while a px
            // value passes through unchanged.
            optionsWv1.setTextSize(TypedValue.applyDimension(isDp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX,
                    size, getResources().getDisplayMetrics()));
        }
    }

    public void setAutoFitTextSize(boolean autoFit) {
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            optionsWv1.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setNormalItemTextColorRes(int colorRes) {
    }

    public void setLineSpacing(float spacing, boolean isDp) {
    }

    public void setVisibleItems(int count) {
    }

    public void setShowDivider(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !show) {
            optionsWv1.setSelectionDividerHeight(0);
        }
    }

    public void setDividerColorRes(int colorRes) {
    }

    public void setDividerHeight(float height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Converts dp to whole pixels and drops the fraction: 0.5 dp at density 3 is 1.5 and
            // becomes 1 px.
            optionsWv1.setSelectionDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                    getResources().getDisplayMetrics()));
        }
    }

    /**
     * 一列滚轮
     */
    public static class WheelView extends NumberPicker {
        public WheelView(Context context) {
            super(context);
        }

        public void setCyclic(boolean cyclic) {
            // Wrapping lets the wheel scroll from the last item back round to the first.
            setWrapSelectorWheel(cyclic);
        }
    }
}
