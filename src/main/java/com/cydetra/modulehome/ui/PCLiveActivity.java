/*
 * Runs the screen for one anchor's live room: it loads the room detail, shows the stream with its
 * overlay controls, and hosts the chat, anchor-info and related-live tabs. The order of setup is
 * initVM, then initView, then bindEvent, then initData. initVM builds roomParams; initView lays
 * out views and managers; bindEvent attaches observers and click handlers; initData requests the
 * detail. A successful detail goes through handleDetailResult to bindLiveDetail, which fills
 * roomParams, then to setupVideo and playVideo when the room is on air, and finally builds the
 * fragments. Event-bus keys end with activityHash, so this screen and its fragments only exchange
 * events for the same room instance.
 */
package com.cydetra.modulehome.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.core.lib.common.api.DomainCacheManager;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.cast.engine.DeviceListDialog;
import com.core.lib.common.cast.engine.DlnaManager;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.common.data.live.LiveAd;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.data.live.NoticeBean;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.dialog.InputTextMsgDialog;
import com.core.lib.common.dialog.LiveFeedbackDialog;
import com.core.lib.common.dialog.LiveReportListDialog;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.AttentionLiveManager;
import com.core.lib.common.manager.BaseLiveVideoManager;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LiveLoginManager;
import com.core.lib.common.manager.LiveNetSpeedManager;
import com.core.lib.common.manager.LiveVideo;
import com.core.lib.common.manager.LiveVideoManager;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.PIPManager;
import com.core.lib.common.manager.RangeL;
import com.core.lib.common.manager.VirtualLiveVideoManager;
import com.core.lib.common.manager.live.PCLiveAnimationFragment;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.web.LiveWebview;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.routerApi.ReportProvider;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ButtonUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.ToastUtils;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.anchor.AnchorBackView;
import com.dueeeke.videocontroller.component.anchor.AnchorCompleteView;
import com.dueeeke.videocontroller.component.anchor.AnchorDanmuSettingView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorTitleView;
import com.dueeeke.videocontroller.component.anchor.ResolutionOptionsView;
import com.dueeeke.videocontroller.component.anchor.ResolutionPromptView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.fragment.AnchorInfoNewFragment;
import com.cydetra.modulehome.fragment.LiveAboutVideoFragment;
import com.cydetra.modulehome.fragment.LiveChatFragment;
import com.cydetra.modulehome.fragment.LiveMatchDetailFragment;
import com.cydetra.modulehome.fragment.LiveOfflineFragment;
import com.cydetra.modulehome.util.FollowState;
import com.cydetra.modulehome.vm.LiveChatVM;
import com.cydetra.modulehome.vm.PCLiveVM;
import com.cydetra.modulehome.widget.AnchorAdView;
import com.cydetra.modulehome.widget.LiveFollowLayout;
import com.tencent.superplayer.SuperPlayerView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;

/**
 * The inherited members roomParams, liveParams, activityHash, startTime and providerRefs are used
 * here but not declared here, so they must come from BaseLiveActivity.
 */
public class PCLiveActivity extends BaseLiveActivity {

    public ViewGroup hintLayout, videoContainer;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public LiveFollowLayout followLayout;
    public ImageView leftImage, liveImage;
    public TextView roomNoticeView;
    /**
     * tabTitles and tabFragments are parallel lists that setupTabs rebuilds together. Index i of
     * one matches index i of the other, and selectTab and onPageSelected rely on that to map
     * titles to pager positions.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();
    public LiveLoginManager liveLoginManager;
    public DanmukuVideoView videoView;// 视频播放器
    public StandardVideoController videoController;
    public MatchPrepareView matchPrepareView;
    public MatchErrorView matchErrorView;
    public AnchorLiveControlView anchorLiveControlView;
    public InputTextMsgDialog inputDialog;
    public AnchorTitleView anchorTitleView;
    public AnchorBackView anchorBackView;
    public AnchorCompleteView anchorCompleteView;
    public MatchGestureView matchGestureView;
    public AnchorDanmuSettingView anchorDanmuSettingView;
    public ResolutionOptionsView resolutionOptionsView; // 分辨率选择界面
    public ResolutionPromptView resolutionPromptView;
    public WatermarkView watermarkView;
    public AnchorAdView anchorAdView;
    public FrameLayout videoFrame;
    public LiveNetSpeedManager netSpeedManager;
    /**
     * bindLiveDetail sets this from isOnAir(), and the live-status event updates it later. It
     * gates danmaku display and is what liveProvider reports as hasLiveStream().
     */
    public boolean live; //是否直播状态
    /**
     * setupVideo sets this. When it is true, only the back button goes on the controller, a web
     * view masks the video, sound is muted, and the net-speed monitor is not started.
     */
    public boolean animationEnabled;
    /**
     * The URL loaded into the mask web view when animationEnabled is true. setupVideo falls back
     * to a bundled asset page when the detail gives none.
     */
    public String emptyPageUrl;
    /**
     * The local follow flag. The follow buttons use it to choose between addFollow and
     * cancelFollow, and a successful follow request inverts it.
     */
    public boolean followed = false;
    public PCLiveVM viewModel;
    public View statusView;
    /**
     * Built in bindLiveDetail by joining anchorId and roomRecordId as strings, for example "12" +
     * "345" gives "12345". playVideo and onResume use it to ask PIPManager for a player to reuse.
     */
    public String pipKey; // 记录对应的画中画的key
    /**
     * When true, releaseResources leaves videoView playing instead of releasing it.
     */
    public boolean keepPlayerAlive; //保留视频
    public TextView fansCountView, anchorNameView;
    public STCircleImageView headImage;
    public AttentionLiveManager attentionLiveManager; //关注引导
    public boolean kickedOut;
    public PlaceholderView placeholderView;
    public ReportProvider mReportProvider; // 举报接口
    /**
     * setupVideo picks VirtualLiveVideoManager for robot anchors and LiveVideoManager otherwise.
     * The manager maps definition names to play URLs and takes speed readings.
     */
    public BaseLiveVideoManager videoManager;
    public LiveChatVM liveChatVM;
    public List<LiveDetailEntityV4.RecommendAnchorBean> recommendAnchors;

    /**
     * Stored in providerRefs under activityHash as a WeakReference, so this strong field is what
     * keeps the provider alive while the activity exists. Both methods read the fields at call
     * time, so callers see the values from the latest bindLiveDetail or status event.
     */
    public ILiveProvider liveProvider = new ILiveProvider() {

        @Override
        public List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors() {
            return recommendAnchors;
        }

        @Override
        public boolean hasLiveStream() {
            return live;
        }
    };

    /**
     * Loading is hidden on both paths. On failure the error page is shown and any
     * picture-in-picture window is dismissed, so no floating player stays up for a room that
     * failed to load.
     */
    private void handleDetailResult(LiveDataResult<LiveDetailEntityV4> result) {
        if (result.isSuccessed()) {
            hidePageLoading();
            bindLiveDetail(result.getData());
        } else {
            hidePageLoading();
            showPageError(result.getErrorMsg());
            PIPManager.getInstance().dismiss();
        }
    }

    /**
     * Retry from the error page simply repeats initData: show loading, request the detail, refresh
     * wealth if logged in, and reload the notice.
     */
    private void retryLoad(View v) {
        initData();
    }

    /**
     * The online count goes onto the event bus only while the player is visible and its control
     * view exists. Any exception thrown here is printed and then dropped.
     */
    private void handleOnlineCount(LiveDataResult<String> result) {
        try {
            if (result != null) {
                if (result.isSuccessed()) {
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        if (anchorLiveControlView != null)
                            LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).post(result.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of requestVidLive, which setupVideo issues for robot anchors with a vid.
     * A non-empty URL is added to the manager first, but playback starts in every case with
     * getDefaultPlayUrl() and a Referer header. An empty result therefore still plays whatever URL
     * initUrl gave the manager.
     */
    private void handlePlayUrlResult(LiveDataResult<String> result) {
        if (result != null && videoManager != null) {
            String url = result.getData();
            if (!TextUtils.isEmpty(url)) {
                videoManager.addUrl(url);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", DomainCacheManager.getInstance().getVideoReferer());
            String defaultUrl = videoManager.getDefaultPlayUrl();
            playVideo(defaultUrl, headers);
        }
    }

    /**
     * Only the transition to offline does work here; a true value just updates live. Going offline
     * stops the timer and speed monitor, leaves full screen, turns off rotation, and pauses and
     * releases the player. Exceptions are printed and dropped, so a step that throws skips the
     * steps after it.
     */
    private void handleLiveStateChange(Boolean isLive) {
        try {
            live = isLive;
            if (!live) {
                leftImage.setVisibility(View.VISIBLE);
                liveLoginManager.onLiveStateChange(live);
                viewModel.stopTimer();
                if (netSpeedManager != null) {
                    netSpeedManager.stop();
                    netSpeedManager.setSpeedEvent(null);
                }
                if (videoView != null) {
                    exitFullScreen();
                    if (videoController != null) {
                        videoController.setEnableOrientation(false);
                    }
                    videoView.pause();
                    videoView.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful true result is published. A false result publishes nothing, so the follow
     * state shown stays whatever bindLiveDetail set.
     */
    private void handleFollowStatus(LiveDataResult<Boolean> result) {
        if (result.isSuccessed() && result.getData()) {
            FollowState.publishFollow(true, roomParams.getAnchorUserId());
        }
    }

    /**
     * The flag is inverted locally instead of read back from the server, so it stays correct only
     * if the request matched the local state. The published FollowState comes back through
     * handleFollowStateChange, which redraws the follow views.
     */
    private void handleFollowToggle(LiveDataResult<Boolean> result) {
        if (result.isSuccessed()) {
            followed = !followed; //切换状态
            if (followed) {
                showToastMsgLong("关注成功");
            } else {
                showToastMsgLong("已取消");
            }
            if (followed) {
                // Once the user follows, the attention-guide timer that bindLiveDetail started for
                // unfollowed viewers is stopped.
                attentionLiveManager.closeTime();
            }
            FollowState.publishFollow(followed, roomParams.getAnchorUserId());
        } else {
            showToastMsgLong(result.getErrorMsg());
        }
    }

    /**
     * FollowState events can be about any user; only the one whose id equals this room's anchor
     * user id changes followed and the UI.
     */
    private void handleFollowStateChange(FollowState followState) {
        if (followState != null) {
            String userId = followState.getUserId();
            if (roomParams.getAnchorUserId().equals(userId)) {
                followed = followState.isFollowed();
                updateFollowState(followState.isFollowed(), followState.getUserId());
            }
        }
    }

    /**
     * Closing the attention guide also sends a follow toggle through the same path as the follow
     * buttons.
     */
    private void onAttentionDismiss(View view) {
        attentionLiveManager.onDismiss();
        toggleFollow();
    }

    private void onFollowClick(View view) {
        // isFastClick is keyed by the view id, so a rapid double tap on the follow layout sends
        // only one toggle.
        if (ButtonUtils.isFastClick(view.getId())) {
            return;
        }
        toggleFollow();
    }

    /**
     * Callback for viewModel.loadBitmaps. It needs exactly three bitmaps, passed to addBubbleDanma
     * in the order left, centre, right, which matches the URL order in handleDanmu. Anything else,
     * a finishing activity, or a hidden player drops the bubble.
     */
    private void addBubbleDanmu(String text, List bitmaps) {
        if (isFinishing()) {
            return;
        }
        if (bitmaps != null && bitmaps.size() == 3) {
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                videoView.addBubbleDanma(text, (Bitmap) bitmaps.get(0), (Bitmap) bitmaps.get(1), (Bitmap) bitmaps.get(2));
            }
        }
    }

    /**
     * Shows chat messages as danmaku only while live is true; null or empty content is ignored.
     * Type 0 is drawn as coloured text and type 11 as a bubble whose images load asynchronously;
     * any other type is dropped.
     */
    private void handleDanmu(ChatMsgBody chatMsgBody) {
        if (live) {
            if (chatMsgBody != null) {
                if (!TextUtils.isEmpty(chatMsgBody.getContent())) {
                    String text;
                    // Link messages have "**" removed. Other messages have "&nbsp;" removed.
                    if ("1".equals(chatMsgBody.getIsLink())) {
                        text = DefaultV.defaultString(chatMsgBody.getContent());
                        if (text.contains("**")) {
                            text = text.replace("**", "");
                        }
                    } else {
                        if (chatMsgBody.getContent().contains("&nbsp;")) { //包含空格
                            text = chatMsgBody.getContent().replaceAll("&nbsp;", "");
                        } else {
                            text = chatMsgBody.getContent();
                        }
                    }
                    if (chatMsgBody.getMsgType() == 0) { //消息类型
                        String contentColor = chatMsgBody.getContentColor();
                        int color;
                        // The colours #32343a and #ff32343a, in any letter case, are turned into
                        // white. An empty colour is also white. For example "#FF32343A" gives
                        // white, "#ff0000" gives red, and "red1" fails parseColor and also falls
                        // back to white.
                        if (TextUtils.isEmpty(contentColor) || "#32343a".equalsIgnoreCase(contentColor)
                                || "#ff32343a".equalsIgnoreCase(contentColor)) {
                            color = Color.WHITE;
                        } else {
                            try {
                                color = Color.parseColor(contentColor);
                            } catch (Exception e) {
                                e.printStackTrace();
                                color = Color.WHITE;
                            }
                        }
                        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                            videoView.addDanmu(text, color);
                        }
                    } else if (chatMsgBody.getMsgType() == 11) {
                        // text is assigned in several branches, so it is not effectively final and
                        // the lambda cannot capture it. Copying it into bubbleText lets the async
                        // bitmap callback use it.
                        String bubbleText = text;
                        viewModel.loadBitmaps(chatMsgBody.getLeftUrl(), chatMsgBody.getCenterUrl(), chatMsgBody.getRightUrl(), bitmaps -> addBubbleDanmu(bubbleText, bitmaps));
                    }
                }
            }
        }
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onMoreClick(View view) {
        // The ReportProvider is created and registered once, on the first tap; later taps reuse it
        // before the feedback dialog opens.
        if (null == mReportProvider) {
            mReportProvider = new ReportProvider();
            mReportProvider.register(this);
        }
        showFeedbackDialog();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Login opens with request code 3000. The followed field decides between unfollow and follow.
     */
    private void onFollowButtonClick(View view) {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(this, 3000);
        } else {
            if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) { //不能关注自己
                return;
            }
            if (followed) {
                viewModel.cancelFollow(roomParams.getAnchorUserId());
            } else {
                viewModel.addFollow(roomParams.getAnchorUserId());
            }
        }
    }

    /**
     * A View that already has a parent cannot be added to another one, because addView throws. So
     * the child is first detached from wherever it is, for example a picture-in-picture container,
     * then added. Null arguments do nothing.
     */
    public final void attachView(ViewGroup parent, View child) {
        if (parent == null || child == null) return;
        ViewParent vp = child.getParent();
        if (vp != null && vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(child);
        }
        parent.addView(child);
    }

    /**
     * Called from onDestroy. The DLNA listener is removed because DlnaManager is a singleton that
     * would otherwise keep calling into this activity. The player is released unless
     * keepPlayerAlive is set. The controller's components are removed and the field is nulled, so
     * nothing may use videoController after this.
     */
    public final void releaseResources() {
        viewModel.stopTimer();
        DlnaManager.getInstance().removeOnConnectListener(dlnaConnectListener);
        if (liveLoginManager != null) {
            liveLoginManager.onDestroy();
        }
        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);
        }
        if (inputDialog != null) inputDialog.dismiss();
        // 释放播放器播放资源
        if (videoView != null) {
            if (!keepPlayerAlive) {
                videoView.release();
            }
        }
        // 释放与视频播放器关联的控制器
        if (videoController != null) {
            videoController.removeAllControlComponent();
            videoController = null;
        }
    }

    /**
     * Any open input dialog is closed and reopened in the emoji mode, passing false;
     * onKeyboardClick does the same passing true. Exceptions are printed and dropped.
     */
    private void onEmojiClick(View view) {
        try {
            if (inputDialog != null) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showInput(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onKeyboardClick(View view) {
        try {
            if (inputDialog != null) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showInput(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onResolutionClick(View view) {
        resolutionOptionsView.setOptionsVisible(true);
    }

    /**
     * Same choice as onFollowButtonClick, but login is judged by getUserInfo() being non-null
     * instead of isLogin(). The anchor's own account cannot follow itself. A logged-out user is
     * sent to the login screen with request code 3000.
     */
    public void toggleFollow() {
        if (LoginManager.getUserInfo() != null) { //已登录
            if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) { //不能关注自己
                return;
            }
            if (!followed) { //未关注
                viewModel.addFollow(roomParams.getAnchorUserId());
            } else { //已关注
                viewModel.cancelFollow(roomParams.getAnchorUserId());
            }
        } else {
            ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(this, 3000);
        }
    }

    /**
     * Every room field is copied into roomParams before anything reads it, because the fragments
     * built by loadFragments at the end receive this same roomParams. The room id falls back to
     * the anchor's room id when the detail has none. followed is true only when fansType parses to
     * 1, and the fan count is 0 without anchor details. On-air rooms start the video, timers, ads
     * and share data. Off-air rooms dismiss picture-in-picture.
     */
    public final void bindLiveDetail(LiveDetailEntityV4 liveDetail) {
        // 设置房间信息
        recommendAnchors = liveDetail.getNoPlayRecommendList();
        roomParams.setChatId(liveDetail.getChatId());
        roomParams.setRoomId(liveDetail.getRoomId());
        roomParams.setRoomRecordId(liveDetail.getRoomRecordId() + "");
        roomParams.setRoomNotice(liveDetail.getRoomDesc());
        roomParams.setMatchId(liveDetail.getMatchId());
        roomParams.setShowImType(liveDetail.getShowImType());
        roomParams.setTitle(liveDetail.getLiveTitle());
        roomParams.setTest(liveDetail.isTest());
        roomParams.setStb(liveDetail.getStb());
        // 主播信息
        LiveDetailEntityV4.AnchorDetailBean anchorDetail = liveDetail.getAnchorDetail();
        if (anchorDetail != null) {
            roomParams.setAnchorUserId(anchorDetail.getUserId()); //主播的userid
            roomParams.setAnchorLevelUrl(anchorDetail.getLevelImg());
            roomParams.setAnchorHeadUrl(anchorDetail.getHeadImageUrl());
            roomParams.setAnchorName(anchorDetail.getNickname());
            if (TextUtils.isEmpty(roomParams.getRoomId())) {
                roomParams.setRoomId(anchorDetail.getRoomId());
            }
        }
        //fansType: 1.关注
        followed = anchorDetail != null && StringParser.parseInt(anchorDetail.getFansType()) == 1;
        long fansCount = anchorDetail != null ? StringParser.parseLong(anchorDetail.getFans()) : 0L;
        followLayout.setLastFollowState(followed);
        followLayout.setFansCount(fansCount);
        fansCountView.setText("粉丝数:" + StringUtils.formatWanCountTruncated(String.valueOf(fansCount)));
        updateFollowState(followed, roomParams.getAnchorUserId());
        if (anchorDetail != null) {
            ImgLoadUtil.loadUserImage(mContext, anchorDetail.getHeadImageUrl(), headImage);
            anchorNameView.setText(anchorDetail.getNickname());
        }

        // 判断直播状态
        live = liveDetail.isOnAir();
        // Built after setRoomRecordId so the key includes this detail's record id.
        pipKey = roomParams.getAnchorId() + roomParams.getRoomRecordId();
        if (live) { // 有直播视频流
            setupVideo(liveDetail);
            anchorTitleView.setTitle(liveDetail.getLiveTitle());
            loadAnchorAvatar(roomParams.getAnchorHeadUrl(), DisplayUtil.dp2px(36.0F), DisplayUtil.dp2px(36.0F), anchorTitleView.getIvAnchor());
            anchorTitleView.getAnchorNameView().setText(roomParams.getAnchorName());
            // A null hot count or the literal string "null" shows "0". updateFollowCount at the
            // end of this method may replace this text with a value in units of ten thousand.
            anchorLiveControlView.getFollowCountView().setText("" + (null == liveDetail.getHotCount() || liveDetail.getHotCount().equals("null") ? "0" : liveDetail.getHotCount()));
            leftImage.setVisibility(View.GONE);
            liveImage.setVisibility(View.GONE);
            viewModel.startTimer();
            liveLoginManager.startTimer();
            // The attention guide is only scheduled for viewers who are not already following.
            if (!followed) {
                attentionLiveManager.setAnchorData(roomParams.getAnchorName(), roomParams.getAnchorHeadUrl(), null);
                attentionLiveManager.startTime();
            }
            viewModel.loadLiveAd(roomParams.getAnchorId());
            viewModel.buildShareParams(liveDetail, roomParams);
        } else {
            PIPManager.getInstance().dismiss();
        }
        loadFragments();
        updateFollowCount(liveDetail);
    }

    /**
     * Each fragment goes through replaceFragment, which first removes any fragment with the same
     * tag, so a retry does not stack copies. The match fragment is added only when matchId is
     * non-empty and not "0". The tabs are built last.
     */
    public final void loadFragments() {
        LiveOfflineFragment fragment = LiveOfflineFragment.newInstance(roomParams);
        replaceFragment(fragment, R.id.layout_live_offline, LiveOfflineFragment.class.getName());
        replaceFragment(PCLiveAnimationFragment.newInstance(roomParams), R.id.layout_live_animation, PCLiveAnimationFragment.class.getName());
        String matchId = roomParams.getMatchId();
        if (!TextUtils.isEmpty(matchId) && !"0".equals(matchId)) {
            replaceFragment(LiveMatchDetailFragment.newInstance(roomParams),
                    R.id.layout_live_match, LiveMatchDetailFragment.class.getName());
        }
        setupTabs();
    }

    /**
     * The lists are cleared first so repeated calls rebuild exactly three tabs. The offscreen
     * limit of size - 1, which is 2 here, keeps all three fragments alive while swiping. The
     * launcher's tab name must equal one of the three titles exactly to be preselected.
     */
    public final void setupTabs() {
        tabTitles.clear();
        tabFragments.clear();
        tabTitles.add("聊天");
        tabFragments.add(LiveChatFragment.newInstance(roomParams));
        tabTitles.add("主播");
        // The anchor tab gets two different ids: the anchor's user id from the detail and the
        // anchor id the screen was launched with.
        tabFragments.add(AnchorInfoNewFragment.newInstance(roomParams.getAnchorUserId(), liveParams.getAnchorId()));
        tabTitles.add("相关直播");
        tabFragments.add(LiveAboutVideoFragment.newInstance(roomParams));
        CommonFragmentStateAdapter fragmentStateAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(fragmentStateAdapter);
        viewPager.setOffscreenPageLimit(tabFragments.size() - 1);
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
        selectTab(liveParams.getTabName());
    }

    /**
     * Every overlay component is created once per activity, here in initView, before bindEvent
     * attaches its listeners. bindVideoController later adds either all of them or only the back
     * view. Rotation starts disabled, and playVideo turns it on.
     */
    public final void createVideoControls() {
        videoController = new AnchorVideoController(this);
        videoController.setEnableOrientation(false);
        videoController.setAdaptCutout(true);
        videoController.setCanChangePosition(false);
        matchPrepareView = new MatchPrepareView(this);
        matchErrorView = new MatchErrorView(this);
        anchorLiveControlView = new AnchorLiveControlView(this);
        anchorTitleView = new AnchorTitleView(this);
        anchorBackView = new AnchorBackView(this);
        anchorCompleteView = new AnchorCompleteView(this);
        matchGestureView = new MatchGestureView(this);
        anchorDanmuSettingView = new AnchorDanmuSettingView(this);
        resolutionOptionsView = new ResolutionOptionsView(this);
        resolutionPromptView = new ResolutionPromptView(this);
        watermarkView = new WatermarkView(this);
        anchorAdView = new AnchorAdView(this);
        anchorLiveControlView.getResolutionFl().setOnClickListener(this::onResolutionClick);
    }

    /**
     * The image is cropped to a circle and resized to width by height, with the default user
     * drawable as both placeholder and error image. bindLiveDetail passes 36dp for both sizes.
     */
    public void loadAnchorAvatar(String url, int width, int height, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(com.cydetra.lib_common.R.drawable.ic_user_default)
                .error(com.cydetra.lib_common.R.drawable.ic_user_default)
                .override(width, height);
        ImgLoadUtil.loadImageWithOptions(mContext, url, imageView, com.cydetra.lib_common.R.drawable.ic_user_default, options);
    }

    /**
     * A manual change that found no new URL while "自动" was picked goes to
     * resolutionOptionsView.setOptionsVisible(false). A speed-test result prompts only when it actually switched.
     */
    public final void onDefinitionChanged(boolean changed, String definition, int source) {
        if (1 == source) { // 手动设置
            if (changed) {
                if (null != resolutionPromptView) {
                    resolutionPromptView.showDefinition(definition);
                }
            } else {
                if ("自动".equals(definition)) {
                    if (null != resolutionOptionsView) {
                        resolutionOptionsView.setOptionsVisible(false);
                    }
                }
            }
        } else if (2 == source) { //通过网速测试
            if (changed) {
                if (null != resolutionPromptView) {
                    resolutionPromptView.showDefinition(definition);
                }
            }
        }
    }

    /**
     * Returns true only when a different stream URL was actually started. The definition name and
     * the options view are updated even when the URL does not change. For example, switching from
     * "原画质" on URL A to a definition mapped to URL B releases the player, restarts it on B with
     * the old headers, and returns true. Picking "自动" when it maps to the current URL returns
     * false and closes the options list.
     */
    public final LiveVideo.OnDefinitionChangeListener definitionChangeListener = new LiveVideo.OnDefinitionChangeListener() {
        @Override
        public boolean onChange(String definition, int source) { //source：1手动设置,2网速测试
            String probableDefinition = DefaultV.defaultString(definition);
            boolean result = false;
            if (videoManager != null && !TextUtils.isEmpty(probableDefinition)) {
                if (videoView != null) {
                    if (!probableDefinition.equals(videoView.getDefinitionName())) {
                        videoView.setDefinitionName(probableDefinition);
                        if (resolutionOptionsView != null) {
                            resolutionOptionsView.setCurrentDefinition(probableDefinition);
                        }
                    }
                    String url = videoManager.getPlayUrl(probableDefinition);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.equals(videoView.getmUrl())) {
                            // The current headers are read before release and reused, so a Referer
                            // set at first play stays on the new stream.
                            Map<String, String> headers = videoView.getHeaders();
                            videoView.release();
                            videoView.setUrl(url, headers);
                            videoView.start();
                            result = true;
                            Logan.info("0xAuto/change", "defintion=" + DefaultV.defaultString(probableDefinition) + "url="
                                    + DefaultV.defaultString(url) + "/from=" + source);
                        }
                    }
                }
            }
            onDefinitionChanged(result, probableDefinition, source);
            return result;
        }
    };

    /**
     * Each reading is passed to the manager. In "自动" mode the listener is asked, with source 2, to
     * switch when the manager's auto URL differs from the playing one. With a fixed definition, a
     * toast is shown when that definition's RangeL x is above the measured speed. Nothing happens
     * without both a manager and a player.
     */
    public LiveNetSpeedManager.SpeedEvent speedEvent = new LiveNetSpeedManager.SpeedEvent() {
        @Override
        public void onMinute(long speed) {
            if (videoManager != null && videoView != null) {
                videoManager.setCurrentSpeed(speed);
                String definitionName = DefaultV.defaultString(videoView.getDefinitionName());
                Logan.info("0xAuto/change", "currentDefinition=" + definitionName);
                if ("自动".equals(definitionName)) {
                    if (definitionChangeListener != null) {
                        String url = videoManager.getPlayUrl("自动");
                        if (!TextUtils.isEmpty(url) && !url.equals(videoView.getmUrl())) {
                            definitionChangeListener.onChange("自动", 2);
                        }
                    }
                } else {
                    RangeL range = BaseLiveVideoManager.getRange(videoView.getDefinitionName());
                    if (range != null && range.x > speed) {
                        showToastMsgLong("您当前网络不佳，建议调整清晰度或选择自动切换");
                    }
                }
            }
        }
    };

    /**
     * Only a switch to portrait closes the input dialog; going to landscape leaves it open.
     */
    public final void hideInputDialog(boolean isLand) {
        if (!isLand) {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
        }
    }

    /**
     * Empty or unknown names leave the pager on its current page.
     */
    public final void selectTab(String tabName) {
        if (tabTitles != null) {
            if (!TextUtils.isEmpty(tabName)) {
                if (tabTitles.contains(tabName)) {
                    int i = tabTitles.indexOf(tabName);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Fragments listening on this activityHash key learn that the screen is closing. The speed
        // monitor is stopped here as well as in releaseResources.
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + activityHash, String.class).post("");
        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);
        }
    }

    public DlnaManager.OnConnectListener dlnaConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnectStateChanged(Device device, int state) {
            if (anchorTitleView != null && anchorTitleView.getShareSreenView() != null) {
                // The share-screen button is selected only while the reported state equals 2; any
                // other state deselects it.
                anchorTitleView.getShareSreenView().setSelected(state == 2);
            }
        }
    };

    /**
     * Without a URL a toast is shown and no dialog opens. The room id passed with the media is the
     * value playVideo later gives isCurrentUrl to decide whether the share button shows as
     * selected.
     */
    public final void showDeviceList(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToastById(com.cydetra.lib_common.R.string.main_not_get_video_url);
            return;
        }
        new DeviceListDialog().withMedia(url, roomParams.getRoomId()).showDialog(getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Item 0 blocks the room locally and closes the screen at once. Item 1 calls the server, and
     * sendResult in bindEvent finishes the job. Item 2 opens the report list. Items 0 and 1 send
     * logged-out users to login with request code 3000.
     */
    public final void showFeedbackDialog() {
        LiveFeedbackDialog liveFeedbackDialog = new LiveFeedbackDialog(getContext());

        liveFeedbackDialog.setOnclickListener(item -> {
            switch (item) {
                case 0: //屏蔽直播间
                    if (LoginManager.isLogin()) {
                        // Room blocking saves anchorId with false, while blocking the anchor in
                        // sendResult saves anchorUserId with true.
                        BlockUserManager.getInstance().saveUser(roomParams.getAnchorId(), false);
                        LiveEventBus.get("key_block_anchor_live_room", String.class).post(roomParams.getAnchorId());
                        ToastUtils.showShortToast("屏蔽直播间成功");
                        finish();
                    } else {
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(this, 3000);
                    }
                    break;
                case 1: //屏蔽主播
                    if (LoginManager.isLogin()) {
                        showDialogLoading();
                        viewModel.sendLiveAction(LoginManager.getUid(), roomParams.getAnchorUserId(), 1, roomParams.getAnchorHeadUrl(), roomParams.getAnchorName());
                    } else {
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(this, 3000);
                    }
                    break;
                case 2: { //去举报
                    showReportDialog();
                    break;
                }
            }
        });
        new XPopup.Builder(getContext()).asCustom(liveFeedbackDialog).show();
    }

    public final void showReportDialog() {
        LiveReportListDialog liveReportListDialog = new LiveReportListDialog(getContext());
        liveReportListDialog.setOnclickListener(item -> ToastUtils.showShortToast("举报成功"));
        new XPopup.Builder(getContext()).asCustom(liveReportListDialog).show();
    }

    /**
     * Also used as the retry action. The notice request runs whatever the login state; the wealth
     * refresh runs only for logged-in users.
     */
    @Override
    public void initData() {
        showPageLoading();
        viewModel.loadRoomDetail(liveParams.getAnchorId());
        if (LoginManager.isLogin()) {
            viewModel.refreshWealth();
        }
        liveChatVM.loadNotice();
    }

    @Override
    public void initVM() {
        // roomParams is created here and initView reads its screen width, so this must run before
        // initView. liveUUID is set to activityHash so fragments built from roomParams can use the
        // same event keys.
        viewModel = getViewModel(PCLiveVM.class);
        liveChatVM = getViewModel(LiveChatVM.class);
        // Registered as a weak reference, so the map never keeps this activity's provider alive by
        // itself.
        BaseLiveActivity.providerRefs.put(activityHash, new WeakReference<>(liveProvider));
        roomParams = new LiveRoomParams();
        roomParams.setAnchorId(liveParams.getAnchorId());
        roomParams.setLiveUUID(activityHash);
        roomParams.setRandomUserId(viewModel.getRandomCode());
        roomParams.setScreenWidth(ScreenUtils.getRealScreenWidth(this));
    }

    @Override
    public void initView() {
        // The managers and dialog are created before any view lookup, and createVideoControls runs
        // before bindEvent, which attaches listeners to those components.
        inputDialog = new InputTextMsgDialog(this);
        attentionLiveManager = new AttentionLiveManager(mContext, getSupportFragmentManager(), this);
        // 初始化登录信息
        liveLoginManager = new LiveLoginManager(this, getSupportFragmentManager());
        liveLoginManager.setDefinitionChangeListener(definitionChangeListener);
        netSpeedManager = new LiveNetSpeedManager();
        netSpeedManager.setSpeedEvent(speedEvent);
        DlnaManager.getInstance().addOnConnectListener(dlnaConnectListener);
        videoContainer = findViewById(R.id.ll_live_video_container);
        leftImage = findViewById(R.id.ivLeftImage);
        placeholderView = findViewById(R.id.placeholder);
        liveImage = findViewById(R.id.liveImage);
        tabLayout = findViewById(R.id.slidingTabLayout);
        followLayout = findViewById(R.id.layout_follow_view);
        viewPager = findViewById(R.id.viewPager);
        statusView = findViewById(R.id.statusView);
        createVideoControls(); //创建播放控制器
        videoFrame = findView(R.id.fl_live_video_container);
        FrameLayout betLayout = findView(R.id.layout_live_bet);
        fansCountView = findView(R.id.tv_fans_count);
        anchorNameView = findView(R.id.tv_anchor_nickName);
        headImage = findView(R.id.stv_head);
        hintLayout = findView(R.id.hintLayout);
        roomNoticeView = findView(R.id.iv_room_notice);
        // The status spacer is sized to the status bar height.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = getStatusHeight();
        statusView.setLayoutParams(params);

        // 设置视频尺寸 比例是16:9的
        int videoHeight = (int) (roomParams.getScreenWidth() * 9 / 16.0F);
        // The height is 9/16 of the real screen width, computed in float and truncated. For
        // example, a width of 1080 gives 607.5, stored as 607. The same value goes into roomParams
        // and the video container.
        roomParams.setVideoHeight(videoHeight);
        ViewGroup.LayoutParams videoContainerParam = videoContainer.getLayoutParams();
        videoContainerParam.height = videoHeight;
        videoContainer.setLayoutParams(videoContainerParam);

        anchorIdView = findViewById(R.id.tv_anchor_id);
    }

    public TextView anchorIdView;

    /**
     * Toggles only when the player is not already full screen, so calling it twice does not flip
     * back. exitFullScreen is the mirror image. Exceptions are printed and dropped.
     */
    public final void enterFullScreen() {
        try {
            if (videoController != null && videoView != null) {
                if (!videoView.isFullScreen()) {
                    videoController.toggleFullScreen(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are two paths. When launched with from equal to 100 and a picture-in-picture player
     * exists for pipKey, that player is taken over: its controller state is copied and it is moved
     * into videoFrame without restarting. Otherwise a new player is built on the application
     * context with a definition name from the manager, masked and muted if animation is on, and
     * started. Rotation is enabled here, and handleLiveStateChange turns it off again.
     */
    public final void playVideo(String url, Map<String, String> headers) {
        String playUrl = DefaultV.defaultString(url);
        videoController.setEnableOrientation(true);
        if (liveParams.getFrom() == 100
                && PIPManager.getInstance().isShowing() && PIPManager.getInstance().getVideoView(pipKey) != null) {
            PIPManager.getInstance().dismiss(false);
            videoView = (DanmukuVideoView) PIPManager.getInstance().getVideoView(pipKey);
            if (animationEnabled) { // 指定动画走流程关闭声音
                videoView.setMute(true);
            } else {
                videoView.setMute(false);
            }
            bindVideoController(videoView);
            // The player and play states are copied so the new controller's overlays match the
            // playback that is already running.
            videoController.setPlayerState(videoView.getCurrentPlayerState());
            videoController.setPlayState(videoView.getCurrentPlayState());
            attachView(videoFrame, videoView);
        } else {
            PIPManager.getInstance().dismiss();
            videoView = new DanmukuVideoView(AppContext.getContext());
            videoView.setDefinitionName(videoManager.getDefinition(playUrl));
            videoView.setUrl(playUrl, headers);
            bindVideoController(videoView);
            if (animationEnabled) {
                LiveWebview webView = new LiveWebview(AppContext.getContext());
                webView.setBackgroundColor(Color.BLACK);
                webView.loadUrl(emptyPageUrl);
                videoView.addMask(webView);
            }
            attachView(videoFrame, videoView);
            videoView.start();
            if (animationEnabled) { // 指定动画走流程关闭声音
                videoView.setMute(true);
            }
        }
        // Full screen on open applies only to the same launch source, 100, and only when the
        // launcher asked for it.
        if (liveParams.getFrom() == 100 && liveParams.isOpenFullScreen()) {
            enterFullScreen();
        }
        if (resolutionOptionsView != null && liveLoginManager != null && videoView != null) {
            resolutionOptionsView.setResolutionList(videoManager.getDefinitionNameList());
            resolutionOptionsView.setCurrentDefinition(videoView.getDefinitionName());
        }
        // The speed monitor is not started in animation mode, so no speed readings or auto
        // switches happen then.
        if (netSpeedManager != null && videoView != null && !animationEnabled) {
            netSpeedManager.start();
        }
        if (anchorTitleView != null && anchorTitleView.getShareSreenView() != null) {
            // Only the robot path in setupVideo and handlePlayUrlResult passes headers, a Referer.
            // So the share-screen button is hidden for robot streams and left visible when headers
            // is null.
            if (headers != null && !headers.isEmpty()) {
                anchorTitleView.getShareSreenView().setVisibility(View.GONE);
            }
            anchorTitleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnected() && DlnaManager.getInstance().isCurrentUrl(roomParams.getRoomId()));
        }
    }

    public final void exitFullScreen() {
        try {
            if (videoController != null && videoView != null) {
                if (videoView.isFullScreen()) {
                    videoController.toggleFullScreen(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新人气
     */
    public void updateFollowCount(LiveDetailEntityV4 liveDetail) {
        // The hot count is shown in units of ten thousand when above 10000, rounded half-up to two
        // decimals. For example "25000" gives 2.50, displayed as "2.5万", and "123456" gives
        // "12.35万". "10000" is not above the limit and shows as is. A non-numeric count throws
        // inside the try and leaves the earlier text. Nothing changes while the player is hidden.
        if (anchorIdView != null && roomParams != null) {
            anchorIdView.setText("主播ID:" + roomParams.getStb());
        }
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (anchorLiveControlView != null) {
                try {
                    String hotCount = liveDetail.getHotCount();
                    if (TextUtils.isEmpty(hotCount)) {
                        hotCount = "0";
                    }
                    BigDecimal hotCountValue = new BigDecimal(hotCount);
                    if (hotCountValue.intValue() > 10000) {
                        BigDecimal hotCountInWan = hotCountValue.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                        anchorLiveControlView.getFollowCountView().setText(hotCountInWan.floatValue() + "万");
                    } else {
                        anchorLiveControlView.getFollowCountView().setText("" + (null == liveDetail.getHotCount() ? "0" : liveDetail.getHotCount()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Presses within 600 ms after startTime are ignored. In full screen the first press only
     * leaves full screen; the next one reaches the default back handling.
     */
    @Override
    public void onBackPressed() {
        long t1 = System.currentTimeMillis();
        if (t1 > startTime && t1 - startTime < 600) {
            return;
        }
        if (videoView != null) {
            if (videoView.isFullScreen()) {
                exitFullScreen();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts true for landscape and false for anything else, on a key scoped to this activity
        // instance.
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + activityHash, Boolean.class).post(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then releaseResources. Any exception from the release is
        // printed so destruction still completes.
        super.onDestroy();
        try {
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only runs once a visible player exists, so the first resume before any playback does
     * nothing. The player is always released and then restarted. A picture-in-picture player for
     * pipKey replaces it if one is showing; otherwise the same view is reattached with the
     * controller.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.release();
            if (PIPManager.getInstance().isShowing() && PIPManager.getInstance().getVideoView(pipKey) != null) {
                PIPManager.getInstance().dismiss(false);
                videoView = (DanmukuVideoView) PIPManager.getInstance().getVideoView(pipKey);
                videoView.setVideoController(videoController);
                attachView(videoFrame, videoView);
            } else {
                if (videoView != null) {
                    videoView.setVideoController(videoController);
                    attachView(videoFrame, videoView);
                }
            }
            videoView.start();
        }
    }

    /**
     * Removal and addition are two separate transactions. Both use commitAllowingStateLoss, which
     * unlike commit() does not throw when called after state has been saved. Any other exception
     * is printed and the fragment is not added.
     */
    public final void replaceFragment(Fragment fragment, int replaceId, String tag) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment localFragment = fm.findFragmentByTag(tag);
            if (localFragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(localFragment);
                transaction.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(replaceId, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将控制组件挂到播放器上，并按播放器状态显示或隐藏悬浮窗
    public final void bindVideoController(SuperPlayerView playerView) {
        if (playerView != null) {
            // In animation mode only the back view is attached, so none of the play, title,
            // gesture, resolution, ad or watermark overlays appear.
            if (animationEnabled) {
                videoController.addControlComponent(anchorBackView);
            } else {
                videoController.addControlComponent(anchorBackView, matchPrepareView, matchErrorView, anchorLiveControlView,
                        anchorTitleView, anchorCompleteView, matchGestureView, anchorDanmuSettingView,
                        resolutionOptionsView, resolutionPromptView, anchorAdView, watermarkView);
            }
            playerView.setVideoController(videoController);
            playerView.setOnStateChangeListener(new SuperPlayerView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    // SuspensionWindow is hidden when the player state equals 11 and shown for
                    // every other state.
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hide(PCLiveActivity.this);
                    } else {
                        SuspensionWindow.getInstance().show(PCLiveActivity.this);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                }
            });
        }
    }

    /**
     * All observers are tied to this activity's lifecycle. Event-bus keys that end with
     * activityHash only receive events posted for this instance. Keys without it, such as login
     * success, are shared across the app.
     */
    @Override
    public void bindEvent() {
        // 详情
        viewModel.roomDetail.observe(this, this::handleDetailResult);

        //公告
        liveChatVM.noticeResult.observe(this, new Observer<LiveDataResult<NoticeBean>>() {
            @Override
            public void onChanged(LiveDataResult<NoticeBean> result) {
                // On success the notice bar is shown with its text and a click target; any failure
                // hides the whole bar.
                if (result.isSuccessed()) {
                    hintLayout.setVisibility(View.VISIBLE);
                    NoticeBean noticeBean = result.getData();
                    String content = DefaultV.defaultString(noticeBean.getValue());
                    String redirectUrl = noticeBean.getRedirectUrl();
                    // A browserType of "2" opens the link through AppUtils.openUrl. Any other
                    // value opens it in WebActivity. Clicks within one second of the last are
                    // ignored, and an empty link does nothing.
                    boolean openIn = "2".equals(noticeBean.getBrowserType());
                    roomNoticeView.setText(content);
                    roomNoticeView.setOnClickListener(new View.OnClickListener() {
                        long time = 0;

                        @Override
                        public void onClick(View view) {
                            if (System.currentTimeMillis() - time < 1000) {
                                return;
                            }
                            time = System.currentTimeMillis();
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                if (openIn) {
                                    AppUtils.openUrl(redirectUrl);
                                } else {
                                    WebActivity.start(getContext(), redirectUrl, "", true, 1);
                                }
                            }
                        }
                    });
                    roomNoticeView.setSelected(true);
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        });
        setPageErrorRetryListener(this::retryLoad);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position outside the title list posts an empty tab name instead of throwing.
                String tabName = "";
                if (tabTitles != null) {
                    tabName = tabTitles.size() > position ? tabTitles.get(position) : "";
                }
                LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + activityHash, String.class).post(DefaultV.defaultString(tabName));
            }
        });
        LiveEventBus.get("event_danma" + activityHash, ChatMsgBody.class).observe(this, this::handleDanmu);
        leftImage.setOnClickListener(this::onCloseClick);
        anchorTitleView.getMoreView().setOnClickListener(this::onMoreClick);
        anchorBackView.setOnBackClickListener(this::onBackClick);
        anchorTitleView.getFollowView().setOnClickListener(this::onFollowButtonClick);
        anchorTitleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
            long time = 0;

            @Override
            public void onClick(View view) {
                // Taps within 800 ms are ignored, and full screen is exited first so the dialogs
                // appear over the normal layout. A selected button asks whether to stop casting;
                // otherwise the device list opens with the current player URL.
                if (System.currentTimeMillis() - time < 800) {
                    return;
                }
                time = System.currentTimeMillis();
                exitFullScreen();
                if (anchorTitleView.getShareSreenView().isSelected()) {
                    ChoiceDialog dialog = new ChoiceDialog(PCLiveActivity.this, "关闭投屏?");
                    dialog.setListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void onSure() {
                            dialog.dismiss();
                            DlnaManager.getInstance().stop();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    if (videoView != null) {
                        String url = videoView.getmUrl();
                        showDeviceList(url);
                    }
                }
            }
        });
        if (null != inputDialog) {
            inputDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Typed messages are not sent from here; they are posted on the event bus for
                    // whichever component observes that key.
                    LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class).post(msg);
                }
            });
        }
        anchorLiveControlView.setOnEmojiBtListener(this::onEmojiClick);
        anchorLiveControlView.setOnKeyboardListner(this::onKeyboardClick);
        anchorLiveControlView.setOnScreenOrientationListener(new AnchorLiveControlView.ScreenOrientationChangeListener() {
            @Override
            public void onChange(boolean isLand) {
                hideInputDialog(isLand);
            }
        });
        viewModel.onlineCount.observe(this, this::handleOnlineCount);
        viewModel.vidLiveUrl.observe(this, this::handlePlayUrlResult);
        // Carries the result of the block-anchor action from feedback item 1. Both outcomes hide
        // the loading dialog. A non-null response saves the anchor's user id as blocked, posts the
        // room-block event with the anchor id, and closes the screen.
        viewModel.sendResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String error) {
                hideDialogLoading();
                ToastUtils.showShortToast(error);
            }

            @Override
            public void onSuccess(String response) {
                hideDialogLoading();
                if (response != null) {
                    ToastUtils.showShortToast("屏蔽主播成功");
                    BlockUserManager.getInstance().saveUser(roomParams.getAnchorUserId(), true);
                    LiveEventBus.get("key_block_anchor_live_room", String.class).post(roomParams.getAnchorId());
                    finish();
                }
            }
        });
        LiveEventBus.get("KEY__LIVE_STATUS__" + activityHash, Boolean.class).observe(this, this::handleLiveStateChange);
        LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + activityHash, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (anchorTitleView != null) {
                    if (!TextUtils.isEmpty(s)) {
                        anchorTitleView.setTitle(s);
                    }
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + activityHash, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showToastMsgShort("您已被踢出房间");
                kickedOut = true;
                finish();
            }
        });
        resolutionOptionsView.setOnDefinitionClickListener(new ResolutionOptionsView.OnDefinitionClickListener() {
            @Override
            public boolean onDefinitionSelected(String name) {
                // Guests are refused with a toast. For logged-in users the return value is
                // whatever the definition listener returns, which is true only when a new URL
                // started.
                boolean result = false;
                if (!LoginManager.isLogin()) {
                    // 游客不能自己切换清晰度
                    ToastUtils.showShortToast("请登录后设置分辨率");
                } else {
                    if (null != definitionChangeListener) {
                        result = definitionChangeListener.onChange(name, 1);
                    }
                }
                return result;
            }
        });
        viewModel.timerTick.observe(this, new Observer<LiveDataResult<Long>>() {
            @Override
            public void onChanged(LiveDataResult<Long> result) {
                // Ticks are divided by 30 and 60. For example, at time 60 both fire: postComment
                // gets 60000, and the online count reloads if the player is visible. At time 90
                // only postComment runs, with 90000.
                Long time = result.getData();
                Logan.info("0xLiveTimer", "time=" + time);
                if (time % 30L == 0) {
                    Logan.info("0xLiveTimer", "执行每30秒上报");
                    viewModel.postComment(liveParams.getAnchorId(), time * 1000L);
                }
                if (time % 60L == 0) {
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        viewModel.loadOnlineCount(roomParams.getRoomId());
                    }
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_EXIT_FULL_SCREEN_x" + activityHash, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                exitFullScreen();
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // After login the wealth and follow state reload; a true follow result flows
                // through handleFollowStatus into FollowState.
                viewModel.refreshWealth();
                // 登录后刷新关注状态
                viewModel.loadFollowState(liveParams.getAnchorId());
                if (null != liveLoginManager) {
                    liveLoginManager.onLoginStateChange(true);
                }
            }
        });
        viewModel.followedState.observe(this, this::handleFollowStatus);
        viewModel.followActionResult.observe(this, this::handleFollowToggle);
        FollowState.observe(this, this::handleFollowStateChange);
        attentionLiveManager.setShowListener(new AttentionLiveManager.OnDialogShowType() {
            @Override
            public void currentType(boolean isShow) {
                LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).post(isShow);
            }
        });
        // Dismissing the attention guide goes to onAttentionDismiss, which also toggles follow.
        attentionLiveManager.addAttentionListener(this::onAttentionDismiss);
        followLayout.setOnClickListener(this::onFollowClick);
        LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + activityHash, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Any ad-state event, whatever its value, reloads the ad for this anchor. The
                // liveAd observer below applies only successful results.
                viewModel.loadLiveAd(roomParams.getAnchorId());
            }
        });
        viewModel.liveAd.observe(this, new Observer<LiveDataResult<LiveAd>>() {
            @Override
            public void onChanged(LiveDataResult<LiveAd> liveAdLiveDataResult) {
                if (liveAdLiveDataResult.isSuccessed()) {
                    if (anchorAdView != null) {
                        anchorAdView.setAd(liveAdLiveDataResult.getData());
                    }
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + activityHash, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The local liveParams hides the inherited field, so the anchor id is read through
                // PCLiveActivity.this. Only the anchor id and the REORDER_TO_FRONT flag are
                // carried into the new launch.
                LiveParams liveParams = new LiveParams();
                liveParams.setAnchorId(PCLiveActivity.this.liveParams.getAnchorId());
                liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                LiveLauncher.launchLive(PCLiveActivity.this, liveParams);
            }
        });
        LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + activityHash, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A reconnect event asks the error overlay to replay the stream.
                matchErrorView.replay();
            }
        });
    }

    /**
     * The fan text is read back from followLayout after it updates, not from the detail, so it
     * shows whatever count followLayout holds for the new state. The isCurrentUser flag tells
     * followLayout when the viewer is the anchor.
     */
    public final void updateFollowState(boolean followed, String userId) {
        followLayout.updateFollowState(followed, PCLiveVM.isCurrentUser(userId));
        fansCountView.setText("粉丝数:" + StringUtils.formatWanCountTruncated(String.valueOf(followLayout.getFansCount())));
        if (anchorTitleView != null && anchorTitleView.getFollowView() != null) {
            anchorTitleView.getFollowView().setSelected(followed);
        }
    }

    public final void setupVideo(LiveDetailEntityV4 liveDetail) {
        // Animation mode is on when the detail's isHide is "1" or the stored "showAnimation"
        // preference is true.
        animationEnabled = "1".equals(liveDetail.getIsHide())
                || SpUtil.getBoolean("showAnimation");

        this.emptyPageUrl = liveDetail.getAnimUrl();
        if (TextUtils.isEmpty(emptyPageUrl)) {
            emptyPageUrl = "file:///android_asset/empty_page.html";
        }

        // Robot anchors, with isRobot "1", get VirtualLiveVideoManager. If hasHighVideo is "2" and
        // a vid exists, playback waits for requestVidLive and starts in handlePlayUrlResult.
        // Otherwise the default URL plays at once with a Referer header.
        String mainPlayUrl = liveDetail.getPlayAddr();
        if (liveDetail.getAnchorDetail() != null && "1".equals(liveDetail.getAnchorDetail().getIsRobot())) {
            videoManager = new VirtualLiveVideoManager();
            videoManager.initUrl(mainPlayUrl);
            String vid = liveDetail.getVid();
            if ("2".equals(liveDetail.getHasHighVideo()) && !TextUtils.isEmpty(vid)) {
                viewModel.requestVidLive(vid);
            } else {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", DomainCacheManager.getInstance().getVideoReferer());
                String url = videoManager.getDefaultPlayUrl();
                playVideo(url, headers);
            }
        } else {
            // All other anchors get LiveVideoManager and play with no headers. Guests ask for "高清"
            // and fall back to "原画质" when that is empty. Logged-in users go straight to "原画质".
            videoManager = new LiveVideoManager();
            videoManager.initUrl(mainPlayUrl);
            String url;
            if (!LoginManager.isLogin()) { //游客默认是高清
                url = videoManager.getPlayUrl("高清");
                if (TextUtils.isEmpty(url)) {
                    url = videoManager.getPlayUrl("原画质");
                }
            } else {
                url = videoManager.getPlayUrl("原画质");
            }
            playVideo(url, null);
        }
    }

}
