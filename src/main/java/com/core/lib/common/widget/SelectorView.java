/*
 * Builds a single toggle tab. It inflates view_selector_layout into itself, then switches the
 * label colour of tvSelect and the background of the ivSelect container between selected and
 * unselected values. Styled attributes supply the label text, size, colours and starting state,
 * while the two background drawables are fixed resources. A tap anywhere on the view flips its own
 * isSelected flag, repaints through alterView and reports the new state to OnSelectedListener.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.utils.DisplayUtil;
import com.cydetra.lib_common.R;

public class SelectorView extends RelativeLayout implements View.OnClickListener {

	public interface OnSelectedListener {
		void onSelected(boolean isSelected);
	}

	/**
	 * Text colours read from attributes, with fixed fallbacks when an attribute is unset.
	 */
	private int selectColor;
	private int unSelectColor;
	private int selectedDrawable;
	private int unSelectedDrawable;
	private float textSize;
	private LinearLayout ivSelect;
	private TextView tvSelect;

	/**
	 * The view keeps its selection here, not in the framework's state; setSelected, isSelected and
	 * onClick all use this field.
	 */
	private boolean isSelected = false;
	private OnSelectedListener listener;
	private Context mContext;

	public SelectorView(Context context) {
		this(context, null);
	}

	public SelectorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(attrs, defStyleAttr);
	}

	private void initView(AttributeSet attrs, int defStyleAttr) {
		LayoutInflater.from(mContext).inflate(R.layout.view_selector_layout, this);
		ivSelect = findViewById(R.id.iv_select_tab);
		tvSelect = findViewById(R.id.tv_select_tab);

		try {
			// 获取自定义属性
			TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SelectorView, defStyleAttr, 0);
			selectColor = a.getColor(R.styleable.SelectorView_selectedColor, 0xFFF4F5F8);
			unSelectColor = a.getColor(R.styleable.SelectorView_unselectedColor, 0xFFD9D9D9);
			setTabText(a.getString(R.styleable.SelectorView_sv_text));
			// setTabTextSize applies this size in pixels, matching getDimension's result.
			textSize = a.getDimension(R.styleable.SelectorView_sv_textSize, DisplayUtil.sp2px(12.0F));
			setTabTextSize(textSize);
			isSelected = a.getBoolean(R.styleable.SelectorView_isSelected, false);

			// Fixed drawables rather than attributes; they must be assigned before alterView below
			// reads them.
			selectedDrawable = R.drawable.common_corner_e3ac72_12;
			unSelectedDrawable = R.drawable.common_corner_d9d9d9_12;
			alterView(isSelected);
			a.recycle();
			requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set outside the try, so the view still toggles on tap even if reading the attributes
		// fails.
		setOnClickListener(this);
	}

	private void setTabTextSize(float textSize) {
		if (tvSelect != null) {
			tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/***
	 * 外部设置tab描述
	 * @param text 描述
	 */
	public void setTabText(String text) {
		if (tvSelect != null) {
			tvSelect.setText(text == null ? "" : text);
		}
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Does not call super, so View's own selected and drawable state stay unchanged, and no
		// listener is notified.
		this.isSelected = isSelected;
		this.alterView(isSelected);
	}

	@Override
	public void onClick(View v) {
		// Each tap flips the state (false to true, then true to false), and the listener receives
		// the new value.
		this.isSelected = !isSelected;
		alterView(isSelected);
		if (listener != null) {
			listener.onSelected(isSelected);
		}
	}

	private void alterView(boolean isSelected) {

		if (isSelected) {
			tvSelect.setTextColor(selectColor);
			ivSelect.setBackgroundResource(selectedDrawable);
		} else {
			tvSelect.setTextColor(unSelectColor);
			ivSelect.setBackgroundResource(unSelectedDrawable);
		}
	}

	/**
	 * Holds one listener; a later call replaces the earlier one.
	 */
	public void addSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}
}
