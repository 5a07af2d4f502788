/*
 * Sends a live-room chat message end to end and receives one back. The test logs in, waits for the
 * sign key, initialises IM and its receiver, and joins room chat_77 through a LiveChatManager. The
 * join happens once IMMessageService is created. LiveChatVM.sendChat posts its checked result to
 * chatMsgResult, and an observer passes the tagged ChatMsgBody on to the chat manager, so nothing
 * reaches IM before the VM's step. The http helper then reads the room's messages from the backend
 * and re-posts one under another sender to drive the receive path. The order matters: the sign
 * key, the join and the observer must all be in place before sendChat.
 */
package com.core.lib.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.api.SignKeyHelper;
import com.core.lib.common.baseapp.AppConfig;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.im.iminterface.IMMessageReceive;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.main.service.IMMessageService;
import com.cydetra.modulehome.interfaces.SendMsgCallback;
import com.cydetra.modulehome.util.LiveChatManager;
import com.cydetra.modulehome.vm.LiveChatVM;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job: live-room chat through the RongCloud stand-in, sent and received as the live room's chat does it. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /** A message checked and signed by the backend goes to the room; the same message from another viewer reaches the chat. */
    @Test
    public void checkedChatMessageTravelsThroughTheRoom() throws Exception {
        // Screen.backend() is also the base URL that the http helper puts in front of every path.
        Screen.backend();
        LiveRoomTest.login("13800000001", "a123456");

        Application app = RuntimeEnvironment.getApplication();
        new ResourceConfigApi().fetchSignKey(); // as InitDataManager.initResources
        // The supplier returns null until loadSignKey yields a value, so sending waits until the
        // key that the later non-empty sign check depends on exists.
        Screen.await(() -> SignKeyHelper.getInstance().loadSignKey());
        IMUtils.getInstance().init(AppConfig.getImAppId(), app); // as InitDataManager.initIm
        IMMessageReceive.getInstance().registerReceive(app);
        // A bare FragmentActivity is enough here, as the lifecycle owner for the chat manager and
        // the LiveData observer.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveChatManager chat = new LiveChatManager(room, "chat_77"); // as LiveChatFragment
        List<ChatMsgBody> received = new ArrayList<>();
        chat.setReceiveCallback(received::add);
        Robolectric.buildService(IMMessageService.class).create(); // as MainActivity starts it
        // Sending before the join completes would have no room to go to, so the test waits until
        // isInChatRoom reports true.
        Screen.await(() -> chat.isInChatRoom() ? chat : null);

        LiveChatVM vm = new LiveChatVM(app);
        // The send callbacks are empty because the outcome is checked on the backend, not through
        // the callback.
        vm.chatMsgResult.observe(room, result -> chat.sendMessage((ChatMsgBody) result.getTag(), new SendMsgCallback() {
            @Override
            public void onSendRetry(ChatMsgBody msg) {
            }

            @Override
            public void onSending(ChatMsgBody msgBody) {
            }

            @Override
            public void onSendError(ChatMsgBody chatMsg, int code, String msg) {
            }

            @Override
            public void onSendSuccess(ChatMsgBody chatMsg) {
            }
        }));
        ChatMsgBody body = new ChatMsgBody();
        body.setContent("好球");
        vm.sendChat(body);

        // The backend's message list is polled until it is non-empty, and its first entry is
        // returned.
        JsonObject sent = Screen.await(() -> {
            JsonArray all = JsonParser.parseString(http("GET", "/im/rooms/chat_77/messages", null)).getAsJsonObject().getAsJsonArray("data");
            return all.isEmpty() ? null : all.get(0).getAsJsonObject();
        });
        // The chat payload is a JSON string nested inside content.content, so it is parsed a
        // second time.
        JsonObject chatJson = JsonParser.parseString(sent.getAsJsonObject("content").get("content").getAsString()).getAsJsonObject();
        assertEquals("1001", chatJson.get("userId").getAsString());
        assertFalse(chatJson.get("sign").getAsString().isEmpty());
        // A message the sender posts itself is not delivered back to its own receive callback.
        assertEquals(0, received.size()); // the sender's own message does not come back

        // Only the IM envelope's senderUserId is changed to 1002. The inner payload keeps userId
        // 1001, which is why the received message still reports 1001.
        sent.addProperty("senderUserId", "1002");
        http("POST", "/im/rooms/chat_77/messages", sent.toString());
        ChatMsgBody got = Screen.await(() -> received.isEmpty() ? null : received.get(0));
        assertEquals("好球", got.getContent());
        assertEquals("1001", got.getUserId());
        // The session id comes from the room the manager joined, chat_77.
        assertEquals("chat_77", got.getSessionId());
    }

    /**
     * Any failure, including a 4xx or 5xx status where getInputStream throws, becomes an
     * AssertionError that fails the test.
     */
    private static String http(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Screen.backend() + path).openConnection();
            c.setRequestMethod(method);
            // Only requests with a body send one; GET calls pass null and skip the output stream.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
