/*
 * Android view model that loads the match home tabs in two ways. loadTabsByType fetches the
 * schedule labels for a sport type and publishes them to tabs. For types 1 and 2 it first stores
 * them in the MatchTabManager singleton, so other screens can read them. loadDefaultTabs fetches
 * tournament labels and publishes a LiveDataResult to a plain MutableLiveData. A null list there
 * is treated as a failure.
 */
package com.cydetra.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.utils.manager.MatchTabManager;

import java.util.List;

public class MatchHomeVM extends BaseViewModel {

    public MatchHttpApi api = new MatchHttpApi();
    public LiveDataWrap<List<MatchTabEntity>> tabs = new LiveDataWrap<>();

    /**
     * Holds a LiveDataResult whose successed flag tells observers whether data or an error was
     * set.
     */
    public MutableLiveData<LiveDataResult<List<MatchTabEntity>>> tabsResult = new MutableLiveData<>();

    public MatchHomeVM(@NonNull Application application) {
        super(application);
    }

    public void loadTabsByType(int type) {
        addToCompositeDisposable(api.getScheduleLabels(type, new ScopeCallback<List<MatchTabEntity>>(this) {
            @Override
            public void onSuccess(List<MatchTabEntity> tabData) {
                // Type 2 caches basketball tabs and type 1 caches football tabs. Any other type is
                // only published, not cached.
                if(type==2){
                    MatchTabManager.getInstance().setBasketballTabs(tabData);
                }else if(type==1){
                    MatchTabManager.getInstance().setFootballTabs(tabData);
                }
                // The cache is written before publishing, so an observer that reads
                // MatchTabManager sees the new tabs.
                tabs.setData(tabData);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                tabs.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loadDefaultTabs() {

        api.getTournamentLabels(new ScopeCallback<List<MatchTabEntity>>(this) {
                    @Override
                    public void onSuccess(List<MatchTabEntity> datas) {
                        // A null list is handed to onFailed with -1 and an empty message, which
                        // then becomes the fixed fallback text.
                        if (datas == null) {
                            onFailed(-1, "");
                            return;
                        }

                        LiveDataResult<List<MatchTabEntity>> result = new LiveDataResult<>();
                        result.setData(datas);
                        result.setSuccessed(true);
                        // setValue must run on the main thread, so this relies on the callback
                        // being delivered there.
                        tabsResult.setValue(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LiveDataResult<List<MatchTabEntity>> result = new LiveDataResult<>();
                        // An empty or null message is replaced by a fixed fallback text, so
                        // observers always get something to show.
                        result.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                        tabsResult.setValue(result);
                    }
                });
    }
}
