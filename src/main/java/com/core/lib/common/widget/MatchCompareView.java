/*
 * Renders a labelled two-sided comparison: a title, a text label for each side, and a left and
 * right bar whose widths split a fixed maximum in proportion to two integers. The constructor
 * reads the sport_type attribute, then init inflates the layout, finds the child views and
 * computes halfWidth once. setData fills the labels, chooses backgrounds and text colors by which
 * side leads, and sets both bar widths.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ScreenUtils;
import com.google.gson.annotations.SerializedName;
import com.cydetra.lib_common.R;

public class MatchCompareView extends LinearLayout {

	private TextView tvTitle;

	private TextView vLeft;
	private TextView vRight;

	private TextView tvLeftValue;
	private TextView tvRightValue;

	private int halfWidth;

	private int sportType;


	public MatchCompareView(Context context) {
		this(context, null);
	}

	public MatchCompareView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MatchCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MatchCompareView,defStyleAttr,0);
		sportType = ta.getInteger(R.styleable.MatchCompareView_sport_type,1);
		ta.recycle();
		init();
	}

	private void init() {

		LayoutInflater.from(getContext()).inflate(R.layout.layout_basketball_compare_view, this);

		tvLeftValue = findViewById(R.id.tv_left_value);
		tvRightValue = findViewById(R.id.tv_right_value);

		tvTitle = findViewById(R.id.tv_title);

		vLeft =  findViewById(R.id.v_left);
		vRight = findViewById(R.id.v_right);

		// Maximum bar width, fixed at construction from the real screen width; a 1080 px screen
		// with a 78 px dimension gives 540 - 78 = 462.
		halfWidth = ScreenUtils.getRealScreenWidth(getContext()) / 2 - (int) AppUtils.getDimension(R.dimen.dp_26);
	}

	public void setData(Model model) {
		tvTitle.setText(model.title);
		tvLeftValue.setText(model.leftText);
		tvRightValue.setText(model.rightText);

		final float leftValueRatio;
		final float rightValueRatio;

		int leftValue = model.leftValue ;
		int rightValue = model.rightValue ;
		// This is float division. When both values are 0 both ratios are set to 0, so the sides
		// count as a tie and both widths become 0.
		float total = leftValue + rightValue ;
		// Each ratio is a side's share of the total, so the two sum to 1 unless both values are 0;
		// left 3 and right 1 give total 4 and ratios 0.75 and 0.25.
		leftValueRatio = total == 0 ? 0f : (leftValue * 1f / total);
		rightValueRatio = total == 0 ? 0f : (rightValue * 1f / total);
		// A tie gives each side its leading background; otherwise only the larger side keeps it
		// and the smaller side gets the alternate drawable.
		if (leftValueRatio == rightValueRatio) {
			vLeft.setBackgroundResource(R.drawable.bg_ff4343_left);
			vRight.setBackgroundResource(R.drawable.bg_647aef_right);
		} else if (leftValueRatio > rightValueRatio) {
			vLeft.setBackgroundResource(R.drawable.bg_ff4343_left);
			vRight.setBackgroundResource(R.drawable.bg_4d647aef_right);
		} else {
			vLeft.setBackgroundResource(R.drawable.bg_4dff4343_left);
			vRight.setBackgroundResource(R.drawable.bg_647aef_right);
		}

		// The larger side's label gets the first color and the smaller the second; a tie gives
		// both labels the first.
		if (leftValueRatio > rightValueRatio) {
			tvLeftValue.setTextColor(0xFF333333);
			tvRightValue.setTextColor(0xFF959DB0);
		} else if (leftValueRatio < rightValueRatio) {
			tvLeftValue.setTextColor(0xFF959DB0);
			tvRightValue.setTextColor(0xFF333333);
		} else {
			tvLeftValue.setTextColor(0xFF333333);
			tvRightValue.setTextColor(0xFF333333);
		}


		// The cast truncates, so halfWidth 462 with ratios 0.75 and 0.25 gives 346 and 115 px, one
		// pixel short of halfWidth together.
		vLeft.setWidth((int) (halfWidth * leftValueRatio));
		vRight.setWidth((int) (halfWidth * rightValueRatio));
	}

	/**
	 * Field names match the JSON keys for Gson; the no-arg constructor lets Gson create an
	 * instance before setting fields.
	 */
	public static class Model {
		@SerializedName("title")
		public String title;

		@SerializedName("leftText")
		public String leftText;

		@SerializedName("rightText")
		public String rightText;

		@SerializedName("leftValue")
		public int leftValue;
		@SerializedName("rightValue")
		public int rightValue;

		public Model() {
		}

		public Model(String title, String leftText, String rightText, int leftValue, int rightValue) {
			this.title = title;
			this.leftText = leftText;
			this.rightText = rightText;
			this.leftValue = leftValue;
			this.rightValue = rightValue;
		}
	}
}
