/*
 * Shows a static common-problems page whose only interaction is closing it from the title bar; the
 * status and navigation bars are painted white with dark status icons.
 */
package com.cydetra.modulemine.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.ButtonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.mine.R;

/**
 * 常见问题
 */
public class CommonProblemActivity extends SystemBarActivity {

    public CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    public void setupImmersionBar() {
        // The 0.2 value is the status bar alpha that ImmersionBar applies on devices that cannot
        // render dark status icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.cydetra.lib_common.R.color.white)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    @Override
    public void bindEvent() {
        titleBar.setListener((v, action, extra) -> onTitleBarClicked(v, action, extra));

    }

    @Override
    public void processClick(View v) {
        ButtonUtils.isFastClick(v.getId());
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            getIntent().getIntExtra("type", 1);
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        LinearLayout proveLayout = findViewById(R.id.account_problem_layout);

    }

    @Override
    public void initData() {

    }

    /**
     * Title-bar action codes 1 and 2 both close the screen; any other code is ignored.
     */
    private void onTitleBarClicked(View v, int action, String extra) {
        switch (action) {
            case 2:
            case 1:
                finish();
                break;
        }
    }
}
