/*
 * Shows a dialog with a title, up to three selectable rows and a cancel row. The caller sets
 * labels, listeners and the checked index through setters before the dialog is created. onCreate
 * then inflates the layout, finds the views, applies the stored state and binds clicks, in that
 * order. Each click only calls the matching listener, and the third row appears only when it has a
 * non-empty label.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydetra.lib_common.R;

public class VideoDialog extends Dialog {

    public TextView titleTv, cancelTv;
    public View oneLineTv, twoLineTv,threeLineTv;

    public String title;

    public String itemOneLabel;
    public String itemTwoLabel;
    public String itemThreeLabel;


    public String cancelLabel;

    public onOnclickListener itemOneListener;
    public onOnclickListener itemTwoListener;
    public onOnclickListener itemThreeListener;
    public onOnclickListener cancelListener;

    public TextView itemOneText, itemTwoText,itemThreeText;
    /**
     * -1 means no row is highlighted. 0, 1 and 2 pick the first to third row, and any other value
     * highlights nothing.
     */
    public int checkedIndex = -1;

    public ImageView itemOneChecked;
    public ImageView itemTwoChecked;
    public ImageView itemThreeChecked;


    public VideoDialog(Context context) {
        super(context, R.style.VideoDialog);
    }

    private void onOneLineClick(View v) {
        if (itemOneListener != null) {
            itemOneListener.onClick();
        }
    }


    private void onTwoLineClick(View v) {
        if (itemTwoListener != null) {
            itemTwoListener.onClick();
        }
    }

    private void onThreeLineClick(View v) {
        if (itemThreeListener != null) {
            itemThreeListener.onClick();
        }
    }

    private void onCancelClick(View v) {
        if (cancelListener != null) {
            cancelListener.onClick();
        }
    }

    /**
     * Overloads Dialog.setTitle with a String and only stores the value. updateContent applies it
     * during onCreate, so a call after the dialog is created does not change the shown title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Needs findViews to have run first. It only makes the chosen row's check icon visible and
     * tints that row's text; it never hides icons or resets colors, so the other rows keep the
     * layout's look.
     */
    public final void updateContent() {
        if (title != null) {
            titleTv.setText(title);
        }

        if (cancelLabel != null) {
            cancelTv.setText(cancelLabel);
        }

        if (checkedIndex == 0) {
            itemOneChecked.setVisibility(View.VISIBLE);
            itemOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4e58df));
        } else if(checkedIndex == 1){
            itemTwoChecked.setVisibility(View.VISIBLE);
            itemTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4e58df));
        } else if(checkedIndex == 2){
            itemThreeChecked.setVisibility(View.VISIBLE);
            itemThreeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4e58df));
        }
    }

    public final void bindClicks() {
        // Each row and the cancel view forward to a private handler, which calls its listener only
        // when one is set. None of these handlers dismisses the dialog.
        oneLineTv.setOnClickListener(v -> onOneLineClick(v));
        twoLineTv.setOnClickListener(v -> onTwoLineClick(v));
        threeLineTv.setOnClickListener(v -> onThreeLineClick(v));
        cancelTv.setOnClickListener(v -> onCancelClick(v));
    }

    public final void findViews() {
        titleTv =  findViewById(R.id.titleTv);
        oneLineTv = findViewById(R.id.oneLineTv);
        twoLineTv = findViewById(R.id.twoLineTv);
        threeLineTv = findViewById(R.id.threeLineTv);
        cancelTv =  findViewById(R.id.cancelTv);
        itemOneText =  findViewById(R.id.txtItemOne);
        itemTwoText =  findViewById(R.id.txtItemTwo);
        itemThreeText =  findViewById(R.id.txtItemThree);
        itemOneChecked = findViewById(R.id.imgItemOneChecked);
        itemTwoChecked = findViewById(R.id.imgItemTwoChecked);
        itemThreeChecked = findViewById(R.id.imgItemThreeChecked);
    }

    /**
     * A null label keeps any earlier label, but the listener is always replaced, even by null.
     */
    public void setCancelButton(String label, onOnclickListener listener) {
        if (label != null) {
            cancelLabel = label;
        }

        cancelListener = listener;
    }

    /**
     * Only updateContent reads this value, so it must be set before the dialog is created to have
     * any effect.
     */
    public void setCheckedIndex(int index) {
        checkedIndex = index;
    }

    public void setItemOne(String label, onOnclickListener listener) {
        if (label != null) {
            itemOneLabel = label;
        }

        itemOneListener = listener;
    }


    public void setItemTwo(String label, onOnclickListener listener) {
        if (label != null) {
            itemTwoLabel = label;
        }

        itemTwoListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_video_line);
        setCanceledOnTouchOutside(false);

        // Order matters: the views must be found before updateContent and bindClicks use them.
        findViews();
        updateContent();
        bindClicks();

        // The row one and row two labels are set even when null. Row three becomes visible only
        // with a non-empty label; otherwise it keeps its layout visibility.
        itemOneText.setText(itemOneLabel);
        itemTwoText.setText(itemTwoLabel);
        if (!TextUtils.isEmpty(itemThreeLabel)) {
            threeLineTv.setVisibility(View.VISIBLE);
            itemThreeText.setText(itemThreeLabel);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    public interface onOnclickListener {

        void onClick();
    }
}
