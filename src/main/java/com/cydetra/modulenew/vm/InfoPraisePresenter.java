/*
 * Likes a news item through InfoHttpApi.likeNews and tells the PraiseResultListener only whether
 * it worked; the response text and the error code and message are not passed on.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.callback.OnUICallback;
import com.cydetra.modulenew.listener.InfoPraiseContract;
import com.cydetra.modulenew.listener.PraiseResultListener;

/**
 * 资讯点赞
 */
public class InfoPraisePresenter implements InfoPraiseContract.IInfoPraisePresenter {

    public InfoHttpApi httpApi = new InfoHttpApi();

    public void praise(String newsId, PraiseResultListener listener) {
        httpApi.likeNews(newsId, new OnUICallback<String>() {
            @Override
            public void onUiSuccess(String data) {
                listener.onSuccess();
            }

            @Override
            public void onUiFailed(int errorCode, String msg) {
                listener.onFailure();
            }
        });
    }
}
