/*
 * An activity base that sets up ImmersionBar for the status and navigation bars. The setup can run
 * both after setContentView and before the async load. Subclasses override the color,
 * fitsSystemWindows or enable hooks to change or skip it.
 */
package com.core.lib.common.base;

import androidx.annotation.ColorRes;

import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.lib_common.R;

abstract public class SystemBarActivity extends BaseActivity {

    @Override
    public void doAfterSetcontentView() {
        if (isImmersionEnabled()) {
            setupImmersionBar();
        }
    }

    @Override
    public void doBeforeAsyncLoad() {
        super.doBeforeAsyncLoad();
        if (isImmersionEnabled()) {
            setupImmersionBar();
        }
    }

    @ColorRes
    public int getStatusBarColor() {
        return R.color.white;
    }

    @ColorRes
    public int getNavigationBarColor() {
        return R.color.white;
    }

    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(getNavigationBarColor())
                .statusBarColor(getStatusBarColor())
                .fitsSystemWindows(isFitsSystemWindows())
                .init();
    }

    public boolean isFitsSystemWindows() {
        // true keeps the content laid out below the system bars instead of drawing under them.
        return true;
    }

    public boolean isImmersionEnabled() {
        return true;
    }
}
