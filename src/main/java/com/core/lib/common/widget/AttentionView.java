/*
 * An image view that deselects itself when a logout event arrives on the event bus, and that
 * widens its parent's touch target around itself. It subscribes on attach and unsubscribes on
 * detach, so the bus holds the observer only while the view is in a window.
 */
package com.core.lib.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.core.lib.common.data.event.LogoutEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

@SuppressLint("AppCompatCustomView")
public class AttentionView extends ImageView {
    private static final String TAG = "AttentionView";
    /**
     * Clears the selected state on each LogoutEvent posted under the logout key.
     */
    private Observer<LogoutEvent> loginOrLogoutEventBusObserver = logoutEvent -> {
        setSelected(false);
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(loginOrLogoutEventBusObserver);
        ViewGroup parent = (ViewGroup) getParent();
        // Enlarge the touch area by half of the view's size on every side
        parent.post(() -> {
            Rect rect = new Rect();
            getHitRect(rect);
            rect.top -= getMeasuredHeight() / 2;
            rect.bottom += getMeasuredHeight() / 2;
            rect.left -= getMeasuredWidth() / 2;
            rect.right += getMeasuredWidth() / 2;
            TouchDelegate touchDelegate = new TouchDelegate(rect, this);
            parent.setTouchDelegate(touchDelegate);
        });


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(loginOrLogoutEventBusObserver);
    }

    public AttentionView(Context context) {
        super(context);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
