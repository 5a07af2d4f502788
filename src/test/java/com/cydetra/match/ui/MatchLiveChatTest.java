package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.service.IMMessageService;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.match.R;
import com.cydetra.match.fragment.MatchLiveChatFragment;
import com.cydetra.modulehome.LiveChatTest;
import com.cydetra.modulehome.LiveRoomTest;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The 聊球 tab of the match page over the IM relay, with the IM services the main screen starts after consent. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveChatTest {

    /** A logged-in user on the match's chat tab, the room joined and the gift list loaded. */
    static MatchLiveChatFragment enterChat(int matchId) {
        Screen.backend();
        LiveRoomTest.login("13800000001", "a123456");
        InitDataManager.setThirdSdkInitialized(true);
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication());
        InitDataManager.initPush((BaseApplication) RuntimeEnvironment.getApplication(), false);
        Robolectric.buildService(IMMessageService.class).create();
        Robolectric.buildService(PushMessageService.class).create();
        FootballMatchActivity a = FootballMatchActivityTest.open(matchId, 1);
        a.viewPager.setCurrentItem(a.tabNameList.indexOf("聊球"));
        MatchLiveChatFragment chat = (MatchLiveChatFragment) a.fragmentList.get(a.tabNameList.indexOf("聊球"));
        return Screen.await(() -> chat.joined && !chat.gifts.isEmpty() ? chat : null);
    }

    /** Reads (json null) or posts to the backend stand-in as another client would. */
    static String http(String path, String json) {
        try {
            return LiveChatTest.post(path, json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A chat message of the given type posted to match 5003's room by another user, as the app's IM client writes it. */
    static void receive(int type, String content, String nickname, String uid) {
        JsonObject body = new JsonObject(), text = new JsonObject(), msg = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("nickname", nickname);
        body.addProperty("userId", "1002");
        body.addProperty("content", content);
        text.addProperty("content", body.toString());
        msg.addProperty("type", "TextMessage");
        msg.addProperty("senderUserId", "1002");
        msg.addProperty("uid", uid);
        msg.addProperty("sentTime", ResourceConfigApi.getServerTimeOffset()); // now, by the app's clock (Robolectric's runs ahead of the wall clock as tests idle)
        msg.add("content", text);
        http("/im/rooms/5003/messages", msg.toString());
    }

    /** The shown message with this content, null while there is none (the user's own entry notice may land in between). */
    static ChatMsgBody shown(MatchLiveChatFragment chat, String content) {
        return chat.chatAdapter.getData().stream().filter(m -> content.equals(m.getContent())).findFirst().orElse(null);
    }

    static List<Gift> proAnimations(MatchLiveChatFragment chat) {
        List<Gift> shown = new ArrayList<>();
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + chat.roomParams.getLiveUUID(), Gift.class).observeForever(shown::add);
        return shown;
    }

    /** Job: a logged-in user's message shows and reaches the match's room; another user's message from the relay shows. */
    @Test
    public void sentMessageReachesTheRoomAndOthersShow() {
        MatchLiveChatFragment chat = enterChat(5003);
        chat.inputLayout.inputEt.append("阿森纳加油");
        chat.inputLayout.findViewById(R.id.tv_chat_send).performClick();
        ChatMsgBody mine = Screen.await(() -> shown(chat, "阿森纳加油"));
        Screen.await(() -> mine.getStatus() == 1 ? true : null); // sent
        assertTrue(http("/im/rooms/5003/messages", null).contains("阿森纳加油")); // on the relay for the others
        receive(0, "好球", "看球老王", "m1");
        assertEquals("看球老王", Screen.await(() -> shown(chat, "好球")).getNickName());
        LoginManager.logout();
    }

    /** Job: a rocket from the match chat's gift panel: the balance drops, the stand-in takes 100 coins and the big-gift animation plays. */
    @Test
    public void rocketFromTheGiftPanelIsPaid() {
        MatchLiveChatFragment chat = enterChat(5003);
        List<Gift> animations = proAnimations(chat);
        chat.inputLayout.findViewById(R.id.ivGift).performClick();
        assertTrue(chat.giftDialog.isShowing());
        Screen.idle(500);
        assertEquals(50.0, chat.giftLayout.getMoney(), 0.001); // 5000 coins, shown in yuan
        findGift(chat.giftLayout, "火箭").performClick();
        Screen.idle(500); // the send button unlocks after 400 ms
        chat.giftLayout.findViewById(R.id.tv_send).performClick();
        assertEquals(49.0, chat.giftLayout.getMoney(), 0.001);
        Screen.await(() -> "4900".equals(LoginManager.getUserInfo().getBalance()) ? true : null);
        assertEquals("火箭", animations.get(0).getName());
        LoginManager.logout();
    }

    /** Incoming rules: another user's pro gift shows by name and plays, a recall takes its message out, a guest's entry stays hidden. */
    @Test
    public void incomingGiftRecallAndGuestEntry() {
        MatchLiveChatFragment chat = enterChat(5003);
        List<Gift> animations = proAnimations(chat);
        receive(9, "3", "看球老王", "g1");
        Screen.await(() -> shown(chat, "火箭"));
        assertEquals("火箭", animations.get(0).getName());
        receive(0, "裁判黑哨", "看球老王", "bad1");
        Screen.await(() -> shown(chat, "裁判黑哨"));
        receive(101, "bad1", "看球老王", "r1");
        Screen.await(() -> shown(chat, "裁判黑哨") == null ? true : null);
        receive(1, "进入直播间", "游客0407123", "e1");
        receive(0, "开球了", "看球老王", "m2");
        Screen.await(() -> shown(chat, "开球了"));
        assertTrue(chat.chatAdapter.getData().stream().noneMatch(m -> m.getNickName().startsWith("游客")));
        LoginManager.logout();
    }

    /** The cell of the gift grid whose name label shows the given text. */
    private static View findGift(View root, String name) {
        if (root.getId() == R.id.git_contanner && name.equals(((TextView) root.findViewById(R.id.tv_name)).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findGift(((ViewGroup) root).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
