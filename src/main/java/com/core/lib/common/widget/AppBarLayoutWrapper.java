/*
 * Turns the app bar's vertical offset into three states (expanded, collapsed or in between) and
 * reports only the changes. The wrapper's setter adds an AppBarStateChangeListener to the bar's
 * own offset listeners. That listener keeps its last state, so repeated offsets with the same
 * state produce no callback.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutWrapper extends AppBarLayout {

    private AppBarStateChangeListener appBarStateChangeListener ;
    public AppBarLayoutWrapper(Context context) {
        super(context);
    }

    public AppBarLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    /**
     * Keeps the listener in a field and adds it to the bar's offset listeners; any listeners added
     * earlier stay registered.
     */
    public void setAppBarStateChangeListener(AppBarStateChangeListener appBarStateChangeListener) {
        this.appBarStateChangeListener = appBarStateChangeListener;
        super.addOnOffsetChangedListener(appBarStateChangeListener);
    }

    public static abstract class AppBarStateChangeListener implements OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so a first offset between the two ends fires no callback.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Offset 0 is checked first. With a total scroll range of 300, offset 0 is expanded,
            // -300 is collapsed and -150 is idle.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
