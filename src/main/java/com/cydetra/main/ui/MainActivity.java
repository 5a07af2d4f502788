/*
 * Hosts the main tabbed screen. initTabs turns the configured tab codes into two index-aligned
 * lists, visibleTabs and fragments, and initPager binds them to the tab selector and the
 * ViewPager, so initTabs must run first. applyImmersionBar styles the status bar for the tab at a
 * given index. bindEvent listens for a forced-logout event and a login-success event, and the
 * server block list is loaded at startup when logged in and again after each login. The timer
 * service is restarted on resume and on a new intent if it is not recently active.
 */
package com.cydetra.main.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.base.CommonFragmentAdapter;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.service.BaseService;
import com.core.lib.common.update.UpdateManager;
import com.core.lib.common.widget.TabSelector;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.main.R;
import com.cydetra.main.adapter.MainTabAdapter;
import com.cydetra.main.config.MainTabManager;
import com.cydetra.main.model.HomeTab;
import com.cydetra.main.service.HandlerTimerService;
import com.cydetra.main.service.IMMessageService;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.match.fragment.MatchHomeFragment;
import com.cydetra.moduledata.fragment.DataHomeFragment;
import com.cydetra.modulehome.HomeFragment;
import com.cydetra.modulemine.MineFragment;
import com.cydetra.modulemine.entity.UserBlockItem;
import com.cydetra.modulemine.entity.UserBlockRespone;
import com.cydetra.modulemine.vm.UserHttpApi;
import com.cydetra.modulenew.fragment.MainInformationFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Main/MainActivity")
public class MainActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabSelector<HomeTab> tabSelector;
    public List<HomeTab> homeTabs;
    /**
     * Each entry at index i belongs to the page at index i in fragments, in the tab selector and
     * in the pager.
     */
    public final List<HomeTab> visibleTabs = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts the timer service only when it reports no recent activity, so repeated calls do not
     * start it twice; any exception is printed and ignored.
     */
    public void ensureTimerService() {
        try {
            boolean running = HandlerTimerService.getInstance(this).isRecentlyActive();
            if (!running) {
                HandlerTimerService.getInstance(MainActivity.this).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        viewPager = findView(R.id.viewPager);
        tabSelector = findView(R.id.tabSelector);
        // The order is required: initPager reads the lists that initTabs fills.
        initTabs();
        initPager();
        startBackgroundServices();
    }

    @Override
    public void bindEvent() {
        // On a forced logout, user data is cleared and the block list is emptied every time. The
        // toast, the login screen (request code 3000) and the follow-up SUB event happen only
        // once, guarded by LoginManager's sent-logout flag.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LoginManager.setUserInfo(null);
                LoginManager.logout();
                if (!LoginManager.isSendLogoutEvent()) {
                    LoginManager.setSendLogoutEvent(true);
                    showToastMsgShort(s);
                    ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(MainActivity.this, 3000);
                    LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).post("");
                }
                BlockUserManager.getInstance().clearBlockUser();
            }
        });
        // After each successful login the block list is fetched again for the new user.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo s) {
                loadUserBlocks();
            }
        });
    }

    public ResourceConfigApi resourceConfigApi = new ResourceConfigApi();

    @Override
    public void initData() {
        // Block data is fetched only for a logged-in user; anonymous starts rely on the
        // login-success event instead.
        if(LoginManager.isLogin()){
            loadUserBlocks();
        }
        resourceConfigApi.fetchResourceConfig();
        resourceConfigApi.fetchShowVideo();
        UpdateManager.getInstance().checkUpdate(this, 1, null); // startup check: pop mode
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // At startup this styles the bar for the first visible tab, the pager's initial page. With
        // no visible tab the lookup throws and is caught, leaving the bar as it was.
        applyImmersionBar(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ensureTimerService();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureTimerService();
        // The floating window is set up and shown only if the overlay permission is held and it
        // has not been initialized yet, so repeated resumes do not add it again.
        if (SuspensionWindow.checkFloatPermission(this)) {
            if (!SuspensionWindow.getInstance().isInit()) {
                SuspensionWindow.getInstance().init(getContext());
                SuspensionWindow.getInstance().show(this);
            }
        }
    }

    /**
     * Example: with visibleTabs [HOME, DATA], position 1 gives DATA and dark status bar text,
     * while position 0 gives light text.
     */
    public final void applyImmersionBar(int position) {
        try {
            // position indexes visibleTabs, which matches the pager and the tab selector.
            HomeTab tab = visibleTabs.get(position);

            // INTEGRAL and DATA get dark status bar text and every other tab light text. The remaining
            // settings are identical.
            if (tab != null && ("INTEGRAL".equals(tab.getCode())
                    || "DATA".equals(tab.getCode())
            )) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .navigationBarColor(com.cydetra.lib_common.R.color.color_navigationBar)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .navigationBarColor(com.cydetra.lib_common.R.color.color_navigationBar)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges blocked users and blocked anchors into one list of ids and saves it through
     * BlockUserManager. A null response or a null sub-list is skipped, and duplicate ids are kept.
     * On failure it hides the loading dialog and shows the empty page.
     */
    public final void loadUserBlocks() {
        new UserHttpApi().fetchAllBlocks(new LifecycleCallback<UserBlockRespone>(this) {
            @Override
            public void onSuccess(UserBlockRespone userBlockRespone) {
                if (userBlockRespone != null) {
                    ArrayList<String> userIds = new ArrayList<>();
                    if (userBlockRespone.getBlockUserList() != null) {
                        for (UserBlockItem userBlockItem : userBlockRespone.getBlockUserList()) {
                            userIds.add(userBlockItem.userId);
                        }
                    }
                    if (userBlockRespone.getBlockAnchorList() != null) {
                        for (UserBlockItem userBlockItem : userBlockRespone.getBlockAnchorList()) {
                            userIds.add(userBlockItem.userId);
                        }
                    }
                    BlockUserManager.getInstance().saveUserBlockDb(userIds);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                MainActivity.this.hideDialogLoading();
                MainActivity.this.showPageEmpty();
            }
        });
    }

    /**
     * Walks the configured tabs in their given order and keeps only the five known codes, creating
     * each page through its ARouter path. Example: codes [HOME, FOO, MINE] give visibleTabs [HOME,
     * MINE] and two fragments, and FOO is dropped.
     */
    public final void initTabs() {
        homeTabs = MainTabManager.getInstance().getTabs();
        // Both lists are cleared first, so a second call rebuilds them instead of appending.
        visibleTabs.clear();
        fragments.clear();
        for (HomeTab homeTab : homeTabs) {
            switch (homeTab.getCode()) {
                case "INTEGRAL":
                    visibleTabs.add(homeTab);
                    HomeFragment myFragments = (HomeFragment) ARouter.getInstance()
                            .build("/home/HomeFragment").navigation();
                    fragments.add(myFragments);
                    break;
                case "NEW":
                    visibleTabs.add(homeTab);
                    MainInformationFragment informationFragment = (MainInformationFragment) ARouter.getInstance()
                            .build("/NEW/MainInformationFragment").navigation();
                    fragments.add(informationFragment);
                    break;
                case "HOME":
                    visibleTabs.add(homeTab);
                    MatchHomeFragment matchHomeFragment = (MatchHomeFragment) ARouter.getInstance()
                            .build("/match/MatchHomeFragment").navigation();
                    fragments.add(matchHomeFragment);
                    break;
                case "DATA":
                    visibleTabs.add(homeTab);
                    DataHomeFragment dataHomeFragment = (DataHomeFragment) ARouter.getInstance()
                            .build("/data/DataHomeFragmentTest").navigation();
                    fragments.add(dataHomeFragment);
                    break;
                case "MINE":
                    visibleTabs.add(homeTab);
                    MineFragment mineFragment = (MineFragment) ARouter.getInstance()
                            .build("/mine/MineFragment").navigation();
                    fragments.add(mineFragment);
                    break;
            }
        }
        // A page whose route is not registered comes back null; it is dropped with its tab, so
        // the two lists stay in lockstep.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // Walking from the end means a removal never shifts an index that is still to be
            // checked.
            if (fragments.get(i) == null) {
                fragments.remove(i);
                visibleTabs.remove(i);
            }
        }
    }

    public final void initPager() {
        MainTabAdapter tabAdapter = new MainTabAdapter();
        tabAdapter.setData(visibleTabs);
        tabSelector.setAdapter(tabAdapter);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe only moves the selector highlight; the status bar style is changed from
                // tab clicks.
                tabSelector.setSelectItem(position);
                if (position >= 0 && position < visibleTabs.size()) {
                    switch (visibleTabs.get(position).getCode()) {
                        case "INTEGRAL":
                            break;
                        case "HOME":
                            break;
                        case "DATA":
                            break;
                        case "MINE":
                            break;
                    }
                }
            }
        });
        tabSelector.setOnItemClickListener(new TabSelector.OnItemClickListener<HomeTab>() {
            @Override
            public void onItem(HomeTab homeTab, int position) {
                // A tab click moves the pager and restyles the status bar for the same index.
                viewPager.setCurrentItem(position);
                applyImmersionBar(position);
            }
        });
        // The first tab is highlighted to match the pager's initial page 0.
        tabSelector.setSelectItem(0);
    }

    /**
     * Starts the push and IM services only if they are not already running; any exception is
     * printed and ignored.
     */
    public final void startBackgroundServices() {
        try {
            BaseService.startServiceIfNotRunning(this, PushMessageService.class);
            BaseService.startServiceIfNotRunning(this, IMMessageService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
