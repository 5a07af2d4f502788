/*
 * Adds a selection callback to LinearLayout: setSelected() updates the selected state, reports it
 * to the onSeclectedListener, and skips calls that would not change the state.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SelectLinearLayout extends LinearLayout {
    public onSeclectedListener selectedListener;
    /**
     * When true, the next setSelected() call runs and notifies the listener even if the state is
     * unchanged; the flag is cleared after that call.
     */
    public boolean ignoreSameState;

    public onSeclectedListener getListener(){
        return selectedListener;
    }

    public void setListener(onSeclectedListener listener){
        this.selectedListener = listener;
    }

    public SelectLinearLayout(Context context) {
        super(context);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        if (!ignoreSameState && isSelected() == selected)
            return;
        super.setSelected(selected);
        if(selectedListener != null){
            selectedListener.onSelected(selected);
        }
        ignoreSameState = false;
    }

    public interface onSeclectedListener{
        void onSelected(boolean selected);
    }

}
