package com.core.lib.common.widget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow of one inflated layout, shown next to an anchor view.
 */
public class EasyPopup {
    private final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private View contentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * Focusable, and a touch outside dismisses the popup.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * vertGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * horizGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned;
     * x and y are added to the resulting position.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth(), height = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth(), anchorHeight = anchor.getHeight();
        // offsets from the anchor's bottom-left corner, where showAsDropDown places the popup
        int[] ys = {-(anchorHeight + height) / 2, -(anchorHeight + height), 0, -anchorHeight, -height};
        int[] xs = {(anchorWidth - width) / 2, -width, anchorWidth, 0, anchorWidth - width};
        popupWindow.showAsDropDown(anchor, xs[horizGravity] + x, ys[vertGravity] + y, Gravity.NO_GRAVITY);
    }
}
