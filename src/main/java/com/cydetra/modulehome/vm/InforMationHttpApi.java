/*
 * Builds and sends the news and community requests. Each endpoint method builds an RxHttp request
 * on the API host with the common headers and picks one of three subscription helpers. toApi runs
 * on an IO thread and delivers on the main thread without lifecycle binding. toScope and
 * toLifecycle bind delivery to a scope or lifecycle owner through RxLife. Each helper routes
 * errors to an error relay holding the same callback, and the static failure handlers pass the
 * error code and message on to that callback's onFailed.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AttentionResult;
import com.cydetra.modulehome.entity.ArticleDetailBean;
import com.cydetra.modulehome.entity.CommentList;
import com.cydetra.modulehome.entity.SonCommentList;
import com.cydetra.modulehome.entity.TopicCommentGroup;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxhttp.wrapper.entity.Response;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * News and post endpoints: article detail, comments, likes, favourites, post collection and
 * following authors. Every URL is built on BaseHttpApi.getApiHost().
 */
public class InforMationHttpApi extends BaseHttpApi {

    /**
     * Both handlers forward only the code and message, so callers of either callback type see
     * failures the same way.
     */
    public static void handleFailure(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void handleScopeFailure(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Every POST here is a form request on getApiHost() with the common headers. Ids go into the
     * path, and no form fields are added.
     */
    public final RxHttp post(String path) {
        return addCommonHeaders(RxHttp.postForm(getApiHost() + path));
    }

    /**
     * The subscription is not tied to any lifecycle, so a result can arrive after the screen is
     * gone unless the caller disposes the returned Disposable.
     */
    public final <T> Disposable toApi(Observable<T> observable, ApiCallback<T> callback) {
        return observable.subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InfoErrorRelay(callback));
    }

    public final <T> Disposable toScope(Observable<T> observable, ScopeCallback<T> callback) {
        // RxLife delivers on the main thread and disposes the request when the callback's scope
        // ends, so success and failure are not delivered after that.
        return observable.as(RxLife.asOnMain(callback.getScope())).subscribe(callback::onSuccess, new InfoScopeErrorRelay(callback));
    }

    public final Disposable toLifecycle(Observable<String> observable, LifecycleCallback<String> callback) {
        // Same binding as toScope, but to the callback's lifecycle owner; only String results go
        // through this helper.
        return observable.as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(callback::onSuccess, new InfoErrorRelay(callback));
    }

    // 关注 / 取消关注作者
    public Disposable addAttention(int userId, ApiCallback<AttentionResult> callback) {
        // The author's numeric id goes into the path; cancelling uses the same path with /cancel
        // added.
        return toApi(post("/qiutx-news/app/post/attention/" + userId).asResponse(AttentionResult.class), callback);
    }

    public Disposable cancelAttention(int userId, ApiCallback<AttentionResult> callback) {
        return toApi(post("/qiutx-news/app/post/attention/" + userId + "/cancel").asResponse(AttentionResult.class), callback);
    }

    /**
     * The raw JSON body is handed on, so the caller can read its code.
     */
    public Disposable deleteCommunityPost(String postId, ApiCallback<String> callback) {
        // asString skips response unwrapping, so a failure code inside a normal HTTP reply still
        // reaches onSuccess as text.
        return toApi(post("/qiutx-news/app/v1/post/delete/" + postId).asString(), callback);
    }

    // 收藏 / 取消收藏帖子
    public Disposable collectPost(String postId, LifecycleCallback<String> callback) {
        // Collect and cancel share one path with /cancel added, and both use the lifecycle-bound
        // helper.
        return toLifecycle(post("/qiutx-news/app/post/collect/" + postId).asResponse(String.class), callback);
    }

    public Disposable cancelCollectPost(String postId, LifecycleCallback<String> callback) {
        return toLifecycle(post("/qiutx-news/app/post/collect/" + postId + "/cancel").asResponse(String.class), callback);
    }

    public Disposable likeComment(int commentId, ScopeCallback<String> callback) {
        return toScope(post("/qiutx-news/app/comment/like/" + commentId).asResponse(String.class), callback);
    }

    public Disposable likeArticle(String newsId, ScopeCallback<String> callback) {
        return toScope(post("/qiutx-news/app/news/like/" + newsId).asResponse(String.class), callback);
    }

    // 收藏 / 取消收藏资讯; the whole envelope goes to the callback
    public Disposable addFavorite(String newsId, ApiCallback<Response> callback) {
        // asClass keeps the whole Response object instead of unwrapping its data, so the caller
        // sees its code and message.
        return toApi(post("/qiutx-news/app/news/favorite/" + newsId).asClass(Response.class), callback);
    }

    public Disposable cancelFavorite(String newsId, ApiCallback<Response> callback) {
        return toApi(post("/qiutx-news/app/news/favorite/" + newsId + "/cancel").asClass(Response.class), callback);
    }

    public Disposable getArticleDetail(String newsId, ScopeCallback<ArticleDetailBean> callback) {
        // A GET by news id, bound to the callback's scope like the other read requests.
        return toScope(addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/news/detail/" + newsId)).asResponse(ArticleDetailBean.class), callback);
    }

    /**
     * One page of a news item's comments; sortType 0 puts the hottest first, 1 the newest.
     */
    public Disposable getCommentList(String newsId, boolean sortByHot, Map<String, String> params, ScopeCallback<CommentList> callback) {
        // params go in first, then newsId and sortType; sortByHot true sends sortType 0 and false
        // sends 1.
        return toScope(addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/comment/list")).addAll(params)
                .add("newsId", newsId).add("sortType", sortByHot ? 0 : 1).asResponse(CommentList.class), callback);
    }

    /**
     * Replies of one comment (parentId), or of the news item when parentId is empty.
     */
    public Disposable getSonCommentList(int newsId, int pageNum, int pageSize, boolean sortByHot, String parentId,
                                        ScopeCallback<SonCommentList> callback) {
        // Paging and sort come as separate arguments here, and parentId is always added, even when
        // it is empty.
        return toScope(addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/comment/son/list")).add("newsId", newsId)
                .add("pageNum", pageNum).add("pageSize", pageSize).add("sortType", sortByHot ? 0 : 1).add("parentId", parentId)
                .asResponse(SonCommentList.class), callback);
    }

    /**
     * A post ("parent") with one page of its comments ("son"); sortType 0 puts the newest first,
     * 1 the oldest.
     */
    public Disposable getTopicDetail(String postId, int pageNum, int pageSize, int sortType, ScopeCallback<TopicCommentGroup> callback) {
        // sortType is passed on unchanged; TopicDetailVM sends 0 when sortDesc is true and 1
        // otherwise.
        return toScope(addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/post/detail/" + postId)).add("pageNum", pageNum)
                .add("pageSize", pageSize).add("sortType", sortType).asResponse(TopicCommentGroup.class), callback);
    }
}
