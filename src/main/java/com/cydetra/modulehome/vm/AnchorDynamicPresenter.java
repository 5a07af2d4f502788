/*
 * Pages an anchor's community posts and deletes single posts. requestData plugs into LoadMoreVM's
 * paging through createRequestParams and createCallback, and queries posts for the user id in
 * anchorZoneParams, newest created first. deletePost reports through result, with the deleted id
 * on success or a fixed error otherwise. indexOfPost lets the caller find that id in its own list
 * so it can remove the post.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.live.AnchorZoneParams;
import com.core.lib.common.livedata.LiveDataResult;

import java.util.List;

import org.json.JSONObject;

public class AnchorDynamicPresenter extends LoadMoreVM<CommunityPost> {
    public AnchorZoneParams anchorZoneParams;
    public InforMationHttpApi infoHttpApi = new InforMationHttpApi();
    public PersonalHttpApi personalHttpApi = new PersonalHttpApi();

    public MutableLiveData<LiveDataResult<String>> result = new MutableLiveData<>();

    public AnchorDynamicPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * Null is replaced by an empty AnchorZoneParams so requestData can read it without a check,
     * but this must still be called first because the field starts null.
     */
    public void setZoneParams(AnchorZoneParams params) {
        if (params == null) params = new AnchorZoneParams();
        this.anchorZoneParams = params;
    }

    @Override
    public void requestData() {
        String orderBy = "created_date";
        // Rows come back through LoadMoreVM's createCallback, sorted by created_date in descending
        // order.
        personalHttpApi.fetchAnchorPosts(createRequestParams(), anchorZoneParams.getUserId(), "2", "desc", orderBy, createCallback());
    }

    public void deletePost(final String id) {
        addToCompositeDisposable(infoHttpApi.deleteCommunityPost(id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // Success needs a non-empty JSON body whose code field is the string "200". An
                // empty body, any other code or a parse exception all fall through to onFailed, so
                // observers see the same error in each case.
                try {
                    LiveDataResult<String> result = new LiveDataResult<>();
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject json = new JSONObject(body);
                        String code = json.optString("code");
                        if ("200".equals(code)) {
                            result.setData(id);
                            AnchorDynamicPresenter.this.result.setValue(result);
                        } else {
                            onFailed(0, "");
                        }
                    } else {
                        onFailed(0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // The incoming code and message are discarded, so every failure is reported as -1
                // with the fixed delete-failed text.
                result.setError(-1, "删除失败");
                AnchorDynamicPresenter.this.result.setValue(result);
            }
        }));
    }

    /**
     * Linear search that returns the first index whose post id equals id. It returns -1 for a null
     * or empty list, an empty id, or no match, and skips null entries.
     */
    public int indexOfPost(String id, List<CommunityPost> dataSource) {
        if (dataSource == null || dataSource.isEmpty() || TextUtils.isEmpty(id)) return -1;

        for (int i = 0; i < dataSource.size(); i++) {
            CommunityPost post = dataSource.get(i);
            if (post != null && id.equals(post.getId())) return i;
        }
        return -1;
    }
}
