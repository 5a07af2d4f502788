/*
 * Drives the personal-center tab. It shows the cached user's nickname and avatar, routes each row
 * tap to a screen or web page, and keeps the header in step with login state. updateUserView draws
 * only from LoginManager.getUserInfo. Network callbacks and LiveEventBus events (login, profile
 * update, logout and a string-keyed logout event) write or clear that shared state and then call
 * updateUserView. Requests go through one UserHttpApi with LifecycleCallback: fetchAnchorInfo and
 * loadUserInfo bind to the view lifecycle, the others to the fragment. Logout runs confirmLogout,
 * then performLogout, which posts the LogoutEvent that this fragment itself observes.
 */
package com.cydetra.modulemine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.api.H5UrlConstant;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.LineServiceData;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserAnchor;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.dialog.CommonTipDialog;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.ui.AboutUsActivity;
import com.cydetra.modulemine.ui.AccountAttendActivity;
import com.cydetra.modulemine.ui.AccountInfoActivity;
import com.cydetra.modulemine.ui.AccountSettingActivity;
import com.cydetra.modulemine.ui.CommonProblemActivity;
import com.cydetra.modulemine.ui.LoginActivity;
import com.cydetra.modulemine.ui.PersonalizedPushActivity;
import com.cydetra.modulemine.ui.ShieldUserActivity;
import com.cydetra.modulemine.vm.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 个人中心Tab
 */
@Route(path = "/mine/MineFragment")
public class MineFragment extends BaseFragment {

    public STCircleImageView headImage;
    public TextView userName;
    /**
     * Holds the logout request's disposable; confirmLogout is the only method here that adds to
     * it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public UserHttpApi userApi = new UserHttpApi();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // The header views are looked up once here and must exist before bindEvent or
        // updateUserView dereference them, as neither checks for null.
        headImage = findViewById(R.id.iv_head_img);
        userName = findViewById(R.id.tv_user_name);
    }

    @Override
    public void bindEvent() {
        // Clicks are registered with this fragment as listener, and processClick handles them by
        // view id.
        headImage.setOnClickListener(this);
        userName.setOnClickListener(this);
        findViewById(R.id.user_profile_layout).setOnClickListener(this);
        findViewById(R.id.user_common_quetion_layout).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.user_clear_cache_layout).setOnClickListener(this);
        findViewById(R.id.user_online_customer_layout).setOnClickListener(this);
        findViewById(R.id.user_block_user_layout).setOnClickListener(this);
        findViewById(R.id.user_push_manager_layout).setOnClickListener(this);
        findViewById(R.id.user_push_manager_layout2).setOnClickListener(this);
        findViewById(R.id.user_my_focus).setOnClickListener(this);
        findViewById(R.id.user_about_us).setOnClickListener(this);
        // Observers are bound to this fragment as LifecycleOwner, and each handler ends by
        // redrawing the header from LoginManager.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, entity -> {
            onLoginSuccess(entity);
        });
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, userInfo -> {
            onUserInfoUpdated(userInfo);
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, entity -> {
            onLogoutEvent(entity);
        });
        // The posted string is ignored; any post on this key just redraws the header.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).observe(this, s -> {
            updateUserView(true);
        });
    }

    @Override
    public void initData() {
        // Draws the header from whatever user is cached, then starts the anchor-level request,
        // which needs the view lifecycle owner.
        updateUserView(true);
        fetchAnchorInfo();
    }

    @Override
    public void loadOnResume() {
        loadUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws with the avatar on each resume, so changes made while another screen was on top
        // appear.
        updateUserView(true);
    }

    private void onLoginSuccess(UserInfo userInfoEntity) {
        fetchAnchorInfo();
        updateUserView(true);
    }

    private void onUserInfoUpdated(UpdateUserInfo updateUserInfo) {
        updateUserView(true);
    }

    private void onLogoutEvent(LogoutEvent event) {
        // Wealth and anchor data are cleared here; user info itself is cleared in performLogout
        // before the event is posted.
        LoginManager.setUserWealth(null);
        LoginManager.setUserAnchor(null);
        updateUserView(true);
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        // Head and name open login only when logged out; once logged in, tapping them does
        // nothing.
        if (id == R.id.iv_head_img || id == R.id.tv_user_name) {
            //图片
            if (!LoginManager.isLogin()) {
                gotoLogin();
            }
        } else if (id == R.id.user_profile_layout) {
            //个人资料
            if (!LoginManager.isLogin()) {
                // Profile, follows, settings and blocked users require login; each returns right
                // after opening the login screen, so the target screen is not stacked above it.
                gotoLogin();
                return;
            }
            startActivity(new Intent(getContext(), AccountInfoActivity.class));
        } else if (id == R.id.user_my_focus) {
            //关注
            if (!LoginManager.isLogin()) {
                gotoLogin();
                return;
            }
            startActivity(new Intent(getContext(), AccountAttendActivity.class));
        } else if (id == R.id.iv_setting) {
            if (!LoginManager.isLogin()) {
                gotoLogin();
                return;
            }
            startActivity(new Intent(getContext(), AccountSettingActivity.class));
        } else if (id == R.id.user_clear_cache_layout) {
            // The clear-cache row opens the user-agreement web page, with a title from a string
            // resource.
            WebActivity.start(mContext,
                    H5UrlConstant.getUserAgreementUrl(),
                    AppUtils.getString(R.string.user_dou_qiu_user_protocol), true, 0);
        } else if (id == R.id.user_about_us) {
            startActivity(new Intent(getContext(), AboutUsActivity.class));
        } else if (id == R.id.user_online_customer_layout) {
            // Taps that ClickQuitUtil reports as too quick are dropped, so repeated taps do not
            // start several service requests.
            if (ClickQuitUtil.isQuickBackPress()) {
                return;
            }
            openOnlineService();
        } else if (id == R.id.user_block_user_layout) {
            if (!LoginManager.isLogin()) {
                gotoLogin();
                return;
            }
            startActivity(new Intent(getContext(), ShieldUserActivity.class));
        } else if (id == R.id.user_common_quetion_layout) {
            startActivity(new Intent(getContext(), CommonProblemActivity.class));
        } else if (id == R.id.user_push_manager_layout) {
            // This push-manager row opens the privacy-policy page with a literal title; the second
            // push row opens PersonalizedPushActivity instead.
            WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), "示例应用隐私协议", true, 0);
        } else if (id == R.id.user_push_manager_layout2) {
            PersonalizedPushActivity.start(getContext());
        }
    }

    /**
     * 确定退出
     */
    public void confirmLogout() {
        // The server logout request is only queued. performLogout runs at once without waiting,
        // and both callbacks ignore the outcome, so local logout happens even if the request
        // fails.
        disposables.add(userApi.logout(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo result) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        }));
        performLogout();
    }

    /**
     * 执行退出操作
     */
    public final void performLogout() {
        // User info is nulled only when the stored uid is nonzero; LoginManager.logout runs in
        // every case.
        if (LoginManager.getUid() != 0) {
            LoginManager.setUserInfo(null);
        }
        LoginManager.logout();
        // Both posts come after LoginManager.logout, so observers, including this fragment's
        // onLogoutEvent, read the logged-out state.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent()); //发送退出登录
    }

    public final void openOnlineService() {
        userApi.requestEchatUrl(new LifecycleCallback<LineServiceData>(this) {
            @Override
            public void onSuccess(LineServiceData result) {
                // A null result is routed to onFailed with code 110 and an empty message, which
                // shows the generic network-error toast.
                if (result != null) {
                    // Jump type "1" hands the URL to AppUtils.openUrl; any other value opens it in
                    // WebActivity with the online-service title.
                    if (result.getEchatJumpType().equals("1")) {
                        AppUtils.openUrl(result.getEchatUrl());
                    } else {
                        WebActivity.start(MineFragment.this.getContext(), result.getEchatUrl(),
                                AppUtils.getString(R.string.user_online_service), true, false, 1);
                    }
                } else {
                    onFailed(110, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // TextUtils.isEmpty covers both null and empty messages, which fall back to the
                // localized network-error text.
                MineFragment.this.showToast(TextUtils.isEmpty(message) ? AppUtils.getString(R.string.user_net_exception_please_try_again)
                        : message);
            }
        });
    }

    /**
     * 获取主播信息并存储
     */
    public final void fetchAnchorInfo() {
        // Bound to getViewLifecycleOwner, so this must run while the fragment has a view; Android
        // throws IllegalStateException otherwise.
        userApi.fetchAnchorLevel(new LifecycleCallback<UserAnchor>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserAnchor result) {
                // The result is only stored in LoginManager and nothing is redrawn; a failure
                // keeps the previous value.
                LoginManager.setUserAnchor(result);
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * 重新加载用户信息并更新界面
     */
    public final void loadUserInfo() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Without login or a cached user there is no uid to fetch, so no request is made and the
        // header is just redrawn without reloading the avatar.
        if (!LoginManager.isLogin() || userInfo == null) {
            updateUserView(false);
            return;
        }
        // The fresh user replaces the cached one, and the view is touched only while isActive()
        // holds. Any exception from storing or drawing is printed and dropped.
        userApi.fetchUserInfoById(userInfo.getUid(), new LifecycleCallback<UserInfo>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserInfo result) {
                try {
                    LoginManager.setUserInfo(result);
                    if (isActive()) {
                        updateUserView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
        // Runs right after the user request is queued, not after it returns, so anchor data
        // refreshes even when the user fetch fails.
        fetchAnchorInfo();
    }

    /**
     * 更新用户信息界面展示
     */
    public final void updateUserView(boolean updateImg) {
        UserInfo userInfo = LoginManager.getUserInfo();
        // With a cached user, the nickname is always set but the avatar reloads only when
        // updateImg is true, and loadUserInfo passes false. With no user, either flag shows the
        // login prompt and the default avatar.
        if (userInfo != null) {
            long uid = userInfo.getUid();
            userName.setText(userInfo.getNickName());
            if (updateImg) {
                ImgLoadUtil.loadImageWithResource(getContext(), userInfo.getImg(),
                        headImage, com.cydetra.lib_common.R.drawable.ic_user_default);
            }
        } else {
            userName.setText(AppUtils.getString(R.string.user_login_or_register));
            headImage.setImageResource(com.cydetra.lib_common.R.drawable.ic_user_default);
        }
    }

    public final void gotoLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Dialog listener that logs out only on confirm; the fragment field must be set before the
     * dialog can fire.
     */
    static class LogoutConfirmListener implements CommonTipDialog.OnCloseListener{

        public MineFragment fragment;

        @Override
        public void onClick(Dialog dialog, boolean confirm) {
            if(confirm){
                // A null dialog is skipped, but confirmLogout still runs.
                if(dialog !=null) dialog.dismiss();
                fragment.confirmLogout();
            }
        }

    }

}
