/*
 * Shows one checkbox for the personalized-push preference and stores its state in SpUtil under
 * "personalized_push". bindEvent restores the saved value and saves on every click. A title-bar
 * action of 2 closes the screen.
 */
package com.cydetra.modulemine.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.SpUtil;
import com.cydetra.mine.R;

public class PersonalizedPushActivity extends SystemBarActivity {
    public CommonTitleBar titleBar;
    public CheckBox pushCheckBox;


    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, PersonalizedPushActivity.class);
        mContext.startActivity(starter);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_personalized_push;
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        pushCheckBox = (CheckBox) findView(R.id.cb_setting_float_play);
    }

    private void savePushSetting(View v) {
        // Called from the click listener, so it stores the state after the toggle.
        SpUtil.putBoolean("personalized_push", pushCheckBox.isChecked());
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Any title-bar action other than 2 is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        pushCheckBox.setOnClickListener(this::savePushSetting);
        // setChecked does not fire the OnClickListener, so restoring the saved value writes
        // nothing back.
        pushCheckBox.setChecked(SpUtil.getBoolean("personalized_push"));
    }
}
