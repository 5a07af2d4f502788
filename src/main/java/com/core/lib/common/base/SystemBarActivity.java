package com.core.lib.common.base;

import androidx.annotation.ColorRes;

import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.lib_common.R;

abstract public class SystemBarActivity extends BaseActivity {

    /**
     * Applied at both hooks, so each call must reapply the same settings. Subclasses switch it off
     * through isImmersionEnabled.
     */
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

    /**
     * These return color resource ids, not ARGB values.
     */
    @ColorRes
    public int getStatusBarColor() {
        return R.color.white;
    }

    @ColorRes
    public int getNavigationBarColor() {
        return R.color.white;
    }

    public void setupImmersionBar() {
        ImmersionBar.p0(this)
                .i0(getNavigationBarColor())
                .Q(getStatusBarColor())
                .k0(isFitsSystemWindows())
                .H();
    }

    public boolean isFitsSystemWindows() {
        return true;
    }

    public boolean isImmersionEnabled() {
        return true;
    }
}
