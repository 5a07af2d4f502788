package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.api.LiveHttpApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.ChatUserInfo;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.DefaultV;
import com.cydetra.modulehome.util.LiveChatAdminManager;

public class LiveChatMuteVM extends BaseViewModel {
    public com.core.lib.common.api.LiveHttpApi api;
    /**
     * Receives loadUserInfo results through setValue, which unlike postValue must be called on the
     * main thread.
     */
    public androidx.lifecycle.MutableLiveData<ChatUserInfo> userInfoLive;
    /**
     * Filled only by updateUserInfo, with the fetched user after its id and two image URLs have
     * been overwritten.
     */
    public com.core.lib.common.livedata.LiveDataWrap<ChatUserInfo> chatUserLive;
    public com.core.lib.common.livedata.LiveDataWrap<String> toastLive;
    /**
     * On success it carries exactly the id list that was sent, so observers can drop those
     * messages locally.
     */
    public com.core.lib.common.livedata.LiveDataWrap<java.util.List<String>> deleteResultLive;
    /**
     * Replaced only by a non-null loadUserInfo result and never cleared in this class, so it keeps
     * the last successfully loaded user.
     */
    public ChatUserInfo selectedUser;
    public String ownerId;

    public LiveChatMuteVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
        userInfoLive = new androidx.lifecycle.MutableLiveData<>();
        chatUserLive = new com.core.lib.common.livedata.LiveDataWrap<>();
        toastLive = new com.core.lib.common.livedata.LiveDataWrap<>();
        deleteResultLive = new com.core.lib.common.livedata.LiveDataWrap<>();
    }

    public boolean isOwner(String userId) {
        // Returns false whenever no owner id has been set, including when userId is also empty. A
        // null userId also yields false, because equals returns false for null.
        return !TextUtils.isEmpty(ownerId) && ownerId.equals(userId);
    }

    public boolean isLoggedIn() {
        // Login state is read fresh from LoginManager on each call; nothing is cached here.
        return LoginManager.getUserInfo() != null;
    }

    public boolean isSelectedAdmin() {
        return selectedUser != null && selectedUser.isRoomAdmin();
    }

    public boolean isSelectedMuted() {
        // True only when a user is selected and that user's isAdmin() is true. getDurationWheels
        // uses this to decide whether to offer the last, Integer.MAX_VALUE entry.
        return selectedUser != null && selectedUser.isAdmin();
    }

    /**
     * Sends operation code "6" with "0" in the duration slot. The callback is invoked with true on
     * success and with false on failure.
     */
    public void muteDevice(String roomId, String visitNetUrl, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        // On success the toast is posted before callback.onResult(true), while on failure
        // callback.onResult(false) runs before the error toast. A null callback would throw in
        // either branch.
        api.setChatOperator(roomId,
                visitNetUrl,
                "6",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("封禁设备成功");
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(false);
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "封禁设备失败" : message);
                    }
                });
    }

    /**
     * Same request shape as muteDevice but with operation code "7"; the callback receives true or
     * false in the same order as there.
     */
    public void muteIp(String roomId, String visitNetUrl, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        api.setChatOperator(roomId,
                visitNetUrl,
                "7",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("封禁IP成功");
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(false);
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "封禁IP失败" : message);
                    }
                });
    }

    public void banUser(String userId) {
        String fromUserId = getCurrentUserId();
        // Not logged in means getCurrentUserId returned "", and the block request is skipped
        // without any toast. The setChatOperator actions have no such guard and send "" as the
        // acting user.
        if (TextUtils.isEmpty(fromUserId)) {
            return;
        }
        api.addBlockUser(fromUserId, userId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                toastLive.setData("封禁成功");
            }

            @Override
            public void onFailed(int code, String message) {
                toastLive.setError(code, TextUtils.isEmpty(message) ? "封禁失败" : message);
            }
        });
    }

    public void kickUser(String roomId, String visitNetUrl, String userName, String userId) {
        // Unlike the device and IP actions there is no result callback, so the outcome reaches the
        // UI only through toastLive.
        api.setChatOperator(roomId,
                visitNetUrl,
                "3",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        // The success text includes the target's name; DefaultV.defaultString is
                        // applied to userName before it is concatenated.
                        toastLive.setData(DefaultV.defaultString(userName) + "已被踢出房间");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "踢出失败" : message);
                    }
                });
    }

    public void muteChat(String roomId, String visitNetUrl, String userId, String muteTime) {
        // muteTime is passed through unchanged as the duration argument, typically a value chosen
        // from getDurationWheels by the caller.
        api.setChatOperator(roomId,
                visitNetUrl,
                "4",
                getCurrentUserId(),
                userId,
                muteTime,
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("禁言成功");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "禁言失败" : message);
                    }
                });
    }

    /**
     * Reverses muteDevice with operation code "8"; same callback and toast ordering as muteDevice.
     */
    public void unmuteDevice(String roomId, String visitNetUrl, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        api.setChatOperator(roomId,
                visitNetUrl,
                "8",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("解封设备成功");
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(false);
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "解封设备失败" : message);
                    }
                });
    }

    /**
     * Reverses muteIp with operation code "9"; same callback and toast ordering as muteDevice.
     */
    public void unmuteIp(String roomId, String visitNetUrl, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        api.setChatOperator(roomId,
                visitNetUrl,
                "9",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("解封IP成功");
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(false);
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "解封IP失败" : message);
                    }
                });
    }

    public void unmuteChat(String roomId, String visitNetUrl, String userId) {
        // Duration is fixed to "0", and there is no caller callback, only toasts.
        api.setChatOperator(roomId,
                visitNetUrl,
                "5",
                getCurrentUserId(),
                userId,
                "0",
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toastLive.setData("解除禁言成功");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        toastLive.setError(code, TextUtils.isEmpty(message) ? "解禁失败" : message);
                    }
                });
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Collects only non-null messages that have a non-empty uid and whose sender id equals userId.
     * If none qualify, deleteMessageIds reports a failure instead of sending a request.
     */
    public void deleteUserMessages(String userId, String chatRoomId, java.util.List<ChatMsgBody> msgList, String sentTime) {
        // A null or empty msgList leaves this list empty, which deleteMessageIds turns into an
        // immediate failure.
        final java.util.List<String> msgUids = new java.util.ArrayList<>();
        if (msgList != null && !msgList.isEmpty()) {
            for (ChatMsgBody msg : msgList) {
                if (msg != null) {
                    String senderId = msg.getUserId();
                    String msgUid = msg.getMsgUid();
                    // Example: for messages [(uid "a", sender "u1"), (uid "", sender "u1"), (uid
                    // "b", sender "u2")] and userId "u1", only "a" is collected.
                    if (!TextUtils.isEmpty(msgUid) && !TextUtils.isEmpty(senderId) && senderId.equals(userId)) {
                        msgUids.add(msgUid);
                    }
                }
            }
        }

        deleteMessageIds(userId, chatRoomId, msgUids, sentTime);
    }

    public void deleteMessage(String userId, String chatRoomId, String msgUid, String sentTime) {
        final java.util.List<String> msgUids = new java.util.ArrayList<>();
        // An empty or null msgUid results in an empty list, and so in a local failure rather than
        // a request.
        if (!TextUtils.isEmpty(msgUid)) {
            msgUids.add(msgUid);
        }
        deleteMessageIds(userId, chatRoomId, msgUids, sentTime);
    }

    public final void deleteMessageIds(String userId, String chatRoomId, final java.util.List<String> msgUids, String sentTime) {
        // Built before the empty check so the same failure path and fallback message serve both
        // the local rejection and a server error.
        ScopeCallback<String> callback = new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                deleteResultLive.setData(msgUids);
            }

            @Override
            public void onFailed(int code, String message) {
                deleteResultLive.setError(code, TextUtils.isEmpty(message) ? "删除失败" : message);
            }
        };

        if (msgUids == null || msgUids.isEmpty()) {
            // The message passed here is empty, so deleteResultLive receives the fallback
            // delete-failure text with code -1.
            callback.onFailed(-1, "");
            return;
        }

        // Comma-separated list of message ids
        String ids = "";
        // Example: ["a", "b", "c"] becomes "a,b,c". The first element is assigned rather than
        // appended, so there is no leading comma.
        for (int i = 0; i < msgUids.size(); i++) {
            String msgUid = DefaultV.defaultString(msgUids.get(i));
            ids = i == 0 ? msgUid : (ids + "," + msgUid);
        }

        // The count argument is the list size, which equals the number of comma-separated entries
        // in ids.
        api.recallChatMessage(getCurrentUserId(),
                userId,
                chatRoomId,
                ids,
                msgUids.size(),
                sentTime,
                callback);
    }

    public void loadUserInfo(String roomId) {
        // Queries with the current user's id, not a target's, and stores the result as
        // selectedUser.
        api.requestChatUserInfo(getCurrentUserId(), roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                // A null result or a failure leaves selectedUser and userInfoLive unchanged, and
                // no error is reported.
                if (chatUserInfo != null) {
                    selectedUser = chatUserInfo;
                    userInfoLive.setValue(chatUserInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public void updateUserInfo(String userId, String roomId, String levelIconUrl, String identityLabelUrl) {
        api.requestChatUserInfo(userId, roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo data) {
                if (data != null) {
                    // The fetched object is overwritten with the requested userId and the two
                    // supplied URLs before publishing: levelIconUrl goes to setNobleLevel and
                    // identityLabelUrl to setWealthLevelUrl.
                    data.setUserId(userId);
                    data.setNobleLevel(levelIconUrl);
                    data.setWealthLevelUrl(identityLabelUrl);
                    chatUserLive.setData(data);
                    return;
                }
                // onFailed is empty here, so a null response ends silently and chatUserLive is not
                // updated.
                onFailed(-1, "");
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    public String getCurrentUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Returns "" when logged out or when the uid is null; otherwise the uid is converted with
        // string concatenation.
        return userInfo == null || userInfo.getUid() == null ? "" : userInfo.getUid() + "";
    }

    public com.core.lib.common.entity.StringWheel[] getDurationWheels() {
        java.util.List<com.core.lib.common.entity.StringWheel> wheelList = new java.util.ArrayList<>();
        com.core.lib.common.entity.StringWheel wheel5m = new com.core.lib.common.entity.StringWheel(5);
        com.core.lib.common.entity.StringWheel wheel30m = new com.core.lib.common.entity.StringWheel(30);
        com.core.lib.common.entity.StringWheel wheel1h = new com.core.lib.common.entity.StringWheel(60);
        com.core.lib.common.entity.StringWheel wheel2h = new com.core.lib.common.entity.StringWheel(120);
        com.core.lib.common.entity.StringWheel wheel2d = new com.core.lib.common.entity.StringWheel(2880);
        com.core.lib.common.entity.StringWheel wheel3d = new com.core.lib.common.entity.StringWheel(4320);
        com.core.lib.common.entity.StringWheel wheel1w = new com.core.lib.common.entity.StringWheel(10080);
        // Appended only when isSelectedMuted is true, so it is always the last entry.
        com.core.lib.common.entity.StringWheel wheelPermanent = new com.core.lib.common.entity.StringWheel(Integer.MAX_VALUE);

        wheelList.add(wheel5m);
        wheelList.add(wheel30m);
        wheelList.add(wheel1h);
        wheelList.add(wheel2h);
        wheelList.add(wheel2d);
        wheelList.add(wheel3d);
        wheelList.add(wheel1w);
        // The resulting array has 7 entries in ascending order (5 through 10080), or 8 entries
        // when the Integer.MAX_VALUE option is added.
        if (isSelectedMuted()) {
            wheelList.add(wheelPermanent);
        }
        return wheelList.toArray(new com.core.lib.common.entity.StringWheel[wheelList.size()]);
    }

    public boolean hasSelectedUser() {
        return selectedUser != null;
    }

    public boolean isCurrentUserOwner() {
        // False when logged out, since getCurrentUserId returns "" and isOwner rejects an unset
        // owner id or a mismatch.
        return isOwner(getCurrentUserId());
    }

    /**
     * Built with a null scope, so it does not reference a view model until someone assigns
     * viewModel. Both callbacks dereference that field, so it must be set before the request
     * completes or they throw NullPointerException.
     */
    static class SetRoomAdminCallback extends ScopeCallback<String> {
        public LiveChatMuteVM viewModel;

        @Override
        public void onSuccess(String data) {
            viewModel.toastLive.setData("设置房管成功");
        }

        @Override
        public void onFailed(int code, String message) {
            viewModel.toastLive.setError(code, TextUtils.isEmpty(message) ? "设置房管失败" : message);
        }

        protected SetRoomAdminCallback() {
            super(null);
        }
    }

    /**
     * Same construction and viewModel requirement as SetRoomAdminCallback, with its own success
     * and failure texts.
     */
    static class RemoveRoomAdminCallback extends ScopeCallback<String> {
        public LiveChatMuteVM viewModel;

        @Override
        public void onSuccess(String data) {
            viewModel.toastLive.setData("取消房管成功");
        }

        @Override
        public void onFailed(int code, String message) {
            viewModel.toastLive.setError(code, TextUtils.isEmpty(message) ? "取消房管失败" : message);
        }

        protected RemoveRoomAdminCallback() {
            super(null);
        }
    }
}
