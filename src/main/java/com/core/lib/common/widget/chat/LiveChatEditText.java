/*
 * Edit box whose leading fixedText can neither be deleted nor entered by the cursor. setFixedText
 * only records the prefix; the caller must also place that same text at the start of the content
 * for the offsets to line up.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class LiveChatEditText extends AppCompatEditText {
    private SpannableStringBuilder fixedText = new SpannableStringBuilder();


    public LiveChatEditText(Context context) {
        super(context);
    }

    public LiveChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getFixLen() {
        if (null != fixedText) {
            return fixedText.length();
        }
        return 0;
    }

    /**
     * Decides whether a delete key may act. With a prefix length of 5, a caret at 5 is blocked
     * because it would erase the prefix's last character, while a caret at 6 is allowed. A
     * selection starting at 4 is blocked and one starting at 5 is allowed.
     */
    private boolean isDelete() {
        if (getSelectionStart() == getSelectionEnd()) {
            if (getSelectionStart() <= getFixLen()) {
                return false;
            } else {
                return true;
            }
        } else {
            if (getSelectionStart() < getFixLen()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A blocked delete is consumed by returning true, so the superclass never sees it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_DEL) && !isDelete()) {
            return !isDelete();
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public String getContentText() {
        String txt = getText().toString().trim();
        if (txt.length() > getFixLen()) {
            txt = txt.substring(getFixLen()).trim();
        } else {
            txt = "";
        }

        return txt;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            // Pulls a cursor that lands inside the prefix back to the prefix end, or to the text
            // end when the text is no longer than the prefix, so typing never goes before it.
            if (getSelectionStart() < getFixLen()) {
                Editable editable = getText();
                if (null != editable) {
                    int len = editable.length();
                    if (len <= getFixLen()) {
                        setSelection(len);
                    } else {
                        setSelection(getFixLen());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null prefix is accepted, and getFixLen then counts it as length zero.
     */
    public void setFixedText(SpannableStringBuilder fixedText) {
        this.fixedText = fixedText;
    }
}
