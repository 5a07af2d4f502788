/*
 * Drives vote buttons in a list. For a logged-in user, vote submits at once. Otherwise it launches
 * login for result and parks its arguments in weak references until onActivityResult resumes with
 * submitVote. A successful submit replaces the container's Vote, rebinds the layout and broadcasts
 * the new Vote on the bus. Two bus observers, bound to the owner's lifecycle, keep the adapter's
 * data in step: logout clears each vote flag, and a broadcast Vote replaces the matching
 * container's Vote.
 */
package com.cydetra.modulehome.vm;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.Vote;
import com.core.lib.common.data.entity.VoteContainer;
import com.core.lib.common.data.entity.VoteItem;
import com.core.lib.common.data.entity.VoteResult;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.VoteLayout;
import com.core.lib.routerApi.IUserProvider;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class VotePresenter<T extends VoteContainer> {
    public CommunityHttpApi api = new CommunityHttpApi();
    /**
     * Pending vote arguments kept while login runs. They are weak so the presenter does not keep
     * views or list data alive. They are set only after a login screen was actually launched.
     */
    public WeakReference<VoteLayout> layoutRef;
    public WeakReference<T> containerRef;
    public WeakReference<VoteItem> itemRef;
    public LifecycleOwner owner;
    public BaseQuickAdapter adapter;
    /**
     * Set just before this presenter posts its own vote event, so the bus observer skips that echo
     * once and clears the flag.
     */
    public boolean voted;

    public VotePresenter(LifecycleOwner owner, BaseQuickAdapter adapter) {
        this.adapter = adapter;
        this.owner = owner;
        registerObservers();
    }

    public void registerObservers() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(owner, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                // After logout, every listed vote is marked not voted so the buttons become active
                // again. An exception mid-loop is printed and leaves the list partly updated.
                if (logoutEvent == null) return;
                try {
                    if (adapter == null) return;

                    List<VoteContainer> dataList = adapter.getData();
                    for (VoteContainer voteContainer:dataList) {
                        if(voteContainer!=null&&voteContainer.getVote()!=null){
                            voteContainer.getVote().setIfVote(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__",Vote.class).observe(owner, new Observer<Vote>() {
            @Override
            public void onChanged(Vote vote) {
                //忽略本页面自己发出的投票事件
                if(voted){
                    voted = false;
                    return;
                }
                try{
                    if(vote==null)return;
                    if (adapter == null) return;

                    List<VoteContainer>dataList=adapter.getData();
                    if(dataList==null||dataList.isEmpty())return;

                    // Containers are matched by getEmptyText against the incoming Vote's post id.
                    // Only the first match is replaced and refreshed, then the handler returns.
                    for (int i=0;i<dataList.size();i++) {
                        VoteContainer voteContainer = dataList.get(i);
                        if(voteContainer==null)continue;

                        String id = voteContainer.getEmptyText();
                        if(TextUtils.isEmpty(id))continue;

                        if(vote.getPostId().equals(id)){
                            voteContainer.setVote(vote);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 10086 is the request code vote passes to the login screen. The submit resumes only if
        // login succeeded and none of the three weakly held arguments has been collected.
        if (requestCode == 10086) {
            if (LoginManager.isLogin()) {
                boolean condition = layoutRef != null && layoutRef.get() != null && containerRef != null && containerRef.get() != null && itemRef != null && itemRef.get() != null;
                if (!condition) return;
                submitVote(layoutRef.get(),containerRef.get(),itemRef.get());
            }
        }
    }

    public void vote(VoteLayout layout, T container, VoteItem item) {
        try {
            // Login opens through the router's IUserProvider, using the Fragment or Activity
            // variant by the owner's type. A missing provider or any other owner type aborts
            // without remembering the vote.
            if (!LoginManager.isLogin()) {
                IUserProvider provider = (IUserProvider) ARouter.getInstance().build("/mine/info_http_api_provider").navigation();
                if (provider == null) return;
                if (owner instanceof Fragment) {
                    provider.loginForResultFromFragment((Fragment) owner, new Intent(), 10086);
                } else if (owner instanceof Activity) {
                    provider.loginForResultFromActivity((Activity) owner, new Intent(), 10086);
                } else {
                    return;
                }
                layoutRef = new WeakReference<>(layout);
                containerRef = new WeakReference<>(container);
                itemRef = new WeakReference<>(item);
            } else {
                submitVote(layout, container, item);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void submitVote( VoteLayout layout, T container, VoteItem item){
        try {
            Vote vote = container.getVote();
            // Votes already cast or closed send no request. A null Vote throws here and is only
            // printed by the catch below.
            if (vote.isIfVote() || vote.isVoteEnded()) return;

            // The uid is appended to an empty string, so userId stays empty without user info and
            // becomes text for any uid type; for example, uid 42 gives "42".
            String userId = "";
            if (LoginManager.getUserInfo() != null) {
                userId += LoginManager.getUserInfo().getUid();
            }

            api.votePost(userId, vote.getId(), item.getId(), new LifecycleCallback<VoteResult>(owner) {

                @Override
                public void onSuccess(VoteResult result) {
                    if (result != null) {
                        Vote resultVote = result.getVote();
                        if (resultVote != null) {
                            try {
                                //替换数据源
                                container.setVote(resultVote);
                                layout.bindData(container.getVote());
                                // Set before the post so the observer registered in
                                // registerObservers ignores this presenter's own broadcast.
                                voted=true;
                                //发送全局事件
                                LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__", Vote.class).post(container.getVote());
                            }catch (Exception e){
                                e.printStackTrace();
                                // A failure while applying the result is reported like a missing
                                // result, so the toast falls back to the default text.
                                onFailed(-1,"");
                            }

                        }

                        // This check runs even after the new Vote was applied. A result with a
                        // Vote and a code other than 200 or 0 therefore both updates the layout
                        // and shows a toast.
                        if (result.getCode() != 200 && result.getCode() != 0) {
                            onFailed(result.getCode(), result.getMessage());
                        }
                    } else {
                        onFailed(-1, "");
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // An empty message, such as the "" passed for missing results, falls back to
                    // the info_refresh_no_net string.
                    ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage) ? AppUtils.getString(R.string.info_refresh_no_net) : errorMessage);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
