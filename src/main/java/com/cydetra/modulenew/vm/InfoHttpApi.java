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

    public final RxHttp get(String path) {
        return addCommonHeaders(RxHttp.o(getApiHost() + path));
    }

    public final <T> Disposable toScope(Observable<T> observable, ScopeCallback<T> callback) {
        return observable.as(RxLife.e(callback.getScope())).a(callback::onSuccess, new ScopeErrorHandler(callback));
    }

    public Disposable getTabs(ScopeCallback<TabEntity> callback) {
        return toScope(get(NEWS + "/tabs").l(TabEntity.class), callback);
    }

    /**
     * lastNewsId is the first id of the last full load, so the server can count what is new.
     */
    public Disposable getNewsList(InfoListParam param, Map<String, String> pageParams, ScopeCallback<InfoNewsList> callback) {
        return toScope(get(NEWS + "/list").c(pageParams).a("categoryId", param.getCategoryId()).a("mediaType", param.getMediaType())
                .a("sportType", param.getSportType()).a("lastNewsId", param.getTargetId()).l(InfoNewsList.class), callback);
    }

    public Disposable getHotInfoList(boolean hotOnly, String categoryId, String mediaType, String sportType, String lastNewsId,
                                     Map<String, String> pageParams, ScopeCallback<InfoHotList> callback) {
        return toScope(get(NEWS + "/hot").c(pageParams).a("hotOnly", hotOnly).a("categoryId", categoryId).a("mediaType", mediaType)
                .a("sportType", sportType).a("lastNewsId", lastNewsId).l(InfoHotList.class), callback);
    }

    public Disposable getActRule(ScopeCallback<ActRule> callback) {
        return toScope(get("/qiutx-news/app/act/rule").l(ActRule.class), callback);
    }

    public Disposable likeNews(String newsId, OnUICallback<String> callback) {
        return addCommonHeaders(RxHttp.p(getApiHost() + NEWS + "/like/" + newsId)).l(String.class)
                .subscribeOn(SchedulersUtils.a())
                .subscribe(callback::onSuccess, new UICallbackInfoErrorHandler(callback));
    }

    public Disposable deleteComment(String commentId, LifecycleCallback<String> callback) {
        return addCommonHeaders(RxHttp.p(getApiHost() + COMMENT + "/delete/" + commentId)).l(String.class)
                .as(RxLife.d(callback.getLifecycleOwner())).a(callback::onSuccess, new LifecycleErrorHandler(callback));
    }

    public Disposable publishComment(String newsId, String replyId, String content, LifecycleCallback<PublishCommentResBean> callback) {
        return addCommonHeaders(RxHttp.p(getApiHost() + COMMENT)).a("newsId", newsId).a("replyId", replyId).a("content", content)
                .l(PublishCommentResBean.class).as(RxLife.d(callback.getLifecycleOwner())).a(callback::onSuccess, new LifecycleErrorHandler(callback));
    }
}
