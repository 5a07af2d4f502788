/*
 * Builds the community post and moderation requests with RxHttp. Each call puts the shared API
 * host in front of its path, adds BaseHttpApi's common headers, and returns the Disposable.
 * Lifecycle-bound calls use RxLife.asOnMain with the callback's LifecycleOwner, so results arrive
 * on the main thread and are tied to that owner; fetchFreezeStatus sets io and main-thread
 * schedulers itself instead. Successes go straight to callback.onSuccess, and failures go to an
 * error relay object built around the callback. HotListCacheConsumer works with cacheHotList to
 * store the first page of the hot list in SpUtil as Gson JSON.
 */
package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.Vote;
import com.core.lib.common.data.entity.VoteResult;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.google.gson.Gson;
import com.cydetra.modulehome.entity.CommunityBlockBean;
import com.cydetra.modulehome.entity.CommunityBlockPop;
import com.cydetra.modulehome.entity.CommunityPostBean;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

import org.json.JSONObject;

public class CommunityHttpApi extends BaseHttpApi {
    /**
     * Used by cacheHotList; votePost builds its own Gson instance.
     */
    public Gson gson = new Gson();

    public CommunityHttpApi()
    {
    }

    /**
     * Null data is skipped, and serialization or storage errors are only printed, so caching never
     * fails the caller.
     */
    public final void cacheHotList(CommunityPostBean data) {
        if (data != null) {
            try {
                SpUtil.putString("community_hot_list", gson.toJson(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The post id is part of the path; the JSON body adds no fields.
     */
    public Disposable likePost(String id, LifecycleCallback<String> callback) {
        return addCommonHeaders(RxHttp.postJson(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/like/" + id))
                .asString().as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(result -> callback.onSuccess(result), new CommunityLifecycleErrorRelay(callback));
    }

    /**
     * The three ids go through StringParser.parseLong, so they are sent as numbers rather than
     * strings.
     */
    public Disposable votePost(String userId, String voteId, String voteOptionId, LifecycleCallback<VoteResult> callback) {
        return addCommonHeaders(RxHttp.postJson(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/vote"))
                .add("userId", StringParser.parseLong(userId)).
                        add("voteId", StringParser.parseLong(voteId)).
                        add("voteOptionId", StringParser.parseLong(voteOptionId))
                .asClass(String.class).map(new Function<String, VoteResult>() {
                    @Override
                    public VoteResult apply(String jsonStr) {
                        VoteResult voteResult = new VoteResult();
                        // Code and message are set before data is parsed, so a bad data field
                        // still returns them with a null vote. If the body itself is not JSON, an
                        // empty VoteResult is returned.
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");
                            voteResult.setCode(code);
                            voteResult.setMessage(msg);
                            if (!TextUtils.isEmpty(data)) {
                                Vote vote = new Gson().fromJson(data, Vote.class);
                                voteResult.setVote(vote);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return voteResult;
                    }
                }).as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(result -> callback.onSuccess(result), new CommunityLifecycleErrorRelay(callback));
    }

    public Disposable fetchBanPopup(String userId, LifecycleCallback<CommunityBlockPop> callback) {
        // The user id is sent as a query parameter of this GET request.
        return addCommonHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-news/v1/app/banned/popup"))
                .add("userId", userId)
                .asResponse(CommunityBlockPop.class).as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(result -> callback.onSuccess(result), new CommunityLifecycleErrorRelay(callback));
    }

    public Disposable fetchFreezeStatus(ApiCallback<Boolean> callback) {
        return addCommonHeaders(RxHttp.postForm(BaseHttpApi.getApiHost() + "/qiutx-news/app/post/freezeStatus"))
                .asResponse(Boolean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> callback.onSuccess(result), new CommunityErrorRelay(callback));
    }

    // A permanent ban is sent as Integer.MAX_VALUE days
    public Disposable submitBan(CommunityBlockBean blockBean, LifecycleCallback<String> callback) {
        // Any other duration text is sent unchanged as the day count.
        String dayNum = blockBean.getDayNum().equals("永久") ? "2147483647" : blockBean.getDayNum();
        return addCommonHeaders(RxHttp.postJson(BaseHttpApi.getApiHost() + "/qiutx-news/v1/app/banned"))
                .add("bannedType", blockBean.getBannedType())
                .add("dayNum", dayNum)
                .add("userId", blockBean.getUserId())
                .asClass(String.class).as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(result -> callback.onSuccess(result)
                        , new CommunityLifecycleErrorRelay(callback));
    }

    public Disposable deletePost(String postId, String reason, String type, LifecycleCallback<String> callback) {
        // A null postId gives a path ending in a bare "/".
        return addCommonHeaders(RxHttp.postJson(BaseHttpApi.getApiHost() + "/qiutx-news/app/v1/post/delete" + "/" + (postId == null ? "" : postId)))
                .add("deletedReason", reason)
                .add("deletedType", type)
                .asClass(String.class).as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(result -> callback.onSuccess(result)
                        , new CommunityDeletePostErrorRelay(callback));
    }

    // Failure relay of the Community*ErrorRelay classes: the error code and message go to the callback.
    public static void safeDispatchFailure(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * All three fields must be set before accept runs; params may be null, which turns off
     * caching.
     */
    static class HotListCacheConsumer implements Consumer<CommunityPostBean> {
        public CommunityHttpApi api;
        public ScopeCallback callback;
        public Map params;

        // Caches the first page of the hot list
        @Override
        public void accept(CommunityPostBean data) throws Exception {
            // The callback is notified first, so a caching problem cannot delay or block delivery.
            this.callback.onSuccess(data);
            Map params = this.params;
            if (params != null) {
                String pageNum = (String)params.get("pageNum");
                // Only a String value of "1" counts; later pages are delivered without caching, so
                // the cache always holds the first page.
                if (pageNum != null && "1".equals(pageNum)) {
                    this.api.cacheHotList(data);
                }
            }

        }
    }
}
