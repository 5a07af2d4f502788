/*
 * Runs the anchor tab of the live search. The LoadMoreVM base calls requestData, which searches
 * with type "2" for the current keyword and posts the anchor list, or the error, to the inherited
 * refreshLiveData. attentionAnchor separately follows an anchor and reports the outcome through
 * attentionWrap.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.entity.LiveSearch;
import com.cydetra.modulehome.entity.LiveSearchAnchor;

import java.util.List;

/**
 * 搜索主播
 */
public class LiveSearchResultAnchorVM extends LoadMoreVM<LiveSearchAnchor> {
    /**
     * Set through setKeyword before requestData runs; it is sent as is, including null.
     */
    public String keyword;
    public HomeHttpApi homeApi = new HomeHttpApi();
    public InforMationHttpApi infoApi = new InforMationHttpApi();
    public LiveDataWrap<String> attentionWrap = new LiveDataWrap<>();

    public LiveSearchResultAnchorVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadAnchors() {
        homeApi.searchLive(keyword, "2", new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                // A null response posts nothing, so observers keep their previous state, while a
                // null anchor list is still posted.
                if (liveSearch != null) {
                    List<LiveSearchAnchor> anchors = liveSearch.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> dataResult = new LiveDataResult<>();
                    dataResult.setData(anchors);
                    refreshLiveData.setValue(dataResult);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<LiveSearchAnchor>> dataResult = new LiveDataResult<>();
                dataResult.setError(errorCode, errorMsg);
                refreshLiveData.setValue(dataResult);
            }
        });
    }

    @Override
    public void requestData() {
        loadAnchors();
    }

    public void attentionAnchor(String anchorId) {
        // The id string is parsed to int by StringParser; this ApiCallback is built without the
        // view model, unlike the search ScopeCallback.
        infoApi.addAttention(StringParser.parseInt(anchorId), new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                // Success carries an empty string only as a signal, and failures get a fixed
                // default text when the message is empty.
                attentionWrap.setData("");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                attentionWrap.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "关注失败" : errorMsg);
            }
        });
    }

    public LiveDataWrap<String> getAttentionWrap() {
        return attentionWrap;
    }
}
