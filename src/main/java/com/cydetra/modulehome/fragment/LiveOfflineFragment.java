/*
 * Overlays a live room while its anchor is not streaming. It covers the video area, shows
 * recommended anchors or a default layout, and advertises the anchor's next match in a fixed panel
 * and a sliding banner. Live state comes from the ILiveProvider registered in
 * BaseLiveActivity.providerRefs under the room's live UUID, and from LiveEventBus events keyed by
 * that same UUID. initData requests the next notice. A successful result stores matchId, fills
 * both views through bindNextMatch and, after 2500 ms, starts refreshRunnable on the shared
 * handler. Dismissing the banner saves a per-anchor, per-match preference and cancels the loop,
 * and onDestroyView also removes any pending run.
 */
package com.cydetra.modulehome.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.data.live.NextNoticeMatch;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.SubStringUtil;
import com.core.lib.utils.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.LiveRecommendAnchorAdapter;
import com.cydetra.modulehome.ui.BaseLiveActivity;
import com.cydetra.modulehome.ui.ILiveProvider;
import com.cydetra.modulehome.vm.LiveOfflineVM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveOfflineFragment extends BaseRefreshFragment {
    public LiveRecommendAnchorAdapter adapter;
    public ViewGroup offlineLayout;
    public ViewGroup nextLiveParent;
    public ViewGroup recommendLayout;
    public ViewGroup defaultLayout;
    public RecyclerView recyclerView;
    public LiveOfflineVM viewModel;
    public LiveRoomParams roomParams;

    /**
     * Set from the next-notice result. It forms the second half of the preference key in
     * checkNoticeEnabled and persistNoticeHidden, so it must be assigned before either runs.
     */
    public String matchId;
    public TextView tvNotHint;
    public FrameLayout frameNextMatch;
    public ViewGroup nextMatchDesc;
    public TextView tvAnchorLeave;
    /**
     * Every delayed post of refreshRunnable goes through this handler. The dismiss click and
     * onDestroyView remove those posts from it.
     */
    public Handler handler = new LifecycleHandler(this);
    /**
     * The overlay layouts follow updateLiveStatus and the list shows. When the notice is disabled
     * or the stream is live, the banner is hidden. Otherwise the banner is shown and animated, and
     * the runnable reposts itself every 900000 ms (15 * 60 * 1000). The loop therefore stops on
     * the first run that takes the first branch.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateLiveStatus(isProviderLive());
            recyclerView.setVisibility(View.VISIBLE);
            if (!checkNoticeEnabled() || isProviderLive()) {
                frameNextMatch.setVisibility(View.GONE);
            } else {
                frameNextMatch.setVisibility(View.VISIBLE);

                startMarquee();
                // 15m后重新显示
                handler.postDelayed(this, 15 * 60 * 1000);
            }
        }
    };

    /**
     * Reads the anchor at the clicked position from the adapter's current data and opens that
     * anchor's room.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<LiveDetailEntityV4.RecommendAnchorBean> data = adapter.getData();
        String anchorId = data.get(position).getAnchorId();
        LiveLauncher.launchLive(getActivity(), new LiveParams(anchorId));
    }

    public static LiveOfflineFragment newInstance(LiveRoomParams params) {
        LiveOfflineFragment fragment = new LiveOfflineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindEvent() {
        // The event key carries the live UUID, so only status changes for this room reach this
        // observer. Each value re-runs updateLiveStatus.
        LiveEventBus.get("KEY__LIVE_STATUS__" +  roomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLive) {
                updateLiveStatus(isLive);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRecommendItemClick(adapter, view, position);
        });

        // A failed or empty result shows the anchor-left text and hides the next-match panel. On
        // success, matchId is stored before the banner loop starts, because checkNoticeEnabled
        // builds its key from it.
        viewModel.nextMatchWrap.observe(this, new Observer<LiveDataResult<NextNoticeMatch>>() {
            @Override
            public void onChanged(LiveDataResult<NextNoticeMatch> nextNoticeMatchLiveDataResult) {
                if (!nextNoticeMatchLiveDataResult.isSuccessed() || null == nextNoticeMatchLiveDataResult.getData()) {
                    tvAnchorLeave.setVisibility(View.VISIBLE);
                    nextMatchDesc.setVisibility(View.GONE);
                } else {
                    NextNoticeMatch nextNoticeMatch = nextNoticeMatchLiveDataResult.getData();
                    matchId = nextNoticeMatch.getMatchId();
                    bindNextMatch(nextNoticeMatch);
                    nextMatchDesc.setVisibility(View.VISIBLE);
                    tvAnchorLeave.setVisibility(View.GONE);
                    handler.postDelayed(refreshRunnable, 2500);
                }
            }
        });
        // observeSticky also delivers the last tab event sent before this observer attached. Only
        // the tab named "聊天" shows the next-live area. Other tabs use INVISIBLE, which keeps its
        // space in the layout.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" +  roomParams.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                if ("聊天".equals(tabName)) {
                    nextLiveParent.setVisibility(View.VISIBLE);
                } else {
                    nextLiveParent.setVisibility(View.INVISIBLE);
                }
            }
        });
        
        // Dismissal hides the banner now, saves the choice for this anchor and match, and cancels
        // the pending refresh so it does not reappear.
        tvNotHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNextMatch.setVisibility(View.GONE);
                persistNoticeHidden();
                handler.removeCallbacks(refreshRunnable);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_offline_layout;
    }

    @Override
    public void initData() {
        // The notice result arrives through nextMatchWrap. The overlay is set from the provider's
        // current state right away, without waiting for an event.
        viewModel.loadNextNotice(roomParams.getAnchorId());
        updateLiveStatus(isProviderLive());
    }

    @Override
    public boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveOfflineVM.class);
        roomParams =  ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams =  new LiveRoomParams();
        }
    }

    @Override
    public void initView() {
        offlineLayout = findViewById(R.id.layout_offline);
        // The overlay takes the video height so it covers exactly the player area.
        ViewGroup.LayoutParams lp = offlineLayout.getLayoutParams();
        lp.height = roomParams.getVideoHeight();
        offlineLayout.setLayoutParams(lp);
        nextLiveParent = findViewById(R.id.layout_next_live_parent);

        recommendLayout = findViewById(R.id.layout_recommend_offline);
        defaultLayout = findViewById(R.id.layout_default_offline);

        frameNextMatch = findView(R.id.frame_next_match);

        tvNotHint = findView(R.id.tv_not_hint);

        tvAnchorLeave = findView(R.id.tv_anchor_leave);
        nextMatchDesc = findView(R.id.rl_next_match_desc);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal list. The adapter starts empty and is filled in updateLiveStatus.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveRecommendAnchorAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a queued refresh so it cannot touch views after the view hierarchy is gone.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }


    /**
     * Key format is anchorId + "_" + matchId, for example "a1_m9", and it defaults to true.
     * persistNoticeHidden writes false under the same key, so the banner stays hidden only for
     * that match; a new match id means a new key.
     */
    public final boolean checkNoticeEnabled() {
        return SpUtil.getBooleanWithDefault(roomParams.getAnchorId() + "_" + matchId, true);
    }

    /**
     * Returns null when no provider is registered under this room's live UUID or its weak
     * reference has been cleared. updateLiveStatus treats that like an empty list.
     */
    public final List<LiveDetailEntityV4.RecommendAnchorBean> getProviderAnchors() {
        WeakReference<ILiveProvider>  providerRef = BaseLiveActivity.providerRefs.get(roomParams.getLiveUUID());
        if (providerRef != null && providerRef.get() != null) {
            return providerRef.get().getRecommendAnchors();
        }
        return null;
    }

    /**
     * Fills two views with the same data. The panel under nextMatchDesc gets team names shortened
     * with SubStringUtil.truncate at 7. The banner under frameNextMatch gets full names and logos.
     * The ids tv_next_match and tv_next_time are searched within each parent separately, so each
     * lookup finds its own view.
     */
    public final void bindNextMatch(NextNoticeMatch nextNoticeMatch) {
        TextView tvNextMatch = nextMatchDesc.findViewById(R.id.tv_next_match);
        TextView tvNextTime = nextMatchDesc.findViewById(R.id.tv_next_time);
        TextView tvMatch = nextMatchDesc.findViewById(R.id.tv_subscribe_match);
        tvNextMatch.setText("下一场直播 : " + nextNoticeMatch.getTitle());
        // The match time string is parsed to a long and formatted as "yyyy-MM-dd HH:mm". Both
        // views share this one string.
        String time = TimeUtils.formatTimeWithPattern(StringParser.parseLong(nextNoticeMatch.getMatchTime()), "yyyy-MM-dd HH:mm");
        tvNextTime.setText(time);
        String startTeamName = SubStringUtil.truncate(nextNoticeMatch.getHostName(), 7);
        String guestTeamName = SubStringUtil.truncate(nextNoticeMatch.getGuestName(), 7);
        tvMatch.setText(startTeamName + " vs " +  guestTeamName);

        TextView tvNextMatchFrame = frameNextMatch.findViewById(R.id.tv_next_match);
        TextView tvNextTimeFrame = frameNextMatch.findViewById(R.id.tv_next_time);
        TextView tvNextMatchHost = frameNextMatch.findViewById(R.id.tv_next_match_host);
        TextView tvNextMatchGuest = frameNextMatch.findViewById(R.id.tv_next_match_guest);
        ImageView ivNextMatchHost = frameNextMatch.findViewById(R.id.iv_next_match_host);
        ImageView ivNextMatchGuest = frameNextMatch.findViewById(R.id.iv_next_match_guest);
        tvNextMatchFrame.setText("下一场直播 丨 " + nextNoticeMatch.getTitle());
        tvNextTimeFrame.setText(time);
        tvNextMatchHost.setText(nextNoticeMatch.getHostName());
        tvNextMatchGuest.setText(nextNoticeMatch.getGuestName());
        ImgLoadUtil.loadSimpleImage(mContext, nextNoticeMatch.getHostLogo(), ivNextMatchHost);
        ImgLoadUtil.loadSimpleImage(mContext, nextNoticeMatch.getGuestLogo(), ivNextMatchGuest);
    }

    /**
     * With no reachable provider the room counts as offline, so the overlay is shown by default.
     */
    public final boolean isProviderLive() {
        WeakReference<ILiveProvider>  providerRef = BaseLiveActivity.providerRefs.get(roomParams.getLiveUUID());
        if (providerRef != null && providerRef.get() != null) {
            return providerRef.get().hasLiveStream();
        }
        return false;
    }

    /**
     * When offline, a non-empty recommendation list replaces the adapter data and shows the list;
     * null or empty shows the default layout instead. When live, only the outer overlay is hidden,
     * and the inner layouts keep their last state.
     */
    public final void updateLiveStatus(boolean isLive) {
        if (!isLive) {
            offlineLayout.setVisibility(View.VISIBLE);
            List<LiveDetailEntityV4.RecommendAnchorBean> recommendAnchors = getProviderAnchors();
            if (recommendAnchors != null && !recommendAnchors.isEmpty()) {
                adapter.setNewData(recommendAnchors);
                recommendLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            offlineLayout.setVisibility(View.GONE);
        }
    }

    public final void persistNoticeHidden() {
        SpUtil.putBoolean(roomParams.getAnchorId() + "_" + matchId , false);
    }


    /**
     * Plays three steps in sequence, 6000 ms in total: slide in from -screenWidth to 0 over 500
     * ms, hold at 0 for 5000 ms, slide back out over 500 ms. On a 1080 px screen, translationX
     * runs -1080 → 0 → 0 → -1080. The banner stays VISIBLE but off-screen until the next run.
     */
    public final void startMarquee() {
        int screenWidth = ScreenUtils.getScreenWidth();
        float startX = -screenWidth;
        float endX = 0;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationInAnimator = ObjectAnimator.ofFloat(frameNextMatch, "translationX", startX, endX);
        translationInAnimator.setDuration(500);

        // An animator from 0 to 0 only holds the position. It acts as the pause between the two
        // slides.
        ObjectAnimator pauseAnimator = ObjectAnimator.ofFloat(frameNextMatch, "translationX", endX, endX);
        pauseAnimator.setDuration(1000 * 5);

        ObjectAnimator translationOutAnimator = ObjectAnimator.ofFloat(frameNextMatch, "translationX", endX, startX);
        translationOutAnimator.setDuration(500);

        animatorSet.playSequentially(translationInAnimator, pauseAnimator, translationOutAnimator);
        animatorSet.start();
    }
}
