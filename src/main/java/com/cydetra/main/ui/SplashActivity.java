/*
 * Gates app startup on the stored agreement flag. If the user has already agreed, third-party SDKs
 * are set up once, resources are loaded, and the app either proceeds or first shows the permission
 * prompt. If not, the agreement dialog runs the same steps after confirmation and closes the
 * splash on cancel. Proceeding means init, which opens MainActivity after 200 ms and finishes this
 * screen. Declining the prompt and any permission result for request 1205 also lead to init, so
 * startup continues whether or not the permission is granted.
 */
package com.cydetra.main.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.utils.AndroidSpUtils;
import com.cydetra.main.R;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.utils.PermissionUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {
    public InitDataManager dataManager = new InitDataManager();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {
        // The same key is written as true in showFirstInfoDialog once the user confirms.
        boolean isAgree =  AndroidSpUtils.getBoolean("key_agreement_state", false);
        if (isAgree){
            // Skips SDK setup when it is already flagged as done; initAppComponents sets that
            // flag.
            if (!AndroidSpUtils.isThirdSdkInit()) {
                initAppComponents();
            }
            dataManager.initResources();

            boolean hasPermission = checkPhonePermission();
            if (hasPermission) {
                init();
            } else {
                // When no prompt is wanted, startup goes on without the permission.
                if (PermissionUtils.shouldShowPermissionDialog()) {
                    showPermissionDialog();
                } else {
                    init();
                }
            }
        }else{
            showFirstInfoDialog();
        }

    }

    @Override
    public boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // A launcher intent that lands on a running task (not its root) only brings that task
        // forward, so this extra splash closes.
        if (!isTaskRoot() && isLauncherIntent()) {
            finish();
            return true;
        }
        return false;
    }

    //初始化第三方sdk
    public final void initAppComponents() {
        // The flag is set before the SDK calls, so the check in initData skips this block on later
        // starts.
        InitDataManager.setThirdSdkInitialized(true);
        InitDataManager.initDomainProvider(getApplication());
        InitDataManager.initPush((BaseApplication) getApplication(), true);
        InitDataManager.initIm((BaseApplication) getApplication());
        InitDataManager.initUmeng(getApplication());
    }

    /**
     * The listener dismisses the dialog in both branches, because the dialog does not close
     * itself.
     */
    public final void showPermissionDialog() {
        PermissionDialog d = new PermissionDialog(this);
        d.setListener(new PermissionDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                d.dismiss();
                applyPermissions();
            }

            @Override
            public void cancel() {
                d.dismiss();
                // A declined prompt is recorded as false before startup continues without the
                // permission.
                PermissionUtils.savePermissionState(false);
                init();
            }
        });
        d.show();
    }

    /**
     * EasyPermissions calls this again when request 1205 is fully granted; the check then returns
     * early instead of asking twice.
     */
    @AfterPermissionGranted(1205)
    public void applyPermissions() {
        boolean has = checkPhonePermission();
        if (has) {
            return;
        }
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
        EasyPermissions.requestPermissions(this, "这个应用程序需要申请以下权限", 1205, permissions);
    }

    public final void init() {
        // The 200 ms delay runs through a LifecycleHandler bound to this activity before
        // MainActivity opens and the splash finishes.
        LifecycleHandler handler = new LifecycleHandler(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
                finish();
            }
        }, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request 1205, granted or denied, continues startup.
        if (requestCode == 1205){
            init();
        }
    }

    public final boolean checkPhonePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否是启动启动
     *
     * @return true是  false不是
     */
    public final boolean isLauncherIntent() {
        // True only for a non-null intent with ACTION_MAIN and CATEGORY_LAUNCHER.
        try {
            Intent i = getIntent();
            if (i == null) {
                return false;
            }
            if (i.hasCategory(Intent.CATEGORY_LAUNCHER) && (TextUtils.equals(Intent.ACTION_MAIN, i.getAction()))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void openMainActivity() {
        Intent i = new Intent(getBaseContext(), MainActivity.class);
        // If a MainActivity is already in the task, the activities above it are cleared.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    public final void showFirstInfoDialog() {
        try {
            // The second argument is passed as an empty string.
            FirstInfoDialog d = new FirstInfoDialog(this, "");
            d.setSureOrCancelListener(new FirstInfoDialog.SureOrCancelListener() {
                @Override
                public void onSure() {
                    // Runs the same steps as the agreed branch of initData, except that SDK setup
                    // is done here without checking the flag.
                    d.dismiss();
                    AndroidSpUtils.putValue("key_agreement_state", true);
                    initAppComponents();
                    dataManager.initResources();
                    boolean hasPermission = checkPhonePermission();
                    if (hasPermission) {
                        init();
                    } else {
                        if (PermissionUtils.shouldShowPermissionDialog()) {
                            showPermissionDialog();
                        } else {
                            init();
                        }
                    }
                }

                @Override
                public void cancel() {
                    d.dismiss();
                    // Nothing is stored on cancel, so the next launch shows the agreement dialog
                    // again.
                    finish();
                }
            });
            d.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the trace is printed and the splash stays
            // with no dialog.
            e.printStackTrace();
        }
    }


}
