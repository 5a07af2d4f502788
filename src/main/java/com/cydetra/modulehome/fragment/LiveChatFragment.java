/*
 * Runs the chat pane of a live room. It joins a chat room through LiveChatManager and routes
 * received messages in onMessageReceived to LiveEventBus events, the combo holding map, the gift
 * strip or the chat list. It sends user input through sendChatMessage, sendMsgInternal and
 * LiveChatVM: a sent message is shown locally with status 0, and the chatMsgResult observer passes
 * it to chatManager, whose sendCallback sets status 1 or 2 or removes it. initVM supplies chatVM
 * and roomParams, initView builds the managers, dialogs and views and then calls initListeners,
 * and bindEvent wires the ViewModel and bus observers that push gifts, packs, balances and login
 * state into the panels. The adapter's message list, lastMsgTime, userRank and the pending combo
 * map are shared by the receiving, sending and scrolling paths.
 */
package com.cydetra.modulehome.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.data.live.BetInfo;
import com.core.lib.common.data.live.ChatMsgAboutMe;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.GiftType;
import com.core.lib.common.data.live.HornBean;
import com.core.lib.common.data.live.ILiveChatClickListener;
import com.core.lib.common.data.live.ILiveLongChatClickListener;
import com.core.lib.common.data.live.LiveBroadcastMsg;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.data.live.NoticeBean;
import com.core.lib.common.data.live.UserVipInfo;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.common.data.live.VipConfigUtils;
import com.core.lib.common.data.live.VipHomeParam;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.dialog.CommonDialog;
import com.core.lib.common.dialog.LiveRoomMsgOpDialog;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.live.LiveAnimManager;
import com.core.lib.common.manager.live.LiveAnimationPreference;
import com.core.lib.common.manager.live.LiveChatAdminEventListener;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.chat.GiftLayout;
import com.core.lib.common.widget.chat.LiveChatInputDialog;
import com.core.lib.common.widget.chat.LiveChatNewLayout;
import com.core.lib.common.widget.chat.LiveGiftDialog;
import com.core.lib.common.widget.chat.TextTinter;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DateUtil;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.LiveChatLayoutHelper;
import com.core.lib.utils.Logan;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.SoftInputUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.ThreadManager;
import com.core.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.LiveChatAdapter;
import com.cydetra.modulehome.interfaces.SendMsgCallback;
import com.cydetra.modulehome.util.LiveBarragePopProvider;
import com.cydetra.modulehome.util.LiveChatAdminManager;
import com.cydetra.modulehome.util.LiveChatManager;
import com.cydetra.modulehome.vm.LiveChatVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间聊天 Fragment
 * 直播间聊天布局/消息列表/礼物/弹幕/输入
 */
public class LiveChatFragment extends BaseRefreshFragment {

    public ViewGroup hintLayout;                 // 顶部公告区域布局
    public TextView roomNoticeView;                 // 滚动显示的公告文本
    /**
     * Banner image above the chat. The bannerWrap observer shows or hides it, and a tap opens
     * bannerInfo's link.
     */
    public ImageView topBannerView;
    /**
     * Last banner received from bannerWrap. Its description field supplies the image and its link
     * field supplies the tap target.
     */
    public CommonBannerInfo bannerInfo;

    public LiveChatVM chatVM;
    /**
     * Becomes true on the first packList emission. onChatConnected schedules the enter message
     * only if this is already set, and the pack observer schedules it only if the room is already
     * joined. So the message is scheduled by whichever of the two finishes second.
     */
    public boolean packsLoaded = false;            // 背包数据是否已首次加载
    /**
     * Chosen by chatVM.findTargetPack on the first pack load. When it is non-null, the enter
     * message is sent as a type 10 mount message with the pack's name and animation, instead of
     * the plain type 1 text.
     */
    public LivePackData pendingPack = null;        // 进房时自动使用的背包道具
    /**
     * Bound to the Looper of the thread that constructs the fragment. It runs the delayed enter
     * messages, the gift strip scrolling chain and the combo expiry runnables.
     */
    public Handler handler = new Handler();

    public LinearLayout vipLayout;
    public LinearLayout giftEntryLayout;
    public TextView chatInputView;
    public ImageView emoIconView;
    public ImageView barrageSettingIcon;

    // 消息列表
    public RecyclerView chatRecycler;
    public LiveChatAdapter chatAdapter;
    /**
     * Mirrors the visibility of moreView. While it is true, scrollToBottomIfNeeded leaves the list
     * where the user scrolled it.
     */
    public boolean moreHintVisible;

    //礼物列表
    public LiveChatAdapter giftAdapter;
    public RecyclerView giftRecycler;
    /**
     * Keyed by gift id followed by sender user id, so gift "7" from user "42" gives key "742".
     * Each held message stores its expiry Runnable in its tag.
     */
    public Map<String, ChatMsgBody> pendingMsgs = new HashMap<>();      // 等待合并的连击礼物消息
    public List<Gift> gifts = new ArrayList<>();                       // 礼物信息
    public List<LivePackData> packs = new ArrayList<>();               // 背包信息
    /**
     * Returned by isActive. Set true in initView and false in onDestroyView.
     */
    public boolean active = true;                                      // 是否活动中
    /**
     * Set when a pack is chosen for use from the gift panel. The input dialog's show listener
     * reads it to preselect that pack, then clears it.
     */
    public boolean packSendPending = false;
    /**
     * Lets closeChatManager leave the room at most once. Both the room-finish event and
     * onDestroyView call it.
     */
    public boolean chatManagerClosed = false;
    // 状态控件
    public PlaceholderView placeholder;
    public LiveBarragePopProvider barragePopProvider;
    public ScrollView scrollView;
    // 数据/逻辑
    public LiveRoomParams roomParams;
    public LiveChatManager chatManager;
    public LiveChatAdminManager adminManager;
    public GiftLayout giftPanel;               // 礼物面板视图
    public LiveChatNewLayout chatLayout;
    public LiveAnimationPreference animationPreference;
    public LiveChatInputDialog inputDialog;    // 聊天输入弹窗
    public LiveChatLayoutHelper layoutHelper;  // 聊天输入层辅助类
    public LiveGiftDialog giftDialog;           // 礼物弹窗

    public CommonDialog commonDialog;          // 充值弹窗
    public ChoiceDialog choiceDialog;          // 选择弹窗
    public TextView moreView;                  // 有新消息提示view
    /**
     * Identity value from loadIdentity or from a type 16 message about this user. fillSender
     * copies it into outgoing messages as identity, and logout resets it to 0.
     */
    public int userLevel;
    public RelativeLayout aboutMeContainer;  // @我 消息提示容器
    public TextView aboutMeCountView;
    public LivePackData selectedPack;
    /**
     * Gets one entry per message that reaches the end of onMessageReceived. Each entry holds the
     * list size at arrival as its position and a flag telling whether the message was addressed to
     * this user.
     */
    public List<ChatMsgAboutMe> aboutMeList = new ArrayList<>();
    /**
     * Unread count of messages addressed to this user. While it is non-zero, scrolling up does not
     * show moreView.
     */
    public int aboutMeNumCount = 0;
    /**
     * Latest VIP info from chatVM, or null after logout. Its sorted value becomes the noble level
     * of outgoing messages and decides isVipUser.
     */
    public UserVipInfo vipInfo;
    // 在线人数
    public int userRank = -1;
    /**
     * Set from type 8 and 9 messages. addMessageToList reads it later to decide whether a message
     * goes to the gift strip.
     */
    public String currentGiftId; // 当前礼物ID
    /**
     * Time of the last onChatConnected call. Enter messages (types 1 and 10) sent before this
     * time, or received while it is still 0, are dropped.
     */
    public long lastMsgTime;
    // 被隐藏消息的用户id集合
    public List<String> hiddenMsgIds = new ArrayList<>();
    /**
     * Spacer whose height follows the keyboard-height event in bindEvent.
     */
    public View viewStub;
    /**
     * Message picked by long press for an @ reply; tapping the input box sets it back to null.
     * sendChatMessage takes the reply user id and nickname from it.
     */
    public ChatMsgBody replyTarget;
    /**
     * Recomputed at the start of every sendChatMessage call. It stays empty unless the content is
     * a reply to replyTarget.
     */
    public String replyToId = "";
    public String replyToName = "";

    /**
     * Tracks the local copy of an outgoing message through status values: 0 while sending, 1 on
     * success and 2 on error. A retry removes the copy from the list.
     */
    public SendMsgCallback sendCallback = new SendMsgCallback() {
        @Override
        public void onSending(ChatMsgBody chatMsgBean) {
            // Type 11 colored barrages are shown through the danmaku layer, so this callback does
            // not add them to the chat list.
            if (chatMsgBean.getMsgType() == 11) {
                return;
            }
            // Status 0 marks the message as pending before it is appended, so the adapter can draw
            // it as still sending.
            chatMsgBean.setStatus(0);
            addChatMessage(chatMsgBean);
            updateEmptyState();
        }

        @Override
        public void onSendError(ChatMsgBody chatMsgBean, int returnCode, String msg) {
            // Status 2 is set on the same object that is already in the list, and refreshMessage
            // redraws just that row.
            chatMsgBean.setStatus(2);
            refreshMessage(chatMsgBean);
            updateEmptyState();
            // Code 23408 marks this user as muted through adminManager. Code 23409 posts the kick
            // event for this room, the same code that chatCallback handles when entering the room.
            if (returnCode == 23408) {
                if (adminManager != null) {
                    adminManager.setMuted(true);
                }
            } else if (returnCode == 23409) {
                LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
            }
        }

        @Override
        public void onSendSuccess(ChatMsgBody chatMsgBean) {
            chatMsgBean.setStatus(1);
            updateEmptyState();
        }

        @Override
        public void onSendRetry(ChatMsgBody chatMsgBean) {
            // Removes the locally shown copy, so the list no longer shows a message the server
            // rejected.
            removeChatMsg(chatMsgBean);
            updateEmptyState();
        }
    };

    // 礼物列表滚动位置
    public int pendingIndex = 0;
    /**
     * Messages still to scroll to. Each addGiftMessage call sets it to the queue size, and each
     * scroll step decrements it.
     */
    public int pendingCount = 0;
    /**
     * Gift messages queued for the strip, in arrival order. Cleared when the scrolling chain
     * finishes.
     */
    public List<ChatMsgBody> giftQueue = new ArrayList<>();
    /**
     * onActivityResult reloads user-specific data only when the returning request code equals this
     * value.
     */
    public int loginRequestCode = 10000;

    /**
     * Stores the room params under "params". initVM reads them back through ParamsUtil and falls
     * back to an empty LiveRoomParams.
     */
    public static LiveChatFragment newInstance(LiveRoomParams roomParams) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", roomParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return com.cydetra.modulehome.R.layout.fragment_live_chat;
    }

    @Override
    public void processClick(View v) {

    }

    // 刷新消息
    public final void refreshMessage(ChatMsgBody newMsgBody) {
        // Looks up the same object (by equals) in the adapter list and redraws only that row.
        // Messages that are not in the list, such as type 11 barrages, are ignored.
        if (newMsgBody == null) return;
        List<ChatMsgBody> dataList = getChatMsgList();
        if (dataList.contains(newMsgBody)) {
            int index = dataList.indexOf(newMsgBody);
            chatAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 消息长按/点击操作弹窗：删除、屏蔽该用户、举报
     */
    public void showMsgOpDialog(ChatMsgBody msg, int position) {
        // Action 0 deletes one row, action 1 hides every message from that sender, and action 2
        // only shows a toast.
        LiveRoomMsgOpDialog dialog = new LiveRoomMsgOpDialog(getActivity());
        dialog.setOnclickListener(new LiveRoomMsgOpDialog.OnClickListeners() {
            @Override
            public void onOptionSelected(int action) {
                if (action == 0) {
                    chatAdapter.remove(msg);
                    ToastUtils.showShortToast("删除成功");
                } else if (action == 1) {
                    // The sender's user id is recorded, so later messages from that user are
                    // dropped on arrival. Existing rows are removed from the end backward, so a
                    // removal never shifts an index that is still to be visited.
                    hiddenMsgIds.add(msg.getUserId());
                    for (int i = chatAdapter.getData().size() - 1; i >= 0; i--) {
                        ChatMsgBody item = chatAdapter.getItem(i);
                        if (msg.getUserId().equals(item.getUserId())) {
                            chatAdapter.remove(item);
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                    ToastUtils.showShortToast("删除成功");
                } else if (action == 2) {
                    ToastUtils.showShortToast("举报成功");
                }
            }
        });
        new XPopup.Builder(getContext()).asCustom(dialog).show();
    }

    /**
     * 打开输入框时补齐尚未加载的文字颜色、弹幕、喇叭数据
     */
    public final void openInputDialog() {
        // The loaded flags in chatVM skip data that is already fetched. The three loads are
        // independent of each other, so opening the input several times does not refetch finished
        // data.
        if (!chatVM.txtColorLoaded) {
            chatVM.loadTxtColor();
        }
        if (!chatVM.barrageLoaded) {
            chatVM.loadBarrage();
        }
        if (!chatVM.hornLoaded) {
            chatVM.loadHorns();
        }
    }

    @Override
    public void bindEvent() {
        // 键盘高度变化 - 动态调整聊天容器高度
        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + roomParams.getLiveUUID(), Integer.class).observe(this, heightPixels -> {
            if (heightPixels != null) {
                // Clamps the spacer to at least the dp_52 dimension, so a reported height of 0
                // becomes that dimension. Changing the height also hides the new-message hint.
                final int MIN_HEIGHT = (int) getResources().getDimension(R.dimen.dp_52);
                if (heightPixels < MIN_HEIGHT) {
                    heightPixels = MIN_HEIGHT;
                }
                ViewGroup.LayoutParams layoutParams = viewStub.getLayoutParams();
                layoutParams.height = heightPixels;
                viewStub.setLayoutParams(layoutParams);

                setMoreHintVisible(false);
            }
            // Runs even when the height is null. If the empty-list scroll view is showing, it is
            // scrolled to its bottom after the resize.
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Reloads packs and horns when this broadcast event arrives.
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).observe(this, (aBoolean) -> {
            if (chatVM != null) {
                chatVM.loadPackList();
                chatVM.loadHorns();
            }
        });
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class).observe(this, (aBoolean) -> {
            if (chatVM != null) {
                chatVM.refreshUserInfo();
            }
        });
        // Registered on the same key as the observer above, so one event runs both reload sets.
        // This one also refreshes the VIP config, text colors and barrages.
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).observe(this, (aBoolean) -> {
            if (chatVM != null) {
                chatVM.loadPackList();
                chatVM.loadVipConfig();
                chatVM.loadTxtColor();
                chatVM.loadBarrage();
                chatVM.loadHorns();
            }
        });

        // 监听投注礼物回调
        LiveEventBus.get("KEY_MAIN_BET_SEND_GIFT", Gift.class).observe(this, (gift) -> {
            // A null gift from the bet page is ignored. Any other gift goes through the same send
            // path as a gift-panel tap.
            if (gift == null) return;
            sendGiftFromPack(gift);
        });

        // 礼物列表变化
        chatVM.giftList.observe(this, (list) -> {
            // Replaces gifts with the emitted list. findGiftById reads this list to name incoming
            // gift messages and to decide whether they go to the gift strip.
            gifts = list;
            giftPanel.setGiftsData(list);
        });
        // 背包数据变化
        chatVM.packList.observe(this, (packData) -> {
            // Every emission refreshes the panel. Only the first one picks pendingPack and may
            // schedule the enter message.
            packs = packData;
            giftPanel.setPacksData(packData);
            if (!packsLoaded) {// 第一次刷新后
                packsLoaded = true;
                pendingPack = chatVM.findTargetPack(packs);
                // The enter message is scheduled here only when the room is already joined.
                // Otherwise onChatConnected schedules it once it sees packsLoaded.
                if (isUserLoggedIn() && chatManager.isInChatRoom()) {
                    scheduleEnterMsg(pendingPack);
                }
            }
        });

        // 赠送礼物回调
        chatVM.giftPointResult.observe(this, (result) -> {
            if (result != null) {
                Object tag = result.getTag();
                // The result tag carries the gift type as an Integer. Any other tag leaves idType
                // at -1, and then neither balance is refreshed.
                int idType = -1;
                if (tag != null && tag instanceof Integer) {
                    idType = (Integer) tag;
                }
                if (!result.isSuccessed()) {
                    // Error texts that mention logging in again are replaced by a generic gift
                    // failure toast.
                    if (!result.getErrorMsg().contains("重新登录")) {
                        showToastMsgShort(result.getErrorMsg());
                    } else {
                        showToastMsgShort("发送礼物失败");
                    }
                }
                // Success or failure, the panel balance is reset from LoginManager. firstType
                // refreshes tickets and secondType the money value, replacing the amount deducted
                // locally in onSendClick.
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                if (idType == GiftType.firstType) {// 更新票数
                    int integralAmount = userInfo.getIntegralAmount();
                    giftPanel.setTicket(String.valueOf(integralAmount));
                } else if (idType == GiftType.secondType) {// 更新余额
                    String balance = userInfo.getBalance();
                    giftPanel.setMoney(StringUtils.formatPrice(balance));
                }
            }
        });
        chatVM.userInfoLive.observe(this, (userInfo) -> {
            if (userInfo == null) return;
            try {
                // Both balance setters run inside one try, so an exception in the ticket update
                // skips the money update.
                giftPanel.setTicket(String.valueOf(userInfo.getIntegralAmount()));
                giftPanel.setMoney(StringUtils.formatPrice(userInfo.getBalance()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // 接收发给主播的快捷消息
        LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class).observe(this, (text) -> {
            // Quick text aimed at the anchor is sent as a plain type 0 chat message through the
            // normal login-checked send path.
            ChatMsgBody chatBean = new ChatMsgBody();
            chatBean.setMsgType(0);
            chatBean.setContent(text);
            sendMessage(chatBean);
        });
        // 拒绝广播通知
        LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver——", LiveBroadcastMsg.class).observe(this, (liveBroadcastMsg) -> {
            // A refused broadcast from this user reloads horns and packs, so the refunded items
            // show up again.
            if (liveBroadcastMsg != null && isUserLoggedIn() && isSelf(liveBroadcastMsg.getUserId())) {
                chatVM.loadHorns();
                chatVM.loadPackList();
            }
        });
        // 幸运礼物开出
        LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + roomParams.getLiveUUID(), Boolean.class).observe(this, (state) -> {
            // A winning result also refreshes the user's balances and horns. Either result reloads
            // the pack list.
            if (state) {
                chatVM.refreshUserInfo();
                chatVM.loadPackList();
                chatVM.loadHorns();
            } else {
                chatVM.loadPackList();
            }
        });
        // 登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, (data) -> {
            // After login, every user-specific source is reloaded: input hint, VIP config, text
            // colors, horns, identity, anchor flag for the animation settings, packs, and then the
            // mute switch.
            updateInputHint();
            chatVM.loadVipConfig();
            chatVM.loadTxtColor();
            chatVM.loadHorns();
            chatVM.loadIdentity(getSelfUid(), roomParams.getRoomId());
            // 更新动画偏好配置
            if (animationPreference != null) {
                animationPreference.setAnchor(isSameAnchorId(roomParams.getAnchorUserId(), getSelfUid()));
                animationPreference.update();
            }
            chatVM.loadPackList();

            if (adminManager != null) {
                adminManager.applyMuteSwitch(true);
            }
        });
        // 退出成功
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, (logoutEvent) -> {
            updateInputHint();
            // Logout drops vipInfo and resets userLevel to 0, so later outgoing messages carry no
            // noble level and identity 0.
            vipInfo = null;
            chatVM.loadTxtColor();
            chatVM.loadHorns();
            userLevel = 0;
            // 更新动画偏好配置
            if (animationPreference != null) {
                animationPreference.setAnchor(false);
                animationPreference.update();
            }

            if (adminManager != null) {
                adminManager.applyMuteSwitch(false);
            }
        });

        // 删除消息
        LiveEventBus.get("KEY_IMDeleteMqttMessageObserver", Long.class).observe(this, (aLong) -> {
            // Removes the first message whose id or msgUid matches the posted value.
            deleteMsgById(aLong);
        });
        // 直播间关闭
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + roomParams.getLiveUUID(), String.class).observe(this, (type) -> {
            // Stops the gift panel's scheduled runnables, then leaves the chat room. The
            // chatManagerClosed flag keeps onDestroyView from leaving a second time.
            if (giftPanel != null) {
                giftPanel.clearRunnable();
            }
            closeChatManager();
        });
        // 横屏时关闭弹窗
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + roomParams.getLiveUUID(), Boolean.class).observe(this, (isFullScreen) -> {
            if (isFullScreen == null) return;
            // Switching to full screen closes the gift dialog, the animation settings and the soft
            // keyboard. Leaving full screen does nothing here.
            if (isFullScreen) {
                if (giftDialog != null && giftDialog.isShowing()) {
                    giftDialog.dismiss();
                }
                if (animationPreference != null) {
                    animationPreference.dismiss();
                }
                SoftInputUtils.hideSoftInput(getContext());
            }
        });

        // VIP信息
        chatVM.vipInfo.observe(this, (userVipInfo) -> {
            if (userVipInfo != null) {
                // Stores the latest VIP info and passes it to checkNobilityDialog, which records
                // the expiry reminder date.
                vipInfo = userVipInfo;
                checkNobilityDialog(userVipInfo);
            }
        });
        //文字颜色
        chatVM.txtColor.observe(this, (txtColor) -> {
            if (layoutHelper != null) {
                // Text colors and horns go to layoutHelper only once initView has created it.
                layoutHelper.setTextColors(txtColor.getList());
            }
        });
        // 喇叭
        chatVM.hornList.observe(this, (hornBeanList) -> {
            if (layoutHelper != null) {
                layoutHelper.setHornList(hornBeanList);
            }
        });
        LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).observe(this, (gift) -> {
            if (gift == null) {
                return;
            }
            // Reports a batch while a combo is still running. A current count of exactly 11 uses
            // type 1 and any other count uses type 2, each with the gift's accumulated combo
            // count.
            if (gift.getCurrentComboCount() == 11) {
                sendGiftToServer(gift, gift.getComboCount(), 1);
            } else {
                sendGiftToServer(gift, gift.getComboCount(), 2);
            }
        });

        LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).observe(this, (gift) -> {
            if (gift == null) {
                return;
            }
            // Package gifts are consumed through sendPackGift. Other gifts reset the send button
            // and report a positive combo count: type 3 when a running combo went past 10,
            // otherwise type 0.
            if (gift.isPackageGIft()) {// 背包礼物
                sendPackGift(gift);
            } else {// 普通礼物
                giftPanel.setSendBtSelected(false);
                if (gift.getComboCount() > 0) {
                    if (gift.isComboStatus()) {
                        if (gift.getCurrentComboCount() > 10) {
                            sendGiftToServer(gift, gift.getComboCount(), 3);
                        } else {
                            sendGiftToServer(gift, gift.getComboCount(), 0);
                        }
                    } else {
                        sendGiftToServer(gift, gift.getComboCount(), 0);
                    }
                }
            }
        });

        // Picking a barrage pack forces its articleType to 2, stores it in selectedPack and
        // selects it in the input. Cancelling resets the input only when it is in colored-barrage
        // mode (input type 3).
        barragePopProvider = new LiveBarragePopProvider(getActivity(), new LiveBarragePopProvider.OnItemSelectListener() {
            @Override
            public void onItemSelected(LivePackData item) {
                if (item != null) {
                    item.setArticleType(2);
                    selectedPack = item;
                    if (layoutHelper != null) {
                        layoutHelper.selectBarrage(item);
                    }
                }
            }

            @Override
            public void onCancel(View anchorView) {
                if (layoutHelper != null && layoutHelper.getInputType() == 3) {
                    layoutHelper.cancelBarrageSelection();
                }
            }
        });
        // 弹幕道具
        chatVM.barrageList.observe(this, (packData) -> {
            // A null list or a missing provider leaves the popup's current packs unchanged.
            if (packData != null && barragePopProvider != null) {
                barragePopProvider.setPacks(packData);
            }
        });
        // 点击关注关掉弹窗
        LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).observe(this, (state) -> {
            // When the follow dialog opens, the barrage popup is closed so the two do not overlap.
            if (state && barragePopProvider != null) {
                barragePopProvider.dismissPopup();
            }
        });
        // 用户身份
        chatVM.identityType.observe(this, (userType) -> {
            // A missing identity is stored as 0.
            if (userType == null) {
                userType = 0;
            }
            userLevel = userType;
        });
        // 邀请活动数据变化
        LiveEventBus.get("KEY_LIVE_ACTIVITIES_INVITE_DATA_CHANGE_", Intent.class).observe(this, (o) -> {
            // A change in invite data reloads everything user-specific, including balances and
            // packs.
            if (chatVM != null) {
                chatVM.refreshUserInfo();
                chatVM.loadPackList();
                chatVM.loadVipConfig();
                chatVM.loadTxtColor();
                chatVM.loadBarrage();
                chatVM.loadHorns();
            }
        });
        // 发消息回调
        chatVM.chatMsgResult.observe(this, (result) -> {
            // Second half of a send started by sendMsgInternal or a resend. On success, plain (0)
            // and colored (11) messages also go to the danmaku layer, and everything except type
            // 11 is handed to chatManager with sendCallback. On failure the local copy is dropped
            // through onSendRetry.
            if (result != null && result.getTag() != null && result.getTag() instanceof ChatMsgBody) {
                ChatMsgBody body = (ChatMsgBody) result.getTag();
                if (result.isSuccessed()) {
                    if (body.getMsgType() == 11 || body.getMsgType() == 0) {
                        sendDanmaku(body, true);
                    }
                    if (body.getMsgType() != 11) {
                        chatManager.sendMessage(body, sendCallback);
                    }
                } else {
                    showToastMsgShort(result.getErrorMsg());
                    sendCallback.onSendRetry(body);
                }
            }
        });

        // 更新公告
        chatVM.noticeResult.observe(this, (result) -> {
            // A failed result hides the whole notice area. A success shows it, sets the notice
            // text and binds a click that opens redirectUrl.
            if (result.isSuccessed()) {
                hintLayout.setVisibility(View.VISIBLE);
                NoticeBean noticeBean = result.getData();
                String noticeText = DefaultV.defaultString(noticeBean.getValue());
                final String redirectUrl = noticeBean.getRedirectUrl();
                final boolean isBrowser = "2".equals(noticeBean.getBrowserType());
                roomNoticeView.setText(noticeText);
                roomNoticeView.setOnClickListener(new View.OnClickListener() {
                    // Timestamp for the 1 s debounce, kept per listener. Each notice result
                    // installs a new listener, which starts again at 0.
                    public long lastClickTime = 0L;

                    @Override
                    public void onClick(View v) {
                        // 1秒内重复点击无效
                        if (System.currentTimeMillis() - lastClickTime < 1000L) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        if (TextUtils.isEmpty(redirectUrl)) {
                            return;
                        }
                        // Browser type "2" opens the link through AppUtils.openUrl. Any other
                        // value opens it in WebActivity.
                        if (isBrowser) {
                            AppUtils.openUrl(redirectUrl);
                        } else {
                            WebActivity.start(getContext(), redirectUrl, "", true, 1);
                        }
                    }
                });
                roomNoticeView.setSelected(true);
            } else {
                hintLayout.setVisibility(View.GONE);
            }
        });
        // 更新banner
        chatVM.bannerWrap.observe(this, (result) -> {
            // The banner image URL is read from the description field. A failed result or null
            // data hides the banner.
            if (result.isSuccessed() && result.getData() != null) {
                bannerInfo = result.getData();
                topBannerView.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadSimpleImage(mContext, bannerInfo.getDescription(), topBannerView);
            } else {
                topBannerView.setVisibility(View.GONE);
            }
        });
        // 在线人数变化
        LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).observe(this, (onLineCount) -> {
            // A value that does not parse is logged, and the previous userRank is kept.
            try {
                userRank = Integer.parseInt(onLineCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, (code) -> {
            updateInputHint();
            // Leaves the current room and builds a fresh LiveChatManager for the same chat id with
            // the same callbacks before entering again.
            chatManager.leaveChatRoom();
            // 重建聊天管理器
            chatManager = new LiveChatManager(LiveChatFragment.this, roomParams.getChatId());
            chatManager.setEnterCallback(chatCallback);
            chatManager.setReceiveCallback(receiveCallback);
            chatManager.enterChatRoom();
        });

    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void initData() {
        // VIP config and identity are loaded only for a logged-in user; the login-success observer
        // repeats them later. The placeholder shows loading until onChatConnected or the first
        // received message hides it.
        if (isUserLoggedIn()) {
            chatVM.loadVipConfig();
            chatVM.loadIdentity(getSelfUid(), roomParams.getRoomId());
        }
        chatVM.loadTxtColor();
        chatVM.loadBarrage();
        chatVM.loadHorns();
        chatVM.loadBanner();
        if (placeholder != null) {
            placeholder.showLoading();
        }
    }

    @Override
    public void initVM() {
        // Provides chatVM and roomParams. roomParams is non-null after this method, because
        // missing arguments give an empty instance.
        chatVM = getViewModel(LiveChatVM.class);
        roomParams = ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) roomParams = new LiveRoomParams();
    }

    @Override
    public void initView() {
        active = true;
        int placeholderId = com.cydetra.modulehome.R.id.placeholder;
        placeholder = findView(placeholderId);
        // 初始化聊天管理器
        chatManager = new LiveChatManager(this, roomParams.getChatId());
        chatManager.setEnterCallback(chatCallback);
        chatManager.setReceiveCallback(receiveCallback);

        chatLayout = new LiveChatNewLayout(getActivity());
        inputDialog = new LiveChatInputDialog(getActivity(), chatLayout);
        // layoutHelper wraps the input layout. Observers and send code check it for null because
        // they can run before this point.
        layoutHelper = new LiveChatLayoutHelper();
        layoutHelper.attachLayout(chatLayout);

        giftPanel = new GiftLayout(getActivity());
        giftDialog = new LiveGiftDialog(getActivity(), giftPanel);
        // The animation settings get the anchor flag: true when the logged-in uid equals the
        // room's anchor user id.
        animationPreference = new LiveAnimationPreference(getActivity(), isSameAnchorId(roomParams.getAnchorUserId(), getSelfUid()));

        viewStub = findView(com.cydetra.modulehome.R.id.view_stub);
        placeholder = findView(placeholderId);
        //主播公告和banner区域的根布局
        hintLayout = findView(com.cydetra.modulehome.R.id.hintLayout);
        //主播公告
        roomNoticeView = findView(com.cydetra.modulehome.R.id.iv_room_notice);
        //聊天列表
        chatRecycler = findView(com.cydetra.modulehome.R.id.recyclerViewChat);
        //聊天列表为空时显示的滑动布局
        scrollView = findView(com.cydetra.modulehome.R.id.scroll);
        // 聊天适配器
        chatAdapter = new LiveChatAdapter(getContext(), roomParams.getAnchorUserId(), roomParams.getAnchorLevelUrl());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setAdapter(chatAdapter);
        // With no item animator, inserts and removals on this busy list are applied without
        // animation.
        chatRecycler.setItemAnimator(null);

        // Gifts, packs and user info are requested here. The observers registered in bindEvent
        // deliver the results.
        chatVM.loadGifts();
        chatVM.loadPackList();
        chatVM.refreshUserInfo();
        topBannerView = findViewById(com.cydetra.modulehome.R.id.iv_top_banner);
        // 聊天信息输入框所在的整体横向布局
        RelativeLayout layout = findView(com.cydetra.modulehome.R.id.rl_chat_content);
        //直播间贵族布局
        vipLayout = layout.findViewById(com.cydetra.modulehome.R.id.layoutVip);
        giftEntryLayout = layout.findViewById(com.cydetra.modulehome.R.id.layoutGift);
        //聊天消息输入框
        chatInputView = layout.findViewById(com.cydetra.modulehome.R.id.et_chat_input);
        emoIconView = layout.findViewById(com.cydetra.modulehome.R.id.iv_chat_emo_icon);
        //聊天消息输入框旁的礼物图标
        ImageView ivGiftGif = layout.findViewById(com.cydetra.modulehome.R.id.iv_gift_gif);
        ImgLoadUtil.loadResourceImage(mContext, R.drawable.ic_chat_gift_v4, ivGiftGif);
        barrageSettingIcon = findView(com.cydetra.modulehome.R.id.iv_barrage_setting);
        refreshAnimPref();

        // Joins the room before adminManager is assigned. The callback paths that use adminManager
        // check it for null.
        chatManager.enterChatRoom();
        adminManager = new LiveChatAdminManager(getActivity(), this, roomParams, adminEventListener);

        updateInputHint();

        giftRecycler = findViewById(com.cydetra.modulehome.R.id.recyclerViewGift);
        // A second adapter of the same class backs the gift strip that addGiftMessage fills and
        // empties.
        giftAdapter = new LiveChatAdapter(getContext(), roomParams.getAnchorUserId(), roomParams.getAnchorLevelUrl());
        giftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        giftRecycler.setAdapter(giftAdapter);
        moreView = findView(com.cydetra.modulehome.R.id.tv_more);
        aboutMeContainer = findViewById(com.cydetra.modulehome.R.id.rl_have_about_me_message_container);
        aboutMeCountView = findViewById(com.cydetra.modulehome.R.id.tv_about_me_msg_count);

        // Runs last because the listeners reference the views, dialogs and adapters created above.
        initListeners();
    }


    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    public void loadOnResume() {
        super.loadOnResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return with loginRequestCode reloads VIP config, colors, packs, barrages and
        // horns.
        if (loginRequestCode == requestCode) {
            chatVM.loadVipConfig();
            chatVM.loadTxtColor();
            chatVM.loadPackList();
            chatVM.loadBarrage();
            chatVM.loadHorns();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the fragment inactive, closes the open popups, releases adminManager and leaves
        // the room once through closeChatManager.
        active = false;
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (barragePopProvider != null) {
            barragePopProvider.dismissPopup();
        }
        if (animationPreference != null) {
            animationPreference.dismiss();
        }
        if (adminManager != null) {
            adminManager.release();
        }
        closeChatManager();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final boolean isSelf(String uid) {
        // Compares against the logged-in uid as a string. An empty uid gives false, and with no
        // logged-in user the own id is "", so a non-empty uid also gives false.
        if (TextUtils.isEmpty(uid)) return false;
        UserInfo userInfo = LoginManager.getUserInfo();
        String selfID = userInfo != null && userInfo.getUid() != null ? "" + userInfo.getUid() : "";
        return uid.equals(selfID);
    }

    /**
     * 管理员事件：删除消息、禁言状态变化
     */
    public LiveChatAdminEventListener adminEventListener = new LiveChatAdminEventListener() {
        @Override
        public void onMuteStateChanged(boolean muted) {
            // Only the change to muted shows the toast. The input hint is refreshed either way.
            if (muted) showToastMsgShort("你已被禁言 暂时无法发言");
            updateInputHint();
        }

        @Override
        public void onDeleteSuccess(List<String> deleteMsgIdList) {
            try {
                if (deleteMsgIdList == null || deleteMsgIdList.isEmpty()) {
                    return;
                }
                List<ChatMsgBody> liveMsgList = getChatMsgList();
                if (liveMsgList == null || liveMsgList.isEmpty()) {
                    return;
                }
                for (int i = liveMsgList.size() - 1; i > -1; i--) {
                    ChatMsgBody _msg = liveMsgList.get(i);
                    if (_msg == null) continue;
                    String msgUid = _msg.getMsgUid();
                    if (TextUtils.isEmpty(msgUid)) continue;
                    if (deleteMsgIdList.contains(msgUid)) {
                        if (chatAdapter != null) {
                            chatAdapter.remove(i);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 初始化各控件的监听：礼物面板、消息列表、输入框等
     */
    public final void initListeners() {
        giftPanel.setGiftSendClickListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
                if (gift == null) {
                    return;
                }
                // Type 1 gifts are paid from the ticket balance and type 2 gifts from the money
                // balance. Other types do nothing.
                if (gift.getType() == 1) {// 球票礼物
                    try {
                        // With 50 tickets and integral "30", the panel shows 20 and a "-30" float.
                        // Integral "60" opens the choice dialog instead. A non-numeric integral
                        // throws, is caught, and nothing is sent.
                        if (giftPanel.getTicket() < Integer.parseInt(gift.getIntegral())) {
                            showChoiceDialog();
                            return;
                        }
                        int integralAmount = giftPanel.getTicket() - Integer.valueOf(gift.getIntegral());
                        if (integralAmount < 0) {
                            integralAmount = 0;
                        }
                        giftPanel.setTicket(String.valueOf(integralAmount));
                        giftPanel.addLikeView("-" + gift.getIntegral(), gift.getType());

                        // Gift marks other than "2" and "3" select the send button; marks "2" and
                        // "3" deselect the pro send button. In both cases sendGiftFromPack runs
                        // afterwards.
                        if (!"2".equals(gift.getGiftMark()) && !"3".equals(gift.getGiftMark())) {
                            giftPanel.setSendBtSelected(true);
                        } else {
                            giftPanel.setSendGiftProBtSelected(false);
                        }
                        sendGiftFromPack(gift);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (gift.getType() == 2) {// 球钻礼物
                    try {
                        // The price is divided by 100 before it is compared with money, so price
                        // "500" needs at least 5.0. A shortfall opens the recharge dialog.
                        if (giftPanel.getMoney() < Double.parseDouble(gift.getPrice()) / 100.0) {
                            showRechargeDialog();
                            return;
                        }
                        double money = giftPanel.getMoney() - Double.parseDouble(gift.getPrice()) / 100.0;
                        if (money < 0.0) {
                            money = 0.0;
                        }
                        giftPanel.setMoney(String.valueOf(money));
                        giftPanel.addLikeView("-" + StringUtils.formatPrice(gift.getPrice()), gift.getType());

                        if (!"2".equals(gift.getGiftMark()) && !"3".equals(gift.getGiftMark())) {
                            giftPanel.setSendBtSelected(true);
                        } else {
                            giftPanel.setSendGiftProBtSelected(false);
                        }
                        sendGiftFromPack(gift);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 背包礼物点击赠送
        giftPanel.setPackSendGiftListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
                if (gift == null) {
                    return;
                }
                // Pack gifts skip the balance checks and go straight to the send path.
                sendGiftFromPack(gift);
            }
        });
        // 背包道具点击使用
        giftPanel.setOnPackUseListener(new GiftLayout.OnPackSendClickListener() {
            @Override
            public void onSendClick(LivePackData pack) {
                if (pack == null) {
                    return;
                }
                selectedPack = pack;
                packSendPending = true;
                int type = pack.getArticleType();
                // Article types 2 and 5 are used from the input dialog, and type 5 is also passed
                // as barrage data. packSendPending lets the dialog's show listener preselect the
                // pack. When muted, the dialog is not shown but the input data loads still run.
                if (2 == type || 5 == type) {
                    // 需要在输入框中使用的道具
                    if (!isMuted()) {
                        if (inputDialog != null) {
                            inputDialog.show(true);
                            if (5 == type) {
                                layoutHelper.setBarrageData(pack);
                            }
                            if (giftDialog != null && giftDialog.isShowing()) {
                                giftDialog.dismiss();
                            }
                        }
                    } else {
                        showToast("你已被禁言 暂时无法发言");
                    }
                    openInputDialog();
                    return;
                }
                // Other article types are applied at once through usePack, which reads the
                // selectedPack set above.
                usePack();
            }
        });
        // 背包道具点击取消
        giftPanel.setOnPackCancelListener(new GiftLayout.OnPackSendClickListener() {
            @Override
            public void onSendClick(LivePackData pack) {
                if (pack == null) {
                    return;
                }
                int type = pack.getArticleType();
                // Types 2 and 5 have no cancel action here. For other types selectedPack is
                // replaced before cancelPack reads it.
                if (2 == type || 5 == type) {
                    return;
                }
                selectedPack = pack;
                cancelPack();
            }
        });
        giftPanel.setOnTicketClickListener(new GiftLayout.onTicketClickLisenter() {
            @Override
            public void onClick() {
                trackEvent("AJ_live_ticket", "直播间-礼物页-球票");
            }
        });
        giftPanel.setOnMoneyClickListener(new GiftLayout.onMoneyClickLisenter() {
            @Override
            public void onClick() {
                trackEvent("AJ_live_diamond", "直播间-礼物页-球钻");
                RouterIntent.startFromActivity(getActivity());
            }
        });
        // 聊天消息点击
        chatAdapter.setChatClickListener(new ILiveChatClickListener() {
            @Override
            public void onChatClick(ChatMsgBody data, int type, int position) {
                // Type 0 opens the message options for a logged-in user, 1 opens the VIP page, 2
                // resends, 3 passes the message and the list to adminManager, and 4 opens the
                // message link.
                if (type == 0) {
                    if (data == null || TextUtils.isEmpty(data.getUserId())) return;
                    if (!isUserLoggedIn()) {
                        goLogin();
                        return;
                    }
                    if (adminManager != null) {
                        showMsgOpDialog(data, position);
                    }
                } else if (type == 1) {
                    openVipHome();
                } else if (type == 2) {
                    // 重发
                    data.setStatus(0);
                    refreshMessage(data);
                    chatVM.sendChat(data);
                } else if (type == 3) {
                    if (adminManager != null) {
                        adminManager.updateSelectedMessage(data, getChatMsgList());
                    }
                } else if (type == 4) {
                    String url = data.getLink();
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "https://" + url;
                        }
                        AppUtils.openUrl(url);
                    }
                }
            }
        });
        chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, so
                // reaching the bottom hides the hint.
                boolean isAtBottom = !recyclerView.canScrollVertically(1);
                if (moreHintVisible && isAtBottom) {
                    setMoreHintVisible(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward scroll shows moreView, unless the @me badge is counting unread
                // mentions.
                if (dy < 0 && aboutMeNumCount == 0) {
                    setMoreHintVisible(true);
                }
            }
        });
        moreView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setMoreHintVisible(false);
                scrollChatTo(chatRecycler.getLayoutManager().getItemCount());
            }
        });
        aboutMeContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Decrements the badge, then scrolls to the first entry flagged as addressed to
                // this user, using the position recorded when it arrived, and removes that entry.
                // If no entry is flagged, entry 0 is removed.
                updateAboutMeCount("remain");
                int aboutMeMessageFirstIndex = 0;
                int listMsgSize = aboutMeList.size();
                if (listMsgSize > 0) {
                    for (int i = 0; i < listMsgSize; i++) {
                        if (aboutMeList.get(i).isAboutMeMessage()) {
                            Log.d("chatdebug", "listMsg.get(i ).getCurrentMsgInListIndex():" + aboutMeList.get(i).getCurrentMsgInListIndex());
                            scrollChatTo(aboutMeList.get(i).getCurrentMsgInListIndex());
                            aboutMeMessageFirstIndex = i;
                            break;
                        }
                    }
                    aboutMeList.remove(aboutMeMessageFirstIndex);
                }
            }
        });
        // 长按消息 @对方
        chatAdapter.setLongChatClickListener(new ILiveLongChatClickListener() {
            @Override
            public void onLongChatClick(ChatMsgBody data, int type, int position) {
                // An @ reply needs a logged-in, unmuted user and a target nickname different from
                // the own one. The chosen message becomes replyTarget for sendChatMessage.
                if (LoginManager.isLogin() && !isMuted() && !data.getNickName().equals(LoginManager.getUserInfo().getNickName())) {
                    if (inputDialog != null) {
                        replyTarget = data;
                        inputDialog.showNickName(true, data.getNickName());
                    }
                }
            }
        });
        chatInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    if (isMuted()) {
                        return;
                    }
                    if (inputDialog != null) {
                        // A plain tap clears replyTarget, so the next send is not treated as a
                        // reply.
                        replyTarget = null;
                        inputDialog.show(true);
                    }
                    openInputDialog();
                } else {
                    ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getActivity(), 3000);
                }
            }
        });
        // 输入框弹出时选中待使用的道具
        if (inputDialog != null) {
            inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Preselects the input type and barrage pack for a pack chosen in the gift
                    // panel. The flag is cleared on every show, so a later plain open is
                    // unaffected.
                    if (packSendPending && layoutHelper != null && selectedPack != null) {
                        layoutHelper.selectByType(selectedPack.getArticleType());
                        if (barragePopProvider != null) {
                            barragePopProvider.selectPack(selectedPack.getArticleId());
                        }
                    }
                    packSendPending = false;
                }
            });
        }
        // 点击贵族按钮
        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipHome();
            }
        });
        emoIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserLoggedIn()) {
                    if (isMuted()) {
                        return;
                    }
                    if (inputDialog != null) {
                        // show(false) opens the same input dialog as the text box, but through the
                        // emoji entry.
                        inputDialog.show(false);
                    }
                    openInputDialog();
                } else {
                    goLogin();
                }
            }
        });
        giftEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUserLoggedIn()) {
                    goLogin();
                    return;
                }
                // An empty gift list triggers a reload, but the dialog still opens right away with
                // whatever the panel holds.
                if (gifts == null || gifts.isEmpty()) {
                    chatVM.loadGifts();
                    chatVM.loadPackList();
                }
                if (gifts == null) {
                    gifts = new ArrayList<>();
                }
                if (giftDialog != null && !giftDialog.isShowing()) {
                    giftDialog.show();
                    chatVM.refreshUserInfo();
                    // LoginManager.getUserInfo is non-null here because the login check above
                    // returned early otherwise.
                    int integralAmount = LoginManager.getUserInfo().getIntegralAmount();
                    giftPanel.setTicket(String.valueOf(integralAmount));
                    String balance = LoginManager.getUserInfo().getBalance();
                    giftPanel.setMoney(StringUtils.formatPrice(balance));
                }
            }
        });

        layoutHelper.setClickListener(new LiveChatLayoutHelper.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.tv_chat_send == id) {
                    if (layoutHelper != null && chatLayout != null) {
                        sendChatMessage();
                    }
                } else if (R.id.ivVip == id) {
                    openVipHome();
                } else if (R.id.ivText == id) {
                    if (barragePopProvider != null) {
                        barragePopProvider.clearSelection();
                    }
                } else if (R.id.ivHorn == id) {
                    // The horn dialog opens only when the user holds no horns.
                    if (layoutHelper != null && layoutHelper.getHornCount() == 0L) {
                        openHornDialog();
                    }
                } else if (R.id.tvHornShow != id && R.id.vBarrage == id
                        && barragePopProvider != null && !barragePopProvider.isPopupShowing()) {
                    barragePopProvider.showPopup(view);
                }
            }
        });
        barrageSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationPreference.show(v);
            }
        });
        chatLayout.setOnAnimationPrefClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationPreference.show(v);
            }
        });

        animationPreference.setListener(new LiveAnimationPreference.OnPreferenceChangeListener() {
            @Override
            public void onChange() {
                refreshAnimPref();
            }
        });

        topBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerInfo != null) {
                    AppUtils.openUrl(bannerInfo.getLink());
                }
            }
        });
    }

    public final void trackEvent(String event, String eventTitle) {
    }

    public ICallback chatCallback = new ICallback() {
        @Override
        public void onSuccess() {
            // Both outcomes are ignored once the activity is gone or finishing.
            if (isActivityGone()) return;
            onChatConnected(true);
        }

        @Override
        public void onFailed(int errCode) {
            if (isActivityGone()) return;
            // Code 23409 on entry posts the same kick event as a 23409 send error, then reports
            // the failed connection.
            if (errCode == 23409) {
                LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
            }
            onChatConnected(false);
        }
    };

    public LiveChatManager.ReceiveCallback receiveCallback = new LiveChatManager.ReceiveCallback() {
        @Override
        public void onReceive(ChatMsgBody chatMsgBean) {
            // The first message hides the loading placeholder. splitBarrageText runs on the
            // message before it is dispatched.
            if (chatMsgBean != null && !isActivityGone()) {
                hideLoadingState();
                if (chatVM != null) {
                    chatVM.splitBarrageText(chatMsgBean);
                }
                onMessageReceived(chatMsgBean);
            }
        }
    };


    /**
     * 处理收到的消息
     */
    public void onMessageReceived(ChatMsgBody chatMsgBean) {
        // Messages from hidden users are dropped before any type handling, including control
        // types.
        if (hiddenMsgIds.contains(chatMsgBean.getUserId())) {
            return;
        }
        // Bet messages (22, 20, 21) are forwarded as bus events only when they are live and from
        // another user. None of them enters the chat list.
        if (22 == chatMsgBean.getMsgType()) {// 投注状态变化
            Logan.warnT3("MsgType.TYPE_BET_STATUS_CHANGE");
            if (!chatMsgBean.isHistoryMsg() && !isSelf(chatMsgBean.getUserId())) {
                LiveEventBus.get("KEY_MAIN_BET_STATUS_CHANGE", Boolean.class).post(Boolean.TRUE);
            }
            return;
        }
        if (20 == chatMsgBean.getMsgType()) {// 投注信息
            Logan.warnT3("MsgType.TYPE_BET_INFO");
            if (!chatMsgBean.isHistoryMsg() && !isSelf(chatMsgBean.getUserId())) {
                // The content is parsed as BetInfo JSON. A null result posts nothing.
                BetInfo betInfo = new Gson().fromJson(chatMsgBean.getContent(), BetInfo.class);
                Logan.warnT3WithTag("betInfo", betInfo);
                if (betInfo != null) {
                    LiveEventBus.get("KEY_MAIN_BET_INFO", BetInfo.class).post(betInfo);
                }
            }
            return;
        }
        if (21 == chatMsgBean.getMsgType()) {// 投注结果
            Logan.warnT3("MsgType.TYPE_BET_RESULT");
            if (!chatMsgBean.isHistoryMsg() && !isSelf(chatMsgBean.getUserId())) {
                LiveEventBus.get("KEY_MAIN_BET_RESULT", Boolean.class).post(Boolean.TRUE);
            }
            return;
        }
        if (100 == chatMsgBean.getMsgType()) {
            // For type 100 the content holds the affected uid. Only this user's own account
            // triggers onAccountLocked.
            if (isSelf(chatMsgBean.getContent())) {
                if (adminManager != null) {
                    adminManager.onAccountLocked();
                }
            }
            return;
        }
        if (chatMsgBean.getMsgType() == 102) {// 被管理员踢出房间
            String userId = chatMsgBean.getContent();
            // A live kick naming this user posts the kick event. History kicks are ignored.
            if (!chatMsgBean.isHistoryMsg() && isSelf(userId)) {
                LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
            }
            return;
        }
        if (chatMsgBean.getMsgType() == 16) {// 用户身份
            if (!chatMsgBean.isHistoryMsg() && isSelf(chatMsgBean.getUserId())) {
                // Only live identity updates for this user change userLevel. A non-numeric
                // identity gives StringParser's result.
                userLevel = StringParser.parseInt(chatMsgBean.getIdentity());
            }
            return;
        }
        if (101 == chatMsgBean.getMsgType()) {// 撤回消息
            // The content holds the msgUid of the recalled message. The scan runs from the end and
            // stops at the first match.
            if (!chatMsgBean.isHistoryMsg()) {
                String msgID = chatMsgBean.getContent();// 消息ID
                if (!TextUtils.isEmpty(msgID)) {
                    List<ChatMsgBody> msgList = getChatMsgList();
                    if (msgList != null && !msgList.isEmpty()) {
                        for (int i = msgList.size() - 1; i > -1; i--) {
                            ChatMsgBody _msg = msgList.get(i);
                            if (_msg != null && msgID.equals(_msg.getMsgUid())) {
                                if (chatAdapter != null) {
                                    chatAdapter.remove(i);
                                    updateEmptyState();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        if (106 == chatMsgBean.getMsgType()) {// 注销用户
            try {
                // The content holds the removed user's id. Every row from that user is dropped,
                // walking from the end, with history messages included.
                String userID = DefaultV.defaultString(chatMsgBean.getContent());
                List<ChatMsgBody> _allMsg = chatAdapter.getData();
                if (_allMsg != null && !_allMsg.isEmpty() && !TextUtils.isEmpty(userID)) {
                    for (int i = _allMsg.size() - 1; i > -1; i--) {
                        ChatMsgBody _msg = _allMsg.get(i);
                        if (_msg != null && userID.equals(_msg.getUserId())) {
                            chatAdapter.remove(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (19 == chatMsgBean.getMsgType()) {
            if (!chatMsgBean.isHistoryMsg()) {
                if (chatVM != null) {
                    chatVM.isUserInList(chatMsgBean.getContent());
                }
            }
            return;
        }
        if (103 == chatMsgBean.getMsgType() || 104 == chatMsgBean.getMsgType()) {// 禁言 103 全体禁言 104
            // If the content uid is this user, 103 mutes and 104 unmutes through adminManager.
            if (!chatMsgBean.isHistoryMsg() && isSelf(chatMsgBean.getContent())) {
                if (adminManager != null) {
                    adminManager.setMuted(103 == chatMsgBean.getMsgType());
                }
            }
            return;
        }

        // 进房消息：忽略连接前的消息
        if (chatMsgBean.getMsgType() == 1 || chatMsgBean.getMsgType() == 10) {
            long sendTime = chatMsgBean.getSendTime();
            if (sendTime < lastMsgTime || lastMsgTime == 0L) {
                return;
            }
        }
        // Live, non-VIP enter messages pass through the anchor and viewer settings and the crowd
        // rules. History or VIP type 1 messages are only subject to the crowd rule in the else
        // branch.
        if (1 == chatMsgBean.getMsgType() || 10 == chatMsgBean.getMsgType()) {
            if (!chatMsgBean.isHistoryMsg() && !isVipMsg(chatMsgBean)) {
                if (roomParams != null) {
                    // The anchor sees every enter message except guests whose nickname starts with
                    // 游客, unless the tourist-enter setting is on.
                    if (isSameAnchorId(roomParams.getAnchorUserId(), getSelfUid())) {
                        String tempName = chatMsgBean.getNickName();
                        if (!TextUtils.isEmpty(tempName) && tempName.startsWith("游客")
                                && !LiveAnimationPreference.isShowAnimation("ID_SHOW_TOURIST_ENTER_MSG")) {
                            return;
                        }
                    } else {
                        if (!LiveAnimationPreference.isShowAnimation("ID_SHOW_ENTER_MSG")) {
                            return;
                        }
                        if (1 == chatMsgBean.getMsgType()) {
                            if (isUserLoggedIn()) {
                                // Logged-in viewers let isVipEnterBlocked decide from the online
                                // count and the entrant's VIP level.
                                if (isVipEnterBlocked(UserVipInfo.fromChatMsg(chatMsgBean))) {
                                    return;
                                }
                            } else {
                                // Guests see type 1 enter messages only while the online count is
                                // known and at most 200.
                                if (userRank > 200 || userRank == -1) {
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (1 == chatMsgBean.getMsgType()) {
                // History or VIP type 1 messages are still dropped above 200 online or while the
                // count is unknown.
                if (userRank > 200 || userRank == -1) {
                    return;
                }
            }
        }

        if (23 == chatMsgBean.getMsgType()) {
            // Type 23 messages reach the list only for the anchor of this room.
            if (roomParams != null && !isSameAnchorId(roomParams.getAnchorUserId(), getSelfUid())) {
                return;
            }
        }
        if (24 == chatMsgBean.getMsgType()) {// 广告
            if (!chatMsgBean.isHistoryMsg()) {
                LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
            }
            return;
        }
        if (105 == chatMsgBean.getMsgType()) {// 重新在线
            if (!chatMsgBean.isHistoryMsg()) {
                LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
            }
            return;
        }
        // Type 115 posts its event and then falls through, so it is also shown in the list.
        if (115 == chatMsgBean.getMsgType() && !chatMsgBean.isHistoryMsg()) {
            LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.TRUE);
        }

        if (6 == chatMsgBean.getMsgType()) {// 修改标题
            // A new title is posted for the room and the message is still shown.
            if (!chatMsgBean.isHistoryMsg()) {
                String title = chatMsgBean.getContent();
                if (title != null) {
                    LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + roomParams.getLiveUUID(), String.class).post(title);
                }
            }
        } else if (7 == chatMsgBean.getMsgType()) { // 关闭直播
            // The live-status event fires only for a live close whose record id matches this room.
            // The anchor then sees a replaced text instead of the original content.
            if (!chatMsgBean.isHistoryMsg() && roomParams.getRoomRecordId().equals(chatMsgBean.getRoomRecordId())) {
                LiveEventBus.get("KEY__LIVE_STATUS__" + roomParams.getLiveUUID(), Boolean.class).post(Boolean.FALSE);
            }
            if (isSameAnchorId(roomParams.getAnchorUserId(), getSelfUid())) {
                chatMsgBean.setContent("您的开播状态异常，请尝试重新开播");
            }
        } else if (chatMsgBean.getMsgType() != 0 && 11 != chatMsgBean.getMsgType()) {
            if (8 == chatMsgBean.getMsgType()) {// 普通礼物
                // The content arrives as a gift id and is replaced by the gift's name. Unknown ids
                // keep the raw id as content and skip both the animation and the combo handling.
                currentGiftId = chatMsgBean.getContent();
                Gift gift = findGiftById(currentGiftId);
                if (gift != null) {
                    chatMsgBean.setContent(gift.getName());
                    if (!chatMsgBean.isHistoryMsg() && !isSelf(chatMsgBean.getUserId())
                            && LiveAnimationPreference.isShowAnimation("ID_show_gift_animation")) {
                        playGiftAnimation(chatMsgBean, gift, false);
                    }
                    // A held combo message is shown later, with its summed count, by
                    // handleComboGift or expireComboMsg.
                    if (handleComboGift(chatMsgBean, currentGiftId)) {// 连击礼物暂不显示
                        return;
                    }
                }
            } else if (9 == chatMsgBean.getMsgType()) {// 高级礼物
                currentGiftId = chatMsgBean.getContent();
                Gift gift = findGiftById(currentGiftId);
                if (gift != null) {
                    chatMsgBean.setContent(gift.getName());
                    if (!chatMsgBean.isHistoryMsg() && !isSelf(chatMsgBean.getUserId())
                            && LiveAnimationPreference.isShowAnimation("ID_show_gift_animation")) {
                        playGiftAnimation(chatMsgBean, gift, true);
                    }
                }
            } else if (10 == chatMsgBean.getMsgType()) { // 进场动画
                // Mount-enter animations play for live messages when the setting allows. The
                // message itself still goes on to the list filters below.
                if (!chatMsgBean.isHistoryMsg() && LiveAnimationPreference.isShowAnimation("ID_show_enter_room_animation")) {
                    playEnterAnimation(chatMsgBean);
                }
            } else if (15 == chatMsgBean.getMsgType()) {
                if (!chatMsgBean.isHistoryMsg()) {
                    onBroadcast(chatMsgBean);
                }
            } else if (13 == chatMsgBean.getMsgType()) {
                if (!chatMsgBean.isHistoryMsg()) {
                    onWealthLevelChange(chatMsgBean);
                }
            } else if (14 == chatMsgBean.getMsgType()) {
                if (!chatMsgBean.isHistoryMsg()) {
                    onLuckyGiftFeedback(chatMsgBean);
                }
            } else if (12 == chatMsgBean.getMsgType()) {// 开通贵族
                // The content holds the noble level. A non-numeric value gives -1, and a level of
                // 0 or less leaves the message unchanged. Level 3 rewrites the content to
                // nickname, 在, anchor name, 的直播间开通了, VipConfigUtils' name for level 3, and 贵族.
                int nobleLevel = StringParser.parseIntWithDefault(chatMsgBean.getContent(), -1);
                if (nobleLevel > 0) {
                    String anchorName = roomParams.getAnchorName();
                    String nickName = chatMsgBean.getNickName();
                    String message = nickName + "在" + anchorName + "的直播间开通了" + VipConfigUtils.getNobleName(nobleLevel) + "贵族";
                    chatMsgBean.setNobleLevel("" + nobleLevel);
                    chatMsgBean.setContent(message);
                    if (!chatMsgBean.isHistoryMsg()) {
                        showNobleNotice(anchorName, nickName, nobleLevel);
                    }
                }
            } else {
                // Types 17 and 18 are consumed without display.
                if (17 == chatMsgBean.getMsgType()) {
                    return;
                }
                if (18 == chatMsgBean.getMsgType()) {
                    return;
                }
            }
        } else if (!isSelf(chatMsgBean.getUserId())) {// 他人的聊天消息加入弹幕
            String content = chatMsgBean.getContent();
            if (content.contains("&nbsp;")) {
                chatMsgBean.setContent(content.replaceAll("&nbsp;", ""));
            }
            sendDanmaku(chatMsgBean, false);
        }

        try {
            int listMsgCount = getChatMsgList().size();
            // A message counts as addressed to this user when its userType equals this user's uid.
            // The list size before adding is stored as its position, so with 40 rows the new one
            // records 40.
            if (LoginManager.getUserInfo() != null && ("" + LoginManager.getUserInfo().getUid()).equals(chatMsgBean.getUserType())) {
                aboutMeList.add(new ChatMsgAboutMe(chatMsgBean, listMsgCount, true));
                updateAboutMeCount("add");
                moreView.setVisibility(View.GONE);
                aboutMeContainer.setVisibility(View.VISIBLE);
            } else {
                aboutMeList.add(new ChatMsgAboutMe(chatMsgBean, listMsgCount, false));
            }
            // Adding can trim old rows or divert gift messages to the strip, so stored positions
            // can differ from the final row index.
            addMessageToList(chatMsgBean);
            updateEmptyState();

        } catch (Exception e) {
            Log.d("chatdebug", "size....................:" + e.toString());
        }
    }

    /**
     * 清除弹幕道具选择
     */
    public final void hideBarrage() {
        // Clears the popup's barrage selection after a colored barrage is sent.
        if (barragePopProvider != null) {
            barragePopProvider.clearSelection();
        }
    }

    /**
     * 不在底部且未显示“更多”提示时，滚动到底部
     */
    public final void scrollToBottomIfNeeded() {
        // Scrolls only when the list is not at the bottom and the user has not scrolled up; the
        // hint marks that the user is reading older messages.
        if (!isAtBottom() && !moreHintVisible) {
            scrollChatTo(chatRecycler.getLayoutManager().getItemCount());
        }
    }

    /**
     * 幸运礼物返奖消息
     */
    public final void onLuckyGiftFeedback(ChatMsgBody chatMsgBean) {
        if (chatMsgBean == null || isActivityGone()) {
            return;
        }
        // The reward toast is shown only to the winner. The marquee is posted only when
        // roomShowType is "1".
        if (isSelf(chatMsgBean.getUserId())) {
            showToastMsgShort("恭喜您,获得" + chatMsgBean.getMultiple() + "倍返奖" + chatMsgBean.getQzCodeText() + "球钻");
        }

        if ("1".equals(chatMsgBean.getRoomShowType())) {
            Gift gift = LiveAnimManager.Builder.giftFeedbackMarqueeFromRY(chatMsgBean, roomParams.getAnchorId());
            LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + roomParams.getLiveUUID(), Gift.class).post(gift);
        }
    }

    /**
     * 广播跑马灯
     */
    public final void onBroadcast(ChatMsgBody chatMsgBean) {
        if (chatMsgBean == null || isActivityGone()) return;
        // Builds the marquee item from the message and the anchor id, then posts it to this room's
        // broadcast key.
        Gift gift = LiveAnimManager.Builder.broadcastMarqueeFromRY(chatMsgBean, roomParams.getAnchorId());
        LiveEventBus.get("KEY_LIVE_BROADCAST_" + roomParams.getLiveUUID(), Gift.class).post(gift);
    }

    /**
     * 添加弹幕，可以发普通弹幕或者彩色弹幕
     *
     * @param chatMsgBean
     * @param isSend      true: 自己发出的
     */
    public void sendDanmaku(final ChatMsgBody chatMsgBean, boolean isSend) {
        if (chatMsgBean == null || TextUtils.isEmpty(chatMsgBean.getContent())) {
            return;
        }

        // The danmaku event goes out only while the fragment is attached to an activity.
        if (getActivity() != null) {
            LiveEventBus.get("event_danma" + roomParams.getLiveUUID(), ChatMsgBody.class).post(chatMsgBean);
        }

        if (isSend) {
            // Own messages are reported with &nbsp; removed, so reply markers are not counted as
            // text.
            chatVM.reportBarrage(getSelfUid(), roomParams.getAnchorId(), roomParams.getChatId(), chatMsgBean.getContent().replaceAll("&nbsp;", ""));
        }

        // For an own colored barrage, the LivePackData tag identifies the pack being consumed.
        // postChatData sends it with the current reply target's id and nickname.
        if (isSend && chatMsgBean.getMsgType() == 11) {
            if (chatVM != null && chatMsgBean.getTag() != null && chatMsgBean.getTag() instanceof LivePackData) {
                final LivePackData pack = (LivePackData) chatMsgBean.getTag();

                String replyToId;
                String replyToName;
                if (replyTarget != null) {
                    replyToId = replyTarget.getUserId();
                    replyToName = replyTarget.getNickName();
                } else {
                    replyToId = "";
                    replyToName = "";
                }
                chatVM.postChatData("" + pack.getArticleId(), roomParams.getAnchorId(), roomParams.getChatId(), chatMsgBean.getContent().replaceAll("&nbsp;", ""), replyToId, replyToName, new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (giftPanel != null) {
                                // On success the used pack leaves both the gift panel and the
                                // popup. If the popup still yields a pack id for that article it
                                // stays selected; otherwise the input returns to plain text.
                                giftPanel.removePackItem(pack.getArticleId());
                            }

                            if (barragePopProvider != null) {
                                barragePopProvider.removePack(pack.getArticleId());
                                String packId = barragePopProvider.findPackId(pack.getArticleId());
                                if (!TextUtils.isEmpty(packId)) {
                                    barragePopProvider.selectPack(packId);
                                } else {
                                    layoutHelper.selectText();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToastMsgShort(msg);
                        if (barragePopProvider != null) {
                            String packId = barragePopProvider.findPackId(pack.getArticleId());
                            if (!TextUtils.isEmpty(packId)) {
                                barragePopProvider.selectPack(packId);
                            } else {
                                layoutHelper.selectText();
                            }
                        }
                    }
                });
            } else {
                // An own type 11 message without a pack tag, or with a null chatVM, only shows
                // this toast.
                showToastMsgShort("发送失败，请稍后再试");
            }
        }
    }

    /**
     * 发送礼物信息到服务器
     */
    public final void sendGiftToServer(Gift gift, int comboCount, int type) {
        try {
            if (gift != null && !isActivityGone()) {
                // type and comboCount are passed unchanged to sendGiftPoint. The combo events and
                // sendGiftFromPack choose them.
                chatVM.sendGiftPoint(type, roomParams.getAnchorId(), roomParams.getChatId(), gift.getId(), "" + comboCount, gift.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 送出礼物：播放动画并请求接口
     */
    public final void sendGiftFromPack(Gift gift) {
        // Builds a local sender message for the animation, and does nothing for a logged-out user.
        // Mark "1" plays the lite animation and reports nothing in this method. Marks "2" and "3"
        // play the pro animation and report at once: pack gifts through sendPackGift, others with
        // count 1 and type 0.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        ChatMsgBody chatMsgBean = new ChatMsgBody();
        if (vipInfo != null) {
            chatMsgBean.setNobleLevel(vipInfo.getSorted());
        }
        chatMsgBean.setUserId("" + userInfo.getUid());
        chatMsgBean.setNickName(userInfo.getNickName());
        chatMsgBean.setHeadUrl(userInfo.getImg());
        // The tag holds the gift type as a string. Other marks neither animate nor report.
        chatMsgBean.setTag("" + gift.getType());

        if ("1".equals(gift.getGiftMark())) {
            playGiftAnimation(chatMsgBean, gift, false);
        } else if ("2".equals(gift.getGiftMark()) || "3".equals(gift.getGiftMark())) {
            playGiftAnimation(chatMsgBean, gift, true);
            if (gift.isPackageGIft()) {
                sendPackGift(gift);
            } else {
                sendGiftToServer(gift, 1, 0);
            }
        }
    }

    /**
     * 发送输入框中的内容
     */
    public final void sendChatMessage() {
        if (LoginManager.getUserInfo() == null) {
            ToastUtils.showShortToast("请登录..........");
            return;
        }
        int inputType = layoutHelper.getInputType();
        // Removes every match of the R.string.blank pattern from the input before the
        // type-specific checks run.
        String content = layoutHelper.getInputContent().replaceAll(getContext().getString(R.string.blank), "");
        String chatColor = layoutHelper.getSelectChatColor();
        LivePackData barrageData = layoutHelper.getSelectBarrage();
        replyToId = "";
        replyToName = "";
        // A reply typed as "@name:text" is rewritten to "@name&nbsp;text". Only the first two
        // parts of the split are kept: "@Tom:hi:there" becomes "@Tom&nbsp;hi".
        if (replyTarget != null && content.contains("@") && content.contains(":")) {
            String[] split = content.split(":");
            if (split != null) {
                if (split.length > 0) {
                    content = split[0];
                }
                if (split.length > 1) {
                    content = content + "&nbsp;" + split[1];
                }
                replyToId = replyTarget.getUserId();
                replyToName = replyTarget.getNickName();
            }
        }

        // Input types 0 and 1 send a type 0 chat message. The link user fields are set only when a
        // reply target exists and the text still contains @.
        if (inputType == 0 || inputType == 1) {// 普通消息
            ChatMsgBody chatMsgBean = new ChatMsgBody();
            chatMsgBean.setMsgType(0);
            if (replyTarget != null && content.contains("@")) {
                chatMsgBean.setLinkUserId(replyTarget.getUserId());
                chatMsgBean.setLinkNickName(replyTarget.getNickName());
            }
            chatMsgBean.setContent(content);
            chatMsgBean.setContentColor(chatColor);
            sendMessage(chatMsgBean);
            // Sending while scrolled up hides the hint and jumps back toward the newest rows.
            if (moreHintVisible) {
                setMoreHintVisible(false);
                scrollToBottomIfNeeded();
            }

        } else if (inputType == 2) {// 喇叭
            // A horn needs a network connection and non-empty content of at most 20 characters.
            // Each failing check shows a toast and returns without clearing the input.
            if (isNetworkUnavailable()) {
                ToastUtils.showShortToast("请检查网络");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                showToastMsgShort("发送喇叭不能为空！");
                return;
            }
            if (content.length() > 20) {
                showToastMsgShort("您输入的文字已达上限！");
                return;
            }

            // Reply markers are sent without &nbsp; when a reply name is set. The reply id and
            // name travel as separate fields.
            String hornContent = replyToName != null && !replyToName.isEmpty() ? content.replaceAll("&nbsp;", "") : content;
            // The horn request goes to the server for review. Success or failure resets the
            // barrage data, and success also replaces the horn list and reloads packs.
            chatVM.loadHornList(roomParams.getAnchorId(), layoutHelper.getSelectedId(), roomParams.getChatId(), hornContent, replyToId, replyToName, new LifecycleCallback<List<HornBean>>(this) {
                @Override
                public void onSuccess(List<HornBean> hornBeans) {
                    layoutHelper.setBarrageData(null);
                    ToastUtils.showShortToast("已发喇叭待审核，审核通过后，全局广播！\n请知悉！");
                    if (hornBeans != null && layoutHelper != null) {
                        layoutHelper.setHornList(hornBeans);
                    }
                    chatVM.loadPackList();
                }

                @Override
                public void onFailed(int code, String msg) {
                    layoutHelper.setBarrageData(null);
                    ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
                }
            });

            layoutHelper.clearInput();
            layoutHelper.selectText();
        } else if (inputType == 3) {// 彩色弹幕
            // A colored barrage copies the selected pack's left, center, right and logo images and
            // its background color, and keeps the pack as the tag for sendDanmaku.
            if (TextUtils.isEmpty(content)) {
                showToastMsgShort("发送炫彩弹幕不能为空！");
                return;
            }
            ChatMsgBody chatMsgBean = new ChatMsgBody();
            if (replyTarget != null && content.contains("@")) {
                chatMsgBean.setLinkUserId(replyTarget.getUserId());
                chatMsgBean.setLinkNickName(replyTarget.getNickName());
            }

            String barrageContent = replyToName != null && !replyToName.isEmpty() ? content.replaceAll("&nbsp;", "") : content;
            chatMsgBean.setMsgType(11);
            chatMsgBean.setContent(barrageContent);
            chatMsgBean.setLeftUrl(barrageData.getColorBarrageLeftUrl());
            chatMsgBean.setCenterUrl(barrageData.getColorBarrageBottomUrl());// 中间底图
            chatMsgBean.setRightUrl(barrageData.getColorBarrageRightUrl());// 右边的底图
            chatMsgBean.setColorBarrageLogoUrl(barrageData.getColorBarrageLogoUrl());// Logo
            chatMsgBean.setColorBarrageBotColor(barrageData.getColorBarrageBotColor());// 弹幕背景颜色
            chatMsgBean.setTag(barrageData);// 使用的背包弹幕道具

            // The barrage goes to the danmaku layer and the server-side pack use directly. It does
            // not go through sendMessage or the chat list.
            sendDanmaku(chatMsgBean, true);
            hideBarrage();

            if (moreHintVisible) {
                setMoreHintVisible(false);
                scrollToBottomIfNeeded();
            }

        }

        // Runs after every branch that did not return early, so the horn branch clears and resets
        // the input twice.
        layoutHelper.clearInput();
        layoutHelper.selectText();
    }

    /**
     * 发送消息
     */
    public void sendMessage(ChatMsgBody chatMsgBean) {
        // Sends that start from the user require login. Automatic enter messages call
        // sendMsgInternal with false instead.
        sendMsgInternal(chatMsgBean, true);
    }

    public final void sendMsgInternal(ChatMsgBody chatMsgBean, boolean isNeedLogin) {
        // Empty content, no network or a missing required login stop the send with a toast or the
        // login screen, before any local copy is shown.
        if (isActivityGone()) return;

        if (chatMsgBean == null || TextUtils.isEmpty(chatMsgBean.getContent())) {
            showToastMsgShort("聊天内容不可以为空");
            return;
        }
        if (isNetworkUnavailable()) {
            ToastUtils.showShortToast("请检查网络");
            return;
        }

        if (isNeedLogin && !isUserLoggedIn()) {
            goLogin();
            return;
        }
        // 填充发送人信息
        chatMsgBean = fillSender(chatMsgBean);
        // Checked after fillSender, so a muted user's message is filled with sender data but
        // neither sent nor shown.
        if (isMuted()) return;
        int chatType = chatMsgBean.getMsgType();
        // Enter messages (types 1 and 10) are labelled LOGIN_SIGN. Every other type is labelled
        // LIVE_CHAT_ROOM.
        String msgType = chatType != 1 && chatType != 10 ? "LIVE_CHAT_ROOM" : "LOGIN_SIGN";
        chatVM.sendChatMessage(chatMsgBean, msgType, chatLayout.getNickName());
        // The local copy is shown right away through onSending. The server result later arrives at
        // chatMsgResult.
        sendCallback.onSending(chatMsgBean);
        if (chatType == 1 || chatType == 10) {
            // This user's first enter message also adds the room notice row, which showRoomNotice
            // adds at most once.
            showRoomNotice();
        }
        layoutHelper.clearInput();
        updateEmptyState();
    }

    /**
     * 开通贵族跑马灯
     */
    public final void showNobleNotice(String anchorName, String nickName, int nobleLevel) {
        // Builds the marquee item from the anchor name, the nickname and the level, then posts it
        // to this room's noble key.
        Gift gift = LiveAnimManager.Builder.nobleMarqueeFromRY(anchorName, nickName, nobleLevel);
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_NOBLE_" + roomParams.getLiveUUID(), Gift.class).post(gift);
    }

    /**
     * Set once showRoomNotice has added its row, so later calls add nothing.
     */
    public boolean noticeShown = false;

    /**
     * 在消息列表中显示一次房间公告
     */
    public final void showRoomNotice() {
        try {
            if (isActivityGone()) {
                return;
            }
            if (roomParams != null && !noticeShown) {
                noticeShown = true;
                ChatMsgBody chatMsgBean = new ChatMsgBody();
                // Type -1 marks the notice row. A room without its own notice text uses the shared
                // default string.
                chatMsgBean.setMsgType(-1);
                chatMsgBean.setContent(TextUtils.isEmpty(roomParams.getRoomNotice()) ? getString(com.cydetra.moduleres.R.string.main_roomNotice) : roomParams.getRoomNotice());
                chatMsgBean.setStatus(1);
                addChatMessage(chatMsgBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消使用道具
     */
    public final void cancelPack() {
        // Cancels through requestStringSecond. On success the panel marks the pack as unused and
        // its userStatus becomes 0.
        chatVM.requestStringSecond(selectedPack.getArticleId(), roomParams.getAnchorId(), roomParams.getChatId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                giftPanel.notUsePack(selectedPack.getArticleId(), selectedPack.getArticleType());
                selectedPack.setUserStatus(0);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    showToastMsgShort("道具取消失败");
                } else {
                    showToastMsgShort(msg);
                }
            }
        });
    }

    /**
     * 使用道具
     */
    public final void usePack() {
        if (selectedPack == null) return;
        // Uses through requestStringFirst. On success the panel marks the pack as in use and its
        // userStatus becomes 1. An empty error message falls back to a fixed toast.
        chatVM.requestStringFirst(selectedPack.getArticleId(), roomParams.getAnchorId(), roomParams.getChatId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                giftPanel.usePackData(selectedPack.getArticleId(), selectedPack.getArticleType());
                selectedPack.setUserStatus(1);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    showToastMsgShort("道具使用失败");
                } else {
                    showToastMsgShort(msg);
                }
            }
        });
    }

    /**
     * 背包礼物
     */
    public final void sendPackGift(Gift gift) {
        try {
            if (gift != null && !isActivityGone()) {
                // 赠送成功后从背包中移除
                chatVM.requestStringFirst(gift.getArticleId(), roomParams.getAnchorId(), roomParams.getChatId(), new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        giftPanel.removePackItem(gift.getArticleId());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToastMsgShort(TextUtils.isEmpty(msg) ? "发送礼物失败" : msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 财富等级变化跑马灯
     */
    public final void onWealthLevelChange(ChatMsgBody chatMsgBean) {
        // Builds the marquee item from the message and the anchor id, then posts it to this room's
        // wealth-level key.
        Gift gift = LiveAnimManager.Builder.wealthLevelMarqueeRY(chatMsgBean, roomParams.getAnchorId());
        LiveEventBus.get("KEY_LIVE_WEALTH_LEVEL_CHANGE_" + roomParams.getLiveUUID(), Gift.class).post(gift);
    }

    /**
     * 更新动画偏好配置
     */
    public final void refreshAnimPref() {
        // The same flag marks both settings entry points as active when any animation setting is
        // changed.
        boolean hasSetting = animationPreference.hasSetting();
        barrageSettingIcon.setSelected(hasSetting);
        chatLayout.setAnimationPrefSelected(hasSetting);
    }

    /**
     * 添加新消息
     */
    public final void addChatMessage(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        List<ChatMsgBody> dataList = getChatMsgList();
        // A message already in the list, by equals, triggers a full redraw instead of a second
        // copy.
        if (dataList.contains(msg)) {
            chatAdapter.notifyDataSetChanged();
        } else {
            chatAdapter.addData(msg);
        }
        scrollToBottomIfNeeded();
    }

    /**
     * 添加到礼物消息列表并依次滚动展示
     */
    public final synchronized void addGiftMessage(ChatMsgBody msg) {
        // Each call queues the message and schedules a task every 2 seconds. While queued messages
        // remain, each run scrolls to the next one. Once the index catches up, the list is emptied and
        // hidden on the UI thread.
        if (giftRecycler.getVisibility() == View.GONE) {
            // The strip becomes visible on the first queued message and is hidden again when the
            // chain finishes.
            giftRecycler.setVisibility(View.VISIBLE);
        }
        giftAdapter.addData(msg);
        giftQueue.add(msg);
        pendingCount = giftQueue.size();
        // Each call posts its own runnable, so several chains can run at once. A chain stops when
        // pendingCount reaches 0 or the index passes the end of the queue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingCount > 0 && pendingIndex < giftQueue.size()) {
                    scrollGiftTo(pendingIndex);
                    pendingIndex++;
                    pendingCount--;
                    handler.postDelayed(this, 2000L);
                } else {
                    // Clearing the adapter and the queue and resetting the index together lets the
                    // next gift message start a fresh strip.
                    if (giftRecycler.getVisibility() == View.VISIBLE) {
                        giftAdapter.setNewData(null);
                        giftRecycler.setVisibility(View.GONE);
                        giftQueue.clear();
                        giftQueue = new ArrayList<>();
                        pendingIndex = 0;
                    }
                }
            }
        }, 2000L);
    }

    /**
     * 更新输入框提示
     */
    public final void updateInputHint() {
        // There are three hint states: not logged in shows a tinted login prompt, muted shows the
        // mute text, hides the emoji icon and closes the input, and otherwise the default prompt
        // appears.
        if (!LoginManager.isLogin()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(TextTinter.tint("登录", Color.parseColor("#dead5b")));
            builder.append("发弹幕参与主播互动");
            chatInputView.setText(builder);
            emoIconView.setVisibility(View.VISIBLE);
        } else if (isMuted()) {
            // 被禁言时关闭输入弹窗
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("你已被禁言 暂时无法发言");
            chatInputView.setText(builder);
            emoIconView.setVisibility(View.GONE);
        } else {
            chatInputView.setText("说点有爱的评论~");
            emoIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息列表为空时显示空布局
     */
    public final void updateEmptyState() {
        // The empty-state scroll view is shown when the adapter has no data or an empty list.
        if (chatAdapter != null && chatAdapter.getData() != null && chatAdapter.getData().size() != 0) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查网络
     */
    public final boolean isNetworkUnavailable() {
        return !NetWorkUtils.isNetworkConnected(getContext());
    }

    /**
     * 按在线人数和贵族等级判断是否屏蔽进房消息
     */
    public final boolean isVipEnterBlocked(UserVipInfo enterVipInfo) {
        // Examples: 300 online blocks a non-VIP entrant; 800 also needs noble level 0; 1500 blocks
        // non-VIPs at level 10 or below; 3000 blocks non-VIPs below 20. Exactly 200 matches no
        // range, and below 200 a null VIP info reaches the last line.
        if (userRank >= 200 && enterVipInfo != null) {
            int nobleLevel = StringParser.parseInt(enterVipInfo.getSorted());
            if (userRank > 200 && userRank <= 500) {
                if (!enterVipInfo.isVip()) {
                    return true;
                }
            } else if (userRank > 500 && userRank <= 1000) {
                if (!enterVipInfo.isVip() && nobleLevel == 0) {
                    return true;
                }
            } else if (userRank > 1000 && userRank <= 2000) {
                if (!enterVipInfo.isVip() && nobleLevel <= 10) {
                    return true;
                }
            } else if (userRank > 2000 && !enterVipInfo.isVip() && nobleLevel < 20) {
                return true;
            }
        }
        // When no rule blocked the message, it is dropped only while the online count is unknown.
        return userRank == -1;
    }

    /**
     * 显示/隐藏“更多消息”提示
     */
    public final void setMoreHintVisible(boolean visible) {
        // Keeps the flag and the view in step, since the scroll and send paths read the flag
        // instead of the view.
        if (visible) {
            moreHintVisible = true;
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreHintVisible = false;
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放礼物动画
     */
    public final void playGiftAnimation(ChatMsgBody msg, Gift gift, boolean isProGift) {
        if (msg == null || isActivityGone()) {
            return;
        }
        // Pro gifts are built with the anchor name and posted to the pro animation key. Others go
        // to the lite key.
        if (isProGift) {
            Gift temp = LiveAnimManager.Builder.proGiftAnimationFromRY(msg, gift, roomParams.getAnchorName());
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + roomParams.getLiveUUID(), Gift.class).post(temp);
        } else {
            Gift temp = LiveAnimManager.Builder.liteGiftAnimationFromRY(msg, gift);
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + roomParams.getLiveUUID(), Gift.class).post(temp);
        }
    }

    /**
     * 发送消息时填充发送人信息
     */
    public final ChatMsgBody fillSender(ChatMsgBody msg) {
        // Overwrites id with 0, session with the chat id and status with 0, and clears userType,
        // user level, font color and fromAccount. Identity comes from userLevel. The wealth image
        // and noble level are copied when available. The same object is returned.
        if (msg == null) {
            return null;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            String nickName = userInfo.getNickName();
            Long userId = userInfo.getUid();
            msg.setUserId(userId == null ? "" : "" + userId);
            msg.setNickName(nickName == null ? "" : nickName);
        }
        msg.setId(0L);
        msg.setSessionId(roomParams.getChatId());
        msg.setStatus(0);

        msg.setUserType("");
        msg.setUserLevel("");
        msg.setFontColor(null);
        msg.setIdentity("" + userLevel);
        msg.setFromAccount("");
        UserWealth userWealth = LoginManager.getUserWealth();
        if (userWealth != null) {
            msg.setWealthImgUrl(userWealth.getWealthLevelImg());
        }
        if (vipInfo != null) {
            msg.setNobleLevel(vipInfo.getSorted());
        }

        return msg;
    }

    /**
     * 删除消息
     */
    public final void removeChatMsg(ChatMsgBody msg) {
        // Removes by index after an equals lookup. A message not in the list is ignored.
        if (msg == null) {
            return;
        }
        List<ChatMsgBody> dataList = getChatMsgList();
        if (dataList.contains(msg)) {
            int index = dataList.indexOf(msg);
            chatAdapter.remove(index);
        }

    }

    /**
     * 显示充值弹窗
     */
    public final void showRechargeDialog() {
        // The dialog is created once and reused. A call while it is showing returns without
        // resetting its listener.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext, "立即充值", "球票余额不足,请前往充值");
        }
        if (commonDialog.isShowing()) {
            return;
        }
        commonDialog.setListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    RouterIntent.startFromActivity(getActivity());
                }
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确定");
    }


    /**
     * 按id删除消息
     */
    public final void deleteMsgById(Long dbId) {
        // A row matches when its id equals dbId or its msgUid equals dbId's decimal text. Rows
        // missing either field are skipped, and only the first match is removed.
        if (chatAdapter == null || chatAdapter.getData() == null) {
            return;
        }
        ChatMsgBody target = null;
        for (int i = 0; i < chatAdapter.getData().size(); i++) {
            ChatMsgBody mqttMessage = chatAdapter.getData().get(i);
            if (mqttMessage.getId() != null && mqttMessage.getMsgUid() != null
                    && (mqttMessage.getId().equals(dbId) || mqttMessage.getMsgUid().equals(String.valueOf(dbId)))) {
                target = mqttMessage;
                break;
            }
        }
        if (target != null) {
            chatAdapter.getData().remove(target);
            chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 显示选择弹窗
     */
    public final void showChoiceDialog() {
        // Created once and reused. Both buttons only dismiss it.
        if (choiceDialog == null) {
            choiceDialog = new ChoiceDialog(getContext(), "球票余额不足,请前往充值");
        }
        if (choiceDialog.isShowing()) {
            return;
        }
        choiceDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }
        });
        choiceDialog.show();
    }

    /**
     * 延迟发送进房消息
     */
    public final void scheduleEnterMsg(LivePackData pack) {
        // Rooms opened from the floating window get no delayed enter message. Otherwise, after 2
        // s, a pack sends the mount message and no pack takes the notice or plain enter path.
        if (roomParams.isFromFloatWindow()) {
            return;
        }
        if (pack != null && handler != null) {
            handler.postDelayed(() -> sendGiftEnterMsg(pack), 2000L);
        } else if (pack == null && handler != null) {
            handler.postDelayed(() -> sendDelayedEnterMsg(), 2000L);
        }
    }

    /**
     * 贵族到期提醒记录
     */
    public final void checkNobilityDialog(UserVipInfo vipInfo) {
        // Parses the expiry date and skips when today's date is already stored for this uid. The
        // days left are (expiry millis minus server offset) divided by 86400000; 2.5 days gives 2,
        // which is under 3, so today's date is stored.
        if (vipInfo == null) {
            return;
        }
        try {
            Date date = DateUtil.parseDate(vipInfo.getExpireDate(), DateUtil.defaultPattern);
            long offsetTime = ResourceConfigApi.getServerTimeOffset();
            String currentDate = DateUtil.formatDate(new Date());
            if (SpUtil.getString("Key_Is_Show_Nobility_Dialog" + LoginManager.getUid()).equals(currentDate)) {
                return;
            }
            int surplusdays = (int) ((DateUtil.getTimeMillis(date) - offsetTime) / 86400000L);
            if (DateUtil.getTimeMillis(date) - offsetTime > 0L && surplusdays < 3) {
                SpUtil.putString("Key_Is_Show_Nobility_Dialog" + LoginManager.getUid(), currentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天室连接结果
     */
    public void onChatConnected(boolean connected) {
        // The connection time is recorded even on failure, so enter messages sent before any
        // connection attempt stay filtered.
        lastMsgTime = new Date().getTime();
        hideLoadingState();

        if (connected) {
            if (isUserLoggedIn()) {// 已登录
                // 首次进入时发送进房消息
                if (chatManager.isFirstEnter() && !roomParams.isFromFloatWindow()) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVipUser() && !isRichUser() && pendingPack == null) {
                                    ChatMsgBody msg = new ChatMsgBody();
                                    msg.setMsgType(1);
                                    msg.setNickName(LoginManager.getUserInfo().getNickName());
                                    msg.setContent("进入直播间");
                                    msg.setId((long) roomParams.getRandomUserId());
                                    msg.setIdentity("" + userLevel);
                                    sendMsgInternal(msg, false);
                                }
                            }
                        }, 1500L);
                        // Covers the case where the packs arrived before the room was joined. The
                        // pack observer covers the opposite order.
                        if (packsLoaded) {
                            scheduleEnterMsg(pendingPack);
                        }
                    }
                }
                if (adminManager != null) {
                    adminManager.refreshMuteState();
                }
            } else if (chatManager.isFirstEnter()) {
                // 首次进入时发送游客进房消息
                if (userRank < 200 && userRank != -1 && !roomParams.isFromFloatWindow() && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isVipUser() && !isRichUser()) {
                                ChatMsgBody msg = new ChatMsgBody();
                                msg.setMsgType(1);
                                msg.setNickName("游客0" + roomParams.getRandomUserId());
                                msg.setContent("进入直播间");
                                msg.setId((long) roomParams.getRandomUserId());
                                sendMsgInternal(msg, false);
                            }
                        }
                    }, 1500L);
                }
            }
        }
    }

    /**
     * 滚动到指定位置
     */
    public final void scrollChatTo(int position) {
        // Smooth-scrolls the chat list to the given adapter position.
        chatRecycler.smoothScrollToPosition(position);
    }

    /**
     * 获取消息列表
     */
    public final List<ChatMsgBody> getChatMsgList() {
        // Replaces a null adapter list with an empty one, so callers can use contains, indexOf and
        // size without null checks.
        if (chatAdapter.getData() == null) {
            chatAdapter.setNewData(new ArrayList<>());
        }
        return chatAdapter.getData();
    }

    /**
     * 滚动到指定位置
     */
    public final void scrollGiftTo(int position) {
        giftRecycler.smoothScrollToPosition(position);
    }

    /**
     * 根据 ID 查找礼物
     */
    public final Gift findGiftById(String giftId) {
        // Compares ids by equals against the current gifts list. Returns null for an empty list,
        // an empty id or no match.
        if (gifts == null || gifts.isEmpty() || TextUtils.isEmpty(giftId)) {
            return null;
        }
        for (Gift g : gifts) {
            if (g.getId().equals(giftId)) {
                return g;
            }
        }
        return null;
    }

    public final void goLogin() {
        // Request code 3000 is used for login, which differs from loginRequestCode.
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    /**
     * 获取当前用户 UID
     */
    public final String getSelfUid() {
        // Returns the uid as text, or "" when logged out. isSameAnchorId treats "" as no match.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return "" + userInfo.getUid();
        }
        return "";
    }

    /**
     * 打开 VIP 首页
     */
    public final void openVipHome() {
        if (isUserLoggedIn()) {
            VipHomeParam vipHomeParam = new VipHomeParam();
            vipHomeParam.setAnchorName(roomParams.getAnchorName());
            vipHomeParam.setAnchorId(roomParams.getAnchorId());
            vipHomeParam.setChatId(roomParams.getChatId());
        } else {
            goLogin();
        }
    }

    /**
     * 更新 @我 消息计数
     */
    public final synchronized void updateAboutMeCount(String isAddOrRemain) {
        // "add" increments the count. Any other text decrements it, never below 0, and hides the
        // badge at 0.
        if ("add".equals(isAddOrRemain)) {
            aboutMeNumCount++;
        } else {
            if (aboutMeNumCount > 0) {
                aboutMeNumCount--;
            }
            if (aboutMeNumCount == 0) {
                aboutMeContainer.setVisibility(View.GONE);
            }
        }
        aboutMeCountView.setText("" + aboutMeNumCount);
    }

    /**
     * 添加消息到列表
     */
    public final void addMessageToList(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        // 消息过多时移除最早的一批
        try {
            List<ChatMsgBody> dataList = getChatMsgList();
            int size = dataList == null ? 0 : dataList.size();
            // Above 700 rows, indices 150 down to 0 are removed, which drops the 151 oldest. Going
            // from 150 downward keeps the lower indices valid, so 701 rows become 550 before the
            // new one is added.
            if (size > 700) {
                for (int i = 150; i >= 0; i--) {
                    chatAdapter.remove(i);
                }
            }
            Logan.info("infolive", "size=" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 球票礼物消息走礼物列表
        if (msg.getMsgType() != 8 && msg.getMsgType() != 9 || findGiftById(currentGiftId) == null || findGiftById(currentGiftId).getType() != 1) {
            // Rows appended while the list is already at the bottom scroll straight to the end.
            // Otherwise scrollToBottomIfNeeded decides, using the more-hint state.
            if (!isAtBottom()) {
                chatAdapter.addData(msg);
                if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                    scrollToBottomIfNeeded();
                }
            } else {
                chatAdapter.addData(msg);
                scrollChatTo(chatRecycler.getLayoutManager().getItemCount());
            }
            return;
        }
        addGiftMessage(msg);
    }

    public boolean isMuted() {
        // False while adminManager is still null, so early sends are not blocked by mute.
        return adminManager != null && adminManager.isMuted();
    }

    /**
     * 隐藏加载状态
     */
    public void hideLoadingState() {
        if (placeholder != null) {
            placeholder.hideLoading();
        }
    }

    /**
     * 是否同一个主播
     */
    public final boolean isSameAnchorId(String target, String self) {
        // An empty target never matches, so a logged-out user (uid "") is not treated as the
        // anchor.
        return !TextUtils.isEmpty(target) && target.equals(self);
    }

    public final boolean isActivityGone() {
        // True when the fragment is detached or its activity is finishing. Callbacks use it to
        // skip work after the room closes.
        return getActivity() == null || getActivity().isFinishing();
    }

    public final boolean isUserLoggedIn() {
        // Login is judged by LoginManager holding a user object, not by LoginManager.isLogin.
        return LoginManager.getUserInfo() != null;
    }

    public final boolean isVipUser() {
        // VIP means VipConfigUtils maps the noble level to a non-zero type.
        return vipInfo != null && VipConfigUtils.getVipType(StringParser.parseInt(vipInfo.getSorted())) != 0;
    }

    public final boolean isVipMsg(ChatMsgBody msg) {
        // Checks the level carried in the message, not this user's own level.
        return msg != null && !TextUtils.isEmpty(msg.getNobleLevel()) && VipConfigUtils.getVipType(StringParser.parseInt(msg.getNobleLevel())) != 0;
    }

    public final boolean isAtBottom() {
        // Compares the last visible position with the last index. With an empty list both are -1
        // (RecyclerView.NO_POSITION), so an empty list counts as at the bottom.
        return chatAdapter != null
                && ((LinearLayoutManager) chatRecycler.getLayoutManager()).findLastVisibleItemPosition() == chatAdapter.getItemCount() - 1;
    }

    public final boolean isRichUser() {
        // A user counts as rich when a wealth level image is set.
        UserWealth userWealth = LoginManager.getUserWealth();
        return userWealth != null && !TextUtils.isEmpty(userWealth.getWealthLevelImg());
    }

    public final void closeChatManager() {
        // After the first call, later calls leave the room alone until chatManagerClosed is reset.
        if (chatManager != null && !chatManagerClosed) {
            chatManager.leaveChatRoom();
            chatManagerClosed = true;
        }
    }

    /**
     * 连击礼物合并：返回 true 表示消息暂不显示
     */
    public final boolean handleComboGift(ChatMsgBody chatMsgBean, String giftId) {
        // Holds messages when status is 1 or 2 with count at least 10, and handles every status 3
        // message. Example: status 1 count 10 is held at 10; status 2 count 10 is held at 20;
        // status 3 count 5 is shown with 25 and the hold is cleared.
        boolean heldBack = false;
        if (chatMsgBean != null && !TextUtils.isEmpty(giftId)) {
            int status = StringParser.parseInt(chatMsgBean.getContinuityStatus());
            int comboMultiplier = StringParser.parseInt(chatMsgBean.getCount());
            if (!TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(chatMsgBean.getUserId())
                    && (status == 1 && comboMultiplier >= 10 || status == 2 && comboMultiplier >= 10 || status == 3)) {
                String key = giftId + chatMsgBean.getUserId();
                ChatMsgBody pendingMsg = pendingMsgs.get(key);
                Runnable runnable = null;
                int total;

                if (pendingMsg != null) {
                    // The previous message's expiry runnable is cancelled and reused for the new
                    // message, so there is one pending expiry per key.
                    if (pendingMsg.getTag() != null && pendingMsg.getTag() instanceof Runnable) {
                        if (handler != null) {
                            try {
                                handler.removeCallbacks((Runnable) pendingMsg.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        runnable = (Runnable) pendingMsg.getTag();
                        pendingMsg.setTag(null);
                    }
                    // A new status 1 message starts a new combo: the held one is shown as it is
                    // and counting starts again from 0.
                    if (status != 1) {
                        total = StringParser.parseInt(pendingMsg.getCount());
                    } else {
                        pendingMsgs.remove(key);
                        addMessageToList(pendingMsg);
                        updateEmptyState();
                        total = 0;
                    }
                } else {
                    total = 0;
                }

                // 累加数量
                chatMsgBean.setCount("" + (total + comboMultiplier));
                chatMsgBean.setTempTime(System.currentTimeMillis());
                // Status 3 ends the combo and returns false, so the caller shows this message with
                // the summed count.
                if (status != 2 && status != 1) {
                    if (pendingMsg != null) {
                        pendingMsgs.remove(key);
                    }
                } else {
                    // Status 1 or 2 replaces the held message for the key and restarts the 6 s
                    // expiry, so a steady combo stays hidden until it ends or stalls.
                    pendingMsgs.put(key, chatMsgBean);
                    if (handler != null) {
                        if (runnable == null) {
                            runnable = () -> expireComboMsg(key);
                        }
                        chatMsgBean.setTag(runnable);
                        handler.postDelayed(runnable, 6000L);
                    }
                    heldBack = true;
                }
            }
        }
        return heldBack;
    }

    /**
     * 连击超时后显示合并的礼物消息
     */
    private void expireComboMsg(String key) {
        if (isActivityGone()) {
            return;
        }
        try {
            ChatMsgBody msg = pendingMsgs.get(key);
            // The message is released only when it was last updated more than 4 s ago. The 6 s
            // delay meets that for an unchanged message.
            if (msg != null && System.currentTimeMillis() - msg.getTempTime() > 4000L) {
                pendingMsgs.remove(key);
                msg.setTag(null);
                addMessageToList(msg);
                updateEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进场动画
     */
    public final void playEnterAnimation(ChatMsgBody msg) {
        // Builds the mount-enter marquee item from the message and posts it to this room's enter
        // key.
        if (msg == null || isActivityGone()) {
            return;
        }
        Gift bean = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(msg);
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_MOUNT_ENTER_" + roomParams.getLiveUUID(), Gift.class).post(bean);
    }

    /**
     * 普通用户显示房间公告，贵族或财富等级用户发送进房消息
     */
    private void sendDelayedEnterMsg() {
        // Non-VIP, non-rich users get the room notice row instead of a visible enter message. VIP
        // or rich users send a type 1 enter message that requires login.
        if (!isVipUser() && !isRichUser()) {
            showRoomNotice();
            updateEmptyState();
        } else {
            try {
                Log.d("chatdebug2", "只有贵族或者财富等级用户才会发送..................");
                ChatMsgBody chatMsgBean = new ChatMsgBody();
                chatMsgBean.setMsgType(1);
                chatMsgBean.setContent("进入直播间");
                sendMessage(chatMsgBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用进场道具时发送进房消息
     */
    private void sendGiftEnterMsg(LivePackData pack) {
        // A muted user sends nothing. Otherwise the mount's name and animation URL go into a type
        // 10 message, and its animation is played locally as well.
        try {
            if (isMuted()) {
                return;
            }
            ChatMsgBody msg = new ChatMsgBody();
            msg.setMountName(pack.getName());
            msg.setMsgType(10);
            msg.setContent(pack.getName());
            msg.setMountUrl(pack.getAnimationUrl());
            sendMessage(msg);
            playEnterAnimation(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openHornDialog() {
    }

}
