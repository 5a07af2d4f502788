/*
 * Runs a full-screen landscape chat input whose emoji panel swaps places with the soft keyboard.
 * onCreate binds the views and listeners. A layout-change listener on the content measures the
 * keyboard and keeps keyboardVisible, the emoji icon's selected state and the panel height in step
 * with it. Sending needs a logged-in user and non-blank text; it clears the box, dismisses, and
 * then passes the trimmed text to textSendListener. dismiss hides the keyboard and resets the
 * text, the keyboard flag and the panel height, so the next showInput starts from a known state.
 */
package com.core.lib.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.data.live.EmojiDataProvider;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.chat.LandscapeEmojiItemAdapter;
import com.core.lib.common.widget.chat.LandscapeEmojiLayout;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.lib_common.R;

import java.util.List;

public class InputTextMsgDialog extends Dialog {

    public EditText chatEditText;
    public TextView sendButton;
    public ImageView emojiIcon;
    public LandscapeEmojiLayout emojiLayout;
    public InputMethodManager inputMethodManager;
    public OnTextSendListener textSendListener;
    /**
     * Changed by the layout listener only when the keyboard state flips, and reset to false by
     * dismiss.
     */
    public boolean keyboardVisible;
    public ViewGroup contentLayout;
    /**
     * The latest root-height minus visible-frame-bottom value in pixels, stored on every layout
     * change.
     */
    public int heightDifference;

    public Context context;
    /**
     * A placeholder panel height in pixels until the first layout replaces it with the measured
     * height. It is restored whenever the keyboard hides.
     */
    public int defaultHeight = 100;

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        textSendListener = onTextSendListener;
    }

    public InputTextMsgDialog(@NonNull Context context) {
        this(context, R.style.InputTextDialog);
    }

    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Loaded once per dialog instance; endsWithEmoji matches against these strings.
     */
    public List<String> emojiList = EmojiDataProvider.getEmojis();

    public void show() {
        super.show();
    }

    /**
     * super.dismiss runs first. The reset is in a try block because before onCreate the views are
     * still null, and the resulting exception is printed and ignored.
     */
    public void dismiss() {
        super.dismiss();
        try {
            if (keyboardVisible) {

                chatEditText.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
            }
            if (chatEditText != null){
                chatEditText.setText("");
            }
            keyboardVisible = false;
            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
            layoutParams.height = defaultHeight;
            emojiLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the last two chars and looks them up in emojiList. For "ab" it looks up "ab". For a
     * one-char string the start index is -1, so the substring throws and the catch returns false,
     * as it also does for null.
     */
    public final boolean endsWithEmoji(String input) {
        try {
            String lastChar = TextUtils.substring(input, input.length() - 2, input.length());
            return emojiList.contains(lastChar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void updateEmojiState(boolean focus) {
        // A selected icon means the emoji panel is the active pane. The panel is hidden with alpha
        // 0 rather than visibility, so it keeps its height and still reserves the space the
        // keyboard would take.
        emojiIcon.setSelected(focus);

        if (focus) {
            emojiLayout.setAlpha(1);
        } else {
            emojiLayout.setAlpha(0f);
        }
    }

    /**
     * The soft input mode is set before show, so the window opens with the keyboard already in the
     * wanted state. The emoji pane is given the opposite state.
     */
    public void showInput(boolean focus) {
        if (getWindow() != null) {
            if (focus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (focus) {
            if (chatEditText != null) {
                chatEditText.requestFocus();
            }
        } else {
            if (chatEditText != null) {
                chatEditText.clearFocus();
            }
        }
        updateEmojiState(!focus);
    }

    /**
     * The interface handling the text sending
     */
    public interface OnTextSendListener {
        /**
         * This method will be invoked when a message is submitted by the user
         *
         * @param inputText The message entered by the user
         */
        void onTextSend(String inputText);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text);

        // Forces the host activity into landscape when this dialog is created.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // Asks for the keyboard as soon as the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setCancelable(true);

        // Tapping the area outside the input closes the keyboard, drops the draft and dismisses.
        View outSideView = findViewById(R.id.rl_outside_view);
        outSideView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                    chatEditText.setText("");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        chatEditText = findViewById(R.id.edit_chat);
        chatEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        emojiIcon = findViewById(R.id.ivEmoji);
        sendButton = findViewById(R.id.btn_sendChat);
        emojiLayout = findViewById(R.id.layout_emoji2);
        // Runs after the first layout pass, when the panel's real height is known.
        emojiLayout.post(new Runnable() {
            @Override
            public void run() {
                defaultHeight = emojiLayout.getHeight();
            }
        });
        contentLayout = findViewById(R.id.layout_content);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is routed to the login screen, and nothing is sent
                // or cleared.
                if (!LoginManager.isLogin()){
                    ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getContext());
                    return;
                }
                // The text is captured before the box is cleared and the dialog dismissed, so the
                // listener gets what was typed. Whitespace-only input counts as empty and shows a
                // toast instead.
                String inputStr = chatEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(inputStr)) {
                    inputMethodManager.showSoftInput(chatEditText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);

                    chatEditText.setText("");
                    dismiss();
                    if (textSendListener != null) {
                        textSendListener.onTextSend(inputStr);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.send_content_not_empty), Toast.LENGTH_LONG).show();
                }
                chatEditText.setText(null);
            }
        });


        chatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Done or Enter with text only closes the keyboard and dismisses, which clears
                    // the text without sending. Returning true consumes the action in both
                    // branches.
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_NULL:
                        if (chatEditText.getText().length() > 0) {
                            inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                            dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.input_content_not_empty), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    // Send goes through the send button's full path, including the login check,
                    // and then falls through to return false.
                    case EditorInfo.IME_ACTION_SEND:
                        sendButton.performClick();
                }

                return false;

            }
        });

        chatEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Logs the key and returns false, so keys still reach the editor.
                Log.d("My test", "onKey " + event.getCharacters());

                return false;
            }
        });
        LinearLayout llButtons = findViewById(R.id.ll_button_edit);

        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The visible frame shrinks when the keyboard opens. For example, a root height of
                // 1080 and an r.bottom of 700 give 380, which is above the 10 px threshold. The
                // keyboard then counts as shown and the emoji panel is set to 380 px to match it.
                // When the difference falls back to 10 or less, the panel returns to
                // defaultHeight.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                int heightDiffer = screenHeight - r.bottom;
                Log.d("dev", "r.bottom=" + r.bottom + "heightDifference=" + heightDiffer);

                boolean visible = heightDiffer > 10;
                // Acts only on a change, so repeated layouts with the keyboard in the same state
                // don't reset the panel.
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    updateEmojiState(!keyboardVisible);

                    ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
                    if (keyboardVisible) {
                        layoutParams.height = heightDiffer;
                    } else {
                        layoutParams.height = defaultHeight;
                    }
                    emojiLayout.setLayoutParams(layoutParams);

                }
                heightDifference = heightDiffer;

            }
        });

        llButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                dismiss();
            }
        });


        emojiIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selected means the emoji pane is showing, so a tap brings the keyboard back.
                // Otherwise the tap hides the keyboard, and the layout listener then reveals the
                // emoji pane.
                if (v.isSelected()) {
                    chatEditText.requestFocus();
                    inputMethodManager.showSoftInput(chatEditText, InputMethodManager.SHOW_FORCED);
                } else {
                    chatEditText.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
                }
            }
        });
        emojiLayout.setOnEmojiClickListener(new LandscapeEmojiItemAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // Inserts at the selection start, so any text after the cursor is kept.
                int curInput = chatEditText.getSelectionStart();
                final Editable editable = chatEditText.getEditableText();
                if (editable != null) {
                    editable.insert(curInput, emoji);
                }
            }
        });
        emojiLayout.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int curInput = chatEditText.getSelectionStart();
                    final Editable editable = chatEditText.getEditableText();
                    if (editable != null) {
                        // Removes two chars before the cursor when the text returned by
                        // SubStringUtil.truncate ends with a listed emoji, and one char otherwise.
                        // With the cursor at 0 the delete range is invalid, and the exception is
                        // printed and ignored.
                        if (endsWithEmoji(SubStringUtil.truncate(editable.toString(), curInput))) {
                            editable.delete(curInput - 2, curInput);
                        } else {
                            editable.delete(curInput - 1, curInput);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
