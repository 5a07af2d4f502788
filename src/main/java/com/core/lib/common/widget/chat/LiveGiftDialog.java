/*
 * Shows a GiftLayout created elsewhere inside a full-screen dialog. onCreate sets the content
 * view, stretches the window, moves the layout into the container and wires dismissal. show
 * refuses to open without a layout and then tells the layout it is on screen. The dialog closes on
 * a tap on the outside view or through the layout's own dismiss listener.
 */
package com.core.lib.common.widget.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.cydetra.lib_common.R;

public class LiveGiftDialog extends Dialog {
    private Context mContext;
    private GiftLayout giftLayout;

    public LiveGiftDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Only this constructor sets giftLayout; a dialog built with the theme constructor alone never
     * shows.
     */
    public LiveGiftDialog(Activity context, GiftLayout layout) {
        this(context, R.style.LiveGiftDialog);
        giftLayout = layout;
    }


    private void bindEvent() {
        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        giftLayout.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    private void initView() {
        ViewGroup layout = findViewById(R.id.layout_container);
        // A view may have only one parent, so the layout is detached from any earlier parent
        // before addView, which would otherwise throw.
        ViewParent parent = giftLayout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(giftLayout);
        }
        // The panel is full width with a fixed height of dp_294.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dp_294));
        layout.addView(giftLayout, params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initView and bindEvent, which look up the container and outside
        // view by id.
        setContentView(R.layout.dialog_anchor_gift);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window fills the screen, and taps outside the panel are handled by the outside view
        // wired in bindEvent.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCancelable(true);
        initView();
        bindEvent();
    }

    @Override
    public void show() {
        // onCreate runs during the first show, so this check keeps initView from using a missing
        // layout.
        if (giftLayout == null) return;
        super.show();
        // onShowDialog is called after every show, not only the first.
        if (giftLayout != null)
            giftLayout.onShowDialog();
    }
}
