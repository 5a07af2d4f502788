/*
 * Wires up a CommonTitleBar supplied by the subclass. It sets the title text, reuses the center
 * custom view, maps click actions to close or onTitleBarAction, and shows or hides the bar
 * according to isTitleBarVisible. All of this is skipped when getTitleBar returns null.
 */
package com.core.lib.common.base.template;

import android.view.View;

import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.widget.CommonTitleBar;

abstract class TitleBarActivity extends BaseRefreshActivity {
    public void setupTitleBar() {
        if (getTitleBar() != null) {
            if (getTitleBar().getCenterTextView() != null) {
                getTitleBar().getCenterTextView().setText(getTitleText());
            }

            View centerView = getTitleBar().getCenterCustomView();
            if (centerView != null) {
                getTitleBar().setCenterView(centerView);
            }

            getTitleBar().setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View view, int action, String extra) {
                    // Actions 1 through 4 all call close, action 9 calls onTitleBarAction, and any
                    // other action is ignored.
                    if (action == 2 || action == 1) {
                        close();
                    } else if (action == 4 || action == 3) {
                        close();
                    } else if (action == 9) {
                        onTitleBarAction();
                    }
                }
            });

            if (isTitleBarVisible()) {
                getTitleBar().setVisibility(View.VISIBLE);
            } else {
                getTitleBar().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook for subclasses, reached only through action 9.
     */
    public void onTitleBarAction() {

    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public abstract String getTitleText();

    /**
     * By default this finishes the activity; overriding it changes what actions 1 through 4 do.
     */
    public void close() {
        finish();
    }

    public abstract CommonTitleBar getTitleBar();
}
