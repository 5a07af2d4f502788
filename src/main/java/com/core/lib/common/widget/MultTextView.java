/*
 * Draws a single row of text cells across the view's measured width directly on the canvas,
 * without child views. Default size, color, background color and boldness come from XML attributes
 * in init. setTexts stores the items and invalidates; onDraw then lays out cells left to right,
 * resolving widths through cal when the items are StyleString and splitting the width evenly
 * otherwise. Each cell paints an optional rounded background, then its text, with getStartX
 * choosing the horizontal anchor.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.core.lib.utils.DefaultV;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultTextView<T extends CharSequence> extends View {


	private int defTextSize;
	private int defTextColor;
	private int defTextBgColor;
	private boolean defTextBold;

	/**
	 * Held by reference as passed in; null or empty input to either setter is ignored, so the
	 * previous items stay on screen.
	 */
	private List<T> texts;


	/**
	 * This constructor uses the default text size, color and background color.
	 */
	public MultTextView(Context context) {
		super(context);
		init(context,null);
	}

	public MultTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public MultTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}

	private void init(Context context,@Nullable AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultText);
		defTextSize = a.getDimensionPixelSize(R.styleable.MultText_mTextSize,20);
		defTextColor = a.getColor(R.styleable.MultText_mTextColor,0xff000000);
		defTextBgColor = a.getColor(R.styleable.MultText_mTextBGColor,0);
		defTextBold = a.getBoolean(R.styleable.MultText_mTextBold,false);
		a.recycle();
	}

	public void setDefTextColor(int defTextColor) {
		this.defTextColor = defTextColor;
		invalidate();
	}

	public void setTexts(List<T> texts) {
		if (texts == null || texts.isEmpty()) return;
		this.texts = texts;
		invalidate();
	}

	public void setTexts(T... texts) {
		if (texts == null || texts.length==0) return;
		this.texts = Arrays.asList(texts);
		invalidate();
	}


	@Override
	public void onDraw(Canvas canvas) {
		if (texts == null) return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(defTextSize);
		if (defTextBold) {
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();

		float top = metrics.top;
		float bottom = metrics.bottom;


		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		final int size = texts.size();

		float startX, endX;


		// Only the first item decides whether widths are resolved; cal writes them back into the
		// items before the loop reads getWidth.
		if (texts.get(0) instanceof StyleString) {
			List<StyleString> styleStrings = (List<StyleString>) texts;
			cal(styleStrings,width);
		}
		endX = 0;
		for (int n = 0; n < size; n++) {
			RectF rectF = null;

			int textSize = defTextSize;
			int textColor = defTextColor;
			int textBGColor = defTextBgColor;

			Paint.Align align = Paint.Align.CENTER;
			int rightMargin = 0;
			int leftMargin = 0;

			int rightPadding = 0;
			int leftPadding = 0;

			int bgRaduis = 0;

			// 当前单元格的左边界为上一个单元格的右边界
			float left = endX;

			T t = texts.get(n);
			if (t instanceof StyleString) {
				StyleString ss = (StyleString) t;
				endX += ss.getWidth();

				// A zero color, background or size counts as unset and falls back to the default,
				// so a per-cell 0 cannot override a non-zero default.
				textColor = ss.getTextColor() == 0? defTextColor: ss.getTextColor();
				textSize = ss.getTextSize()==0?defTextSize:ss.getTextSize();
				textBGColor = ss.getBgColor() == 0? defTextBgColor: ss.getBgColor();
				bgRaduis = ss.getBgRaduis();

				align = ss.getAlign()==null?Paint.Align.CENTER:ss.getAlign();
				leftPadding = ss.getLeftPadding();
				rightPadding = ss.getRightPadding();

				leftMargin = ss.getLeftMargin();
				rightMargin = ss.getRightMargin();
			} else {
				// Plain items share the width evenly: 300 px with 3 items gives cells 0-100,
				// 100-200 and 200-300.
				endX += (width * 1.f / size * 1);
			}
			// Margins shrink the cell inside its slot without moving the next one; a 100-200 slot
			// with margins 10 and 5 gives a rectangle from 110 to 195.
			rectF = new RectF(left + leftMargin, 0, endX - rightMargin, height);

			startX = getStartX(rectF,align,leftPadding,rightPadding);

			if (textBGColor!=0){
				paint.setColor(textBGColor);
				canvas.drawRoundRect(rectF,bgRaduis,bgRaduis,paint);
			}

			paint.setTextAlign(align);
			paint.setTextSize(textSize);
			paint.setColor(textColor);
			String text = t==null?"":DefaultV.defaultString(t.toString());

			if (text.contains("\n")){
				String[] strings = text.split("\n");
				if (strings!=null){
					Rect rect = new Rect();
					// Line spacing is the bounds height of one CJK glyph at the cell's size, while
					// top and bottom come from the metrics taken at the default size before the
					// loop.
					paint.getTextBounds("中",0,1,rect);
					final int textHeight = rect.height();
					//由于增加了高度总和，Y的真实坐标 等于当前的Y坐标 减去高度总和
					float _startY = rectF.centerY() - top/2 - bottom/2 - (textHeight*((strings.length - 1)/2.f));
					for (int i = 0; i < strings.length; i++) {
						canvas.drawText(getFormatText(DefaultV.defaultString(strings[i])),startX,_startY + (textHeight * i),paint);
					}
				}
			}else{
				Paint.FontMetrics cellMetrics = paint.getFontMetrics();
				// Centers the text vertically: with top -20, bottom 5 and centerY 50 the baseline
				// is 50 + 10 - 2.5 = 57.5, truncated to 57.
				int y = (int) (rectF.centerY() - cellMetrics.top / 2 - cellMetrics.bottom / 2);
				canvas.drawText(getFormatText(text), startX, y, paint);
			}

		}
	}

	/**
	 * Returns the x anchor that matches the paint's alignment; for CENTER a positive leftPadding
	 * shifts right and takes precedence over rightPadding, which shifts left.
	 */
	private float getStartX(RectF rectF, Paint.Align align,int leftPadding,int rightPadding) {

		if (align == Paint.Align.LEFT){
			return rectF.left + leftPadding;
		}else if (align == Paint.Align.RIGHT){
			return rectF.right - rightPadding;
		}else {
			if (leftPadding > 0){
				return rectF.centerX() + leftPadding;
			}else if (rightPadding > 0){
				return rectF.centerX() - rightPadding;
			}
			return rectF.centerX();
		}
	}

	/**
	 * Items with width below 1 are auto-sized. If the widths sum above targetWidth, every item is
	 * overwritten with an equal share; otherwise the remainder is split evenly among auto items,
	 * so target 300 with widths 100, 0, 0 gives the auto items 100 each. Integer division drops
	 * leftovers, and since widths are written back, auto items count as fixed on later draws.
	 */
	private void cal(List<StyleString> styleStrings, int targetWidth) {

		if (styleStrings == null || styleStrings.isEmpty()) return;
		int fixedWidth = 0;
		List<StyleString> autoWidths = new ArrayList<>();

		for (StyleString ss : styleStrings) {
			int width = ss.getWidth();
			fixedWidth += width;
			if (width < 1) {
				autoWidths.add(ss);
			}
		}

		if (fixedWidth > targetWidth) {
			// 全部设置width 平均分
			for (StyleString ss : styleStrings) {
				int width = targetWidth / styleStrings.size();
				ss.setWidth(width);
			}
			return;
		}

		for (StyleString ss : autoWidths) {

			int width = (targetWidth - fixedWidth) / autoWidths.size();
			ss.setWidth(width);
		}
	}

	private String getFormatText(String text) {
		// A text longer than 12 characters is cut to 12 and gets "..." appended.
		if (text.length() > 12) {
			text = text.substring(0, 12) + "...";
		}
		return text;
	}

	/**
	 * 计算出该Paint上字体的字体高度
	 *
	 * @param paint 画笔，应与drawText()中的画笔一致
	 * @return 文字高度
	 */
	private static int measureHeight(Paint paint) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int top = fm.top;
		return ~top - (~top - ~fm.ascent) - (fm.bottom - fm.descent);
	}
}
