/*
 * Fetches the match tab list and tournament groups through DataHttpApi. loadTabs caches the tabs
 * by sport through MatchTabManager before publishing them to tabsLive. loadMatchGroups wraps its
 * result in a LiveDataResult for groupsLive.
 */
package com.cydetra.moduledata.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.moduledata.entity.MatchLibGroup;
import com.cydetra.moduledata.util.MatchTabManager;

import java.util.List;

public class DataHomeVM extends BaseViewModel {

    public DataHttpApi api;
    public DataHomeVM(@NonNull Application application) {
        super(application);
        api = new DataHttpApi();
    }


    /**
     * LiveDataWrap holding the latest tab list or error.
     */
    public LiveDataWrap<List<MatchTabEntity>> tabsLive = new LiveDataWrap<>();

    public void loadTabs(final int type) {
        addToCompositeDisposable(api.fetchSpeedMatches(type, new ScopeCallback<List<MatchTabEntity>>(this) {
            @Override
            public void onSuccess(List<MatchTabEntity> ts) {
                // Type 2 caches under the basketball key and type 1 under the football key; any
                // other type is published without caching. ts is saved as received, with no null
                // check.
                if (type == 2) { //篮球
                    MatchTabManager.getInstance().saveBasketballTabs(ts);
                } else if (type == 1) { //足球
                    MatchTabManager.getInstance().saveFootballTabs(ts);
                }
                tabsLive.setData(ts);
            }

            @Override
            public void onFailed(int code, String err) {
                // Unlike the other loaders, code and message pass through unchanged, with no
                // default text for an empty message.
                tabsLive.setError(code, err);
            }
        }));
    }

    public MutableLiveData<LiveDataResult<List<MatchLibGroup>>> groupsLive = new MutableLiveData<>();
    /**
     * sportType is sent as its decimal string. Null groups become a failure with code -1, while
     * other failures keep their own code.
     */
    public void loadMatchGroups(String continent, int sportType) {
        addToCompositeDisposable(api.loadFollowedTournaments(continent, String.valueOf(sportType), new ScopeCallback<List<MatchLibGroup>>(this){
            @Override
            public void onSuccess(List<MatchLibGroup> groups) {

                if (groups != null) {
                    LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                    result.setData(groups);
                    groupsLive.setValue(result);
                }else {
                    this.onFailed(-1,"");
                }
            }
            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                // The code is kept. Example: onFailed(404, "") publishes 404 with the default
                // network-error text.
                result.setError(code,TextUtils.isEmpty(err)?"网络异常,请稍后再试":err);
                groupsLive.setValue(result);
            }
        }));
    }

}
