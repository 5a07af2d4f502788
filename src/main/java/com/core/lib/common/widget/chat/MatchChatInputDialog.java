/*
 * Hosts a chat input layout supplied by the caller in a full-screen dialog, with an emoji panel
 * below it that swaps places with the soft keyboard. A layout listener on the content view
 * compares the window's visible frame with the largest frame seen so far to tell whether the
 * keyboard is open. It then sizes the emoji panel to the keyboard height, reveals it, or closes
 * the dialog. Each change in content height is posted on an event bus keyed by the context's hash,
 * and dismiss posts 0. The Activity constructor must supply the layout, because onCreate runs
 * initView, which attaches it, before bindEvent wires the listeners.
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.util.List;

/**
 * Keyboard state lives in isShowKeyboard, and the emoji icon's selected flag decides whether the
 * panel is wanted when the keyboard closes.
 */
public class MatchChatInputDialog extends Dialog {
    private Context mContext;
    /**
     * Last keyboard state worked out by the layout listener; dismiss resets it to false.
     */
    private boolean isShowKeyboard;
    private View ivEmoji;
    private EditText messageTextView;
    private InputMethodManager imm;
    private ViewGroup layoutContent;
    private EmojiLayout layoutEmoji;
    private MatchChatNewLayout liveChatLayout;
    /**
     * Used until initView's posted runnable replaces it with the panel's measured height.
     */
    private int emojidefaultHeight = 100;
    private List<String> emojis = EmojiDataProvider.getEmojis();

    public MatchChatInputDialog(Activity context, MatchChatNewLayout matchLiveChatLayout) {
        this(context, R.style.LiveInputTextDialog);
        this.liveChatLayout = matchLiveChatLayout;
    }

    public MatchChatInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private void bindEvent() {
        layoutContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Listener-local state: offset is computed lazily, and fullHeight only grows, becoming
            // the largest visible frame height seen.
            private Rect lastRect = new Rect();
            private int offset = 0;
            private int lastHeight = -1;
            private int fullHeight = 0;

            @Override
            public void onLayoutChange(View layoutView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = layoutContent.getHeight();
                // Heights are sent only when they change and while the dialog is showing, so
                // layout passes after dismiss don't overwrite the 0 that dismiss posts.
                if (height != lastHeight) {
                    if (isShowing()) {
                        lastHeight = height;
                        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(height);
                    }
                }
                Resources resources = layoutView.getContext().getResources();
                if (resources != null && resources.getConfiguration() != null) {
                    // 处于横屏，隐藏键盘和表情面板
                    if (resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return;
                    }
                    // The visible display frame shrinks by the keyboard's height, which is the
                    // measurement the detection below relies on.
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Same size as last time means nothing changed, and lastRect is kept. On the
                    // first layout the frame sets the full height, so v is 0 and counts as hidden.
                    if (rect.height() == lastRect.height() && rect.width() == lastRect.width()) {
                        return;
                    }

                    if (offset == 0) {
                        offset = DisplayUtil.getScreenHeight(getContext()) / 5;
                    }
                    // Keyboard detection: the visible frame being smaller than the largest frame
                    // seen by more than a fifth of the screen counts as the keyboard being open.
                    // Example: screen 2000 px gives offset 400; a frame of 1200 against a full
                    // height of 2000 gives v = 800, so the keyboard is shown and the emoji panel
                    // takes 800 px. A frame at the full height gives 0, which counts as hidden.
                    if (rect.height() > fullHeight) {
                        fullHeight = rect.height();
                    }
                    int v = fullHeight - rect.height();
                    if (v < 0) {
                        v = 0;
                    }
                    lastRect = rect;
                    boolean isShow = v > offset;
                    // Only transitions are acted on, so repeated layouts with the keyboard in the
                    // same state leave the panel alone.
                    if (isShow != isShowKeyboard) {
                        isShowKeyboard = isShow;
                        ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
                        if (isShowKeyboard) {
                            // With the keyboard up, the panel is invisible through alpha 0 but
                            // still takes the keyboard's height. When the keyboard later hides for
                            // the emoji panel, the input row stays put.
                            setIvEmojiSelected(false);
                            layoutParams.height = v;
                        } else {
                            // The click handler selects the icon before hiding the keyboard, so a
                            // selected icon means a switch to emoji rather than a plain close. An
                            // unselected icon leaves nothing below the input, so the dialog
                            // closes.
                            if (ivEmoji.isSelected()) {
                                setIvEmojiSelected(true);
                                layoutParams.height = emojidefaultHeight;
                            } else {
                                if (isShowing())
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
                // A selected icon means the panel is showing, so a tap goes back to the keyboard.
                // Otherwise the keyboard is hidden, and the layout listener then reveals the
                // panel.
                boolean isSelected = v.isSelected();
                v.setSelected(!isSelected);
                if (isSelected) {
                    messageTextView.requestFocus();
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                } else {
                    messageTextView.clearFocus();
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                }
            }
        });
        layoutEmoji.setOnEmojiClickListener((emoji) -> {
            // The emoji is inserted at the cursor's start position; any selected text is kept, not
            // replaced.
            int index = messageTextView.getSelectionStart();
            Editable editable = messageTextView.getEditableText();
            if (editable != null) {
                editable.insert(index, emoji);
            }
        });
        //点击删除按钮
        layoutEmoji.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A synthetic DEL key press lets the EditText run its own backspace handling.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    messageTextView.dispatchKeyEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The outer area fills the rest of the full-screen window, so a tap there hides the
        // keyboard and closes the dialog.
        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        ViewGroup layoutContainer = findViewById(R.id.layout_container);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caller's layout becomes part of this dialog, and its edit text and emoji icon drive
        // the listeners below.
        layoutContainer.addView(liveChatLayout, layoutParams);

        messageTextView = liveChatLayout.getEditTextView();
        ivEmoji = liveChatLayout.getEmojiIconView();

        layoutEmoji = findViewById(R.id.layout_emoji2);
        // Posting defers the read until after layout, when getHeight returns a measured value
        // instead of 0.
        layoutEmoji.post(new Runnable() {
            @Override
            public void run() {
                emojidefaultHeight = layoutEmoji.getHeight();
            }
        });
        layoutContent = findViewById(R.id.layout_content);
    }

    private boolean isEndWithEmoji(String text) {
        try {
            // Compares the last two UTF-16 chars with the provider's list. A null or one-char text
            // throws inside the try and yields false.
            return emojis.contains(TextUtils.substring(text, text.length() - 2, text.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Alpha is used instead of visibility, so the hidden panel still reserves its height.
     */
    private void setIvEmojiSelected(boolean isSelected) {
        ivEmoji.setSelected(isSelected);
        if (isSelected) {
            layoutEmoji.setAlpha(1);
        } else {
            layoutEmoji.setAlpha(0);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. If dismiss comes before onCreate, the null views throw inside
        // the try, and the 0 height is still posted.
        super.dismiss();
        try {

            if (isShowKeyboard) {
                messageTextView.clearFocus();
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            }
            isShowKeyboard = false;
            ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
            // The panel is reset to the default height so the next show starts from a known size
            // rather than the last keyboard height.
            layoutParams.height = emojidefaultHeight;
            layoutEmoji.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(0);
    }

    public MatchChatNewLayout getLiveChatLayout() {
        return liveChatLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_anchor_input_text);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // -1 is MATCH_PARENT. The full-screen window lets the outside view catch taps and makes
        // the visible frame track the keyboard.
        layoutParams.height = -1;
        layoutParams.width = -1;
        window.setAttributes(layoutParams);

        setCancelable(true);

        // imm must be set before bindEvent, whose listeners call it.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        bindEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The soft input mode is set before show so the window opens with the keyboard already in the
     * wanted state. The first show also runs onCreate, which sets messageTextView.
     */
    public void show(boolean isRequestFocus) {
        if (getWindow() != null) {

            if (isRequestFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

        }

        this.show();

        if (isRequestFocus) {
            if (messageTextView != null) {
                messageTextView.requestFocus();
            }
        } else {
            if (messageTextView != null) {
                messageTextView.clearFocus();
            }
        }

        // A request for the keyboard leaves the icon unselected and the panel transparent.
        // Otherwise the icon is selected and the panel opens at full alpha.
        setIvEmojiSelected(!isRequestFocus);

        setOnShowEvent();
    }

    private void setOnShowEvent() {

    }


}
