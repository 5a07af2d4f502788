/*
 * Dialog fragment asking the user to log in before watching a match stream. initView binds the
 * title, login and close controls, then colours the quality label inside the title. initListeners
 * wires the buttons. Login only notifies loginListener and leaves the dialog open, while the close
 * icon dismisses it. Any dismissal reaches onDismiss and is passed on to dialogDismissListener.
 */
package com.core.lib.common.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.common.manager.VideoPlayManager;
import com.cydetra.lib_common.R;

/**
 * 比赛直播登录弹窗
 */
public class MatchLiveLoginDialog extends BaseDialogFragment {

    public OnLoginClickListener loginListener;

    public OnDialogDismissListener dialogDismissListener;

    public TextView titleView;
    public Button loginButton;
    public ImageView closeButton;

    @Override
    public void initView() {
        titleView = findView(R.id.tv_dialog_match_live_title);
        loginButton = findView(R.id.btn_dialog_match_live_login);
        closeButton = findView(R.id.iv_dialog_match_close);
        highlightQuality();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_live_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null listener is allowed; the fragment's own dismissal has already run through super.
        if (dialogDismissListener != null)
            dialogDismissListener.dismiss();
    }

    @Override
    public void initListeners() {
        loginButton.setOnClickListener(this::onLoginClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onLoginClick(View v) {
        // Does not dismiss; closing the dialog after login starts is left to the caller.
        if (loginListener != null) loginListener.clickLogin();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener){
        dialogDismissListener = listener;
    }

    public void setOnLoginClickListener(OnLoginClickListener listener) {
        loginListener = listener;
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }

    public interface OnLoginClickListener {
        void clickLogin();
    }

    //改变播放清晰度文字颜色
    public final void highlightQuality() {
        // Finds the first occurrence of VideoPlayManager.Video_Quality in the layout's title and
        // colours only that range with a fixed ARGB colour. Example: title "Login to watch 1080P"
        // and quality "1080P" give index 15 and a span from 15 to 20. If the quality text is
        // absent, indexOf returns -1 and setSpan throws; a null Video_Quality throws in indexOf.
        // In both cases the catch leaves the title uncoloured.
        try {
            String orignSource = titleView.getText().toString();
            String qualityStr = VideoPlayManager.Video_Quality;
            int index = orignSource.indexOf(qualityStr);
            SpannableString spannableString = new SpannableString(orignSource);
            ForegroundColorSpan fc = new ForegroundColorSpan(0xffdcac7a);
            // SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text later inserted right after the
            // range, but not to text inserted before it.
            spannableString.setSpan(fc, index, index + qualityStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
