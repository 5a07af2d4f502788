/*
 * Runs the chat panel of a live match room. It joins an IM chat room, shows incoming messages in a
 * RecyclerView, sends the user's own text, entry notices and gifts, and triggers gift animations.
 * Incoming messages arrive through LiveEventBus observers and pass through onReceiveMessage,
 * handleRoomMessage, processMessage and then addMessage, while gift combos wait in pendingComboMap
 * until flushCombo or a later combo message releases them. Outgoing text goes from onSendMessage
 * to sendChatMessage, then to checkAndSendMessage (a server text check through imApi), then to
 * sendToIm, and the ChatMsgBody status changes at each step. bindEvent needs the views from
 * initView and the roomParams from initVM, and initData needs the adapter that bindEvent creates.
 */
package com.cydetra.match.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.data.live.ChatMsgAboutMe;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.ILiveChatClickListener;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.data.live.UserVipInfo;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.dialog.CommonDialog;
import com.core.lib.common.im.ChatContent;
import com.core.lib.common.im.IMUtils;
import com.core.lib.common.im.ImHttpApi;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.im.iminterface.ISendCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.live.LiveAnimManager;
import com.core.lib.common.manager.live.LiveAnimationPreference;
import com.core.lib.common.manager.live.LiveChatAdminEventListener;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.chat.GiftLayout;
import com.core.lib.common.widget.chat.LiveGiftDialog;
import com.core.lib.common.widget.chat.MatchChatLayout;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.routerApi.IReportProvider;
import com.core.lib.routerApi.ReportProvider;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.Logan;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.SoftInputUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.ThreadManager;
import com.core.lib.utils.ToastUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.LiveChatAdapter;
import com.cydetra.match.adapter.LiveChatAdapterMatch;
import com.cydetra.match.vm.MatchLiveChatVM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MatchLiveChatFragment extends BaseRefreshFragment {
    /**
     * Messages held back and only added to the chat list in onConfigurationChanged when the device
     * returns to portrait; that method empties the list after adding them.
     */
    public LinkedList<ChatMsgBody> bufferedMessages = new LinkedList<>();
    /**
     * Gift id taken from the content of the latest type 8 or 9 message in processMessage;
     * addMessage looks it up to decide whether a gift message goes to the marquee list instead of
     * the chat list.
     */
    public String giftId;
    public RecyclerView giftRecycler;
    public LiveChatAdapterMatch giftAdapter;
    /**
     * enterChatRoom() returns at once until initData sets this, so a join cannot start before the
     * data phase.
     */
    public boolean chatReady; // 聊天室是否准备好
    public PlaceholderView placeholderView;
    public RecyclerView messageRecycler;
    public MatchChatLayout inputLayout;
    public NestedScrollView scrollView;
    public GiftLayout giftLayout;
    public LiveGiftDialog giftDialog;
    public RelativeLayout aboutMeContainer;
    public TextView aboutMeCountView;
    public RelativeLayout hintLayout;
    public TextView connectStatusView;
    public TextView toBottomView; // 滚动到底部
    public TextView toTopView; // 滚动到顶部
    public RelativeLayout animationLayout;
    public UserInfo userInfo = null;//用户信息
    /**
     * Set true by a successful enterChatRoom callback and false on failure or in leaveChatRoom;
     * showEnterRoomHint only schedules the entry notice while it is true.
     */
    public boolean joined = false;//是否成功加入聊天室
    public String roomId = "";//房间号
    /**
     * Time of the last join that fetched history (limit > 0). onReceiveMessage drops type 1 and
     * type 10 messages sent before it; while it is 0 nothing is filtered.
     */
    public long lastJoinTime = 0L;
    public MatchLiveChatVM chatViewModel;
    public ChoiceDialog ticketDialog;
    public CommonDialog rechargeDialog;
    public LiveRoomParams roomParams;
    public UserVipInfo vipInfo;
    /**
     * Handed to LiveChatAdapter in bindEvent as its initial data list.
     */
    public LinkedList<ChatMsgBody> pendingMessages = new LinkedList<>();
    public LiveChatAdapter chatAdapter = null;
    public List<Gift> gifts = new ArrayList<>();
    public List<LivePackData> packs = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Gift combo messages waiting to be shown, keyed by gift id followed by sender user id; each
     * value's tag holds the Runnable that will flush it.
     */
    public Map<String, ChatMsgBody> pendingComboMap = new HashMap<>();
    /**
     * Becomes true when the pack list first arrives; showEnterRoomHint waits for it when the user
     * is logged in.
     */
    public boolean packsLoaded = false;
    public LivePackData packData;
    /**
     * Holds the chat identity code delivered by identityLiveData, which is written into the
     * identity field of every outgoing message.
     */
    public int onlineCount = 0;
    /**
     * One entry per type 0 message received, recording its index in the chat list and whether it
     * links to the current user; the about-me button scrolls to these entries and removes them.
     */
    public List<ChatMsgAboutMe> aboutMeMessages = new ArrayList<>();
    public int aboutMeCount = 0;
    /**
     * Tracks which of the to-top and to-bottom buttons is showing; each button only acts in its
     * own state and then flips it.
     */
    public boolean atBottom = true;
    /**
     * Message being replied to; onSendMessage uses its user id and nickname as the link target,
     * and checkAndSendMessage clears it after each send.
     */
    public ChatMsgBody replyTarget;
    public ImHttpApi imApi = new ImHttpApi();
    public LiveAnimManager animManager;
    public IReportProvider reportProvider;
    /**
     * Guards showEnterRoomHint so the entry notice is scheduled at most once per fragment
     * instance.
     */
    public boolean hintScheduled = false;
    /**
     * Maps IM connection codes to a status string; 0 clears the text and codes not listed leave
     * the current text in place.
     */
    public Observer<Integer> imStatusObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer status) {
            Logan.debugWithTag("MatchLiveChatFragment", "imStatusChangeObserver status:" + status);
            if (status == -1) {
                connectStatusView.setText(AppUtils.getString(R.string.score_net_disconnect));
            } else if (status == 1) {
                connectStatusView.setText(AppUtils.getString(R.string.score_is_reconnect));
            } else if (status == 2) {
                connectStatusView.setText(AppUtils.getString(R.string.score_link_had_close));
            } else if (status == 5) {
                connectStatusView.setText(AppUtils.getString(R.string.score_can_not_arrive_server));
            } else if (status == 0) {
                connectStatusView.setText("");
            }
        }
    };

    /**
     * Dropping the cached user makes onSendMessage read the login state again on the next send.
     */
    public Observer<LogoutEvent> logoutObserver = new Observer<LogoutEvent>() {
        @Override
        public void onChanged(LogoutEvent message) {
            Logan.debugWithTag("MatchLiveChatFragment", "userExitBeanBusObserver success");
            userInfo = null;
        }
    };
    /**
     * queueIndex and pendingQueueCount move together on each marquee tick; addMarqueeGift resets
     * the count to the queue length, and the drain step resets the index to 0.
     */
    public int queueIndex = 0;//队列遍历的 Index
    public int pendingQueueCount = 0;//还有多少没有消费的 Bean
    /**
     * Gift messages in the order they were added to giftAdapter; the marquee timer walks through
     * it with queueIndex.
     */
    public List<ChatMsgBody> marqueeQueue = new ArrayList<>();
    public ThreadManager.ThreadPollProxy marqueePool = new ThreadManager.ThreadPollProxy(1, 1, 1000);//礼物队列自己的定时池，排空时关掉，不动共享池

    /**
     * 新IM登录开始
     */
    public Observer<Integer> imLoginStartObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer status) {
            // Refreshes the cached user as soon as IM login starts and removes the loading
            // placeholder.
            Logan.debugWithTag("MatchLiveChatFragment", "imLoginStartObserver");
            placeholderView.hideLoading();
            userInfo = LoginManager.getUserInfo();
        }
    };

    public Observer<Integer> imLoginCompleteObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer status) {
            Logan.debugWithTag("MatchLiveChatFragment", "imLoginCompleteObserver");
            userInfo = LoginManager.getUserInfo();
            // Only a login completion whose code equals IMUtils.imTypeCode starts a join; any
            // other code just hides the loading view.
            if (IMUtils.imTypeCode == status) {
                if (getActivity() != null) {
                    // History is requested only when the list is empty: 50 messages on a first
                    // join, otherwise -1, which enterChatRoom treats as a join that keeps
                    // lastJoinTime.
                    int limit = -1;
                    if (chatAdapter.getData() == null || chatAdapter.getData().size() == 0) {
                        limit = 50;
                    }
                    enterChatRoom(getRoomId(), limit);
                    if (userInfo != null)
                        inputLayout.hideLoginHintView();
                    else
                        inputLayout.showLoginHintView();
                }

            } else {
                placeholderView.hideLoading();
            }
        }
    };

    public Observer<UserInfo> userLoginObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo message) {
            // The identity lookup here uses roomParams.getRoomId(), while initData uses the
            // fragment's roomId taken from the arguments.
            Logan.debugWithTag("MatchLiveChatFragment", "userLoginSuccessBusObserver message:" + message);
            //登录成功后，去改变界面信息，可以输入内容等
            userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                inputLayout.hideLoginHintView();
            }
            //进入聊天室后设置身份
            chatViewModel.loadChatRoomIdentity(String.valueOf(message.getUid()), roomParams.getRoomId());
        }
    };
    public Observer<ChatMsgBody> receiveMessageObserver = new Observer<ChatMsgBody>() {
        @Override
        public void onChanged(ChatMsgBody message) {
            Logan.debugWithTag("MatchLiveChatFragment", "imReceiveChatMessageObserver message:" + message);
            // Every received IM message goes through onReceiveMessage, which filters by room
            // before anything is drawn.
            onReceiveMessage(message);
        }
    };

    /**
     * LIVE_ID becomes roomId in initVM, and params is decoded into roomParams by ParamsUtil;
     * without them roomId is not set from the arguments and roomParams is a fresh LiveRoomParams.
     */
    public static MatchLiveChatFragment newInstance(String pid, LiveRoomParams params) {
        MatchLiveChatFragment liveChatFragment = new MatchLiveChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("LIVE_ID", pid);
        arguments.putSerializable("params", params);
        liveChatFragment.setArguments(arguments);
        return liveChatFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.matchlive_fragment_chat;
    }

    @Override
    public void initView() {


        //头部提示语
        hintLayout = (RelativeLayout) findView(R.id.hintLayout);
        ImageView ivHint = (ImageView) findView(R.id.iv_hint);
        TextView tvNotice = (TextView) findView(R.id.tv_notice);
        connectStatusView = (TextView) findView(R.id.tv_connect_status);//聊天室状态

        //输入
        inputLayout = (MatchChatLayout) findView(R.id.inputChatLayout);
        //占位图
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        placeholderView.setBgColor(getResources().getColor(com.cydetra.lib_common.R.color.color_f8faff));

        messageRecycler = (RecyclerView) findView(R.id.msgRecyclerView);
        //空数据占位图
        scrollView = (NestedScrollView) findView(R.id.scroll);
        final LinearLayout rechargePacketView = (LinearLayout) findView(R.id.ll_match_chat);
        scrollView.setVisibility(View.VISIBLE);
        //底部礼物
        giftLayout = new GiftLayout(getActivity());

        // The gift panel is created in code rather than inflated, has its pack area hidden, and is
        // shown through giftDialog.
        giftLayout.getRlPack().setVisibility(View.GONE);
        giftDialog = new LiveGiftDialog(getActivity(), giftLayout);

        //有关于我的信息  Container
        aboutMeContainer = findViewById(R.id.rl_have_about_me_message_container);
        aboutMeCountView = findViewById(R.id.tv_about_me_msg_count);
        //礼物播放布局
        giftRecycler = findViewById(R.id.recyclerViewGiftMatch);
        // Reads anchor data from roomParams, so initVM must have run before initView.
        giftAdapter = new LiveChatAdapterMatch(getContext(), roomParams.getAnchorUserId(), roomParams.getAnchorLevelUrl());
        final LinearLayoutManager giftLayoutManager = new LinearLayoutManager(getContext());
        giftRecycler.setLayoutManager(giftLayoutManager);
        giftRecycler.setAdapter(giftAdapter);
        //下拉底部、顶部
        toTopView = findViewById(R.id.tv_to_top);
        toBottomView = findViewById(R.id.tv_to_bottom);
        initClickListeners();
        //直播间动画
        int videoHeight = roomParams.getVideoHeight();
        // Marquee animations start below the video. For example, a 600 px video with dp_100
        // resolving to 300 px gives a top margin of 900 px, which is passed twice to
        // LiveAnimManager.
        int marqueeTopMargin = videoHeight + (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_100);
        animationLayout = (RelativeLayout) findView(R.id.layout_live_animation);
        animManager = new LiveAnimManager(animationLayout, videoHeight, marqueeTopMargin, marqueeTopMargin);
    }

    public final void initClickListeners() {
        giftLayout.setGiftSendClickListener(new GiftLayout.OnLayoutClickListener() {

            @Override
            public void onSendClick(Gift bean) {
                // Type 1 gifts are paid from the ticket count (integral) and type 2 gifts from the
                // money balance; other types do nothing.
                if (bean == null) return;
                if (bean.getType() == 1) {
                    try {
                        // Example: with 30 tickets and integral "50" the ticket dialog opens and
                        // nothing is sent; with 80 tickets the layout shows 30 and a "-50"
                        // floating label. A non-numeric integral throws, and the catch swallows
                        // it.
                        if (giftLayout.getTicket() < Integer.parseInt(bean.getIntegral())) {
                            showTicketDialog();
                            return;
                        }
                        int ticket = giftLayout.getTicket() - Integer.valueOf(bean.getIntegral());
                        if (ticket < 0) {
                            ticket = 0;
                        }
                        giftLayout.setTicket(String.valueOf(ticket));
                        giftLayout.addLikeView("-" + bean.getIntegral(), bean.getType());
                        // Gift marks 2 and 3 deselect the pro send button and any other mark
                        // selects the normal send button; sendGift uses the same marks to choose
                        // the animation.
                        if ("2".equals(bean.getGiftMark()) || "3".equals(bean.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGift(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bean.getType() == 2) {
                    try {
                        // Price is in hundredths of the money unit: price "500" costs 5.0, so a
                        // balance of 4.5 opens the recharge dialog and a balance of 12.0 becomes
                        // 7.0.
                        if (giftLayout.getMoney() < (Double.parseDouble(bean.getPrice()) / 100)) {
                            showRechargeDialog();
                            return;
                        }
                        double balance = giftLayout.getMoney() - (Double.parseDouble(bean.getPrice()) / 100);
                        if (balance < 0) {
                            balance = 0;
                        }
                        giftLayout.setMoney(String.valueOf(balance));
                        giftLayout.addLikeView("-" + StringUtils.formatPrice(bean.getPrice()), bean.getType());
                        if ("2".equals(bean.getGiftMark()) || "3".equals(bean.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGift(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });//点击赠送按钮

        //关于我的
        aboutMeContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The click uses up one unread about-me count and hides the container when the
                // count reaches 0.
                updateAboutMeCount("remain");
                int count = aboutMeMessages.size();
                // Scrolls to the stored list index of the first entry flagged as about me and
                // removes that entry; if no entry is flagged, pos stays 0 and the first entry is
                // removed without scrolling.
                if (count > 0) {
                    int pos = 0;
                    for (int i = 0; i < count; i++) {
                        if (aboutMeMessages.get(i).isAboutMeMessage()) {
                            scrollChatTo(aboutMeMessages.get(i).getCurrentMsgInListIndex());
                            pos = i;
                            break;
                        }
                    }
                    aboutMeMessages.remove(pos);
                }
            }
        });
        //回到顶部
        toTopView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only acts when the list has data and the view is in the at-bottom state, then
                // swaps which button is visible.
                if (chatAdapter == null || chatAdapter.getData() == null || chatAdapter.getData().size() <= 0 || !atBottom) {
                    return;
                }
                scrollChatTo(0);
                toBottomView.setVisibility(View.VISIBLE);
                toTopView.setVisibility(View.GONE);
                atBottom = !atBottom;
            }
        });
        //回到底部
        toBottomView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (chatAdapter == null || chatAdapter.getData() == null || chatAdapter.getData().size() <= 0 || atBottom) {
                    return;
                }
                // Uses the item count as the target position, the same value the other bottom
                // scrolls in this class pass.
                scrollChatTo(messageRecycler.getLayoutManager().getItemCount());
                toBottomView.setVisibility(View.GONE);
                toTopView.setVisibility(View.VISIBLE);
                atBottom = !atBottom;
            }
        });
    }

    /**
     * Admin delete callback: removes every chat row whose msg uid is in the given list.
     */
    private LiveChatAdminEventListener liveChatAdminEventListener = new LiveChatAdminEventListener() {
        @Override
        public void onDeleteSuccess(List<String> data) {
            try {
                if (null != data && !data.isEmpty()) {
                    List<ChatMsgBody> mLists = getChatList();
                    if (null != mLists && !mLists.isEmpty()) {
                        // Walks from the end so that removing row i leaves the indices still to be
                        // visited unchanged; nothing is removed while the adapter is null.
                        for (int i = mLists.size() - 1; i > -1; i--) {
                            ChatMsgBody chatMsgBody = mLists.get(i);
                            if (null != chatMsgBody) {
                                String uid = chatMsgBody.getMsgUid();
                                if (!TextUtils.isEmpty(uid) && data.contains(uid) && chatAdapter != null) {
                                    chatAdapter.remove(i);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMuteStateChanged(boolean isMute) {
        }
    };

    /**
     * Returns the adapter's live data list and installs an empty list if the adapter has none;
     * without an adapter it returns a detached empty list, so changes to it affect nothing.
     */
    public final List<ChatMsgBody> getChatList() {
        if (chatAdapter == null)
            return new ArrayList<>();
        if (chatAdapter.getData() == null)
            chatAdapter.setNewData(new ArrayList<>());
        return chatAdapter.getData();
    }

    /**
     * Linear search of the loaded gift list by id. Returns null when the list is empty, the id is
     * empty, or no gift matches; it calls getId().equals, so each listed gift needs a non-null id.
     */
    public final Gift findGift(String pid) {
        if (gifts == null || gifts.isEmpty() || TextUtils.isEmpty(pid)) {
            return null;
        }
        for (Gift gift : gifts) {
            if (gift.getId().equals(pid)) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Builds a local message from the logged-in user and plays the send animation; it does nothing
     * when logged out. Only marks 2 and 3 report the send to the server here, and only for gifts
     * that are not from a package.
     */
    public final void sendGift(Gift gift) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        ChatMsgBody bean = new ChatMsgBody();
        bean.setUserId("" + userInfo.getUid());
        bean.setNickName(userInfo.getNickName());
        bean.setHeadUrl(userInfo.getImg());
        // The tag carries the gift type as a string here; handleGiftCombo uses the same tag slot
        // on incoming messages to hold a pending Runnable.
        bean.setTag("" + gift.getType());
        if ("1".equals(gift.getGiftMark())) {
            showGiftAnimation(bean, gift, false);

        } else if ("2".equals(gift.getGiftMark()) ||
                "3".equals(gift.getGiftMark())) {
            showGiftAnimation(bean, gift, true);
            if (!gift.isPackageGIft()) {
                loadSendGift(gift, 1, 0);//礼物赠送
            }
        }
    }

    /**
     * Join entry point used by initData and by the logout-code event; it requests 50 history
     * messages only when the chat list is empty.
     */
    public void enterChatRoom() {
        if (!chatReady) {
            return;
        }
        Logan.debugWithTag("MatchLiveChatFragment", "enterChatRoom");
        if (placeholderView != null) {
            placeholderView.showLoading();
        }
        int limit = -1;
        // chatAdapter is created in bindEvent, which must have run before this.
        if (chatAdapter.getData() == null || chatAdapter.getData().size() == 0) {
            limit = 50;
        }
        enterChatRoom(getRoomId(), limit);
    }

    /**
     * A rejoin with limit 0 keeps lastJoinTime. A history join (limit > 0) first resets it to 0,
     * so nothing is filtered while the history arrives, and then records the time of the
     * successful join.
     */
    public final void enterChatRoom(final String roomId, final int limit) {
        Logan.debugWithTag("MatchLiveChatFragment", "enterChatRoom :" + roomId);

        if (roomId == null || roomId.isEmpty()) {
            Logan.debugWithTag("MatchLiveChatFragment", "enterChatRoom mRoomId:" + roomId);
            return;
        }

        if (limit > 0)
            lastJoinTime = 0;

        IMUtils.getInstance().enterChatRoom(roomId, limit, new ICallback() {
            @Override
            public void onSuccess() {
                if (limit > 0)
                    lastJoinTime = System.currentTimeMillis();
                Logan.debugWithTag("MatchLiveChatFragment", "enterChatRoom success");
                joined = true;

                // UI updates run only while isActive() is true, so a callback that arrives after
                // the view is gone only updates joined and lastJoinTime.
                if (isActive()) {
                    placeholderView.hideLoading();
                    hidePageLoading();
                    // After joining, picks an eligible pack and tries to schedule the entry
                    // notice; the pack list observer may call showEnterRoomHint again later.
                    packData = chatViewModel.findEligiblePack(packs);
                    showEnterRoomHint(packData);

                }
            }

            @Override
            public void onFailed(int errorCode) {
                Logan.debugWithTag("MatchLiveChatFragment", "enterChatRoom fail");
                joined = false;

                if (isActive()) {
                    placeholderView.hideLoading();
                    showPageError(AppUtils.getString(R.string.score_join_chat_room_fail));

                }

            }
        });
    }

    /**
     * Schedules the entry notice once, 2 seconds after both conditions hold: the room is joined,
     * and either packs are loaded or the user is logged out. Both the join callback and the pack
     * list observer call this, so whichever arrives second triggers it. With a pack it runs
     * showPackEnter; without one it runs showVipEnter, which may send nothing.
     */
    public final void showEnterRoomHint(LivePackData packData) {
        if (!hintScheduled) { // 没有安排任务
            if (packsLoaded || !isLogin()) { // 礼包已经加载，或者未登录
                if (joined) {
                    hintScheduled = true;
                    if (packData != null) {
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                showPackEnter(packData);
                            }, 2000);
                        }
                    } else {
                        if (handler != null) {
                            handler.postDelayed(this::showVipEnter, 2000);
                        }
                    }
                }
            }
        }
    }

    private void showVipEnter() {
        // Sends the type 1 entry notice only for VIP users or for logged-in users whose wealth
        // data has a level image.
        boolean hasNobleOrWealth = LoginManager.isLogin() && LoginManager.getUserWealth() != null && !TextUtils.isEmpty(LoginManager.getUserWealth().getWealthLevelImg());
        if (vipInfo != null && vipInfo.isVip() || hasNobleOrWealth)
            try {
                ChatMsgBody msg = new ChatMsgBody();
                msg.setMsgType(1);
                msg.setContent("进入直播间");
                sendEnterMessage(msg, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Adds a message to the chat list, or to the gift marquee list for gift messages about a
     * ticket gift, after first trimming old rows.
     */
    public final void addMessage(ChatMsgBody json) {
        if (json == null)
            return;
        try {
            List<ChatMsgBody> mLists = getChatList();
            int size = mLists == null ? 0 : mLists.size();
            // Caps the list: once it holds more than 700 rows, indices 150 down to 0 are removed,
            // so 701 rows drop to 550 before the new one is added. Removing from the highest index
            // down keeps the lower indices valid.
            if (size > 700) {
                for (int i = 150; i >= 0; i--) {
                    chatAdapter.remove(i);
                }
            }
            Logan.info("infolive", "size=" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the giftId field that processMessage set just before, so a type 8 or 9 message
        // whose gift has type 1 goes to the marquee; unknown gifts and other types go to the chat
        // list.
        if ((json.getMsgType() == 8 || json.getMsgType() == 9)
                && findGift(giftId) != null && findGift(giftId).getType() == 1) {
            addMarqueeGift(json);
        } else {
            // Both branches scroll after adding: scrollToBottom when the view was not at the
            // bottom, and a direct scroll to the item count when it was.
            if (!isAtBottom()) {
                chatAdapter.addData(json);
                if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                    scrollToBottom();
                }
            } else {
                chatAdapter.addData(json);
                scrollChatTo(messageRecycler.getLayoutManager().getItemCount());
            }
        }
    }

    /*
     * 礼物队列 收集
     * */
    public final void addMarqueeGift(ChatMsgBody bean) {
        // Each call shows the marquee list, queues the message, resets the pending count to the
        // queue length and schedules another repeating task on marqueePool with a period argument
        // of 2.
        if (giftRecycler.getVisibility() == View.GONE) {
            giftRecycler.setVisibility(View.VISIBLE);
        }

        giftAdapter.addData(bean);
        marqueeQueue.add(bean);
        pendingQueueCount = marqueeQueue.size();
        marqueePool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through handler, and each tick scrolls to the
                        // next queued gift. Example: with three gifts queued, the ticks scroll to
                        // 0, 1 and 2; the fourth tick finds nothing pending, clears and hides the
                        // list, resets queueIndex and shuts the pool down.
                        if (pendingQueueCount > 0 && queueIndex < marqueeQueue.size()) {
                            scrollGiftTo(queueIndex);
                            queueIndex++;
                            pendingQueueCount--;
                        } else {
                            if (giftRecycler.getVisibility() == View.VISIBLE) {
                                giftAdapter.setNewData(null);
                                // 没数据时收回
                                giftRecycler.setVisibility(View.GONE);
                                marqueeQueue.clear();
                                marqueeQueue = new ArrayList<>();
                                queueIndex = 0;
                            }

                            marqueePool.shutdown();
                        }
                    }
                });
            }
        }, 2);

    }

    /**
     * Sends a type 10 entry message carrying the pack's name and animation url and plays the noble
     * entry marquee, but only when the entry animation preference is on.
     */
    private void showPackEnter(final LivePackData pack) {
        try {
            if (LiveAnimationPreference.isShowAnimation("ID_show_enter_room_animation")) {
                ChatMsgBody chatMsgBody = new ChatMsgBody();
                chatMsgBody.setMountName(pack.getName());
                chatMsgBody.setMsgType(10);
                // sendEnterMessage replaces this content with the plain entry text, and sendToIm
                // restores the mount wording after a successful send if the content is still that
                // entry text.
                chatMsgBody.setContent("骑着 " + chatMsgBody.getMountName() + " 驾临");
                chatMsgBody.setMountUrl(pack.getAnimationUrl());
                sendEnterMessage(chatMsgBody, true);

                //准备数据
                Gift gift = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(chatMsgBody);
                //调用动画效果
                if (animManager != null)
                    animManager.showNobleEnterMarquee(gift);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isLogin() {
        return LoginManager.getUserInfo() != null;
    }

    /**
     * True when the last visible row is the last item. With an empty adapter both sides are -1
     * (RecyclerView.NO_POSITION and count - 1), so it returns true.
     */
    public final boolean isAtBottom() {
        if (chatAdapter == null)
            return false;
        LinearLayoutManager manager = (LinearLayoutManager) messageRecycler.getLayoutManager();
        return manager.findLastVisibleItemPosition() == chatAdapter.getItemCount() - 1;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final void scrollToBottom() {
        // Scrolls only when not already at the bottom, so repeated calls do not restart a running
        // smooth scroll.
        if (!isAtBottom())
            scrollChatTo(((LinearLayoutManager) messageRecycler.getLayoutManager()).getItemCount());
    }

    public final void scrollChatTo(int position) {
        messageRecycler.smoothScrollToPosition(position);
    }

    /*
     *  GiftRecycler的消息队列，数据专门用作礼物信息展示
     *
     * */
    public final void scrollGiftTo(int position) {
        giftRecycler.smoothScrollToPosition(position);
    }

    /**
     * "add" increments the count; any other value decrements it, never below 0, and hides the
     * container at 0. The label is always set to the new count.
     */
    public final synchronized void updateAboutMeCount(String operate) { // 同步避免list长度做自增自减时出现异常
        if ("add".equals(operate)) {
            aboutMeCount++;
        } else {
            if (aboutMeCount > 0) {
                aboutMeCount--;
            }
            if (aboutMeCount == 0) {
                aboutMeContainer.setVisibility(View.GONE);
            }
        }
        aboutMeCountView.setText("" + aboutMeCount);
    }

    public final boolean isPageFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /*
     * * 赠送礼物
     *
     * */
    public final void loadSendGift(Gift bean, int giftCount, int continueType) {
        // continueType is passed to sendGiftPoint unchanged: callers use 0 for a single send, 1
        // and 2 from the ten-combo event, and 3 when a combo above ten ends. roomId is passed in
        // both room arguments, and nothing is sent while the activity is finishing.
        try {
            if (bean != null && !isPageFinishing()) {
                chatViewModel.sendGiftPoint(continueType, roomId, roomId, bean.getId(), giftCount + "", bean.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Order matters here. Identity is requested first for logged-in users, and chatReady is
        // set before enterChatRoom so the join is not skipped. The view model then loads packs,
        // gifts, user, VIP config and wealth, and their results arrive in the observers that
        // addLiveEventBusObserve registered.
        if (LoginManager.isLogin())
            chatViewModel.loadChatRoomIdentity(String.valueOf(LoginManager.getUid()), getRoomId());
        showDialogLoading();
        chatReady = true;
        enterChatRoom();
        reportProvider = new ReportProvider();
        reportProvider.register(getActivity());
        chatViewModel.loadPackList();
        chatViewModel.loadGiftList();
        chatViewModel.loadUserInfo();
        chatViewModel.loadVipConfig();
        chatViewModel.loadUserWealth();
    }

    /*
     * * 发的消息更新数据
     *
     * */
    public final void refreshMessage(ChatMsgBody bean) {
        // Finds the row by reference (==), not by equals, so only the exact ChatMsgBody instance
        // that was added is redrawn; if nothing matches, nothing happens.
        if (chatAdapter == null || chatAdapter.getData() == null)
            return;

        for (int i = 0; i < chatAdapter.getData().size(); i++) {

            if (chatAdapter.getData().get(i) == bean) {
                chatAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /*
     * * 发送弹幕
     *
     * */
    public final void sendChatMessage(ChatMsgBody bean, boolean addMsg, int type, String nickName) {
        // Stamps the sender id, status 0 and the identity, then optionally adds the row (retries
        // pass false and reuse the existing row). It then starts the text check and send and
        // toggles the empty placeholder.
        bean.setUserId("" + LoginManager.getUid());
        bean.setStatus(0);
        bean.setIdentity(onlineCount + "");

        if (addMsg)
            addSentMessage(bean);
        hidePageLoading();
        checkAndSendMessage(bean, type);
        // Same empty-view toggle as updateEmptyView, run right after the send has started.
        if (chatAdapter.getData() != null) {
            if (chatAdapter.getData().size() > 0) {
                if (scrollView.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.GONE);
                }
            } else if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
                showPageEmpty("暂无聊天信息");
            }
        }
    }

    public final void addSentMessage(ChatMsgBody bean) {
        if (bean == null)
            return;
        chatAdapter.addData(bean);
        // Stores the row's list index on the message after it is added.
        bean.setIndexPos(chatAdapter.getData().indexOf(bean));
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
            scrollToBottom();
        }
    }

    /**
     * Copies the message into a ChatContent payload, asks the server to check the text, and sends
     * the version the server returns. The mode is LOGIN_SIGN for types 1 and 10, which are the
     * types sendEnterMessage produces, and LIVE_CHAT_ROOM otherwise.
     */
    public final void checkAndSendMessage(ChatMsgBody bean, int type) {
        ChatContent content = new ChatContent();
        content.content = bean.getContent();
        content.type = bean.getMsgType();
        // For type 1 a nickname already on the message is kept; otherwise the logged-in user's
        // nickname is used, or an empty string when logged out.
        if (bean.getMsgType() == 1 && !TextUtils.isEmpty(bean.getNickName())) {
            content.nickname = bean.getNickName();
        } else {
            UserInfo userInfo = LoginManager.getUserInfo();
            content.nickname = userInfo != null ? DefaultV.defaultString(userInfo.getNickName()) : "";
        }
        content.contentColor = bean.getContentColor();
        content.nobleLevel = bean.getNobleLevel();
        content.wealthLevel = bean.getWealthLevel();
        content.E = bean.getLinkUserId();
        content.F = bean.getLinkNickName();
        content.userId = bean.getUserId();
        content.mountUrl = bean.getMountUrl();
        content.mountName = bean.getMountName();
        content.identity = bean.getIdentity();
        content.headUrl = bean.getHeadUrl();
        content.wealthImgUrl = bean.getWealthImgUrl();
        String mode = "LIVE_CHAT_ROOM";
        if (type == 1 || type == 10)
            mode = "LOGIN_SIGN";
        imApi.checkMsgLegacy(bean.getContent(), new OnUICallback<String>() {
            @Override
            public void onUiFailed(int error, String errorMsg) {
                Logan.debugWithTag("MatchLiveChatFragment", "IM=====消息敏感词过滤失败:" + new Gson().toJson(content));
                if (MatchLiveChatFragment.this.getActivity() == null || MatchLiveChatFragment.this.getActivity().isFinishing() || MatchLiveChatFragment.this.getActivity().isDestroyed()) {
                    return;
                }
                // Only type 0 text shows a failed state when the check fails; other types are
                // dropped without any UI change.
                if (content.type == 0) {
                    bean.setStatus(2);
                    refreshMessage(bean);
                }
            }

            @Override
            public void onUiSuccess(String filterContent) {
                try {
                    if (MatchLiveChatFragment.this.getActivity() == null || MatchLiveChatFragment.this.getActivity().isFinishing() || MatchLiveChatFragment.this.getActivity().isDestroyed()) {
                        return;
                    }
                    // A response that starts with a userId field and contains both the guest word
                    // and the entry text is handled as a guest entry: its content, userId, sign,
                    // pushTime and nickname replace the local values before sending.
                    if (filterContent.startsWith("{\"userId\"") && filterContent.contains("游客") && filterContent.contains("进入直播间")) {
                        JSONObject js = new JSONObject(filterContent);
                        content.content = js.getString("content");
                        bean.setContent(content.content);
                        bean.setUserId(js.getString("userId"));
                        content.userId = bean.getUserId();
                        bean.setSign(js.getString("sign"));
                        content.sign = bean.getSign();
                        bean.setPushTime(js.getString("pushTime"));
                        content.pushTime = bean.getPushTime();
                        bean.setNickName(js.getString("nickname"));
                        content.nickname = bean.getNickName();
                        String conStr = new Gson().toJson(content);
                        sendToIm(bean, content, conStr);
                    } else {
                        JSONObject js = new JSONObject(filterContent);
                        // A response with success true supplies the cleaned content and may
                        // override the user id, nickname, sign, pushTime and isLink; keys that are
                        // absent keep the local values.
                        if (js.has("success") && js.getString("success").equalsIgnoreCase("true")) {
                            content.content = js.getString("content");
                            bean.setContent(content.content);
                            if (js.has("user")) {
                                JSONObject juser = new JSONObject(js.getString("user"));
                                if (juser.has("id")) {
                                    bean.setUserId(juser.getString("id"));
                                    content.userId = bean.getUserId();
                                }
                                if (juser.has("nickname")) {
                                    bean.setNickName(juser.getString("nickname"));
                                    content.nickname = bean.getNickName();
                                }
                            }

                            if (js.has("sign")) {
                                bean.setSign(js.getString("sign"));
                                content.sign = bean.getSign();
                            }
                            if (js.has("pushTime")) {
                                bean.setPushTime(js.getString("pushTime"));
                                content.pushTime = bean.getPushTime();
                            }
                            if (js.has("isLink")) {
                                bean.setIsLink(js.getString("isLink"));
                                content.isLink = bean.getIsLink();
                            }

                            // Noble level and wealth image are refreshed from the current VIP
                            // info, and only when that info has loaded.
                            if (vipInfo != null) {
                                content.nobleLevel = vipInfo.getSorted();//当前用户贵族
                                if (LoginManager.getUserWealth() != null)
                                    content.wealthImgUrl = LoginManager.getUserWealth().getWealthLevelImg();//当前用户财富等级
                            }

                            String conStr = new Gson().toJson(content);
                            sendToIm(bean, content, conStr);
                        } else {
                            // Any other response is a rejection: its clientRes.clientDesc or its
                            // desc is shown as a toast, and the row is removed from the list.
                            if (js.has("clientRes")) {
                                JSONObject jstatus = js.getJSONObject("clientRes");
                                if (jstatus != null && jstatus.has("clientDesc")) {
                                    MatchLiveChatFragment.this.showToastMsgShort(jstatus.getString("clientDesc"));
                                }
                            } else if (js.has("desc")) {
                                MatchLiveChatFragment.this.showToastMsgShort(js.getString("desc"));
                            }
                            bean.setStatus(2);
//                    被禁言了
                            removeFailedMessage(bean);
                        }
                    }
                } catch (Exception e) {
                    // A parse error marks the row with status 2 and redraws it.
                    e.printStackTrace();
                    bean.setStatus(2);
                    refreshMessage(bean);
                }
            }
        }, mode);
        // Cleared right after the check request is issued, before its response arrives, so a reply
        // link applies to one message only.
        if (replyTarget != null) {
            replyTarget = null;
        }
    }

    /**
     * On success the server ids and status 1 are stored on the message. Type 0 rows are already in
     * the list and are redrawn, while types 1 and 10 are added only now, so an entry notice
     * appears only after it has been sent.
     */
    public final void sendToIm(final ChatMsgBody bean, final ChatContent content, final String conStr) {
        IMUtils.getInstance().sendMessage(getRoomId(), conStr, new ISendCallback() {
            @Override
            public void onSendSuccess(long retMid, String retUid, String retMsgUid, long retTimeStamp) {
                bean.setId(retMid);
                bean.setFromAccount(retUid);
                bean.setUserId(retUid);
                bean.setMsgUid(retMsgUid);
                bean.setStatus(1);
                if (content.type == 0) {
                    refreshMessage(bean);
                } else if (content.type == 10) {
                    // Turns the plain entry text back into the mount wording, using the message's
                    // mount name.
                    if (bean.getMsgType() == 10 && "进入直播间".equals(bean.getContent())) {
                        bean.setContent("骑着 " + bean.getMountName() + " 驾临");
                    }
                    addSentMessage(bean);
                    updateEmptyView();
                } else if (content.type == 1) {
                    addSentMessage(bean);
                    updateEmptyView();
                }
                Logan.debugWithTag("MatchLiveChatFragment", "IM=====消息发送成功:" + conStr);
            }

            @Override
            public void onSendFailed(int errorType) {
                Logan.debugWithTag("MatchLiveChatFragment", "IM=====消息发送失败:" + conStr);
                // Only type 0 messages are marked failed; an entry notice that fails to send is
                // never shown.
                if (content.type == 0) {
                    bean.setStatus(2);
                    refreshMessage(bean);
                }
            }
        });
    }

    /**
     * Shows the empty placeholder when the list becomes empty and hides it when the list has rows;
     * the visibility checks keep showPageEmpty from running again while the placeholder is already
     * visible.
     */
    public final void updateEmptyView() {
        if (chatAdapter.getData() != null) {
            if (chatAdapter.getData().size() > 0) {
                if (scrollView.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.GONE);
                }
            } else if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
                showPageEmpty("暂无聊天信息");

            }
        }
    }

    /*
     * * 被禁言的消息
     *
     * */
    public final void removeFailedMessage(ChatMsgBody json) {
        // Removes a rejected message found by equality and shows the empty state if it was the
        // last row.
        if (json != null) {
            if (chatAdapter.getData() != null && chatAdapter.getData().contains(json)) {
                chatAdapter.remove(chatAdapter.getData().indexOf(json));

                if (chatAdapter.getData() != null) {
                    if (chatAdapter.getData().isEmpty()) {
                        if (placeholderView != null)
                            placeholderView.showEmpty("暂无聊天信息");
                    }
                }
            }
        }
    }

    /*
     * * 接收到聊天消息
     *
     * */
    public final void onReceiveMessage(ChatMsgBody message) {
        // Filters before drawing: it drops null messages, type 1 and type 10 messages sent before
        // the last history join, and messages whose session id is not this room.
        if (message == null) {
            Logan.debugWithTag("MatchLiveChatFragment", "receiveChatMessageObserver chatMsgBody == null");
            return;
        }
        if (message.getMsgType() == 1 || message.getMsgType() == 10) {
            if (message.getSendTime() < lastJoinTime) {
                return;
            }
        }
        String sessionId = message.getSessionId();
        String roomId = getRoomId();
        // The comparison starts from the room id, so a null session id simply fails to match.
        if (roomId.equals(sessionId)) {
            handleRoomMessage(message);
        }
    }

    public final void handleRoomMessage(ChatMsgBody message) {
        // Messages without a nickname are dropped. Type 10 messages get the mount wording and,
        // when the preference allows, the noble entry marquee before normal processing; exceptions
        // are caught so one bad message does not stop the observer.
        if (message != null && message.getNickName() != null && !message.getNickName().isEmpty()) {
            try {
                if (10 == message.getMsgType()) {
                    message.setContent("骑着 " + message.getMountName() + " 驾临");

                    //满足条件时
                    if (LiveAnimationPreference.isShowAnimation("ID_show_enter_room_animation")) {
                        Gift gift = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(message);
                        if (animManager != null)
                            animManager.showNobleEnterMarquee(gift);
                    }

                }

                processMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void processMessage(ChatMsgBody chatMsgBody) {
        Logan.debugWithTag("MatchLiveChatFragment", "reciverData chatMsgBody:" + new Gson().toJson(chatMsgBody));
        // Type 1 messages are shown only for non-guest senders that have a noble level, a wealth
        // level or a wealth image; a level of "0" counts as no level.
        if (chatMsgBody.getMsgType() == 1) {
            boolean noWealthLevel = TextUtils.isEmpty(chatMsgBody.getWealthLevel())
                    || chatMsgBody.getWealthLevel().equals("0");
            boolean noNobleLevel = TextUtils.isEmpty(chatMsgBody.getNobleLevel())
                    || chatMsgBody.getNobleLevel().equals("0");
            boolean noWealthImg = TextUtils.isEmpty(chatMsgBody.getWealthImgUrl());
            if (!TextUtils.isEmpty(chatMsgBody.getNickName()) && chatMsgBody.getNickName().startsWith("游客")) {
                return;
            }
            if (noNobleLevel && noWealthLevel && noWealthImg) {
                return;
            }
        }
        // Every type other than 0 and 101 goes through gift handling and then addMessage; type 0
        // (user chat) and type 101 (recall) take the else branch.
        if (chatMsgBody.getMsgType() != 101 && chatMsgBody.getMsgType() != 0) {
            if (8 == chatMsgBody.getMsgType()) {
                // For type 8 the content holds a gift id, which is replaced by the gift name.
                // Other users' gifts that are not history play the lite animation, and
                // handleGiftCombo may hold the message back, returning true when it did.
                giftId = chatMsgBody.getContent();
                Gift gift = findGift(giftId);
                if (gift != null) {
                    chatMsgBody.setContent(gift.getName());
                    if (!chatMsgBody.isHistoryMsg() && !isSelf(chatMsgBody.getUserId()) && LiveAnimationPreference.isShowAnimation("ID_show_gift_animation"))
                        showGiftAnimation(chatMsgBody, gift, false);
                    if (handleGiftCombo(chatMsgBody, giftId))//是否连击
                        return;
                }
            }
            if (9 == chatMsgBody.getMsgType()) {
                // Type 9 plays the pro animation instead and is never combined with earlier sends;
                // if the gift id is unknown, the content stays as the id.
                giftId = chatMsgBody.getContent();
                Gift gift = findGift(giftId);
                if (gift != null) {
                    chatMsgBody.setContent(gift.getName());
                    if (!chatMsgBody.isHistoryMsg() && !isSelf(chatMsgBody.getUserId()) && LiveAnimationPreference.isShowAnimation("ID_show_gift_animation")) {
                        showGiftAnimation(chatMsgBody, gift, true);
                    }
                }
            }
            // Type 14 messages that are not history also go to showGiftFeedback before being
            // listed.
            if (14 == chatMsgBody.getMsgType() && !chatMsgBody.isHistoryMsg()) {
                showGiftFeedback(chatMsgBody);
            }
            addMessage(chatMsgBody);
        } else {
            if (101 == chatMsgBody.getMsgType()) {//撤回
                // For a recall the content is the msg uid to remove. The newest matching row is
                // removed and the method returns early; if no row matches, nothing changes.
                String msgUid = chatMsgBody.getContent();
                if (!TextUtils.isEmpty(msgUid)) {
                    List<ChatMsgBody> mLists = getChatList();
                    if (mLists != null && !mLists.isEmpty()) {
                        for (int i = mLists.size() - 1; i > -1; i--) {
                            ChatMsgBody listedMsgBody = mLists.get(i);
                            if (listedMsgBody != null && msgUid.equals(listedMsgBody.getMsgUid())) {
                                if (chatAdapter != null) {
                                    chatAdapter.remove(i);
                                    updateEmptyView();
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Other users' messages lose the &nbsp; separator that onSendMessage inserts in
            // replies. The user's own messages keep it.
            if (!isSelf(chatMsgBody.getUserId())) {
                String content = chatMsgBody.getContent();
                if (content.contains("&nbsp;")) {
                    chatMsgBody.setContent(content.replaceAll("&nbsp;", ""));
                }
            }
            try {
                // The list size before adding is recorded as the message's index. A message whose
                // link user is the current user raises the about-me count and shows the button.
                int size = getChatList().size();
                if (LoginManager.getUserInfo() != null && ("" + LoginManager.getUserInfo().getUid()).equals(chatMsgBody.getLinkUserId())) {
                    aboutMeMessages.add(new ChatMsgAboutMe(chatMsgBody, size, true));
                    updateAboutMeCount("add");
                    aboutMeContainer.setVisibility(View.VISIBLE);
                } else {
                    aboutMeMessages.add(new ChatMsgAboutMe(chatMsgBody, size, false));
                }
                addMessage(chatMsgBody);
                updateEmptyView();
            } catch (Exception e) {
                Log.d("morgan", "size....................:" + e.toString());
            }
            // Scrolls to the new message whether or not the list was already at the bottom.
            if (!isAtBottom()) {
                if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                    scrollToBottom();
                }
            } else {
                scrollChatTo(((LinearLayoutManager) messageRecycler.getLayoutManager()).getItemCount());
            }
            if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
                hidePageLoading();
            }
        }
        updateEmptyView();
    }

    /*
     * 礼物连击处理
     *
     * */
    public final boolean handleGiftCombo(ChatMsgBody chatMsgBody, String giftId) {

        // Only continuity status 1 or 2 with a count of at least 10, or status 3 with any count,
        // is combined; anything else returns false, and the caller lists the message at once.
        if (chatMsgBody == null || TextUtils.isEmpty(giftId))
            return false;

        int status = StringParser.parseInt(chatMsgBody.getContinuityStatus());
        int combo = StringParser.parseInt(chatMsgBody.getCount());

        if (!TextUtils.isEmpty(giftId)) {
            if (!TextUtils.isEmpty(chatMsgBody.getUserId())) {

                if ((status == 1 && combo >= 10)
                        || (status == 2 && combo >= 10)
                        || status == 3) {
                    // Example for one sender and one gift: status 2 with count 10 stores count 10
                    // and posts the flush. A following status 2 with count 10 cancels that flush,
                    // reuses its Runnable and stores 20. A status 3 with count 5 then carries 25,
                    // removes the entry and returns false, so processMessage lists it.
                    String defKey = giftId + chatMsgBody.getUserId();
                    int lastCombo = 0;
                    Runnable task = null;

                    ChatMsgBody delBody = pendingComboMap.get(defKey);
                    if (delBody != null) {
                        if (delBody.getTag() != null && delBody.getTag() instanceof Runnable) {
                            if (handler != null) {
                                try {
                                    handler.removeCallbacks((Runnable) delBody.getTag());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            task = (Runnable) delBody.getTag();
                            delBody.setTag(null);
                        }
                        // Status 1 starts a new run: the previous pending message is listed right
                        // away, and the new one starts from its own count.
                        if (status != 1) {
                            lastCombo = StringParser.parseInt(delBody.getCount());//之前传递的
                        } else {
                            pendingComboMap.remove(defKey);
                            addMessage(delBody);
                            updateEmptyView();
                        }
                    }

                    chatMsgBody.setCount("" + (lastCombo + combo));
                    chatMsgBody.setTempTime(System.currentTimeMillis());

                    // Parked messages reuse one Runnable per run; flushCombo lists the message
                    // only if its tempTime has not been refreshed in the last 4 seconds.
                    if (status == 2 || status == 1) {
                        pendingComboMap.put(defKey, chatMsgBody);

                        if (handler != null) {
                            if (task == null) {
                                task = () -> flushCombo(defKey);
                            }
                            chatMsgBody.setTag(task);
                            handler.postDelayed(task, 6000); // 延时6秒未收到礼物时，将其取出展示
                        }
                        return true;
                    } else {
                        if (delBody != null) {
                            pendingComboMap.remove(defKey);
                        }
                        return false;
                    }

                }

            }
        }

        return false;
    }

    /**
     * Shows a toast to the sender when it is the current user, and for room show type "1" posts a
     * feedback marquee on this live room's event key.
     */
    public final void showGiftFeedback(ChatMsgBody bean) {
        if (bean == null || isPageFinishing()) {
            return;
        }
        if (isSelf(bean.getUserId())) {
            this.showToastMsgShort("恭喜您,获得" + bean.getMultiple() + "倍返奖" + bean.getQzCodeText() + "球钻");
        }
        if ("1".equals(bean.getRoomShowType())) {
            Gift gift = LiveAnimManager.Builder.giftFeedbackMarqueeFromRY(bean, roomParams.getAnchorId());
            LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + roomParams.getLiveUUID(), Gift.class).post(gift);
        }
    }

    /*
     * * 删除消息方法
     *
     * */
    public final void deleteMessage(Long message) {
        // Matches either the numeric id or a msg uid equal to the id's string form. Rows with a
        // null id or msg uid are skipped, and only the first match is removed.
        if (chatAdapter == null || chatAdapter.getData() == null)
            return;
        ChatMsgBody jsonBean = null;
        for (int i = 0; i < chatAdapter.getData().size(); i++) {
            ChatMsgBody chatImgJsonBean = chatAdapter.getData().get(i);
            if (chatImgJsonBean.getId() == null || chatImgJsonBean.getMsgUid() == null) {
                continue;
            }
            if (chatImgJsonBean.getId().equals(message) || chatImgJsonBean.getMsgUid().equals(String.valueOf(message))) {
                jsonBean = chatImgJsonBean;
                break;
            }
        }
        if (jsonBean != null) {
            chatAdapter.getData().remove(jsonBean);
            chatAdapter.notifyDataSetChanged();
        }
    }

    public final boolean isNetworkUnavailable() {
        return !NetWorkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void initVM() {

        // Reads the room id and the params from the arguments set by newInstance; a missing params
        // object is replaced by a default LiveRoomParams, so later roomParams calls never see
        // null.
        Bundle bundle = getArguments();
        chatViewModel = getViewModel(MatchLiveChatVM.class);
        if (bundle != null) {
            roomId = bundle.getString("LIVE_ID");
        }

        roomParams = ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);//赛事参数接收
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }

    }

    @Override
    public void bindEvent() {
        // Uses views from initView, so initView must have run first.
        messageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter = new LiveChatAdapter(pendingMessages, getActivity(), "");
        chatViewModel.identityLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer mAdminIdentity) {
                // A null identity is stored as 0.
                if (mAdminIdentity == null)
                    mAdminIdentity = 0;
                onlineCount = mAdminIdentity;
            }
        });

        chatAdapter.setChatClickListener(new ILiveChatClickListener() {
            @Override
            public void onChatClick(ChatMsgBody model, int from, int position) {
                // Tapping a user's chat row with from equal to 0 while logged out opens the login
                // screen.
                if (from == 0 && model != null && !TextUtils.isEmpty(model.getUserId()) && !LoginManager.isLogin()) {
                    toLogin();
                }
            }
        });

        chatAdapter.setMsgOnRetryListener(new LiveChatAdapter.OnRetryListener() {
            @Override
            public void onRetry(@NotNull ChatMsgBody msg) {
                // A retry reuses the same row: addMsg is false and the type is 0.
                sendChatMessage(msg, false, 0, inputLayout.getNickName());
            }
        });
        messageRecycler.setAdapter(chatAdapter);

        userInfo = LoginManager.getUserInfo();
        inputLayout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msgContent = inputLayout.getInputContent();
                onSendMessage(msgContent, 0);
            }
        });
        inputLayout.setOnGiftDialogListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the gift dialog only for logged-in users and fills in the ticket count and
                // balance from the cached user before loadUserInfo returns.
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                if (gifts == null) {
                    gifts = new ArrayList<>();
                }
                if (giftDialog != null && !giftDialog.isShowing()) {
                    giftDialog.show();
                    chatViewModel.loadUserInfo();
                    int ticke = LoginManager.getUserInfo().getIntegralAmount();
                    giftLayout.setTicket(ticke + "");
                    String balance = LoginManager.getUserInfo().getBalance();
                    giftLayout.setMoney(StringUtils.formatPrice(balance));
                }
            }
        });

        messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.canScrollVertically(1);
            }
        });
        // When the input area changes size, the list and the empty placeholder are scrolled down
        // so the newest content stays visible.
        inputLayout.setOnSizeChangeListener(new MatchChatLayout.OnSizeChangeListener() {
            @Override
            public void onChange() {
                if (chatAdapter != null && chatAdapter.getItemCount() != 0) {
                    scrollToBottom();
                }
                if (scrollView.getVisibility() == View.VISIBLE) {
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }
        });
        addLiveEventBusObserve();

        // This bus event runs the full join again.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                enterChatRoom();
            }
        });
    }

    /*
     * * 处理发送消息逻辑判断
     * 0是用户聊天消息
     *
     * */
    public final void onSendMessage(String msgContent, final int type) {

        // Checks in this order: network, login (opening the login screen if needed), room id, then
        // non-empty content, except that type 1 may be empty.
        if (isNetworkUnavailable()) {
            showToastMsgShort(AppUtils.getString(R.string.score_please_check_net));
            return;
        }
        if (userInfo == null) {
            userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                toLogin();
                return;
            }
        }
        if (getRoomId() == null || getRoomId().isEmpty()) {
            showToastMsgShort(AppUtils.getString(R.string.score_create_talk_fail));
            return;
        }
        //发送消息到IM
        if (TextUtils.isEmpty(msgContent) && type != 1) {
            showToastMsgShort("请先输入内容");
            return;
        }
        long time = System.currentTimeMillis();
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String linkUserId = "";
        String linkNickName = "";
        // Reply format: the text is split on ':' and the first two parts are joined with &nbsp;.
        // For example, "@Ann:hi" becomes "@Ann&nbsp;hi". Text after a second ':' is not kept, so
        // "@Ann:a:b" becomes "@Ann&nbsp;a".
        if (replyTarget != null && msgContent.contains("@") && msgContent.contains(":")) {
            msgContent = msgContent.replaceAll("&#160;", "");
            String[] chatContent = msgContent.split(":");
            if (chatContent != null && chatContent.length > 1) {
                if (chatContent.length > 0) {
                    msgContent = chatContent[0];
                }
                if (chatContent.length > 1) {
                    msgContent = msgContent + "&nbsp;" + chatContent[1];
                }

                linkUserId = replyTarget.getUserId();
                linkNickName = replyTarget.getNickName();
            }
        }
        // Builds the message with id 0, this room as its session and the current time; the noble
        // level and wealth image are added when they have loaded.
        ChatMsgBody chatMsgBody = new ChatMsgBody(0L, roomId, LoginManager.getUid() + "", nickName, "", type, msgContent, "", "", null, 0, "", "", time, linkUserId, linkNickName);
        if (vipInfo != null) {
            chatMsgBody.setNobleLevel(vipInfo.getSorted());
        }
        if (LoginManager.getUserWealth() != null && LoginManager.getUserWealth().getWealthLevelImg() != null) {
            chatMsgBody.setWealthImgUrl(LoginManager.getUserWealth().getWealthLevelImg());//当前用户财富等级图标
        }


        sendChatMessage(chatMsgBody, true, type, inputLayout.getNickName());
        inputLayout.clearInputContent();
    }

    /**
     * Used for entry notices: it fills in the sender data (a guest name when logged out), forces
     * the plain entry content and status 1, then runs the same check and send as chat text, using
     * the message type as the send type. With needLogin, a logged-out user is sent to the login
     * screen instead.
     */
    public final void sendEnterMessage(ChatMsgBody msg, boolean needLogin) {
        if (isPageFinishing()) {
            return;
        }
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            showToastMsgShort("聊天内容不可以为空");
            return;
        }
        if (isNetworkUnavailable()) {
            ToastUtils.showShortToast("请检查网络");
            return;
        }
        if (needLogin && !isLogin()) {
            toLogin();
            return;
        }
        fillLocalInfo(msg);
        msg.setContent("进入直播间");
        msg.setStatus(1);
        checkAndSendMessage(msg, msg.getMsgType());
    }

    /**
     * pro selects the pro animation event and otherwise the lite one; both keys end with the live
     * UUID, so only observers of the same room receive them.
     */
    public final void showGiftAnimation(ChatMsgBody chatMessage, Gift gift, final boolean pro) {
        if (chatMessage == null || isPageFinishing()) {
            return;
        }
        if (pro) {
            final Gift proGift = LiveAnimManager.Builder.proGiftAnimationFromRY(chatMessage, gift, roomParams.getAnchorName());
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + roomParams.getLiveUUID(), Gift.class).post(proGift);
        } else {
            Gift animGift = LiveAnimManager.Builder.liteGiftAnimationFromRY(chatMessage, gift);
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + roomParams.getLiveUUID(), Gift.class).post(animGift);

        }
    }

    /**
     * Returns false for an empty id, and also when logged out, because the logged-in id is then
     * empty; otherwise it compares against the uid as a string.
     */
    public final boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        String linkUser = (userInfo == null || userInfo.getUid() == null) ? "" : userInfo.getUid() + "";
        return userId.equals(linkUser);
    }

    /**
     * Runs from handler after the 6-second delay. It lists and removes the parked message only if
     * more than 4000 ms have passed since its tempTime, so a message refreshed after posting stays
     * parked.
     */
    private void flushCombo(String key) {

        if (isPageFinishing()) {
            return;
        }
        try {
            final ChatMsgBody chatMsgBody = pendingComboMap.get(key);
            if (chatMsgBody != null && System.currentTimeMillis() - chatMsgBody.getTempTime() > 4 * 1000) {
                pendingComboMap.remove(key);
                chatMsgBody.setTag(null);
                addMessage(chatMsgBody);
                updateEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ChatMsgBody fillLocalInfo(final ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null)
            return null;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            // The guest nickname is the guest prefix plus minutes, seconds and milliseconds: at
            // 12:34:56.789 it becomes 游客3456789, with user id "0".
            chatMsgBody.setNickName("游客" + new SimpleDateFormat("mmssSSS").format(new Date()));
            chatMsgBody.setUserId("0");
        } else {
            String nickname = userInfo.getNickName();
            Long userId = userInfo.getUid();
            chatMsgBody.setUserId(userId == null ? "" : "" + userId);
            chatMsgBody.setNickName(nickname == null ? "" : nickname);
        }
        // Resets the id, status and account fields so the message is sent as new; identity comes
        // from onlineCount.
        chatMsgBody.setId(0L);
        chatMsgBody.setSessionId(getRoomId());
        chatMsgBody.setStatus(0);
        chatMsgBody.setUserType("");
        chatMsgBody.setUserLevel("");
        chatMsgBody.setFontColor(null);
        chatMsgBody.setIdentity(onlineCount + "");
        chatMsgBody.setFromAccount("");

        UserWealth userWealth = LoginManager.getUserWealth();
        if (userWealth != null)
            chatMsgBody.setWealthImgUrl(userWealth.getWealthLevelImg());//当前用户财富等级图标
        if (vipInfo != null)
            chatMsgBody.setNobleLevel(vipInfo.getSorted());
        return chatMsgBody;
    }

    public final void showRechargeDialog() {
        // Created once and reused; a call while it is showing does nothing. Confirm dismisses it
        // and opens the recharge page through RouterIntent.
        if (rechargeDialog == null) {
            rechargeDialog = new CommonDialog(mContext, "立即充值", "球钻余额不足,请前往充值");
        }
        if (rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog.setListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                    RouterIntent.startFromActivity(getActivity());
                }
            }

            @Override
            public void cancel() {
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
            }
        });
        rechargeDialog.show();
        // The confirm text is set after the dialog is shown.
        rechargeDialog.setSureText("确定");
    }

    public final void showTicketDialog() {
        if (ticketDialog == null) {
            // Created once and reused; both buttons only dismiss the dialog.
            ticketDialog = new ChoiceDialog(getContext(), "球票余额不足,请前往充值");
        }
        if (ticketDialog.isShowing()) {
            return;
        }
        ticketDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                if (ticketDialog != null) {
                    ticketDialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (ticketDialog != null) {
                    ticketDialog.dismiss();
                }
            }
        });
        ticketDialog.show();
    }

    public final void toLogin() {
        // Request code 3000 is passed to navigation, so the hosting activity receives the login
        // result under that code.
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    /**
     * All observers are bound to this fragment's lifecycle. The gift list observer hides the
     * loading dialog shown in initData, and the pack list observer sets packsLoaded and tries the
     * entry notice again.
     */
    public final void addLiveEventBusObserve() {
        Logan.debugWithTag("MatchLiveChatFragment", "addLiveEventBusObserve");
        LiveEventBus.get("KEY_IMLoginStartObserver", Integer.class).observe(this, imLoginStartObserver);
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, imLoginCompleteObserver);
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(this, receiveMessageObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userLoginObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).observe(this, imStatusObserver);
        LiveEventBus.get("KEY_IMDeleteMqttMessageObserver", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long message) {
                deleteMessage(message);
            }
        });
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rejoin) {
                // An IM rejoin request joins with limit 0: no history is fetched and lastJoinTime
                // is kept.
                enterChatRoom(getRoomId(), 0);
            }
        });
        chatViewModel.giftListLiveData.observe(this, new Observer<List<Gift>>() {
            @Override
            public void onChanged(List<Gift> list) {
                gifts = list;
                giftLayout.setGiftsData(list);
                hideDialogLoading();
            }
        });
        chatViewModel.packListLiveData.observe(this, new Observer<List<LivePackData>>() {
            @Override
            public void onChanged(List<LivePackData> list) {
                packsLoaded = true;
                packs = list;
                giftLayout.setPacksData(list);
                packData = chatViewModel.findEligiblePack(packs);
                showEnterRoomHint(packData);
            }
        });
        chatViewModel.vipInfoLiveData.observe(this, new Observer<UserVipInfo>() {
            @Override
            public void onChanged(UserVipInfo info) {
                if (info != null) {
                    vipInfo = info;
                }
            }
        });
        LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                // Ten-combo event: comboCount 11 reports with continueType 1 and any other value
                // with 2, using the current combo count as the quantity.
                if (gift.getComboCount() == 11) {
                    loadSendGift(gift, gift.getCurrentComboCount(), 1);
                } else {
                    loadSendGift(gift, gift.getCurrentComboCount(), 2);
                }
            }
        });
        LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                // Combo end for non-package gifts with a positive count: an active combo past 10
                // reports with continueType 3, and every other case reports with 0.
                if (!gift.isPackageGIft()) {
                    giftLayout.setSendBtSelected(false);
                    if (gift.getCurrentComboCount() > 0) {
                        if (gift.isComboStatus()) {
                            if (gift.getComboCount() > 10) {
                                loadSendGift(gift, gift.getCurrentComboCount(), 3);
                            } else {
                                loadSendGift(gift, gift.getCurrentComboCount(), 0);
                            }
                        } else {
                            loadSendGift(gift, gift.getCurrentComboCount(), 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a return to portrait flushes bufferedMessages, 150 ms later; it then scrolls to the
        // bottom and empties the buffer.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ChatMsgBody chatJsonBean : bufferedMessages) {
                        chatAdapter.addData(chatJsonBean);
                    }
                    scrollToBottom();
                    bufferedMessages.clear();
                }
            }, 150);
        }
    }

    /**
     * 关闭聊天室
     */
    public final void leaveChatRoom(final String type) {
        // joined is cleared before the exit request, so the hint logic treats the room as left
        // even if the exit fails; onDestroy passes the room id as the argument.
        Logan.debugWithTag("MatchLiveChatFragment", "leaveChatRoom roomId:" + type);
        joined = false;
        IMUtils.getInstance().exitChatRoom(type, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.debugWithTag("MatchLiveChatFragment", "leaveChatRoom success");
            }

            @Override
            public void onFailed(int errCode) {
                Logan.debugWithTag("MatchLiveChatFragment", "leaveChatRoom fail");
            }
        });

    }

    /**********************************************
     * 生命周期类
     * *******************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        leaveChatRoom(getRoomId());
    }

    @Override
    public void onDestroyView() {
        // The input layout is released before the base class tears down the view, and the keyboard
        // is hidden afterwards.
        inputLayout.onDestroy();
        super.onDestroyView();
        SoftInputUtils.hideSoftInput(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses.
        SoftInputUtils.hideSoftInput(getContext());
    }

    @Override
    public void processClick(View v) {

    }
}
