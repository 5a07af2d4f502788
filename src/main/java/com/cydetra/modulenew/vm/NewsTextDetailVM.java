package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.callback.LifecycleCallback;

/**
 * 文字资讯详情：在 NewsTextDetailVMLollipop 之上加预加载文章与删除评论。
 */
public class NewsTextDetailVM extends NewsTextDetailVMLollipop {

    public InfoHttpApi infoApi = new InfoHttpApi();

    public NewsTextDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads the article with the given id in place of the one from the intent.
     */
    public void reloadDetailPage(int articleId) {
        setArticleId(String.valueOf(articleId));
        loadArticleDetail();
    }

    public void deleteComment(String commentId, LifecycleCallback<String> callback) {
        addToCompositeDisposable(infoApi.deleteComment(commentId, callback));
    }
}
