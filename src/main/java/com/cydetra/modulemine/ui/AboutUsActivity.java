/*
 * Shows the app name followed by a build-version string, the version name, and two links that open
 * the privacy policy and the user agreement in WebActivity. initView looks up the views that
 * bindEvent and initData then use, so it must run before both. initData builds the version line
 * from the CURRENT_TIME manifest meta-data read by getBuildTime, passed through
 * AppUtils.getBuildVersion together with a false flag.
 */
package com.cydetra.modulemine.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.lib.common.api.H5UrlConstant;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.mine.R;

public class AboutUsActivity extends SystemBarActivity {
    public CommonTitleBar titleBar;
    public TextView versionText;
    public TextView versionCodeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.cydetra.lib_common.R.color.white)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        versionText = findViewById(R.id.tv_version);
        versionCodeText = findViewById(R.id.tv_version_code);
    }

    @Override
    public void bindEvent() {
        titleBar.setListener((view, action, content) -> onTitleBarAction(view, action, content));
        //隐私协议
        findViewById(R.id.tv_private_pocy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy page title is a literal string, while the agreement link below takes
                // its title from a string resource.
                WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), "示例应用隐私协议", true, 0);

            }
        });
        //用户协议
        findViewById(R.id.tv_user_pocy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(), AppUtils.getString(R.string.user_dou_qiu_user_protocol), true, 0);
            }
        });

    }

    @Override
    public void initData() {
        // The version line is the app name with the build-version text appended directly; no
        // separator is added here.
        StringBuilder sb = new StringBuilder(getString(com.cydetra.lib_common.R.string.app_name));
        String versionTime = getBuildTime();
        String buildVersion = AppUtils.getBuildVersion(false, versionTime);
        sb.append(buildVersion);
        versionText.setText(sb.toString());
        versionCodeText.setText(AppUtils.getVersionName());

    }

    /**
     * 获取打包时间
     */
    public final String getBuildTime() {
        // Starts empty, so any exception below, such as an unknown package or a null metaData
        // bundle, makes the method return an empty string.
        String buildTime = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the bundle exists but has no CURRENT_TIME key, getString yields null and null is
            // returned, because isEmpty then skips the replace.
            buildTime = appInfo.metaData.getString("CURRENT_TIME");
            if (!TextUtils.isEmpty(buildTime)) {
                // Removes every underscore; for example, "12_30" becomes "1230".
                buildTime = buildTime.replace("_", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildTime;
    }

    //标题栏监听
    private void onTitleBarAction(View titleBar, int action, String content) {
        // Title bar action codes 1 and 2 both close the screen. Any other code is ignored.
        if (action == 2 ||
                action == 1) {
            finish();
        }
    }
}
