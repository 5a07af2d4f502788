/*
 * A fragment that inflates fragment_blank and leaves its view, event and data setup hooks empty.
 */
package com.core.lib.common.base;

import com.cydetra.lib_common.R;

public class BlankFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {

    }

}
