/*
 * Posts content and an id to the material inspection endpoint and hands the raw response string to
 * a LifecycleCallback on the main thread, bound to the callback's lifecycle owner.
 */
package com.cydetra.modulenew.vm;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.callback.LifecycleCallback;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

/**
 * 素材审核：检查发布内容，整段 JSON 原样交给回调。
 */
public class MaterialApi extends BaseHttpApi {

    public Disposable inspectComment(String content, String id, LifecycleCallback<String> callback) {
        return addCommonHeaders(RxHttp.postForm(getApiHost() + "/qiutx-news/app/material/inspect")).add("content", content).add("id", id).asString()
                .as(RxLife.asOnMain(callback.getLifecycleOwner())).subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }
}
