/*
 * Builds a combined search page that previews anchors, live rooms and matches for one keyword,
 * while team results only toggle a title. initVM hands the keyword from the arguments to SearchVM,
 * and initData shows the loading page and starts the fetch. Each of the four SearchVM results
 * arrives through its own observer and ends in updateResultState, which shows or hides every
 * section from the adapters' current contents. A follow request remembers its target in
 * selectedAnchor until the attention result arrives. The new state is then broadcast through
 * FollowState, tagged with this fragment's hashCode, and FollowState events from elsewhere update
 * the matching anchor here.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.RecyclerViewLayoutManagerUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.AnchorSearchMatchAdapter;
import com.cydetra.modulehome.adapter.LiveSearchResultAnchorAdapter;
import com.cydetra.modulehome.adapter.LiveSearchResultLiveAdapter;
import com.cydetra.modulehome.entity.LiveSearchAnchor;
import com.cydetra.modulehome.entity.LiveSearchLive;
import com.cydetra.modulehome.entity.Teams;
import com.cydetra.modulehome.ui.SearchResultActivity;
import com.cydetra.modulehome.util.FollowState;
import com.cydetra.modulehome.vm.SearchVM;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播搜索结果综合Fragment
 */
public class LiveSearchResultComplexFragment extends BaseRefreshFragment {
    /**
     * Passed to the base class through getPlaceholderView; it stays null until initView assigns
     * it.
     */
    public PlaceholderView placeholderView;
    public LinearLayout moreAnchorLayout;
    public RecyclerView anchorRecycler;
    public RelativeLayout noAnchorLayout;
    public LinearLayout moreLiveLayout;
    public RecyclerView liveRecycler;
    public RelativeLayout noLiveLayout;

    /**
     * teamTitle is toggled only by onTeamResult; the other titles are toggled by
     * updateResultState.
     */
    public ViewGroup anchorTitle, liveTitle, matchTitle, teamTitle;
    public ViewGroup moreMatchLayout, moreTeamLayout;
    public RecyclerView matchRecycler;

    public SearchVM viewModel;
    /**
     * The adapters are created with the fragment, so callbacks and updateResultState can read
     * getData() before any result has arrived, and they start out empty.
     */
    public LiveSearchResultAnchorAdapter anchorAdapter = new LiveSearchResultAnchorAdapter(new ArrayList<LiveSearchAnchor>());
    public LiveSearchResultLiveAdapter liveAdapter = new LiveSearchResultLiveAdapter(new ArrayList<LiveSearchLive>());
    public AnchorSearchMatchAdapter matchAdapter = new AnchorSearchMatchAdapter(new ArrayList<MatchInfo>());

    /**
     * The keyword is stored under "search", the same key initVM reads back.
     */
    public static LiveSearchResultComplexFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString("search", search);
        LiveSearchResultComplexFragment fragment = new LiveSearchResultComplexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result_complex;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * The anchor whose follow request is in flight; the attention-result observer flips its state
     * and fan count.
     */
    public LiveSearchAnchor selectedAnchor;

    @Override
    public void initVM() {
        // The keyword must be set here, before initData calls fetchSearchResults; with no
        // arguments the keyword is left unset.
        viewModel = getViewModel(SearchVM.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String search = arguments.getString("search");
            viewModel.setKeyword(search);
        }
    }

    @Override
    public void initView() {
        placeholderView = findView(R.id.placeholder);
        placeholderView.setEmptyImage(com.cydetra.moduleres.R.drawable.bg_live_search_empty_img);
        placeholderView.setBackgroundResource(com.cydetra.match.R.color.bg_f4f5f8);

        moreAnchorLayout = findView(R.id.llMoreAnchor);
        anchorRecycler = findView(R.id.rvAnchor);
        noAnchorLayout = findView(R.id.rlNoAnchor);

        moreLiveLayout = findView(R.id.llMoreLive);
        liveRecycler = findView(R.id.rvLive);
        noLiveLayout = findView(R.id.rlNoLive);

        anchorTitle = findView(R.id.layout_anchor_title);
        liveTitle = findView(R.id.layout_live_title);

        // Anchors are shown in a vertical list.
        anchorRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.createLinearLayoutManager(getContext()));
        anchorRecycler.setAdapter(anchorAdapter);

        teamTitle = findView(R.id.layout_team_title);
        moreTeamLayout = findView(R.id.llMoreTeam);

        // 5dp side padding around the two-column live grid.
        liveRecycler.setPadding(
                (int) getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_5),
                0,
                (int) getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_5),
                0);
        liveRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 2));
        liveRecycler.setAdapter(liveAdapter);

        matchTitle = findView(R.id.layout_match_title);
        moreMatchLayout = findView(R.id.llMoreMatch);
        matchRecycler = findView(R.id.rvMatch);
        matchRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.createLinearLayoutManager(getContext()));
        matchRecycler.setAdapter(matchAdapter);
        // Consecutive matches with the same day tag (set by SearchVM) share one sticky 30dp header.
        PowerfulStickyDecoration stickyDecoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        String match_local_time = "";
                        try {
                            // An out-of-range position throws, the exception is caught and "" is
                            // returned, so such rows all fall into one nameless group.
                            match_local_time = matchAdapter.getData().get(position).getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return match_local_time;
                    }

                    @Override
                    public View getGroupView(int position) {
                        // The layout root is cast to TextView; if the cast or lookup fails, the
                        // blank inflated view is still returned.
                        View groupView = getLayoutInflater().inflate(R.layout.item_time_title, null, false);
                        try {
                            String match_local_time = matchAdapter.getData().get(position).getTag();
                            TextView textView = (TextView) groupView;
                            textView.setText(match_local_time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return groupView;
                    }
                }).setGroupHeight(DensityUtil.dp2px(30)).setCacheEnable(false).build();
        matchRecycler.addItemDecoration(stickyDecoration);
    }

    @Override
    public void initData() {
        // The page leaves this loading state only when updateResultState finds content or switches
        // to the empty or error page.
        showPageLoading();
        viewModel.fetchSearchResults();
    }

    @Override
    public void processClick(View view) {

    }

    /**
     * Re-runs the search for a new keyword without showing the page loading state first.
     */
    public void searchKeyword(String key) {
        viewModel.setKeyword(key);
        viewModel.fetchSearchResults();
    }

    @Override
    public void bindEvent() {
        placeholderView.setPageErrorRetryListener(view -> onPageErrorRetry(view));
        moreAnchorLayout.setOnClickListener(v -> onAnchorMoreClick(v));
        moreLiveLayout.setOnClickListener(v -> onLiveMoreClick(v));
        moreMatchLayout.setOnClickListener(v -> onMatchMoreClick(v));
        moreTeamLayout.setOnClickListener(v -> onTeamMoreClick(v));
        // Every result observer ends in updateResultState, so section visibility is recomputed
        // after each of the four results, in whatever order they arrive.
        viewModel.liveResult.observe(this, result -> onLiveResult(result));
        viewModel.anchorResult.observe(this, result -> onAnchorResult(result));
        viewModel.matchResult.observe(this, result -> onMatchResult(result));
        viewModel.teamResult.observe(this, result -> onTeamResult(result));

        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveSearchLive> list = liveAdapter.getData();
                // The position is checked against the data because the list may have been replaced
                // since the click was dispatched.
                if (position < list.size()) {
                    LiveSearchLive live = list.get(position);
                    if (live != null) {
                        // Live rooms always open with type "聊天".
                        LiveParams params = new LiveParams(live.getAnchorId(), "聊天");
                        LiveLauncher.launchLive(getActivity(), params);
                    }
                }
            }
        });

        anchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveSearchAnchor> listAnchor = ((LiveSearchResultAnchorAdapter) adapter).getData();
                if (position < listAnchor.size()) {
                    LiveSearchAnchor anchor = listAnchor.get(position);
                    if (anchor != null) {
                        // An anchor whose getLive is "1" opens with type "聊天"; any other value,
                        // null included, opens with "主播".
                        String type = TextUtils.equals("1", anchor.getLive()) ? "聊天" : "主播";
                        LiveParams params = new LiveParams(anchor.getAnchorId(), type);
                        LiveLauncher.launchLive(getActivity(), params);
                    }
                }
            }
        });
        anchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Only the layout_follow child is handled. If the anchor is already followed
                    // ("1"), the tap is forwarded to the item click listener and opens the room.
                    // Otherwise a logged-in user starts a follow request, and a logged-out user is
                    // sent to login. Errors, such as a stale position, are caught and logged.
                    LiveSearchAnchor anchor = (LiveSearchAnchor) adapter.getData().get(position);
                    int viewId = view.getId();
                    if (viewId == R.id.layout_follow) {
                        if (TextUtils.equals("1", anchor.getAttention())) {
                            OnItemClickListener listener = anchorAdapter.getOnItemClickListener();
                            if (listener != null) {
                                listener.onItemClick(adapter, view, position);
                            }
                        } else {
                            if (LoginManager.getUserInfo() != null) {
                                showDialogLoading();
                                viewModel.followAnchor(anchor.getUserId());
                                selectedAnchor = anchor;
                            } else {
                                launchLoginPage();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // On failure only the loading dialog is closed and the server message toasted; the
        // anchor's state is left as it was.
        viewModel.getAttentionResult().observe(this, new LiveDataObserver<String>() { // 关注完成
            @Override
            public void onError(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showShortToast(errMsg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    hideDialogLoading();
                    List<LiveSearchAnchor> list = anchorAdapter.getData();
                    // contains() skips the update when a new search has replaced the anchor list
                    // since the request. Example: attention "0" and fans "12" become "1" and "13";
                    // an already-followed "1"/"12" becomes "0"/"11".
                    if (selectedAnchor != null && list.contains(selectedAnchor)) {
                        boolean currentState = TextUtils.equals("1", selectedAnchor.getAttention());
                        selectedAnchor.setAttention(currentState ? "0" : "1");
                        String follow_status = selectedAnchor.getAttention();
                        boolean nextState = TextUtils.equals("1", follow_status);
                        long li_follower = StringParser.parseLong(selectedAnchor.getFans());
                        li_follower = nextState ? li_follower + 1 : li_follower - 1;
                        selectedAnchor.setFans(String.valueOf(li_follower));

                        anchorAdapter.notifyDataSetChanged();

                        // 发送关注状态发生变化通知
                        FollowState.publishFollowWithCount(TextUtils.equals("1", selectedAnchor.getAttention()), selectedAnchor.getUserId(),
                                LiveSearchResultComplexFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Applies follow changes published elsewhere. Events whose hashCode equals this fragment's
        // are skipped. The first anchor with the same userId whose state differs is flipped and
        // its fan count adjusted, then the method returns. Example: followed=false on an anchor at
        // "1"/"7" gives "0"/"6".
        FollowState.observe(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState != null && anchorAdapter != null) {
                    if (LiveSearchResultComplexFragment.this.hashCode() != followState.hashCode()) {
                        List<LiveSearchAnchor> anchorList = anchorAdapter.getData();
                        if (anchorList != null && anchorList.size() > 0) {
                            for (LiveSearchAnchor anchor : anchorList) {
                                if (anchor != null) {
                                    String userId = anchor.getUserId();
                                    if (!TextUtils.isEmpty(userId) && userId.equals(followState.getUserId())
                                            && followState.isFollowed() != TextUtils.equals("1", anchor.getAttention())) {
                                        anchor.setAttention(followState.isFollowed() ? "1" : "0");
                                        boolean nextState = TextUtils.equals("1", anchor.getAttention());
                                        long li_follower = StringParser.parseLong(anchor.getFans());
                                        li_follower = nextState ? li_follower + 1 : li_follower - 1;
                                        anchor.setFans(String.valueOf(li_follower));

                                        anchorAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        matchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A match that is not status "2", or that has no anchors, opens the match page
                    // on tab "直播". A status "2" match with anchors opens the live room of the
                    // anchor that viewModel.pickTopAnchorId chooses.
                    MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
                    String type = matchInfo.getStatus();
                    if (!"2".equals(type) || null == matchInfo.getAnchors() || matchInfo.getAnchors().isEmpty()) {
                        // Ids are parsed from strings by StringParser before being passed as ints.
                        RouterIntent.startMatchPageWithTab(getActivity(), StringParser.parseInt(matchInfo.getMatchId()),
                                StringParser.parseInt(matchInfo.getSportType()), "直播");
                    } else {
                        List<AnchorInfo2> anchor_list = matchInfo.getAnchors();
                        String userId = viewModel.pickTopAnchorId(anchor_list);
                        LiveParams params = new LiveParams(userId);
                        LiveLauncher.launchLive(getActivity(), params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onPageErrorRetry(View view) {
        // Retry repeats initData: show the loading page, then fetch all results again.
        showPageLoading();
        viewModel.fetchSearchResults();
    }

    private void onAnchorMoreClick(View v) {
        // Each "more" row asks the host activity to select the tab with the same name.
        switchResultTab("主播");
    }

    private void onLiveMoreClick(View v) {
        switchResultTab("直播");
    }

    private void onMatchMoreClick(View v) {
        switchResultTab("赛程");
    }

    private void onTeamMoreClick(View v) {
        switchResultTab("球队");
    }

    /**
     * On success with non-null data, at most the first 3 anchors are kept. On failure the adapter
     * keeps its previous data. The error message, or a fallback when it is empty, is used only if
     * every section turns out empty while offline.
     */
    private void onAnchorResult(LiveDataResult<List<LiveSearchAnchor>> listLiveDataResult) {
        if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
            List<LiveSearchAnchor> data = listLiveDataResult.getData();
            if (data != null) {
                if (data.size() > 3) {
                    // subList returns a view of the received list, not a copy.
                    data = data.subList(0, 3);
                }
                anchorAdapter.setNewData(data);
            }
        }
        String errorMessage = listLiveDataResult != null ? listLiveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络出了小差，连接失败~";
        }
        updateResultState(errorMessage);
    }

    /**
     * At most 6 live rooms are kept, which is three rows of the two-column grid.
     */
    private void onLiveResult(LiveDataResult<List<LiveSearchLive>> listLiveDataResult) {
        if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
            List<LiveSearchLive> data = listLiveDataResult.getData();
            if (data != null) {
                if (data.size() > 6) {
                    data = data.subList(0, 6);
                }
                liveAdapter.setNewData(data);
            }
        }
        String errorMessage = listLiveDataResult != null ? listLiveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络出了小差，连接失败~";
        }
        updateResultState(errorMessage);
    }

    /**
     * At most 3 matches are previewed; their tags drive the sticky day headers.
     */
    private void onMatchResult(LiveDataResult<List<MatchInfo>> listLiveDataResult) {
        if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
            List<MatchInfo> data = listLiveDataResult.getData();
            if (data != null) {
                if (data.size() > 3) {
                    data = data.subList(0, 3);
                }
                matchAdapter.setNewData(data);
            }
        }
        String errorMessage = listLiveDataResult != null ? listLiveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络出了小差，连接失败~";
        }
        updateResultState(errorMessage);
    }

    /**
     * Teams are never given to an adapter; they only decide whether teamTitle shows. Team results
     * do not count in updateResultState, so a search that finds only teams still ends on the empty
     * or error page.
     */
    private void onTeamResult(LiveDataResult<List<Teams>> listLiveDataResult) {
        if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
            List<Teams> data = listLiveDataResult.getData();
            if (data != null) {
                // Example: 7 teams are cut to 5. With sportIds [1,3,2,4,1], the loop removes the 3
                // and the 4 and keeps [1,2,1], so the title shows.
                if (data.size() > 5) {
                    data = data.subList(0, 5);
                }
                if (data.size() > 0) {
                    // The loop runs backwards so that removing an item does not shift the indexes
                    // still to be visited.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (data.get(i).getSportId() > 2) {
                            data.remove(i);
                        }
                    }
                }

                // 此处没有直接展示的数据
                if (data.size() > 0) {
                    teamTitle.setVisibility(View.VISIBLE);
                } else {
                    teamTitle.setVisibility(View.GONE);
                }
            }
        }
        String errorMessage = listLiveDataResult != null ? listLiveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络出了小差，连接失败~";
        }
        updateResultState(errorMessage);
    }

    /**
     * Does nothing when the fragment is detached or hosted by another activity.
     */
    public final void switchResultTab(String name) {
        // 点击更多，切换至指定tab
        if (getActivity() != null && getActivity() instanceof SearchResultActivity) {
            SearchResultActivity searchResultActivity = (SearchResultActivity) getActivity();
            searchResultActivity.selectTab(name);
        }
    }

    /**
     * Each section's title, "more" row and list follow whether its adapter holds data. If all
     * three are empty, a connected device shows the empty page "换个关键词试试", and an offline device
     * shows the error page with errorMessage. Otherwise the loading state is hidden.
     */
    public void updateResultState(String errorMessage) {
        boolean hasAnchor = !anchorAdapter.getData().isEmpty();
        boolean hasLive = !liveAdapter.getData().isEmpty();
        boolean hasMatch = !matchAdapter.getData().isEmpty();

        anchorTitle.setVisibility(hasAnchor ? View.VISIBLE : View.GONE);
        moreAnchorLayout.setVisibility(hasAnchor ? View.VISIBLE : View.GONE);
        anchorRecycler.setVisibility(hasAnchor ? View.VISIBLE : View.GONE);

        liveTitle.setVisibility(hasLive ? View.VISIBLE : View.GONE);
        moreLiveLayout.setVisibility(hasLive ? View.VISIBLE : View.GONE);
        liveRecycler.setVisibility(hasLive ? View.VISIBLE : View.GONE);

        matchTitle.setVisibility(hasMatch ? View.VISIBLE : View.GONE);
        moreMatchLayout.setVisibility(hasMatch ? View.VISIBLE : View.GONE);
        matchRecycler.setVisibility(hasMatch ? View.VISIBLE : View.GONE);

        if (!hasAnchor && !hasLive && !hasMatch) {
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                showPageEmpty("换个关键词试试");
            } else {
                showPageError(errorMessage);
            }
        } else {
            hidePageLoading();
        }
    }

    public final void launchLoginPage() {
        // Opens the login route through ARouter with request code 3000, started from the host
        // activity.
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getActivity(), 3000);
    }
}
