/*
 * Shows gift animations and marquees in an overlay container for one live room. The fragment
 * arguments supply a LiveRoomParams. initView builds one LiveAnimManager, positioned from the
 * video height. bindEvent subscribes to LiveEventBus channels and sends each message to one of
 * that manager's show methods. Room channels add the room's live UUID to their key. IM channels
 * use a fixed key and drop messages whose anchor id matches this room's anchor. Every observer
 * checks the manager for null, and onDestroyView releases it.
 */
package com.core.lib.common.manager.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.LiveBroadcastMsg;
import com.core.lib.common.data.live.LiveGiftFeedback;
import com.core.lib.common.data.live.LiveWealthLevel;
import com.core.lib.common.data.live.LuckyPkgMsg;
import com.core.lib.common.data.live.VipBigGiftGlobalMarquee;
import com.core.lib.common.data.live.VipOpenEmperor;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

public class PCLiveAnimationFragment extends BaseRefreshFragment {

    /**
     * Stores the params under the "params" argument key, which getIntentData reads back through
     * ParamsUtil. Using the arguments bundle rather than a constructor argument is what lets the
     * value reach the fragment when the system recreates it.
     */
    public static PCLiveAnimationFragment newInstance(LiveRoomParams params) {
        PCLiveAnimationFragment fragment = new PCLiveAnimationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private LiveRoomParams params;

    private RelativeLayout layoutContainer;
    // 动画管理类
    private LiveAnimManager animManager;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // getIntentData runs before initView and bindEvent read params.
        params = ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);
        // Falls back to an empty LiveRoomParams so params is never null in initView and bindEvent.
        // Its getters may still return empty values.
        if (params == null) params = new LiveRoomParams();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pc_live_animation_layout;
    }

    @Override
    public void initView() {
        layoutContainer = findView(R.id.layout_container);
        int videoHeight = params.getVideoHeight();
        // The dimension is truncated to int. For example, if dp_100 resolves to 300.0, this gives
        // 300.
        int dp100 = (int) AppUtils.getDimension(R.dimen.dp_100);
        // Both offsets passed to the manager equal video height plus 100dp. For example, a 600px
        // video and a 300px dp_100 give 900.
        int topMargin = videoHeight + dp100;
        // Observers registered in bindEvent only act once this is non-null, so they skip messages
        // that arrive before initView has run.
        animManager = new LiveAnimManager(layoutContainer, videoHeight, topMargin, topMargin);
    }

    @Override
    public boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        //礼物动画通道
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + params.getLiveUUID(), Gift.class).observe(this, gift -> {
            if (animManager != null) animManager.showProGiftAnimation(gift);
        });
        //财富等级变化广播
        LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class).observe(this, new Observer<LiveWealthLevel>() {
            @Override
            public void onChanged(LiveWealthLevel msg) {
                if (msg == null) return;
                // Skips messages about this room's own anchor, so only other anchors' events
                // become marquees. The message's getAnchorId() must not return null, or equals
                // throws.
                if (msg.getAnchorId().equals(params.getAnchorId())) return;
                // The Builder converts the IM payload into the Gift the manager's show methods
                // take.
                if (animManager != null) animManager.showWealthLevelMarquee(LiveAnimManager.Builder.wealthLevelMarqueeYX(msg));
            }
        });
        //礼物回馈广播
        LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class).observe(this, new Observer<LiveGiftFeedback>() {
            @Override
            public void onChanged(LiveGiftFeedback msg) {
                if (msg == null) return;
                if (msg.getAnchorId().equals(params.getAnchorId())) return;
                if (animManager != null) animManager.showGiftFeedbackMarquee(LiveAnimManager.Builder.giftFeedbackMarqueeFromYX(msg));
            }
        });
        //小礼物动画
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + params.getLiveUUID(), Gift.class).observe(this, gift -> {
            if (animManager != null) animManager.showLiteGiftAnimation(gift);
        });
        //皇室用户进直播间跑马灯
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_MOUNT_ENTER_" + params.getLiveUUID(), Gift.class).observe(this, gift -> {
            if (animManager != null) animManager.showNobleEnterMarquee(gift);
        });
        //广播
        LiveEventBus.get("KEY_LIVE_BROADCAST_" + params.getLiveUUID(), Gift.class).observe(this, gift -> {
            if (animManager != null) animManager.showBroadcastMarquee(gift);
        });
        //财富等级变化广播
        LiveEventBus.get("KEY_LIVE_WEALTH_LEVEL_CHANGE_" + params.getLiveUUID(), Gift.class).observe(this, gift -> {
            if (animManager != null) animManager.showWealthLevelMarquee(gift);
        });
        //开通皇家通知
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_NOBLE_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (animManager != null) animManager.showNobleMarquee(gift);
            }
        });
        //礼物打赏信息
        LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (animManager != null) animManager.showGiftFeedbackMarquee(gift);
            }
        });
        //切换标签时控制动画显示
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                if (animManager != null) animManager.changeAnimVisible("聊天".equals(tabName));
            }
        });

        //IM消息数据
        LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class).observe(this, emperor -> {
            if (emperor == null) return;
            if (emperor.getAnchorId().equals(params.getAnchorId())) return;
            if (animManager != null) animManager.showNobleMarquee(LiveAnimManager.Builder.nobleMarqueeFromYX(emperor));
        });
        LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class).observe(this, marquee -> {
            if (marquee == null) return;
            if (marquee.getAnchorId().equals(params.getAnchorId())) return;
            // Drops big-gift marquees sent by the logged-in user.
            if (isSelf(marquee.getUserId())) return;
            // Also dropped when the "ID_show_gift_animation" preference turns gift animations off.
            if (!LiveAnimationPreference.isShowAnimation("ID_show_gift_animation")) return;
            if (animManager != null) animManager.showProGiftMarquee(LiveAnimManager.Builder.proGiftMarqueeFromYX(marquee));
        });
        LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class).observe(this, new Observer<LiveBroadcastMsg>() {
            @Override
            public void onChanged(LiveBroadcastMsg msg) {
                if (msg == null) return;
                if (msg.getAnchorId().equals(params.getAnchorId())) return;
                if (animManager != null) animManager.showBroadcastMarquee(LiveAnimManager.Builder.broadcastMarqueeFromYX(msg));
            }
        });
        LiveEventBus.get("KEY_LIVE_RECEIVER_LUCKY_PKG2__" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                // Null payloads are ignored here, just as the IM handlers ignore null messages.
                if (gift != null && animManager != null) animManager.showReceiveLuckyPKgMarquee(gift);
            }
        });
        // Both lucky-package IM channels below use the same anchor filter. This one feeds the
        // "receive" marquee; the next one feeds the "send" marquee.
        LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).observe(this, new Observer<LuckyPkgMsg>() {
            @Override
            public void onChanged(LuckyPkgMsg msg) {
                if (msg == null) return;
                if (msg.getAnchorId().equals(params.getAnchorId())) return;
                if (animManager != null) animManager.showReceiveLuckyPKgMarquee(LiveAnimManager.Builder.receiveLuckyPKgMarqueeFromYX(msg));
            }
        });
        LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).observe(this, new Observer<LuckyPkgMsg>() {
            @Override
            public void onChanged(LuckyPkgMsg msg) {
                if (msg == null) return;
                if (msg.getAnchorId().equals(params.getAnchorId())) return;
                if (animManager != null) animManager.showSendLuckyPKgMarquee(LiveAnimManager.Builder.sendLuckyPKgMarqueeFromYX(msg));
            }
        });
        LiveEventBus.get("KEY_LIVE_SEND_LUCKY_PKG_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift != null && animManager != null) animManager.showSendLuckyPKgMarquee(gift);
            }
        });
    }

    /**
     * 检测是否是自己
     *
     * @param userId 用户ID
     * @return 是否自己的userId
     */
    public boolean isSelf(String userId) {
        // An empty or null id never matches.
        if (TextUtils.isEmpty(userId)) return false;
        long uid = LoginManager.getUid();
        // A zero uid never matches any id.
        if (uid == 0L) return false;
        // Compares decimal text. For example, uid 12345 matches "12345" but not "012345" or "
        // 12345".
        return String.valueOf(uid).equals(userId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the manager together with the view it animates. The observers stop delivering
        // once the lifecycle passed to observe is destroyed.
        if (animManager != null) animManager.release();
    }
}
