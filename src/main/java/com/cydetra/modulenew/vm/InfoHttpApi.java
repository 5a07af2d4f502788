/*
 * Builds requests against the news and comment endpoints. get adds the API host and the common
 * headers to a GET, and toScope subscribes a request for a ScopeCallback. The read calls (tabs,
 * list, hot list, rules) are bound to the callback's scope on the main thread, while likeNews,
 * deleteComment and publishComment post forms. Each method returns its Disposable so the caller
 * can keep it, as the view models do in their composite.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.modulenew.entity.ActRule;
import com.cydetra.modulenew.entity.InfoHotList;
import com.cydetra.modulenew.entity.InfoListParam;
import com.cydetra.modulenew.entity.InfoNewsList;
import com.cydetra.modulenew.entity.PublishCommentResBean;
import com.cydetra.modulenew.entity.TabEntity;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 资讯接口：标签、资讯列表、热榜、活动规则、点赞。
 */
public class InfoHttpApi extends BaseHttpApi {

    public static final String NEWS = "/qiutx-news/app/news";
    public static final String COMMENT = "/qiutx-news/app/comment";

    /**
     * Every GET in this class goes through here, so the host and the common headers are applied to
     * each one.
     */
    public final RxHttp get(String path) {
        return addCommonHeaders(RxHttp.get(getApiHost() + path));
    }

    public final <T> Disposable toScope(Observable<T> observable, ScopeCallback<T> callback) {
        // RxLife.asOnMain delivers on the main thread and ties the subscription to the callback's
        // scope. Errors go to a ScopeErrorHandler built on the same callback.
        return observable.as(RxLife.asOnMain(callback.getScope())).subscribe(callback::onSuccess, new ScopeErrorHandler(callback));
    }

    public Disposable getTabs(ScopeCallback<TabEntity> callback) {
        return toScope(get(NEWS + "/tabs").asResponse(TabEntity.class), callback);
    }

    /**
     * lastNewsId is the first id of the last full load, so the server can count what is new.
     */
    public Disposable getNewsList(InfoListParam param, Map<String, String> pageParams, ScopeCallback<InfoNewsList> callback) {
        // Paging parameters are added first, then the filters from the param object; the param's
        // targetId travels as lastNewsId.
        return toScope(get(NEWS + "/list").addAll(pageParams).add("categoryId", param.getCategoryId()).add("mediaType", param.getMediaType())
                .add("sportType", param.getSportType()).add("lastNewsId", param.getTargetId()).asResponse(InfoNewsList.class), callback);
    }

    public Disposable getHotInfoList(boolean hotOnly, String categoryId, String mediaType, String sportType, String lastNewsId,
                                     Map<String, String> pageParams, ScopeCallback<InfoHotList> callback) {
        // The same filters as the plain list, plus hotOnly sent as a query value.
        return toScope(get(NEWS + "/hot").addAll(pageParams).add("hotOnly", hotOnly).add("categoryId", categoryId).add("mediaType", mediaType)
                .add("sportType", sportType).add("lastNewsId", lastNewsId).asResponse(InfoHotList.class), callback);
    }

    public Disposable getActRule(ScopeCallback<ActRule> callback) {
        return toScope(get("/qiutx-news/app/act/rule").asResponse(ActRule.class), callback);
    }

    public Disposable likeNews(String newsId, OnUICallback<String> callback) {
        // Runs on the io scheduler, with no main-thread step and no lifecycle binding here; the
        // OnUICallback receives the outcome.
        return addCommonHeaders(RxHttp.postForm(getApiHost() + NEWS + "/like/" + newsId)).asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(callback::onSuccess, new UICallbackInfoErrorHandler(callback));
    }

    public Disposable deleteComment(String commentId, LifecycleCallback<String> callback) {
        // Bound to the callback's lifecycle owner, unlike likeNews, and delivered on the main
        // thread.
        return addCommonHeaders(RxHttp.postForm(getApiHost() + COMMENT + "/delete/" + commentId)).asResponse(String.class)
                .as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }

    public Disposable publishComment(String newsId, String replyId, String content, LifecycleCallback<PublishCommentResBean> callback) {
        // Posts newsId, replyId and content as form fields to the comment path itself.
        return addCommonHeaders(RxHttp.postForm(getApiHost() + COMMENT)).add("newsId", newsId).add("replyId", replyId).add("content", content)
                .asResponse(PublishCommentResBean.class).as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }
}
