/*
 * Bottom sheet that builds one tappable row for each entry in the report reason array when it is
 * created. A tap passes that reason to the listener and closes the sheet. Cancel closes it without
 * a callback.
 */
package com.core.lib.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.cydetra.lib_common.R;

/**
 * Bottom sheet listing the report reasons (array live_report_reasons); a tap hands the reason to
 * the listener and closes the sheet.
 */
public class LiveReportListDialog extends BottomPopupView {

    /**
     * May be null, or set at any time before a tap; the tap handler reads it when the tap happens.
     */
    public OnClickListeners listener;

    public LiveReportListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_report_items;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LinearLayout items = findViewById(R.id.ll_report_items);
        // If the array is empty, only the cancel button remains.
        for (String reason : getResources().getStringArray(R.array.live_report_reasons)) {
            TextView tv = new TextView(getContext());
            tv.setText(reason);
            tv.setGravity(Gravity.CENTER);
            // 48 dp turned into pixels for the minimum touch height; at density 3 that is 144 px.
            tv.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            tv.setOnClickListener(v -> {
                // The listener runs before dismiss, so it gets the reason while the sheet is still
                // open.
                if (listener != null) listener.onClick(reason);
                dismiss();
            });
            items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnclickListener(OnClickListeners listener) {
        this.listener = listener;
    }

    public interface OnClickListeners {
        void onClick(String item);
    }
}
