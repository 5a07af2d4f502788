/*
 * Coordinates chat moderation for a live room. A chat message and its list are passed in through
 * updateSelectedMessage, and the view model is asked for user info. Results come back through
 * LiveData observers that are registered in the constructor. When the loaded user passes
 * canOperateOn, a popup offers four actions: kick, mute or unmute, delete one message, and delete
 * all of a user's messages. Each of these opens a confirmation dialog or a duration wheel before
 * calling LiveChatMuteVM. The current user's own mute state is kept in the muted field and
 * reported to the event listener. If that user is banned, they are logged out and the activity is
 * finished.
 */
package com.cydetra.modulehome.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.ChatUserInfo;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.dialog.ColumnWheelDialog;
import com.core.lib.common.dialog.CommonDialog;
import com.core.lib.common.dialog.LiveMangerOpDialog;
import com.core.lib.common.entity.StringWheel;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.live.LiveChatAdminEventListener;
import com.core.lib.common.widget.chat.LiveChatAdminDialog;
import com.core.lib.common.widget.chat.TextTinter;
import com.core.lib.routerApi.IUserProvider;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.vm.LiveChatMuteVM;

import java.util.List;

/**
 * 直播聊天管理管理类
 */
public class LiveChatAdminManager {

    /**
     * Serves as the context for every dialog and popup, is passed to the view model lookup, and is
     * finished after the locked-account dialog is confirmed.
     */
    public FragmentActivity activity;
    /**
     * Owns every LiveData observer registered in observeLiveData, and is handed to the user
     * provider before logout.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Obtained through AppUtils.getViewModel with the activity; every moderation request and
     * permission check in this class goes through it.
     */
    public LiveChatMuteVM muteVM;
    public LiveRoomParams roomParams;
    /**
     * Replaced on each successful chatUserLive result, even when the user turns out not to be
     * operable; the popup's click handler reads it at click time.
     */
    public ChatUserInfo selectedUser;
    /**
     * This field and messages are written only by updateSelectedMessage, and the two delete
     * actions read them.
     */
    public ChatMsgBody selectedMessage;
    public List<ChatMsgBody> messages;
    /**
     * Holds the current user's own chat restriction as set by setMuted, not the restriction of the
     * selected user.
     */
    public boolean muted;
    /**
     * Cached together with popupView, and reused while the selected user object stays the same.
     */
    public LiveMangerOpDialog opDialog;
    public BasePopupView popupView;
    public LiveChatAdminEventListener eventListener;

    /**
     * A null params is replaced with an empty LiveRoomParams, so the later getAnchorUserId,
     * getRoomId and getChatId calls have an object to read from.
     */
    public LiveChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                                LiveRoomParams params, LiveChatAdminEventListener eventListener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        if (null == params) {
            params = new LiveRoomParams();
        }
        this.roomParams = params;

        muteVM = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        // The anchor id is set before any observer is registered, so owner checks such as
        // isCurrentUserOwner can read it once results arrive.
        muteVM.setOwnerId(roomParams.getAnchorUserId());
        this.eventListener = eventListener;
        observeLiveData();
        init();
    }

    public final void init() {

    }

    public void release() {
    }

    /**
     * Failed results are dropped without feedback. On success the user is stored first, and the
     * popup opens only if canOperateOn accepts that user.
     */
    private void handleUserInfoResult(LiveDataResult<ChatUserInfo> result) {
        if (!result.isSuccessed()) {
            return;
        }

        selectedUser = result.getData();
        if (!canOperateOn(selectedUser)) {
            return;
        }

        int adminRole = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
        if (muteVM.isSelectedMuted()) {
            adminRole = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
        } else if (muteVM.isCurrentUserOwner()) {
            adminRole = LiveChatAdminDialog.ROLE_ANCHOR;
        }

        showOperationDialog();
    }

    /**
     * 显示禁止对方发言对话框
     */
    public final void showPermanentMuteDialog(ChatUserInfo info) {

        // The nickname appears only in the prompt; the uid is captured for the confirm callback.
        // This dialog is reached from the duration wheel when the permanent option is chosen.
        String nickname = info.getNickname();
        String uid = info.getUserId();
        ChoiceDialog permanentMuteDialog = new ChoiceDialog(activity, "是否确定永久禁止" + nickname + "发言?");
        permanentMuteDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (permanentMuteDialog != null) {
                    permanentMuteDialog.dismiss();
                }
                // Unlike the other actions, the ban request sends only the user id, with no chat
                // or room id.
                muteVM.banUser(uid);
            }

            @Override
            public void cancel() {
                if (permanentMuteDialog != null) {
                    permanentMuteDialog.dismiss();
                }
            }
        });
        permanentMuteDialog.show();
    }

    /**
     * 显示踢出直播间对话框
     */
    public final void showKickDialog(ChatUserInfo info) {

        // The prompt does not show the nickname, but kickUser still receives it along with the
        // chat id, room id and uid.
        String nickname = info.getNickname();
        String uid = info.getUserId();
        ChoiceDialog kickDialog = new ChoiceDialog(activity, "确定对其作出“踢出”操作？");
        kickDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (kickDialog != null) {
                    kickDialog.dismiss();
                }
                muteVM.kickUser(roomParams.getChatId(), roomParams.getRoomId(), nickname, uid);
            }

            @Override
            public void cancel() {
                if (kickDialog != null) {
                    kickDialog.dismiss();
                }
            }
        });
        kickDialog.show();
    }

    /**
     * 显示账号被锁定
     */
    public final void showAccountLockedDialog() {
        // Cancel does nothing, so the only handler with an effect is onSure.
        CommonDialog commonDialog = new CommonDialog(activity, "提示", "该账号已被锁定", true);
        commonDialog.setListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (null != commonDialog) {
                    commonDialog.dismiss();
                }

                // The user provider is looked up by its router path and cast. Activity and
                // lifecycle owner are set on it before logout, and then the activity is finished.
                IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/mine/info_http_api_provider").navigation();
                userProvider.setActivity(activity);
                userProvider.setLifecycleOwner(lifecycleOwner);
                userProvider.logout();
                if (null != activity) {
                    activity.finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
        commonDialog.show();
    }

    /**
     * 弹出房管操作对话框
     */
    public void showOperationDialog() {
        // The dialog and popup are built again for each newly selected user, whom the dialog names.
        // The click handler reads the selectedUser field at click time.
        if (opDialog == null || opDialog.info != selectedUser) {
            // The comparison is by reference, so a new ChatUserInfo object rebuilds the dialog
            // even when it describes the same user.
            opDialog = new LiveMangerOpDialog(activity, selectedUser);
            popupView = new XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .asCustom(opDialog);
            opDialog.setOnclickListener(new LiveMangerOpDialog.OnClickListeners() {
                @Override
                public void onSelect(int mode) {
                    switch (mode) {
                        case 0: {    // 踢出直播间
                            if (null == selectedUser) {
                                return;
                            }

                            showKickDialog(selectedUser);
                            break;
                        }
                        case 1: {   // 禁言
                            if (null == selectedUser) {
                                return;
                            }
                            // The selected user's mute flag decides the branch: a muted user gets
                            // the unmute confirmation, and any other user gets the duration wheel
                            // first.
                            if (selectedUser.isMute()) {
                                showBanSpeechDialog(selectedUser);
                            } else {
                                showMuteDurationWheel(selectedUser);
                            }

                            break;
                        }
                        case 2: {// 删除本条消息
                            if (muteVM != null) {
                                // The send time is turned into a string by concatenation, so a
                                // value of 1000 is sent as "1000". The message comes from
                                // updateSelectedMessage.
                                muteVM.deleteMessage(selectedUser.getUserId(), roomParams.getChatId(), selectedMessage.getMsgUid(), selectedMessage.getSendTime() + "");
                            }
                            break;
                        }
                        case 3: {// 删除该用户全部消息
                            if (muteVM != null) {
                                // Sends the full message list stored by updateSelectedMessage,
                                // with the selected message's send time as a string, to the bulk
                                // delete request.
                                muteVM.deleteUserMessages(selectedUser.getUserId(), roomParams.getChatId(), messages, selectedMessage.getSendTime() + "");
                            }
                            break;
                        }
                    }
                }
            });
        }

        // The popup is shown only when it is not already showing, so a repeated result for the
        // same user does not open it twice.
        if (!popupView.isShow()) {
            popupView.show();

        }
    }

    /**
     * The duration is sent as a decimal string: picking 30 minutes calls muteChat with "30".
     */
    public final void showMuteDialog(ChatUserInfo info, int durationInMinute) {
        String nickname = info.getNickname();
        String uid = info.getUserId();
        ChoiceDialog dialog = new ChoiceDialog(activity, "是否确定禁止" + nickname + "发言?");
        dialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                muteVM.muteChat(roomParams.getChatId(), roomParams.getRoomId(), uid, durationInMinute + "");
            }

            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 解除禁言
     */
    public final void showBanSpeechDialog(ChatUserInfo info) {
        String nickname = info.getNickname();
        String uid = info.getUserId();
        // Confirming sends unmuteChat with the room's chat id, room id and the user's uid;
        // cancelling only closes the dialog.
        ChoiceDialog dialog = new ChoiceDialog(activity, "确定对其作出“解除禁言”操作？");
        dialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                muteVM.unmuteChat(roomParams.getChatId(), roomParams.getRoomId(), uid);
            }

            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The wheel is sized from dimension resources and shown before its items and title are set;
     * its rows come from muteVM.getDurationWheels.
     */
    public final void showMuteDurationWheel(ChatUserInfo userInfo) {
        ColumnWheelDialog<StringWheel> wheel = new ColumnWheelDialog<>(activity);
        wheel.setWheelHeight((int) AppUtils.getDimension(R.dimen.dp_217));
        wheel.setWheelPadding((int) AppUtils.getDimension(R.dimen.dp_20));
        wheel.setTextSize(AppUtils.getDimension(R.dimen.sp_17));
        wheel.show();
        wheel.setItems(muteVM.getDurationWheels());
        wheel.setTitle("请选择禁言时间");
        wheel.setCancelButton(TextTinter.tint("取消", Color.parseColor("#a5a5a5")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel data) {
                if (wheel != null) {
                    wheel.dismiss();
                }
                return false;
            }
        });
        wheel.setOKButton(TextTinter.tint("确定", Color.parseColor("#cb9a66")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel data) {
                if (wheel != null) {
                    wheel.dismiss();
                }

                // A row of Integer.MAX_VALUE minutes leads to the permanent ban confirmation; any
                // other value, such as 60, leads to showMuteDialog(userInfo, 60) and so to
                // muteChat with "60".
                if (data.getMinutes() == Integer.MAX_VALUE) {
                    showPermanentMuteDialog(userInfo);
                } else {
                    showMuteDialog(userInfo, data.getMinutes());
                }

                return false;
            }
        });

    }

    /**
     * 观察LiveData数据变化
     */
    public final void observeLiveData() {
        // A null value is ignored. The user counts as muted when any of three flags is set: mute,
        // banned or chad status. Banned also opens the locked-account dialog, on top of the
        // mute-state update.
        muteVM.userInfoLive.observe(lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo userInfo) {
                if (userInfo != null) {
                    setMuted(userInfo.isMute() || userInfo.isBanned() || userInfo.isChadStatus());
                    if (userInfo.isBanned()) {
                        showAccountLockedDialog();
                    }
                }
            }
        });

        // A success shows the result's data as a toast, and a failure shows its error message.
        muteVM.toastLive.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {

                if (result.isSuccessed()) {
                    ToastUtils.showShortToast(result.getData());
                } else {
                    ToastUtils.showShortToast(result.getErrorMsg());
                }


            }
        });

        // On success the returned string list goes to the event listener, if there is one; on
        // failure only a toast is shown.
        muteVM.deleteResultLive.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> liveDataResult) {
                if (liveDataResult.isSuccessed()) {
                    if (eventListener != null) {
                        eventListener.onDeleteSuccess(liveDataResult.getData());
                    }
                } else {
                    ToastUtils.showShortToast(liveDataResult.getErrorMsg());
                }
            }
        });

        // Each chat-user result is routed to handleUserInfoResult, which decides whether the
        // operation popup appears.
        muteVM.chatUserLive.observe(lifecycleOwner, result -> handleUserInfoResult(result));
    }

    /**
     * 判断是否可以对userId对应的用户进行操作
     */
    public final boolean canOperateOn(ChatUserInfo userInfo) {
        // Targets that are null, banned, in chad status or blocked are rejected before any
        // permission is checked. A target whose isAdmin is true is never accepted by any branch
        // below.
        if (userInfo == null) {
            return false;
        }

        if (userInfo.isBanned()) {
            return false;
        }

        if (userInfo.isChadStatus()) {
            return false;
        }

        if (userInfo.isBlock()) {
            return false;
        }

        //当前用户权限不够，直接返回
        if (!muteVM.isSelectedMuted() && !muteVM.isSelectedAdmin() //不是超管
                && !muteVM.isCurrentUserOwner()) { // 不是主播本人
            // The current user needs at least one of three view model checks to pass:
            // isSelectedMuted, isSelectedAdmin or isCurrentUserOwner.
            return false;
        }

        // 超管 操作管理员以外人员
        if (muteVM.isSelectedMuted() && !userInfo.isAdmin()) {
            return true;
        }

        // 主播身份 操作管理员以外人员
        if (muteVM.isCurrentUserOwner() && !userInfo.isAdmin()) {
            return true;
        }

        // 普通房管 操作管理员、主播、房管以外人员
        if (muteVM.isSelectedAdmin() && !userInfo.isAdmin() && !muteVM.isOwner(userInfo.getUserId()) && !userInfo.isRoomAdmin()) {
            // With only the isSelectedAdmin permission, the target must also be neither the owner
            // nor a room admin. For example, an ordinary viewer is accepted here, while another
            // room admin falls through to false.
            return true;
        }

        //未满足条件，直接返回
        return false;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * enable为true时加载当前用户信息
     */
    public void applyMuteSwitch(boolean enable) {
        // Passing false changes nothing, so the existing muted value stays as it was.
        if (enable) {
            muteVM.loadUserInfo(roomParams.getRoomId());
        }
    }

    public void refreshMuteState() {
        // Reloads the current user's info for the room every time it is called; the result arrives
        // through userInfoLive.
        muteVM.loadUserInfo(roomParams.getRoomId());
    }

    public void setMuted(boolean muted) {
        // The listener is notified on every call, even when the value has not changed.
        this.muted = muted;

        if (eventListener != null) {
            eventListener.onMuteStateChanged(muted);
        }
    }

    public void updateSelectedMessage(ChatMsgBody msgBody, List<ChatMsgBody> messages) {
        // Nothing is stored for a null message, a null or empty list, or a user who is not logged
        // in.
        if (null == msgBody || null == messages || messages.isEmpty() || !muteVM.isLoggedIn()) {
            return;
        }

        // The selection is stored before the uid check, so a message without a uid still replaces
        // the previously selected message.
        this.selectedMessage = msgBody;
        this.messages = messages;
        String uid = msgBody.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // 不是自己的消息
        if (!uid.equals(muteVM.getCurrentUserId())) {
            // The current user's own messages are skipped. If the view model has no selected user
            // yet, the current user's info is loaded instead. Otherwise the target's info is
            // requested only when one of the permission checks passes.
            if (!muteVM.hasSelectedUser()) {
                muteVM.loadUserInfo(roomParams.getRoomId());
            } else {
                if (muteVM.isSelectedMuted() || muteVM.isSelectedAdmin() || muteVM.isCurrentUserOwner()) { // 当前用户有管理权限
                    muteVM.updateUserInfo(uid, roomParams.getRoomId(), msgBody.getNobleLevel(), msgBody.getWealthImgUrl());
                }
            }
        }
    }

    public void onAccountLocked() {
        showAccountLockedDialog();
    }

    /**
     * Callback that reports whether a device or IP request succeeded.
     */
    public interface VisitNetSucess {
        public void onResult(boolean isSucess);
    }


    /**
     * Its manager, userInfo and dialog fields must be assigned before onSure runs, because onSure
     * reads them without null checks. The dialog stays open when the request fails and closes when
     * it succeeds.
     */
    static class UnmuteDeviceListener implements ChoiceDialog.SureOrCancelListener {
        public LiveChatAdminManager manager;
        public ChatUserInfo userInfo;
        public ChoiceDialog dialog;

        @Override
        public void onSure() {
            // Sends the device unmute request with the manager's chat and room ids and the
            // target's user id.
            this.manager.muteVM.unmuteDevice(this.manager.roomParams.getChatId(), this.manager.roomParams.getRoomId(), this.userInfo.getUserId(), new LiveChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSucess) {

                    if (isSucess) {

                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Works like UnmuteDeviceListener, but its confirm step sends a device mute request.
     */
    static class MuteDeviceListener implements ChoiceDialog.SureOrCancelListener {
        public LiveChatAdminManager manager;
        public ChatUserInfo userInfo;
        public ChoiceDialog dialog;

        @Override
        public void onSure() {
            this.manager.muteVM.muteDevice(this.manager.roomParams.getChatId(), this.manager.roomParams.getRoomId(), this.userInfo.getUserId(), new LiveChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSucess) {

                    if (isSucess) {

                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Works like the device listeners, but its confirm step lifts an IP restriction through
     * unmuteIp.
     */
    static class UnmuteIpListener implements ChoiceDialog.SureOrCancelListener {
        public LiveChatAdminManager manager;
        public ChatUserInfo userInfo;
        public ChoiceDialog dialog;

        @Override
        public void onSure() {
            this.manager.muteVM.unmuteIp(this.manager.roomParams.getChatId(), this.manager.roomParams.getRoomId(), this.userInfo.getUserId(), new LiveChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSucess) {

                    if (isSucess) {

                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Works like UnmuteIpListener, but its confirm step applies an IP restriction through muteIp.
     */
    static class MuteIpListener implements ChoiceDialog.SureOrCancelListener {
        public LiveChatAdminManager manager;
        public ChatUserInfo userInfo;
        public ChoiceDialog dialog;

        @Override
        public void onSure() {
            this.manager.muteVM.muteIp(this.manager.roomParams.getChatId(), this.manager.roomParams.getRoomId(), this.userInfo.getUserId(), new LiveChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSucess) {

                    if (isSucess) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
