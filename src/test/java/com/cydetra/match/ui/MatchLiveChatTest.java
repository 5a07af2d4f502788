package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.api.SignKeyHelper;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.chat.GiftPanelTest;
import com.core.lib.utils.ThreadManager;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.service.IMMessageService;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.match.R;
import com.cydetra.match.adapter.LiveChatAdapter;
import com.cydetra.match.fragment.MatchLiveChatFragment;
import com.cydetra.modulehome.LiveChatTest;
import com.cydetra.modulehome.LiveRoomTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The 聊球 tab of the match page over the IM relay, with the IM services the main screen starts after consent. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveChatTest {

    /** A logged-in user on the match's chat tab, the room joined and the gift list loaded. */
    static MatchLiveChatFragment enterChat(int matchId) {
        return enterChat(matchId, "13800000001", "a123456");
    }

    static MatchLiveChatFragment enterChat(int matchId, String mobile, String password) {
        Screen.backend();
        LiveRoomTest.login(mobile, password);
        InitDataManager.setThirdSdkInitialized(true);
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication());
        InitDataManager.initPush((BaseApplication) RuntimeEnvironment.getApplication(), false);
        Robolectric.buildService(IMMessageService.class).create();
        Robolectric.buildService(PushMessageService.class).create();
        FootballMatchActivity a = FootballMatchActivityTest.open(matchId, 1);
        a.viewPager.setCurrentItem(a.tabNameList.indexOf("聊球"));
        MatchLiveChatFragment chat = (MatchLiveChatFragment) a.fragmentList.get(a.tabNameList.indexOf("聊球"));
        Screen.await(() -> chat.joined && !chat.gifts.isEmpty() ? chat : null);
        LiveChatTest.settle(1500);
        return chat;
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
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("nickname", nickname);
        body.addProperty("userId", "1002");
        body.addProperty("content", content);
        try {
            LiveChatTest.relay("5003", body, uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

    /** The saved sign key outlives a test here; the other tests' messages come unsigned. */
    @After
    public void forgetSignKey() {
        SignKeyHelper.getInstance().saveSignKey(null);
    }

    /** Job: a logged-in user's message shows and reaches the match's room; another user's message from the relay shows. */
    @Test
    public void sentMessageReachesTheRoomAndOthersShow() {
        MatchLiveChatFragment chat = enterChat(5003);
        chat.inputLayout.inputEt.append("阿森纳加油");
        TextView send = Screen.findText(chat.inputLayout, "发送"); // the send button shows its word, laid out under the input
        assertTrue(send.getWidth() > 0 && send.getHeight() > 0);
        send.performClick();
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
        int[] refreshes = {0};
        chat.chatViewModel.userInfoLiveData.observeForever(user -> refreshes[0]++);
        View gift = chat.inputLayout.findViewById(R.id.ivGift); // the gift icon shows
        assertTrue(gift.getWidth() > 0 && gift.getHeight() > 0);
        gift.performClick();
        assertTrue(chat.giftDialog.isShowing());
        Screen.await(() -> refreshes[0] >= 2 ? true : null); // the page's and the panel's balance refreshes have landed (a late one would overwrite the gift's)
        Screen.idle(500);
        assertEquals(50.0, chat.giftLayout.getMoney(), 0.001); // 5000 coins, shown in yuan
        GiftPanelTest.findGift(chat.giftLayout, "火箭").performClick();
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

    /** Job: another user's flowers (a small gift) run through the gift marquee, which folds away once shown, each time; other work on the shared pool keeps running. */
    @Test
    public void giftMarqueeFoldsAwayAndSharedPoolRuns() {
        MatchLiveChatFragment chat = enterChat(5003);
        AtomicInteger ticks = new AtomicInteger();
        ThreadManager.getSharedPool().scheduleAtFixedRate(ticks::incrementAndGet, 1); // another user of the shared pool
        for (int i = 0; i < 2; i++) {
            ChatMsgBody flowers = new ChatMsgBody(); // as the IM client hands it over
            flowers.setMsgType(8);
            flowers.setContent("1");
            flowers.setNickName("看球老王");
            flowers.setUserId("1002");
            chat.processMessage(flowers);
            assertTrue(chat.giftAdapter.getData().contains(flowers)); // in the marquee
            Screen.await(() -> chat.giftRecycler.getVisibility() == View.GONE ? true : null); // shown, then folded away
        }
        int seen = ticks.get();
        LiveChatTest.settle(1500);
        assertTrue(ticks.get() > seen);
        ThreadManager.getSharedPool().shutdown();
        LoginManager.logout();
    }

    /** Job: a user riding a mount enters: the entrance marquee plays for them, and for the others it plays only once their client has checked the stand-in's signature. */
    @Test
    public void mountEntranceIsSignedAndPlaysForOthers() throws InterruptedException {
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, so the marquee stays on screen for its 4 s
        Screen.backend();
        new ResourceConfigApi().fetchSignKey(); // as InitDataManager.initResources
        Screen.await(() -> SignKeyHelper.getInstance().loadSignKey());
        MatchLiveChatFragment rider = enterChat(5003, "13800000002", "b123456"); // 看球老王 has a mount in use
        assertEquals("我", Screen.await(() -> entrance(rider.animationLayout)));
        JsonObject sent = Screen.await(() -> {
            for (JsonElement e : JsonParser.parseString(http("/im/rooms/5003/messages", null)).getAsJsonObject().getAsJsonArray("data")) {
                if (e.toString().contains("烈焰战马")) return e.getAsJsonObject();
            }
            return null;
        });
        LoginManager.logout();

        MatchLiveChatFragment chat = enterChat(5003);
        LiveChatTest.settle(4000); // past the IM services' re-login after the logout too, each one joining the chat again
        LiveChatTest.waitPastJoin("5003");
        JsonObject forged = sent.deepCopy(), body = JsonParser.parseString(sent.getAsJsonObject("content").get("content").getAsString()).getAsJsonObject();
        body.addProperty("nickname", "冒名者");
        forged.getAsJsonObject("content").addProperty("content", body.toString());
        for (JsonObject copy : new JsonObject[]{forged, sent}) { // handed on again now
            copy.addProperty("uid", "copy" + System.nanoTime());
            http("/im/rooms/5003/messages", copy.toString());
        }
        assertEquals("看球老王", Screen.await(() -> shown(chat, "骑着 烈焰战马 驾临")).getNickName());
        assertEquals("看球老王", Screen.await(() -> entrance(chat.animationLayout)));
        assertTrue(chat.chatAdapter.getData().stream().noneMatch(m -> "冒名者".equals(m.getNickName())));
        LoginManager.logout();
    }

    /** A tap on a chat nickname reaches the listener the chat page registers. */
    @Test
    public void nicknameTapReachesRegisteredListener() {
        LiveChatAdapter adapter = new LiveChatAdapter(new LinkedList<>(), Robolectric.buildActivity(Activity.class).get(), "1001");
        int[] from = {-1};
        adapter.setChatClickListener((msg, type, position) -> from[0] = type);
        SpannableString nick = adapter.nickLinkSpan("看球老王：", 0, new ChatMsgBody(), 0);
        nick.getSpans(0, nick.length(), ClickableSpan.class)[0].onClick(new View(RuntimeEnvironment.getApplication()));
        assertEquals(0, from[0]);
    }

    /** The nickname on the mount entrance marquee, null while none shows. */
    private static String entrance(View root) {
        TextView content = Screen.findText(root, "骑着 烈焰战马 驾临");
        return content == null ? null : ((TextView) ((View) content.getParent()).findViewById(R.id.tv_anim_nickname)).getText().toString();
    }
}
