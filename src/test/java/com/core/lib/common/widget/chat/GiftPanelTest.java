package com.core.lib.common.widget.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.lib.common.data.live.Gift;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.live.LiveAnimManager;
import com.cydetra.lib_common.R;
import com.core.lib.common.baseapp.BaseApplication;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.fragment.LiveChatFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/** Job: the gift panel of the live room chat — pick a gift, send it, pay at the backend, the big-gift animation plays over the room. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    @Test
    public void userSendsARocketFromTheLiveRoomChat() throws Exception {
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, so the banner stays on screen a while
        InitDataManager.setThirdSdkInitialized(true); // the user agreed at the first start
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication()); // as the application does then
        LiveRoomTest.login("13800000001", "a123456");
        PCLiveActivity room = LiveRoomTest.open("3002");
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("聊天"));
        Screen.idle(500);
        LiveChatFragment chat = (LiveChatFragment) room.tabFragments.get(room.tabTitles.indexOf("聊天"));
        Screen.await(() -> chat.gifts.isEmpty() ? null : true);
        List<Gift> animations = new ArrayList<>();
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + chat.roomParams.getLiveUUID(), Gift.class).observeForever(animations::add);

        chat.giftEntryLayout.performClick();
        assertTrue(chat.giftDialog.isShowing());
        GiftLayout panel = chat.giftPanel;
        Screen.idle(500);
        assertEquals(50.0, panel.getMoney(), 0.001); // 5000 coins at the stand-in, shown in yuan
        View rocket = findGift(panel, "火箭");
        rocket.performClick();
        Screen.idle(500); // the send button unlocks after 400 ms
        assertTrue(panel.findViewById(R.id.tv_send).getHeight() > 0); // the send button shows under the gift pages
        panel.findViewById(R.id.tv_send).performClick();

        assertEquals(49.0, panel.getMoney(), 0.001);
        Screen.await(() -> Double.parseDouble(LoginManager.getUserInfo().getBalance()) == 4900 ? true : null); // the stand-in took 100 coins
        assertEquals(1, animations.size());
        assertEquals("火箭", animations.get(0).getName());
        Screen.await(() -> Screen.findText(room.findViewById(com.cydetra.modulehome.R.id.layout_live_animation), "送出火箭")); // the room's animation layer
        LoginManager.logout();
    }

    /** Job: a gift over the balance opens the recharge prompt instead of sending; 确定 closes it. */
    @Test
    public void giftOverTheBalanceOffersRecharge() {
        LiveRoomTest.login("13800000002", "b123456"); // 100 coins: a rocket's worth, not a sports car's
        PCLiveActivity room = LiveRoomTest.open("3002");
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("聊天"));
        LiveChatFragment chat = (LiveChatFragment) room.tabFragments.get(room.tabTitles.indexOf("聊天"));
        Screen.await(() -> chat.gifts.isEmpty() ? null : true);
        chat.giftEntryLayout.performClick();
        Screen.idle(500);
        findGift(chat.giftPanel, "跑车").performClick();
        Screen.idle(500); // the send button unlocks after 400 ms
        chat.giftPanel.findViewById(R.id.tv_send).performClick();
        Screen.idle(100);
        assertTrue(chat.commonDialog.isShowing());
        assertEquals(1.0, chat.giftPanel.getMoney(), 0.001); // nothing spent
        for (String words : new String[]{"立即充值", "球票余额不足,请前往充值", "取消"}) assertTrue(Screen.findText(chat.commonDialog.getWindow().getDecorView(), words).getHeight() > 0);
        Screen.findText(chat.commonDialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(chat.commonDialog.isShowing());
        LoginManager.logout();
    }

    /** Job: the user's own gift queued behind another viewer's, then clicked again at once, still gets its banner. */
    @Test
    public void ownGiftQueuedBehindAnotherShowsAfterARepeatClick() {
        RelativeLayout layer = new RelativeLayout(Robolectric.buildActivity(Activity.class).setup().get());
        LiveAnimManager anim = new LiveAnimManager(layer, 0, 0, 0);
        anim.showLiteGiftAnimation(liteGift("1002", "看球老王"));
        anim.showLiteGiftAnimation(liteGift("1001", "我的昵称")); // the user's own, queued second
        anim.showLiteGiftAnimation(liteGift("1001", "我的昵称")); // a repeat click within 500 ms
        Screen.await(() -> Screen.findText(layer, "我"));
    }

    private static Gift liteGift(String senderId, String senderName) {
        Gift gift = new Gift();
        gift.setId("7");
        gift.setName("鲜花");
        gift.setSenderId(senderId);
        gift.setSenderName(senderName);
        gift.setSelfStatus("1001".equals(senderId));
        return gift;
    }

    /** The row of the gift grid whose name label shows the given text. */
    public static View findGift(View root, String name) {
        if (root.getId() == R.id.git_contanner && name.equals(((TextView) root.findViewById(R.id.tv_name)).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findGift(g.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
