/*
 * Shows anchor search results for a keyword and lets the user follow an anchor from the list. The
 * keyword comes from the "search" argument or from searchAnchors. The view model delivers results
 * through refreshLiveData, and handleSearchResult fills the adapter or shows an empty or error
 * page. A follow tap stores selectedAnchor and calls attentionAnchor; on success the local
 * attention flag and fan count flip and are broadcast through FollowState, whose observer applies
 * follow changes made elsewhere to matching anchors here.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRcvFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.adapter.LiveSearchResultAnchorAdapter;
import com.cydetra.modulehome.entity.LiveSearchAnchor;
import com.cydetra.modulehome.util.FollowState;
import com.cydetra.modulehome.vm.LiveSearchResultAnchorVM;
import com.cydetra.moduleres.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultAnchorFragment extends BaseRcvFragment {
    public LiveSearchResultAnchorVM searchViewModel;

    /**
     * Created once with an empty list and handed to the base list through createAdapter; later
     * results replace its data.
     */
    public LiveSearchResultAnchorAdapter anchorAdapter = new LiveSearchResultAnchorAdapter(new ArrayList<>());
    /**
     * The anchor whose follow request is in flight; read when the attention result arrives.
     */
    public LiveSearchAnchor selectedAnchor;

    /**
     * The keyword is stored under "search", which initVM reads back.
     */
    public static LiveSearchResultAnchorFragment newInstance(String search) {

        Bundle args = new Bundle();
        args.putString("search", search);
        LiveSearchResultAnchorFragment fragment = new LiveSearchResultAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        searchViewModel.refreshLiveData.observe(this, result -> {
            handleSearchResult(result);
        });

        searchViewModel.getAttentionWrap().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Toggles the stored anchor only if it is still in the current list, since a new
                // search may have replaced the data; for example attention "0" with fans "10"
                // becomes "1" with "11". The fragment's hashCode goes along as the source so its
                // own FollowState observer can skip the event.
                try {
                    hideDialogLoading();
                    List<LiveSearchAnchor> anchorList = anchorAdapter.getData();
                    if (selectedAnchor != null && anchorList.contains(selectedAnchor)) {
                        String attention = selectedAnchor.getAttention();
                        attention = "1".equals(attention) ? "0" : "1";
                        selectedAnchor.setAttention(attention);
                        boolean followed = "1".equals(selectedAnchor.getAttention());
                        long fansCount = StringParser.parseLong(selectedAnchor.getFans());
                        fansCount = followed ? (fansCount + 1) : (fansCount - 1);
                        selectedAnchor.setFans(String.valueOf(fansCount));
                        anchorAdapter.notifyDataSetChanged();
                        FollowState.publishFollowWithCount("1".equals(selectedAnchor.getAttention()), selectedAnchor.getUserId(), LiveSearchResultAnchorFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.showShortToast(errorMsg);
            }
        });
        FollowState.observe(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState == null || anchorAdapter == null) {
                    return;
                }

                // 点击事件源过滤
                if (LiveSearchResultAnchorFragment.this.hashCode() == followState.hashCode()) {
                    return;
                }

                List<LiveSearchAnchor> anchorList = anchorAdapter.getData();
                if (anchorList == null || anchorList.size() <= 0) {
                    return;
                }
                for (LiveSearchAnchor anchor : anchorList) {
                    if (anchor == null) {
                        continue;
                    }
                    String userId = anchor.getUserId();
                    // Only the first anchor with the same non-empty userId whose follow flag
                    // differs is updated, so a repeated event with the same state changes nothing
                    // and the fan count moves by exactly one.
                    if (TextUtils.isEmpty(userId) == false && userId.equals(followState.getUserId())
                            && followState.isFollowed() != "1".equals(anchor.getAttention())) {
                        boolean followed = followState.isFollowed();
                        anchor.setAttention(followed ? "1" : "0");
                        followed = "1".equals(anchor.getAttention());
                        long fansCount = StringParser.parseLong(anchor.getFans());
                        fansCount = followed ? (fansCount + 1) : (fansCount - 1);
                        anchor.setFans(String.valueOf(fansCount));
                        anchorAdapter.notifyDataSetChanged();
                        break;
                    }
                }


            }
        });
    }


    /**
     * Replaces the keyword and triggers a new load through refresh.
     */
    public void searchAnchors(String search) {
        searchViewModel.setKeyword(search);
        searchViewModel.refresh();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return anchorAdapter;
    }

    @Override
    public void initVM() {
        // The keyword from the arguments is set before any load, so loadData searches for it.
        searchViewModel = getViewModel(LiveSearchResultAnchorVM.class);

        Bundle extras = getArguments();
        if (extras != null) {
            String keyword = extras.getString("search");
            searchViewModel.setKeyword(keyword);
        }
    }

    @Override
    public void initView() {
        super.initView();

        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);
        placeholderView.setBackgroundResource(com.cydetra.match.R.color.bg_f4f5f8);
        enableRefresh(false);
        enableLoadMore(false);

    }

    @Override
    public void loadData() {
        searchViewModel.loadAnchors();
    }

    /**
     * finishLoading runs before any check so the loading state ends even for a null result. An
     * empty success list and a failure while the network is up both show the empty page; only a
     * failure with no network shows the error page with the server message.
     */
    private void handleSearchResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }

        if (result.isSuccessed()) {
            List<LiveSearchAnchor> anchorList = (List<LiveSearchAnchor>) result.getData();
            if (anchorList != null && anchorList.size() > 0) {
                anchorAdapter.setNewData(anchorList);
            } else {
                anchorAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关主播");
            }

        } else {
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                anchorAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关主播");
            } else {
                anchorAdapter.setNewData(new ArrayList<>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    /**
     * On the follow button, an anchor already followed is passed to the item click listener, if
     * one is set, rather than unfollowed. Otherwise a logged-in user sends the follow request and
     * a guest is sent to login.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            LiveSearchAnchor anchor = (LiveSearchAnchor) adapter.getData().get(position);
            int id = view.getId();
            if (id == com.cydetra.modulehome.R.id.layout_follow) {
                boolean isFollow = "1".equals(anchor.getAttention());
                if (isFollow) {
                    OnItemClickListener listener = adapter.getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(adapter, view, position);
                    }
                } else {
                    if (LoginManager.getUserInfo() != null) {
                        showDialogLoading();
                        searchViewModel.attentionAnchor(anchor.getUserId());
                        // The success handler reads selectedAnchor to know which row to update.
                        selectedAnchor = anchor;
                    } else {
                        startLogin();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores positions past the end of the list; a live anchor (live "1") opens with the chat
     * action, any other with the anchor action.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<LiveSearchAnchor> result = ((LiveSearchResultAnchorAdapter) adapter).getData();
        if (position < result.size()) {
            LiveSearchAnchor anchor = result.get(position);
            if (anchor != null) {
                String action = "1".equals(anchor.getLive()) ? "聊天" : "主播";
                LiveLauncher.launchLive(getActivity(), new LiveParams(anchor.getAnchorId(), action));
            }
        }
    }

    /**
     * Opens the login screen through ARouter with request code 3000.
     */
    public final void startLogin() {
        ARouter.getInstance().build("/mine/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    /**
     * Load more is disabled in initView, and this only reruns the search through refresh.
     */
    @Override
    public void loadMore() {
        searchViewModel.refresh();
    }



}
