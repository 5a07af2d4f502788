/*
 * Hosts a shared chat input row in a full-screen dialog and switches between the soft keyboard and
 * an emoji panel beneath it. onCreate inflates the shell, fetches the input method service,
 * attaches the caller's LiveChatNewLayout through initView and wires the listeners in bindEvent. A
 * layout listener infers the keyboard height from the visible window frame, sizes the emoji panel
 * to match and posts the content height on LiveEventBus. dismiss resets the text, panel height and
 * nickname and posts 0. show(boolean) and showNickName choose keyboard or emoji first and clear or
 * set the @ prefix.
 */
package com.core.lib.common.widget.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.core.lib.common.data.live.EmojiDataProvider;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.Logan;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.util.List;

/** @description 发言输入法 */
public class LiveChatInputDialog extends Dialog {

    private View ivEmoji;
    private EditText messageTextView;
    private ViewGroup layoutContent;
    private EmojiLayout layoutEmoji;
    private LiveChatNewLayout chatLayout;
    private InputMethodManager imm;
    /** 是否显示键盘状态 */
    private boolean isShowKeyboard;
    /**
     * Panel height used when emojis show without the keyboard; replaced by the measured height
     * once the runnable posted in initView runs.
     */
    private int emojidefaultHeight = 100;

    private Context mContext;

    /**
     * Only this constructor sets chatLayout, which initView attaches and from which it takes the
     * edit text and the emoji icon.
     */
    public LiveChatInputDialog(Activity activity, LiveChatNewLayout layout) {
        this(activity, R.style.LiveInputTextDialog);
        chatLayout = layout;
    }

    public LiveChatInputDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private void bindEvent() {


        layoutContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Visible frame from the previous pass. It starts empty, so on the first pass the
            // difference is negative, is clamped to zero and never counts as a keyboard.
            private Rect lastRect = new Rect();
            /** 判断键盘弹出的高度阈值 */
            private int offset = 0;
            // Starting at -1 means the first height seen while the dialog is showing is always
            // posted.
            private int lastHeight = -1;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = layoutContent.getHeight();
                if (height != lastHeight && isShowing()) {
                    lastHeight = height;
                    // The event key includes the context hash, so only observers that build the
                    // key from the same context receive the height.
                    LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(height);
                }
                Resources res = v.getContext().getResources();
                if (res != null && res.getConfiguration() != null) {
                    // Any orientation other than portrait closes the dialog and skips keyboard
                    // tracking.
                    if (res.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return;
                    }

                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                    // An unchanged frame size means the keyboard state has not changed.
                    if (rect.height() == lastRect.height() && rect.width() == lastRect.width()) {
                        return;
                    }

                    if (offset == 0) {
                        // The threshold is a fifth of the screen height, computed once. On a 2000
                        // px screen, a frame shrinking from 2000 to 1200 gives 800 > 400, so the
                        // keyboard counts as shown.
                        offset = DisplayUtil.getScreenHeight(getContext()) / 5;
                    }

                    int keyboardHeight = lastRect.height() - rect.height();
                    keyboardHeight = keyboardHeight < 0 ? 0 : keyboardHeight;
                    lastRect = rect;

                    boolean isShowKeyboard = keyboardHeight > offset;

                    // Only a change of keyboard state touches the panel. When the keyboard opens,
                    // the panel takes its height and turns transparent. When it closes with the
                    // emoji icon selected, the panel shows at its default height; otherwise the
                    // dialog closes.
                    if (isShowKeyboard != LiveChatInputDialog.this.isShowKeyboard) {
                        LiveChatInputDialog.this.isShowKeyboard = isShowKeyboard;

                        ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
                        if (LiveChatInputDialog.this.isShowKeyboard) {
                            setIvEmojiSelected(false);
                            layoutParams.height = keyboardHeight;

                        } else if (ivEmoji.isSelected()) {
                            setIvEmojiSelected(true);
                            layoutParams.height = emojidefaultHeight;
                        } else {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                        layoutEmoji.setLayoutParams(layoutParams);
                    }

                }
            }
        });
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the icon hides the keyboard so the layout listener brings up the
                // panel; deselecting it refocuses the input and forces the keyboard back.
                boolean isSelected = v.isSelected();
                v.setSelected(!isSelected);
                if (!isSelected) {
                    messageTextView.clearFocus();
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                } else {
                    messageTextView.requestFocus();
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        layoutEmoji.setOnEmojiClickListener(emoji -> {
            // Inserts at the selection start, so a selected range is kept and the emoji lands
            // before it.
            int index = messageTextView.getSelectionStart();
            Editable editable = messageTextView.getEditableText();
            if (editable != null) {
                editable.insert(index, emoji);
            }
        });
        layoutEmoji.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    /* 模拟一个按下删除键的事件 */
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    // Sending the delete through dispatchKeyEvent runs the same key handling as a
                    // real delete key, including any the edit text overrides.
                    messageTextView.dispatchKeyEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tap outside the content hides the keyboard first and then closes the
                    // dialog.
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private List<String> emojis = EmojiDataProvider.getEmojis();

    /**
     * Checks whether the last two characters match an emoji entry. Text shorter than two
     * characters makes the substring throw, which is caught and reported as false.
     */
    private boolean isEndWithEmoji(String text) {
        try {
            return emojis.contains(TextUtils.substring(text, text.length() - 2, text.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initView() {
        ViewGroup layoutContainer = findViewById(R.id.layout_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutContainer.addView(chatLayout,params);
        messageTextView = chatLayout.getEditTextView();
        ivEmoji = chatLayout.getEmojiIconView();
        layoutEmoji = findViewById(R.id.layout_emoji2);
        // Measured after layout because getHeight is zero before the first layout pass.
        layoutEmoji.post(new Runnable() {
            @Override
            public void run() {
                emojidefaultHeight = layoutEmoji.getHeight();
            }
        });
        layoutContent = findViewById(R.id.layout_content);
    }

    /**
     * The panel is hidden by alpha rather than visibility, so it keeps occupying its
     * keyboard-sized space.
     */
    private void setIvEmojiSelected(boolean selected) {
        ivEmoji.setSelected(selected);
        if (selected) {
            layoutEmoji.setAlpha(1);
        } else {
            layoutEmoji.setAlpha(0);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    public void show(boolean isShowKeyboard) {

        // The soft input mode must be set before show so the window opens with the keyboard in the
        // wanted state.
        if (getWindow() != null) {
            if (isShowKeyboard) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (isShowKeyboard) {
            if(messageTextView!=null)messageTextView.requestFocus();
        } else {
            if(messageTextView!=null)messageTextView.clearFocus();
        }
        // Emoji mode is the opposite of keyboard mode, so opening without the keyboard starts on
        // the emoji panel.
        setIvEmojiSelected(!isShowKeyboard);
        setOnShowEvent();
    }
    /**
     * Same steps as show(boolean), but fills the chat layout's nickname with an @ prefix.
     */
    public void showNickName(boolean isShowKeyboard,String name) {


        if (getWindow() != null) {
            if (isShowKeyboard) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (isShowKeyboard) {
            if(messageTextView!=null)messageTextView.requestFocus();
        } else {
            if(messageTextView!=null)messageTextView.clearFocus();
        }
        setIvEmojiSelected(!isShowKeyboard);
        setOnShowEvent(name);
    }

    private void setOnShowEvent() {
        if (null != chatLayout) {
            chatLayout.setNickName("");
        }
    }

    private void setOnShowEvent(String nickName) {
        if (null != chatLayout) {
            try {
                chatLayout.setNickName("@"+nickName);
            }catch (Exception e){
                Logan.debugWithTag("chatdev2","e:"+e.toString());
            }
        }
    }

    @Override
    public void dismiss() {
        // Cleanup runs after the window closes; the try absorbs failures when dismiss comes before
        // onCreate has assigned the views.
        super.dismiss();

        try {
            if (isShowKeyboard) {
                messageTextView.clearFocus();
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            }
            // Resetting the text and the keyboard flag makes the next show start fresh; with a
            // stale flag, the next keyboard opening would not register as a change.
            messageTextView.setText("");
            isShowKeyboard = false;

            ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
            layoutParams.height = emojidefaultHeight;
            layoutEmoji.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != chatLayout) {
            chatLayout.setNickName("");
        }
        // Posting 0 tells observers of the height key that the input area is gone.
        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_anchor_input_text);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        setCancelable(true);
        // initView must run before bindEvent because bindEvent wires the views that initView
        // assigns.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        bindEvent();

    }

    /**
     * Gives callers the same input row that the dialog displays.
     */
    public LiveChatNewLayout getLiveChatLayout(){
        return chatLayout;
    }


}
