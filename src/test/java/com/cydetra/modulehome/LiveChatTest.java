package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.im.ThirdImClient;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.service.IMMessageService;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.modulehome.fragment.LiveChatFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulehome.vm.LiveChatMuteVM;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import master.flame.danmaku.ui.widget.DanmakuView;

/** The 聊天 tab of the live room: LiveChatFragment over the IM relay, with the IM services the main screen starts. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /** After consent the app inits IM and MainActivity starts the IM and push services. */
    static LiveChatFragment enterChat(String anchorId) {
        Screen.backend();
        InitDataManager.setThirdSdkInitialized(true);
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication());
        InitDataManager.initPush((BaseApplication) RuntimeEnvironment.getApplication(), false);
        Robolectric.buildService(IMMessageService.class).create();
        Robolectric.buildService(PushMessageService.class).create();
        PCLiveActivity room = LiveRoomTest.open(anchorId);
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("聊天"));
        LiveChatFragment chat = (LiveChatFragment) room.tabFragments.get(room.tabTitles.indexOf("聊天"));
        Screen.await(() -> chat.chatManager != null && chat.chatManager.isInChatRoom() ? chat : null);
        settle(1500);
        return chat;
    }

    /** Calls the backend stand-in (the IM relay or an admin route) as another client would; a null json reads. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Screen.backend() + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A chat message of the given type from user 1002 (看球老王), as the app's IM client writes it to the relay. */
    static void receive(String chatId, int type, String content) throws Exception {
        receive(chatId, type, content, "1002", "看球老王");
    }

    /** A chat message of the given type from the given user, as the app's IM client writes it to the relay. */
    static void receive(String chatId, int type, String content, String userId, String nickname) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("nickname", nickname);
        body.addProperty("userId", userId);
        body.addProperty("content", content);
        body.addProperty("roomRecordId", chatId.substring("chat_".length())); // the stand-in's rooms: chat_{roomId}
        relay(chatId, body, "m" + System.nanoTime());
    }

    /** Hands a chat body from user 1002's client to the room's relay, wrapped as the app's IM client writes it, once the app would take it as new. */
    public static void relay(String room, JsonObject body, String uid) throws Exception {
        JsonObject text = new JsonObject(), msg = new JsonObject();
        text.addProperty("content", body.toString());
        msg.addProperty("type", "TextMessage");
        msg.addProperty("senderUserId", "1002");
        msg.addProperty("uid", uid);
        msg.add("content", text);
        waitPastJoin(room);
        post("/im/rooms/" + room + "/messages", msg.toString());
    }

    /** Lets the time pass on the app's clock and this machine's: the IM service logs in again 1 s after a login and 3 s after a logout, and the chats join their rooms again. */
    public static void settle(long millis) {
        long quiet = SystemClock.uptimeMillis() + millis;
        Screen.await(() -> SystemClock.uptimeMillis() >= quiet ? true : null);
    }

    /** The relay stamps messages with this machine's time, and the app counts those older than its join as history; its server clock runs ahead as tests idle. */
    public static void waitPastJoin(String room) throws InterruptedException {
        while (System.currentTimeMillis() <= ThirdImClient.roomEnterTimes.getOrDefault(room, 0L)) {
            Thread.sleep(20);
        }
    }

    static ChatMsgBody last(LiveChatFragment chat, String content) {
        List<ChatMsgBody> list = chat.getChatMsgList();
        return list.isEmpty() || !content.equals(list.get(list.size() - 1).getContent()) ? null : list.get(list.size() - 1);
    }

    /** How many danmakus the room's danmaku view holds (the view keeps them in its own list). */
    static int danmakus(View v) throws Exception {
        if (v instanceof DanmakuView) {
            Field items = DanmakuView.class.getDeclaredField("items");
            items.setAccessible(true);
            return ((List<?>) items.get(v)).size();
        }
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += danmakus(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void sentMessageShowsAndOthersArriveInTheListAndAsDanmaku() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = enterChat("3002");
        chat.chatInputView.performClick(); // the room's input opens
        chat.chatLayout.inputEt.append("大家好");
        Screen.idle(100);
        TextView send = Screen.findText(chat.chatLayout, "发送");
        assertTrue(send.getWidth() > 0);
        send.performClick();
        ChatMsgBody mine = Screen.await(() -> last(chat, "大家好"));
        assertEquals("球迷阿杰", mine.getNickName());
        Screen.await(() -> { // and on the relay for the others
            try {
                return post("/im/rooms/chat_4002/messages", null).contains("大家好") ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        PCLiveActivity room = (PCLiveActivity) chat.getActivity();
        int before = danmakus(room.videoView);
        receive("chat_4002", 0, "好球");
        assertEquals("看球老王", Screen.await(() -> last(chat, "好球")).getNickName());
        assertEquals(before + 1, danmakus(room.videoView));
        LoginManager.logout();
    }

    @Test
    public void adminMuteStopsSendingAndKickClosesTheRoom() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = enterChat("3001");
        receive("chat_4001", 103, "1001");
        Screen.await(() -> chat.isMuted() ? true : null);
        assertEquals("你已被禁言 暂时无法发言", LiveRoomTest.toast());
        int shown = chat.getChatMsgList().size();
        chat.chatLayout.inputEt.append("还能说话吗");
        chat.chatLayout.findViewById(R.id.tv_chat_send).performClick();
        Screen.idle(500);
        assertEquals(shown, chat.getChatMsgList().size());

        receive("chat_4001", 102, "1002"); // another user's kick leaves this one in
        receive("chat_4001", 102, "1001");
        PCLiveActivity room = (PCLiveActivity) chat.getActivity();
        Screen.await(() -> room.isFinishing() ? true : null);
        assertEquals("您已被踢出房间", LiveRoomTest.toast());
        LoginManager.logout();
    }

    /** Job: an admin taps a viewer's message twice and kicks him from the admin menu; the room is told, so the viewer's app leaves (above). */
    @Test
    public void adminKicksAViewerFromHisMessage() throws Exception {
        LiveRoomTest.login("13800000002", "b123456"); // 看球老王 is an admin; in room 3002 no earlier test's kick names him
        LiveChatFragment chat = enterChat("3002");
        receive("chat_4002", 0, "我来捣乱", "2003", "体育晓晓"); // from a viewer no test logs in as, so the kick stays out of the other tests' rooms
        Screen.await(() -> chat.getChatMsgList().stream().anyMatch(m -> "我来捣乱".equals(m.getContent())) ? true : null);
        managerMenu(chat, "我来捣乱");
        chat.adminManager.opDialog.findViewById(R.id.tv_kit_out).performClick();
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).sureText.performClick();
        Screen.await(() -> ShadowToast.getLatestToast() != null && "体育晓晓已被踢出房间".equals(LiveRoomTest.toast()) ? true : null);
        JsonArray relayed = JsonParser.parseString(post("/im/rooms/chat_4002/messages", null)).getAsJsonObject().getAsJsonArray("data");
        JsonElement note = null; // the room's latest message from the backend itself (the clients' carry an object)
        for (int i = relayed.size() - 1; i >= 0 && note == null; i--) {
            JsonElement content = relayed.get(i).getAsJsonObject().get("content");
            if (content.isJsonPrimitive()) note = content;
        }
        assertTrue(note != null);
        JsonObject kick = JsonParser.parseString(note.getAsString()).getAsJsonObject();
        assertEquals(102, kick.get("type").getAsInt()); // what the viewer's app leaves the room on
        assertEquals("2003", kick.get("content").getAsString());
        LoginManager.logout();
    }

    @Test
    public void refusedHornComesBackThroughTheAnchorPushRoom() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = enterChat("3001");
        Screen.await(() -> chat.layoutHelper.getHornCount() == 3 ? true : null);
        chat.chatLayout.findViewById(R.id.ivHorn).performClick();
        chat.chatLayout.inputEt.append("今晚必胜");
        chat.chatLayout.findViewById(R.id.tv_chat_send).performClick();
        Screen.await(() -> chat.layoutHelper.getHornCount() == 2 ? true : null);
        assertEquals("已发喇叭待审核，审核通过后，全局广播！\n请知悉！", LiveRoomTest.toast());

        post("/admin/horn/refuse?userId=1001&anchorId=3001&content=x", ""); // the stand-in pushes type 7 to the anchor room
        Screen.await(() -> chat.layoutHelper.getHornCount() == 3 ? true : null);
        LoginManager.logout();
    }

    /** A tap on the words of the shown chat message with this content (the chat list's rows take taps on their text's spans). */
    static void tapMessage(LiveChatFragment chat, String content) {
        Screen.await(() -> { // the row shows once the list has laid it out
            for (int i = 0; i < chat.chatRecycler.getChildCount(); i++) {
                TextView text = chat.chatRecycler.getChildAt(i).findViewById(R.id.userMsgContent);
                Spanned shown = (Spanned) text.getText();
                int at = shown.toString().lastIndexOf(content);
                if (at >= 0) {
                    shown.getSpans(at, at + content.length(), ClickableSpan.class)[0].onClick(text);
                    return true;
                }
            }
            return null;
        });
    }

    /** The manager menu, opened as a room manager does: two taps on the shown message with this content (the first reads the manager's own rights). */
    static View managerMenu(LiveChatFragment chat, String content) {
        Screen.idle(100);
        tapMessage(chat, content);
        Screen.await(() -> chat.adminManager.muteVM.hasSelectedUser() ? true : null);
        tapMessage(chat, content);
        return Screen.await(() -> chat.adminManager.popupView != null && chat.adminManager.popupView.isShow() ? chat.adminManager.popupView : null);
    }

    /** Job: a room manager taps a viewer's message twice and deletes it from the manager menu. */
    @Test
    public void roomManagerDeletesAViewersMessageFromTheMenu() throws Exception {
        LiveRoomTest.login("13800000002", "b123456"); // 看球老王 manages room 3001
        LiveChatFragment chat = enterChat("3001");
        receive("chat_4001", 0, "裁判看清楚", "1001", "球迷阿杰");
        ChatMsgBody message = Screen.await(() -> chat.getChatMsgList().stream().filter(m -> "裁判看清楚".equals(m.getContent())).findFirst().orElse(null)); // later room messages may follow it
        View menu = managerMenu(chat, "裁判看清楚");
        Screen.idle(100);
        for (String action : new String[]{"踢出直播间", "禁言", "删除该用户全部消息", "取消"}) {
            assertTrue(Screen.findText(menu, action).getHeight() > 0);
        }
        Screen.findText(menu, "删除本条消息").performClick();
        Screen.await(() -> chat.getChatMsgList().contains(message) ? null : true);
        LoginManager.logout();
    }

    /** Job: a viewer riding a mount enters the live room, and the entrance plays over the room. */
    @Test
    public void mountEntrancePlaysOverTheRoom() {
        ShadowChoreographer.setPaused(true); // animation frames follow the clock, so the marquee stays on screen for its 4 s
        LiveRoomTest.login("13800000002", "b123456"); // 看球老王 has a mount in use
        PCLiveActivity room = (PCLiveActivity) enterChat("3003").getActivity(); // a room whose chat the other tests leave alone
        TextView entrance = Screen.await(() -> Screen.findText(room.findViewById(R.id.layout_live_animation), "骑着 烈焰战马 驾临"));
        assertEquals("我", ((TextView) ((View) entrance.getParent()).findViewById(R.id.tv_anim_nickname)).getText().toString());
        LoginManager.logout();
    }

    /** Job: in full screen the player's keyboard and emoji buttons open the input, on its emoji pages; an emoji and words typed there reach the room. */
    @Test
    public void fullScreenInputSendsToTheRoom() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = enterChat("3002");
        PCLiveActivity room = (PCLiveActivity) chat.getActivity();
        assertTrue(room.anchorLiveControlView.fullscreenButton.getHeight() > 0 && room.anchorLiveControlView.emojiButton.getHeight() > 0); // the player's buttons show
        if (!room.anchorLiveControlView.fullscreenButton.isShown()) fingerTap(room.videoView); // the controls hid themselves: a tap on the video brings them back
        fingerTap(room.anchorLiveControlView.fullscreenButton); // nothing over the player takes the tap
        Screen.await(() -> room.videoView.isFullScreen() ? true : null);
        Screen.findText(room.anchorLiveControlView, "发弹幕").performClick();
        assertTrue(room.inputDialog.isShowing() && room.inputDialog.chatEditText.hasFocus());
        room.anchorLiveControlView.emojiButton.performClick();
        Screen.idle(100);
        ((View) Screen.findText(room.inputDialog.emojiLayout, "\uD83D\uDE00").getParent()).performClick(); // on the first emoji page
        room.inputDialog.chatEditText.append("全屏也能聊");
        TextView send = Screen.findText(room.inputDialog.getWindow().getDecorView(), "发送");
        assertTrue(send.getWidth() > 0);
        send.performClick();
        Screen.await(() -> last(chat, "\uD83D\uDE00全屏也能聊"));
        Screen.await(() -> { // on the relay for the others
            try {
                return post("/im/rooms/chat_4002/messages", null).contains("全屏也能聊") ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        LoginManager.logout();
    }

    /** A finger's tap at the middle of the view, given to its window as the screen would. */
    static void fingerTap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        Screen.idle(500); // past the double-tap wait
    }

    /** Job: in full screen the keyboard's send key sends the words typed in the room's input, as the send button does. */
    @Test
    public void fullScreenKeyboardSendKeySendsToTheRoom() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = enterChat("3002");
        PCLiveActivity room = (PCLiveActivity) chat.getActivity();
        if (!room.anchorLiveControlView.fullscreenButton.isShown()) fingerTap(room.videoView);
        fingerTap(room.anchorLiveControlView.fullscreenButton);
        Screen.await(() -> room.videoView.isFullScreen() ? true : null);
        Screen.findText(room.anchorLiveControlView, "发弹幕").performClick();
        room.inputDialog.chatEditText.append("回车也能发");
        room.inputDialog.chatEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screen.await(() -> last(chat, "回车也能发"));
        LoginManager.logout();
    }

    /** Job: a device or IP ban (or its lifting) the server refuses is reported as failed, so the dialog that asked stays open. */
    @Test
    public void refusedDeviceAndIpBansReportFailure() {
        LiveRoomTest.login("13800000001", "a123456"); // 球迷阿杰 manages no room
        LiveChatMuteVM vm = new LiveChatMuteVM(RuntimeEnvironment.getApplication());
        List<Boolean> results = new ArrayList<>();
        vm.muteDevice("chat_4002", "4002", "2003", results::add);
        vm.muteIp("chat_4002", "4002", "2003", results::add);
        vm.unmuteDevice("chat_4002", "4002", "2003", results::add);
        vm.unmuteIp("chat_4002", "4002", "2003", results::add);
        Screen.await(() -> results.size() == 4 ? true : null);
        assertEquals(List.of(false, false, false, false), results);
        LoginManager.logout();
    }

    /** Job: the admin menu on a viewer's message names the viewer it acts on. */
    @Test
    public void adminMenuNamesTheViewer() throws Exception {
        LiveRoomTest.login("13800000002", "b123456");
        LiveChatFragment chat = enterChat("3002");
        receive("chat_4002", 0, "看我的", "2003", "体育晓晓");
        Screen.await(() -> chat.getChatMsgList().stream().anyMatch(m -> "看我的".equals(m.getContent())) ? true : null);
        managerMenu(chat, "看我的");
        assertEquals("对体育晓晓进行操作", chat.adminManager.opDialog.userNameView.getText().toString());
        chat.adminManager.popupView.dismiss();
        receive("chat_4002", 0, "我也说两句", "1001", "球迷阿杰"); // the next viewer's menu names the next viewer
        Screen.await(() -> chat.getChatMsgList().stream().anyMatch(m -> "我也说两句".equals(m.getContent())) ? true : null);
        managerMenu(chat, "我也说两句");
        assertEquals("对球迷阿杰进行操作", chat.adminManager.opDialog.userNameView.getText().toString());
        chat.adminManager.popupView.dismiss();
        LoginManager.logout();
    }
}
