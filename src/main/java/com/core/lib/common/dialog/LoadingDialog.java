/*
 * Loading dialog fragment that shows an optional message and icon over an endlessly spinning
 * image. Callers chain setMessage and setIconRes before showing. initData runs after initView has
 * bound the views; it applies those values, blocks outside-touch cancel and starts the spin.
 * onDestroyView cancels the animator so it does not keep running against a view that is gone.
 */
package com.core.lib.common.dialog;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cydetra.lib_common.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends BaseDialogFragment {

    public String message;
    public int iconRes;
    public ImageView iconView;
    public TextView messageView;
    private ObjectAnimator rotationAnim;

    @Override
    public int getLayoutId() {
        return R.layout.base_dialog_loading;
    }

    @Override
    public void initView() {
        iconView = findView(R.id.iv_common_dialog_loading);
        messageView = findView(R.id.tv_common_dialog_text);
    }

    @Override
    public void initData() {
        // A null or empty message keeps the layout's default text instead of clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        getDialog().setCanceledOnTouchOutside(false);//其他点击取消失效
        // Zero means no icon was set, so the layout's default drawable stays.
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
        startRotation(iconView);
    }


    @Override
    public void initListeners() {
    }

    /**
     * 设置加载中提示
     *
     * @param message 提示消息
     */
    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialog setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * 开始旋转
     */
    public final void startRotation(ImageView view) {
        if (view == null) {
            return;
        }
        // Cancelling the previous animator first leaves only one animation on the view, however
        // many times this is called. The 0 to 359 range over 1200 ms, with a linear interpolator
        // and infinite repeat, gives a steady turn. Ending at 359 rather than 360 keeps the last
        // frame from matching the first.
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
    public void onDestroyView() {
        if (rotationAnim != null) {
            rotationAnim.cancel();
            rotationAnim = null;
        }
        super.onDestroyView();
    }
}
