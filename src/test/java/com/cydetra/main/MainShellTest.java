package com.cydetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.im.parser.ImPushParser;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AndroidSpUtils;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.service.HandlerTimerService;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.main.ui.SplashActivity;
import com.cydetra.modulehome.LiveChatTest;
import com.cydetra.modulemine.ui.LoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.ralnoria.tydomain.provider.DomainDataManager;
import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.cache.CacheUtils;
import com.ralnoria.tydomain.provider.entity.DomainEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** The shell's jobs on the running MainActivity: tabs, logout, score pushes, timer refresh, domain switch. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshStart() {
        HandlerTimerService.instance = null; // one per process; each test is a fresh process
        LoginManager.setSendLogoutEvent(false);
    }

    /** The event bus outlives a test: a screen left resumed would still take its events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    /** A later launch: consent stored, phone permission granted, so the splash goes straight to MainActivity. */
    private MainActivity launch() {
        AndroidSpUtils.putValue("key_agreement_state", true);
        InitDataManager.setThirdSdkInitialized(true); // the first launch set the SDKs up
        ((MainApplication) app).initSdks(); // so this launch's Application sets them up again
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Screen.idle(300);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        screens.add(main);
        Screen.idle(1000);
        return main.get();
    }

    @Test
    public void tabClickShowsItsPage() {
        Screen.backend();
        MainActivity main = launch();
        int n = main.visibleTabs.size();
        assertTrue("tabs " + n, n >= 2);
        assertEquals(n, main.tabSelector.getChildCount());
        assertEquals(0, main.viewPager.getCurrentItem());
        for (int i = n - 1; i >= 0; i--) {
            TextView tab = (TextView) main.tabSelector.getChildAt(i);
            assertEquals(main.getString(main.visibleTabs.get(i).getNameRes()), tab.getText().toString());
            tab.performClick();
            Screen.idle(100);
            assertEquals(i, main.viewPager.getCurrentItem());
            assertTrue(tab.isSelected());
            assertTrue(main.fragments.get(i).isAdded());
        }
        assertFalse(main.tabSelector.getChildAt(n - 1).isSelected());
        main.viewPager.setCurrentItem(n - 1); // a swipe moves the selection along
        assertTrue(main.tabSelector.getChildAt(n - 1).isSelected());
    }

    @Test
    public void logoutEventOpensLoginOnce() throws Exception {
        Screen.backend();
        UserInfo user = new UserInfo();
        user.setUid(1001L);
        user.setToken("tok");
        LoginManager.setUserInfo(user);
        MainActivity main = launch();
        shadowOf(main).clearNextStartedActivities();

        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).post("登录已失效");
        Screen.idle(100);
        assertFalse(LoginManager.isLogin());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.cydetra.lib_common.R.id.toast_text);
        assertEquals("登录已失效", toast.getText().toString());
        Screen.await(() -> shadowOf(main).peekNextStartedActivity());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // a second expiry before the flag is cleared opens no second login screen
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).post("登录已失效");
        Thread.sleep(300);
        Screen.idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backendScoreReachesMatchScreenKey() throws Exception {
        String host = Screen.backend();
        startPushInRooms();
        ImPushParser.subscribeMatch(1, 5002); // as FootballMatchActivity
        List<PushScore> scores = observe("score_football_single", PushScore.class);

        HttpURLConnection post = (HttpURLConnection) new URL(host + "/admin/match/5002/score?home=3&away=2").openConnection();
        post.setRequestMethod("POST");
        assertEquals(200, post.getResponseCode());
        PushScore score = Screen.await(() -> scores.isEmpty() ? null : scores.get(0));
        assertEquals(5002, score.matchId);
        assertEquals(3, score.getHostTeamScore());
    }

    /** A domain list pushed in the IM chat room (the release build's 340497995) is cached for the domain switch. */
    @Test
    public void chatRoomDomainPushIsCached() throws Exception {
        Screen.backend();
        startPushInRooms();

        String env = "{\"code\":200,\"msg\":\"success\",\"data\":[{\"domain\":\"https://cdn.example.com\",\"weight\":1}]}";
        LiveChatTest.post("/im/rooms/340497995/messages", "{\"content\":\"" + Base64.getEncoder().encodeToString(env.getBytes(StandardCharsets.UTF_8)) + "\"}");
        Screen.await(() -> CacheUtils.loadCachedBeans() != null
                && CacheUtils.loadCachedBeans().stream().anyMatch(b -> "https://cdn.example.com".equals(b.getDomain())) ? true : null);
    }

    /** The main screen as launched, then the push service it starts, logged in to IM and in its rooms. */
    private void startPushInRooms() {
        launch();
        Intent[] started = new Intent[1]; // MainActivity starts the push and IM services
        Screen.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(PushMessageService.class.getName())) started[0] = next;
            return started[0];
        });
        List<ChatRoomStatusChangeData> entered = Collections.synchronizedList(new ArrayList<>());
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(entered::add, true);
        Robolectric.buildService(PushMessageService.class, started[0]).create(); // logs in to IM, enters its rooms
        Screen.await(() -> entered.size() >= 4 ? entered : null);
    }

    @Test
    public void timerTickPostsEachRefreshOncePerRate() throws Exception {
        Screen.backend();
        launch();
        List<List<TimeToRefreshScoreDataEvent>> keys = new ArrayList<>();
        for (String key : new String[]{"KEY_TimeToRefreshScoreData", "KEY_REFRESH_RATE_30S", "KEY_TimeToRefreshScoreDataDetial", "KEY_REFRESH_RATE_60S"}) {
            keys.add(observe(key, TimeToRefreshScoreDataEvent.class));
        }
        Screen.idle(10_000); // the first tick, 10 s after MainActivity resumed, posts them all
        Screen.await(() -> keys.stream().allMatch(k -> k.size() == 1) ? keys : null);
        Screen.idle(10_000); // the next tick: none of the 19/30/60 s rates is due yet
        Thread.sleep(300);
        Screen.idle(10);
        assertEquals(2, HandlerTimerService.instance.tickCount);
        assertTrue(keys.stream().allMatch(k -> k.size() == 1));
    }

    @Test
    public void deadApiHostGivesWayToAnAnsweringDomain() throws Exception {
        String live = Screen.backend();
        String dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort();
        }
        SpUtil.putString("api_host", dead);
        CacheUtils.initSpUtils(app);
        CacheUtils.saveCachedBeans(new ArrayList<>(Collections.singletonList(new DomainBean(live, "")))); // pulled on an earlier run
        launch(); // its resume starts the timer, whose first tick pings the domains
        Screen.idle(10_000);
        Screen.await(() -> live.equals(SpUtil.getString("api_host")) ? live : null);
        DomainEntity gone = Screen.await(() -> {
            DomainEntity e = DomainDataManager.getInstance().findEntity(new DomainBean(dead, ""));
            return e != null && e.isTested() ? e : null;
        });
        assertFalse(gone.isState());
    }

    /** A domain pulled without a scheme ("host:port") is reached over HTTPS after the start sets the domain SDK up. */
    @Test
    public void schemelessDomainGoesOverHttps() {
        AndroidSpUtils.putValue("init_thirdsdk_key", true);
        InitDataManager.initDomainProvider(app);
        assertEquals("https://cdn.example.com:8443", new DomainEntity(new DomainBean("cdn.example.com:8443", "")).getBaseUrl());
    }

    private static <T> List<T> observe(String key, Class<T> type) {
        List<T> got = Collections.synchronizedList(new ArrayList<>());
        LiveEventBus.get(key, type).observeForever(got::add);
        return got;
    }
}
