/*
 * Declares the live-room chat moderation operations: muting a message's sender, locking a user,
 * deleting messages, reacting to login changes and teardown.
 */
package com.core.lib.common.manager.live;

import com.core.lib.common.data.live.ChatMsgBody;

import java.util.List;

/**
 * 直播间聊天管理
 */
public interface IChatAdminManager {


    void performMuted(ChatMsgBody body);

    void performLockUser();

    void performDelete(ChatMsgBody body, List<ChatMsgBody> datas);

    void onLoginStateJoinChatRoom();

    void onLoginStatChange(boolean isLogin);

    void onDestroy();

}
