/*
 * Plain Dialog version of the loading indicator, attached to the activity returned by
 * ActivityHelper.getTopActivity. The constructor makes the window fill the screen with a
 * transparent, undimmed background. onCreate inflates the layout, binds the views and calls
 * refresh to apply the message, icon and spin. So message and iconRes must be set before the first
 * show; later changes need an explicit refresh call. onStop cancels the animator and onStart
 * restarts it, so the spin follows the dialog's visibility.
 */
package com.core.lib.common.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.utils.ActivityHelper;
import com.cydetra.lib_common.R;

public class LoadingNewDialog extends Dialog {

    public String message;

    public int iconRes;

    public ImageView loadingIcon;

    public TextView messageView;

    private ObjectAnimator rotationAnim;

    /**
     * Needs initView to have run first; before onCreate the view fields are still null. An empty
     * message or a zero iconRes keeps the layout defaults.
     */
    public void refresh() {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (iconRes > 0) {
            loadingIcon.setImageResource(iconRes);
        }
        startRotation(loadingIcon);
    }

    public LoadingNewDialog() {
        super(ActivityHelper.getTopActivity());
        // Full-width, full-height and centred, with zero dim, so the screen behind stays visible
        // around the loading view.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0f);
    }

    public void initView() {
        loadingIcon = findViewById(R.id.iv_common_dialog_loading);
        messageView = findViewById(R.id.tv_common_dialog_text);
    }


    /**
     * 开始旋转
     */
    public final void startRotation(ImageView view) {
        if (view == null) {
            return;
        }
        if (rotationAnim != null) {
            rotationAnim.cancel();
        }
        rotationAnim = ObjectAnimator.ofFloat(view, "rotation",
                0f, 359f).setDuration(1200);
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_loading_new);
        initView();
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop's cancel leaves isStarted false, so showing the dialog again resumes the same
        // animator instead of building a new one. On the first show, refresh in onCreate has
        // already started it, so this branch does nothing.
        if (rotationAnim != null && !rotationAnim.isStarted()) {
            rotationAnim.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rotationAnim != null) {
            rotationAnim.cancel();
        }
    }
}
