/*
 * Drives a video news detail screen: it loads one article by articleId into articleDetail and
 * pages its comments through the LoadMoreVM requestData hook. Set the articleId field with
 * setArticleId before loading, liking or paging, because those read it. A detail that carries news
 * content starts a timer, sized by content length, that sends a signed view-statistics request.
 * Follow, favorite and report calls go directly to the HTTP API objects. The author report reasons
 * are published through authorReportReasons.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralnoria.tydomain.provider.utils.MD5Utils;
import com.core.lib.common.api.StatisticsHttpApi;
import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.entity.ArticleDetailBean;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.vm.InforMationHttpApi;
import com.cydetra.modulehome.vm.PersonalHttpApi;
import com.rxhttp.wrapper.entity.Response;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsVideoDetailVM extends LoadMoreVM<CommitBean> {

    public InforMationHttpApi inforMationApi = new InforMationHttpApi();

    public StatisticsHttpApi statisticsApi = new StatisticsHttpApi();

    public PersonalHttpApi personalApi = new PersonalHttpApi();

    /**
     * Gets the detail on success, which may be null, or the error code and description on failure.
     */
    public LiveDataWrap<ArticleDetailBean> articleDetail = new LiveDataWrap<>();

    public LiveDataWrap<List<ReportAuthorReason>> authorReportReasons = new LiveDataWrap<>();

    public String articleId = null;
    public int pageIndex = 0;
    public int pageSize3 = 1;

    public NewsVideoDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Likes one comment; the callbacks are empty, so the outcome changes no state here.
     */
    public void likeComment(int commitId) {
        addToCompositeDisposable(inforMationApi.likeComment(commitId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(int code, String desc) {
            }
        }));
    }

    /**
     * Picks the follow or unfollow endpoint by the flag and passes the caller's callback through
     * unchanged.
     */
    public void setAttention(int uId, boolean attention, ApiCallback<AttentionResult> apiCallback) {
        if (attention) {
            inforMationApi.addAttention(uId, apiCallback);
        } else {
            inforMationApi.cancelAttention(uId, apiCallback);
        }

    }

    /**
     * Works on the articleId argument rather than the stored field.
     */
    public void setFavorite(String articleId, boolean favorite, ApiCallback<Response> apiCallback) {
        if (favorite) {
            inforMationApi.addFavorite(articleId, apiCallback);
        } else {
            inforMationApi.cancelFavorite(articleId, apiCallback);
        }

    }

    public void likeArticle() {
        addToCompositeDisposable(inforMationApi.likeArticle(articleId, new ScopeCallback<String>(this) {

            @Override
            public void onSuccess(String s) {
                // Only a successful like broadcasts the stored article id, so listeners never hear
                // about failed likes.
                LiveEventBus.get("KEY_INFO_LIKE", String.class).post(articleId);
            }

            @Override
            public void onFailed(int code, String desc) {
            }
        }));
    }


    public String getArticleId() {
        return articleId;
    }

    /**
     * A failed fetch leaves authorReportReasons at its previous value.
     */
    public void loadAuthorReportReasons() {
        personalApi.fetchReportReasons(new ScopeCallback<List<ReportAuthorReason>>(this) {

            @Override
            public void onSuccess(List<ReportAuthorReason> reportReasons) {
                authorReportReasons.setData(reportReasons);
            }

            @Override
            public void onFailed(int code, String desc) {
            }

        });
    }

    /**
     * Ignores the page number and reloads the detail, not the comment list.
     */
    public void onPageRefresh(int page) {
        loadArticleDetail();
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Read by requestData on every call, so set it before the comments are loaded or refreshed.
     */
    public boolean commentEnabled = true;

    public boolean getCommentEnabled(){
        return commentEnabled;
    }

    /**
     * The main-page refresh notice is posted as soon as the request is issued, whether or not the
     * request later succeeds.
     */
    public void loadArticleDetail() {
        addToCompositeDisposable(inforMationApi.getArticleDetail(articleId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean) {
                publishArticleDetail(articleDetailBean);
            }

            @Override
            public void onFailed(int code, String desc) {
                articleDetail.setError(code, desc);
            }
        }));

        // 同时通知主页刷新该资讯
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).post(articleId);
    }

    /**
     * Publishes the bean before checking it, null included; statistics are scheduled only when
     * news is present.
     */
    public final void publishArticleDetail(ArticleDetailBean articleDetailBean) {
        articleDetail.setData(articleDetailBean);
        if (articleDetailBean != null && articleDetailBean.getNews() != null) {
            // 按正文长度延时上报浏览统计
            int articleLength = articleDetailBean.getNews().getContent().length();
            // Integer arithmetic gives three hundredths of a second per character: 500 characters
            // wait 15 seconds, and fewer than 34 characters wait 0 seconds.
            int sleepSecond = articleLength * 3 / 100;
            scheduleStatistics(sleepSecond);
        }
    }

    @Override
    public void requestData() {
        // Builds each comment page request from the article, the comment flag, and the base
        // class's parameters and callback.
        inforMationApi.getCommentList(articleId,getCommentEnabled(), createRequestParams(), createCallback());
    }

    /**
     * Flowable.timer emits on RxJava's computation scheduler by default, so requestStatistics runs
     * off the main thread.
     */
    public final void scheduleStatistics(int sleepSecond) {
        addToCompositeDisposable(
                Flowable.timer(sleepSecond, TimeUnit.SECONDS)
                        .subscribe(aLong -> requestStatistics(aLong))
        );
    }

    /**
     * The tick value is ignored. The sign is the MD5 hex of the millisecond timestamp plus a fixed
     * salt, and the same timestamp string is sent with it.
     */
    private void requestStatistics(Long aLong) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String secret = timestamp + "YOUR_SIGN_SALT";
        String sign = MD5Utils.md5Hex(secret);
        addToCompositeDisposable(statisticsApi.fetchIntegralLook(articleId, sign, timestamp, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(int code, String desc) {
            }
        }));
    }

    public void reportAuthor(ReportAuthorReason reason, String content, int authorId) {
        // reason must not be null, because its text and report id are read before the request is
        // made.
        personalApi.reportPost(reason.getReason(), content, reason.getReportId(), authorId, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // A success response with any code other than 200 shows no toast, while onFailed
                // always shows the no-network message.
                if (response.getCode() == 200) {
                    ToastUtils.showShortToast(AppUtils.getString(R.string.info_had_report));
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        });
    }

    public void setCommentEnabled(boolean commentEnabled){
        this.commentEnabled = commentEnabled;
    }
}
