package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.cast.engine.DlnaManager;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.WebConstant;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.modulehome.ui.PCLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The live room PCLiveActivity as LiveLauncher opens it: player, resolution, follow, block, report. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** Logs the user in at the backend stand-in and stores the session as the login screen does. */
    public static void login(String mobile, String password) {
        Screen.backend();
        Map<String, Object> account = new HashMap<>();
        account.put("userName", mobile);
        account.put("passWord", password);
        AtomicReference<UserInfo> user = new AtomicReference<>();
        new BaseHttpApi().requestData(true, account, "/qiutx-passport/app/login", UserInfo.class).subscribe(user::set);
        LoginManager.setUserInfo(Screen.await(user::get));
    }

    /** The text of the latest toast, which ToastUtils shows in its own view. */
    static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    public static PCLiveActivity open(String anchorId) {
        Screen.backend();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance(); // on mobile data the player asks first
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        LiveParams params = new LiveParams();
        params.setAnchorId(anchorId);
        Intent intent = LiveLauncher.createLiveIntent(RuntimeEnvironment.getApplication(), params);
        PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
        Screen.await(() -> room.viewModel.roomDetail.getValue());
        Screen.idle(500);
        return room;
    }

    @Test
    public void guestWatchesTheRoomInHdAndCannotSwitch() {
        LoginManager.logout();
        PCLiveActivity room = open("3001");
        assertEquals("解说小林", room.anchorNameView.getText().toString());
        assertEquals("主播ID:3001", room.anchorIdView.getText().toString());
        assertTrue(room.live);
        assertTrue(room.videoView.getmUrl().endsWith("/live/3001_hd.m3u8")); // guests start at 高清
        assertFalse(room.resolutionOptionsView.definitionClickListener.onDefinitionSelected("原画质"));
        assertEquals("请登录后设置分辨率", toast());
        assertTrue(room.tabTitles.contains("聊天"));
        Screen.await(() -> room.anchorAdView.contentView.getText().length() > 0 ? true : null); // the anchor's notice
        assertEquals("关注主播，开播不错过", room.anchorAdView.contentView.getText().toString());
        room.anchorAdView.contentView.performClick();
        assertTrue(shadowOf(room).getNextStartedActivity().getStringExtra(WebConstant.KEY_WEB_URL).endsWith("/files/ad.html"));
    }

    @Test
    public void userSwitchesResolutionFollowsAndBlocksTheAnchor() throws Exception {
        login("13800000001", "a123456");
        PCLiveActivity room = open("3002");
        assertTrue(room.videoView.getmUrl().endsWith("/live/3002.m3u8")); // a user starts at 原画质
        room.anchorLiveControlView.getResolutionFl().performClick(); // the player's resolution button opens the menu
        Screen.idle(100);
        Screen.findText(room.resolutionOptionsView, "高清").performClick();
        assertTrue(room.videoView.getmUrl().endsWith("/live/3002_hd.m3u8"));

        assertFalse(room.followed);
        room.anchorTitleView.getFollowView().performClick();
        Screen.await(() -> room.viewModel.followActionResult.getValue());
        Screen.idle(100);
        assertTrue(room.followed);
        assertTrue(room.anchorTitleView.getFollowView().isSelected());
        assertEquals("关注成功", toast());
        room.anchorTitleView.getFollowView().performClick(); // and back, as the data had it
        Screen.await(() -> room.followed ? null : true);

        assertTrue(room.anchorTitleView.getMoreView().getHeight() > 0); // the player's more button shows
        room.anchorTitleView.getMoreView().performClick();
        Screen.findText(room.getWindow().getDecorView(), "举报直播间").performClick(); // the menu shows its words
        assertTrue(room.getWindow().getDecorView().findViewById(R.id.tv_shield_anchor) == null);
        room.anchorTitleView.getMoreView().performClick();
        Screen.findText(room.getWindow().getDecorView(), "屏蔽主播").performClick();
        Screen.await(() -> room.isFinishing() ? true : null);
        assertEquals("屏蔽主播成功", toast());
        assertTrue(BlockUserManager.getInstance().isContainUser("2002", true));
        LoginManager.logout();
    }

    /** Rule: 自动 that picks the stream already playing (高清 at the default speed) keeps it and closes the menu, which then no longer covers the player. */
    @Test
    public void autoOnTheStreamPlayingClosesTheResolutionMenu() {
        login("13800000001", "a123456");
        PCLiveActivity room = open("3002");
        room.anchorLiveControlView.getResolutionFl().performClick();
        Screen.idle(100);
        Screen.findText(room.resolutionOptionsView, "高清").performClick();
        room.anchorLiveControlView.getResolutionFl().performClick();
        Screen.idle(100);
        Screen.findText(room.resolutionOptionsView, "自动").performClick();
        assertTrue(room.videoView.getmUrl().endsWith("/live/3002_hd.m3u8"));
        assertFalse(room.resolutionOptionsView.isShown());
        LoginManager.logout();
    }

    /** Job: with the showAnimation flag the start fetches, a room plays muted under its match's animation page, or the bundled blank page when it has none. */
    @Test
    public void animationFlagCoversThePlayerWithTheMatchAnimation() throws Exception {
        LiveChatTest.post("/admin/config/showAnimation?on=1", null); // the stand-in serves the app-store switch off
        new ResourceConfigApi().fetchShowAnimation(); // as InitDataManager.initResources at the start
        Screen.await(() -> SpUtil.getBoolean("showAnimation") ? true : null);
        PCLiveActivity room = open("3001");
        assertTrue(room.animationEnabled && room.videoView.isMute());
        WebView mask = (WebView) room.videoView.maskContainer.getChildAt(0);
        assertTrue(shadowOf(mask).getLastLoadedUrl().endsWith("/animation/5003")); // the room's match has a play-by-play
        assertEquals(room.videoView.getHeight(), room.videoView.maskContainer.getHeight()); // over the whole player
        LiveChatTest.post("/admin/anchor/3003/live?on=1", ""); // a room with no match
        WebView blank = (WebView) open("3003").videoView.maskContainer.getChildAt(0);
        assertEquals("file:///android_asset/empty_page.html", shadowOf(blank).getLastLoadedUrl());
        RuntimeEnvironment.getApplication().getAssets().open("empty_page.html").close();
    }

    /** Job: a closed room leaves no cast-state listener in the process-wide DlnaManager. */
    @Test
    public void closedRoomLeavesNoCastListener() {
        Screen.backend();
        InitDataManager.setThirdSdkInitialized(true); // the app inits IM after consent, before any room
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication());
        LiveParams params = new LiveParams();
        params.setAnchorId("3001");
        ActivityController<PCLiveActivity> c = Robolectric.buildActivity(PCLiveActivity.class, LiveLauncher.createLiveIntent(RuntimeEnvironment.getApplication(), params)).setup();
        PCLiveActivity room = c.get();
        Screen.await(() -> room.viewModel.roomDetail.getValue());
        c.pause().stop().destroy();
        assertFalse(DlnaManager.getInstance().connectListeners.stream().anyMatch(l -> l.get() == room.dlnaConnectListener));
    }
}
