/*
 * Renders the logged-in user's account settings and handles the actions on them: editing the phone
 * or password, unregistering, clearing caches and logging out. initView and onResume both feed
 * LoginManager's user into applyUserInfo, which fills the password label and phone text and
 * recomputes the masked number handed to the password screen. A "KEY_UpdateUserInfo" event does
 * the same after other screens change the user. initData starts a background cache-size count
 * whose result lands in cacheSize and the size label. The clear-cache dialog reads cacheSize, and
 * clearing deletes on a worker thread before recounting on the UI thread.
 */
package com.cydetra.modulemine.ui;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoria.tydomain.provider.TYDomainProviderSDK;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.dialog.CommonTipDialog;
import com.core.lib.common.glide.utils.ImageUtils;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DigitUtil;
import com.core.lib.utils.FileUtils;
import com.core.lib.utils.PhotoUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.vm.UserHttpApi;
import com.rxhttp.SchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 账户设置
 */
public class AccountSettingActivity extends SystemBarActivity {

    /**
     * Holds the background cache-size subscriptions, disposed at destroy. The logout request is
     * left out so that it still reaches the server after the screen closes.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Glide image cache directory, assigned only when calculateCacheSize runs; until then
     * doClearCache skips deleting it.
     */
    public File cacheFile = null;
    /**
     * Last counted cache size in bytes; zero or less makes showClearCacheDialog report the cache
     * as already clear instead of opening the dialog.
     */
    public long cacheSize = 0;

    public String pwdStatus;// 是否已经设置密码 1：已设置
    public UserInfo userInfo;
    public UserHttpApi httpApi = new UserHttpApi();
    public CommonTitleBar titleBar;
    public TextView cacheSizeView;
    public TextView phoneView;
    public TextView passView;
    public String maskPhone;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_account_setting;
    }

    @Override
    public void bindEvent() {
        // Action code 2 closes the screen; every other title-bar action is ignored.
        titleBar.setListener((v, action, extra) -> {
            switch (action) {
                case 2:
                    finish();
                    break;
            }
        });

        findViewById(R.id.user_clear_cache_layout).setOnClickListener(v -> {
            showClearCacheDialog();
        });

        findViewById(R.id.user_phone_layout).setOnClickListener(v -> {
            AccountSetPhoneActivityNew.start(this, userInfo);
        });

        findViewById(R.id.user_psw_layout).setOnClickListener(v -> {
            AccountResetPwdActivity.launch(this, userInfo, maskPhone, pwdStatus);
        });

        findViewById(R.id.user_unregister_account).setOnClickListener(v -> {
            startActivity(new Intent(this, UnregisterActivity.class));
        });

        findViewById(R.id.tv_login_out).setOnClickListener(v -> {
            showLogoutDialog();
        });
        // Observed through this activity's lifecycle. The user is reread from LoginManager rather
        // than taken from the event, and a type 6 update marks the password as set before the
        // labels are redrawn.
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class)
                .observe(this, updateUserInfo -> {
                    userInfo = LoginManager.getUserInfo();
                    if (userInfo == null) return;
                    if (updateUserInfo.getType() == 6) {
                        userInfo.setModifyPwd("1");
                    }
                    applyUserInfo(userInfo);
                });

    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        cacheSizeView = findViewById(R.id.tvCacheSize);
        phoneView = findViewById(R.id.stvAccountPhone);
        passView = findViewById(R.id.stvAccountPass);
        userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            pwdStatus = userInfo.getModifyPwd();
        }
        // A pwdStatus of "1" selects the change-password label; any other value, including null
        // when no user is logged in, selects the set-password label.
        passView.setText(AppUtils.getString("1".equals(pwdStatus) ? R.string.user_change_account_pass : R.string.user_setting_account_pass));
        applyUserInfo(userInfo);
    }

    @Override
    public void initData() {
        refreshCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyUserInfo(LoginManager.getUserInfo());
    }

    @Override
    public void onDestroy() {
        // Cancels pending cache-size counts so their results do not reach the views after destroy.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * 请求退出登录
     */
    public void requestLogout() {
        // Sends the server logout without waiting for it; both callbacks are empty, so the local
        // logout below runs at once whatever the server answers.
        httpApi.logout(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo userInfo) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
        logoutLocally();
    }

    public final void logoutLocally() {
        // Stored user info is cleared only when a uid is present, but LoginManager.logout runs in
        // either case. Two events then tell other screens about the logout before this screen
        // closes.
        if (LoginManager.getUid() != 0L) {
            LoginManager.setUserInfo(null);
        }
        LoginManager.logout();
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        finish();
    }

    public final void clearCacheAsync() {
        // Deletion runs on a plain new thread outside disposables, so destroying the screen does
        // not stop it.
        new Thread(this::doClearCache).start();
    }

    private void doClearCache() {
        try {
            if (cacheFile != null) {
                FileUtils.INSTANCE.deleteRecursively(cacheFile);
            }
            FileUtils.INSTANCE.deleteDirByPath(PhotoUtils.INSTANCE.getAppDirectory());
            FileUtils.INSTANCE.deleteRecursively(getContext().getExternalCacheDir());
            TYDomainProviderSDK.clearCache();
            // View updates belong on the main thread, so they are posted through the size label.
            // The label shows zero at once and cacheSize is reset, while refreshCacheSize recounts
            // and later overwrites the label with the real remaining size.
            cacheSizeView.post(new Runnable() {
                @Override
                public void run() {
                    refreshCacheSize();
                    cacheSizeView.setText("0.00K");
                    cacheSize = 0;
                    ToastUtils.showShortToast(getString(R.string.user_cache_clear));
                }
            });
        } catch (Exception e) {
            // A failed deletion is only logged; no toast appears and the label keeps its old size.
            e.printStackTrace();
        }

    }

    public final void refreshCacheSize() {
        // Counts on a background scheduler and applies the result on the main thread; the
        // subscription is kept in disposables so onDestroy can cancel it.
        disposables.add(calculateCacheSize()
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        cacheSize = aLong;
                        cacheSizeView.setText(FileUtils.INSTANCE.formatSizeOrDefault(aLong));
                    }
                }));
    }

    public final Observable<Long> calculateCacheSize() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // As a side effect this records the Glide cache directory in cacheFile, which
                // doClearCache later deletes. The emitted total is that directory plus the photo
                // directory, e.g. 3 MB + 1 MB emits 4194304 bytes.
                cacheFile = ImageUtils.getCacheDir(getContext());
                long size = FileUtils.INSTANCE.getDirSize(cacheFile);
                size += FileUtils.INSTANCE.getDirSizeByPath(PhotoUtils.INSTANCE.getAppDirectory());
                e.onNext(size);
            }
        });
    }

    public void applyUserInfo(UserInfo info) {
        userInfo = info;
        // The given info is stored in LoginManager before the null check, so a null argument is
        // passed on too; in that case the labels are left untouched.
        LoginManager.setUserInfo(info);
        if (info == null) return;
        pwdStatus = info.getModifyPwd();
        passView.setText(AppUtils.getString("1".equals(pwdStatus) ? R.string.user_change_account_pass : R.string.user_setting_account_pass));
        String mobile = info.getMobile();
        phoneView.setText(DigitUtil.formatPhone(mobile));
        updateMaskedPhone();
    }

    /**
     * 手机号中间部分用 * 遮挡（长度不少于 8 位时）
     */
    public final void updateMaskedPhone() {
        // Keeps the masked string the same length as the number. With 10 digits, remain is 6
        // (even) and prefix is 3, giving 3 digits, ****, then 3 digits. With 11 digits, remain is
        // 7 (odd), so oddPrefix (11-5)/2 = 3 gives 3 digits, *****, then 3 digits. Numbers shorter
        // than 8 stay unmasked.
        int length = userInfo.getMobile().length();
        int remain = length - 4;
        int odd = remain % 2;
        int prefix = remain / 2;
        maskPhone = userInfo.getMobile();
        if (length >= 8) {
            maskPhone = userInfo.getMobile().substring(0, prefix) + "****"
                    + userInfo.getMobile().substring(length - prefix, length);
            if (odd != 0) {
                int oddPrefix = (length - 5) / 2;
                maskPhone = userInfo.getMobile().substring(0, oddPrefix) + "*****"
                        + userInfo.getMobile().substring(length - oddPrefix, length);
            }
        }
    }

    public final void showClearCacheDialog() {
        if (cacheSize <= 0) {
            ToastUtils.showShortToast(getString(R.string.user_cache_clear));
            return;
        }
        CommonTipDialog commonTipDialog = new CommonTipDialog(getContext(), getString(R.string.user_clear_cache),
            getString(R.string.user_current_cache_footprint) + FileUtils.INSTANCE.formatSizeOrDefault(cacheSize));
        commonTipDialog.setCloseListener((dialog, isOk) -> {
            if (isOk) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed first, and the deletion then continues off the main
                // thread.
                clearCacheAsync();
            }
        });
        commonTipDialog.show();
    }

    public final void showLogoutDialog() {
        CommonTipDialog commonTipDialog = new CommonTipDialog(getContext(), "",
                AppUtils.getString(R.string.user_sure_exit_login));
        commonTipDialog.setCloseListener((dialog, isOk) -> {
            if (isOk) {
                if (dialog != null) dialog.dismiss();
                requestLogout();
            }
        });
        commonTipDialog.show();
    }
}
