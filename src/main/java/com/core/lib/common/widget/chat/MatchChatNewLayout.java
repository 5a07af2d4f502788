/*
 * Lighter chat input bar: inflates layout_match_chat_new_layout, limits input through
 * SizeFilterWithTextAndLetter, enables send only while there is text, and caps the input at three
 * lines. The emoji icon and the edit text are exposed so the host can wire the emoji panel and
 * keyboard itself.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.widget.SimpleTextWatcher;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.lib_common.R;

import org.jetbrains.annotations.Nullable;

/**
 * 赛事聊天窗口
 */
public class MatchChatNewLayout extends FrameLayout {

    /**
     * Public, and also returned by getEditTextView, so the host can read or change the text
     * directly.
     */
    public EditText inputEt;
    private TextView sendTv;
    private ImageView ivEmoji;

    public MatchChatNewLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    /**
     * Same height rule as MatchChatLayout: the full text height below four lines, otherwise the
     * height of the last three lines, plus compound padding.
     */
    private int getMaxHeight(TextView editText) {
        int lineCount = editText.getLineCount();
        int height;
        if (lineCount < 4) {
            height = editText.getLayout().getLineTop(lineCount);
            height += editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom();
        } else {
            Layout layout = editText.getLayout();
            height = layout.getLineTop(lineCount - 3);
            height = layout.getLineTop(lineCount) - height;
            height += editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom();
        }

        return height;
    }

    /**
     * 初始化
     */
    private void initEvent() {
        // Re-evaluated after every edit, so send is disabled again once the text is cleared.
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            private int offsetHeight = DisplayUtil.dp2px(6.0F);

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                //控制发送按钮的可用性
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));

                //如果文本行数大于3行，设置EditText高度
                if (inputEt.getLineCount() > 3) {
                    int maxHeight = getMaxHeight(inputEt) + offsetHeight;
                    if (inputEt.getMaxHeight() != maxHeight) {
                        inputEt.setMaxHeight(maxHeight);
                    }
                }
            }
        });
    }

    /**
     * 清除输入内容
     */
    public void clearInputContent() {
        if (inputEt != null) {
            inputEt.setText("");
        }
    }

    public EditText getEditTextView() {
        return inputEt;
    }

    /**
     * This view attaches no listener to the icon; the host must handle its clicks.
     */
    public ImageView getEmojiIconView() {
        return ivEmoji;
    }

    /**
     * 获取发送的文本
     */
    public String getInputContent() {
        try {
            return inputEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 初始化
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_match_chat_new_layout, this, true);

        inputEt = findViewById(R.id.et_chat_input);
        sendTv = findViewById(R.id.tv_chat_send);
        ivEmoji = findViewById(R.id.iv_chat_emo_icon);
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
    }

    /**
     * Until this is called, the send button has no click handler.
     */
    public void setOnSendListener(OnClickListener listener) {
        if (sendTv != null) {
            sendTv.setOnClickListener(listener);
        }
    }
}
