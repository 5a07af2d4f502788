/*
 * Loads season standings, promotion legends and season extras for football and basketball through
 * one DataHttpApi instance and publishes each result on its own LiveData field. Each load method
 * sends one request with a ScopeCallback built on this ViewModel; onSuccess checks or reshapes the
 * payload and onFailed turns the code and message into an error. The fields signal "nothing to
 * show" in three ways: a LiveDataResult whose data is null, a bare null value, or the error state
 * of a LiveDataWrap, so each observer must handle the shape its own field uses. Loads share no
 * state, and a repeated call overwrites the field with whichever value is set last.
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
import com.cydetra.moduledata.entity.BasketBallExendBean;
import com.cydetra.moduledata.entity.BasketballPromotionChart;
import com.cydetra.moduledata.entity.FootballPromotionChart;
import com.cydetra.moduledata.entity.IntegralAppendInfo;
import com.cydetra.moduledata.entity.IntegralBasketballUseData;
import com.cydetra.moduledata.entity.IntegralTabBean;
import com.cydetra.moduledata.entity.IntegralUseData;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.entity.ScoreBasketballData;
import com.cydetra.moduledata.entity.ScoreData;
import com.cydetra.moduledata.entity.SeasonStageGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchLibIntegralVM extends BaseViewModel {
    public DataHttpApi dataHttpApi = new DataHttpApi();
    /**
     * Set only by loadIntegralUseData: a non-empty list yields an IntegralUseData, while an empty
     * or null list yields a result whose data is null.
     */
    public MutableLiveData<LiveDataResult<IntegralUseData>> useDataLive = new MutableLiveData<>();
    /**
     * Set by loadIntegralTabs; an empty or null list sets the field itself to null rather than to
     * a result, so observers must null-check the value first.
     */
    public MutableLiveData<LiveDataResult<List<IntegralTabBean>>> tabsLive = new MutableLiveData<>();
    /**
     * Set by loadScores with the same rule as tabsLive: an empty or null list leaves a bare null
     * here, not a result.
     */
    public MutableLiveData<LiveDataResult<List<ScoreData>>> scoresLive = new MutableLiveData<>();
    /**
     * Always receives a LiveDataResult from loadAppendInfo, even when the server returns no data.
     */
    public MutableLiveData<LiveDataResult<IntegralAppendInfo>> appendInfoLive = new MutableLiveData<>();
    /**
     * An empty list from the server arrives here as data, because loadFootballPromotion checks
     * only for null.
     */
    public MutableLiveData<LiveDataResult<List<FootballPromotionChart>>> footballChartLive = new MutableLiveData<>();
    /**
     * This field carries the bean itself rather than a LiveDataResult; a failed load posts null,
     * which its observers skip.
     */
    public MutableLiveData<BasketBallExendBean> basketballExtendLive = new MutableLiveData<>();
    /**
     * Filled by loadBasketballUseData from the same scores request that loadPromotions uses for
     * promotionLive.
     */
    public MutableLiveData<LiveDataResult<IntegralBasketballUseData>> basketballUseDataLive = new MutableLiveData<>();

    //篮球升降级图例
    public MutableLiveData<LiveDataResult<List<Promotion>>> promotionLive = new MutableLiveData<>();

    //积分赛程阶段
    public LiveDataWrap<List<SeasonStageGroup>> seasonStageGroups = new LiveDataWrap<>();

    //篮球赛季升降级图例
    public LiveDataWrap<List<BasketballPromotionChart>> basketballPromotionCharts = new LiveDataWrap<>();

    public MatchLibIntegralVM(@NonNull Application application) {
        super(application);
    }

    public void loadBasketballExtend(String seasonId) {
        dataHttpApi.getBasketballSeasonExtend(seasonId, new ScopeCallback<BasketBallExendBean>(this) {
            @Override
            public void onSuccess(BasketBallExendBean data) {
                basketballExtendLive.setValue(data);
            }

            @Override
            public void onFailed(int code, String message) {
                // The code and message are dropped, so observers see the same null as a success
                // that returned no bean.
                basketballExtendLive.setValue(null);
            }
        });
    }

    /**
     * The request is registered with addToCompositeDisposable. Both outcomes go to the
     * LiveDataWrap as received, with no empty check and no fallback message, so a blank message
     * stays blank.
     */
    public void loadBasketballPromotion(String seasonId, String stageId) {
        addToCompositeDisposable(dataHttpApi.getBasketballPromotionChart(seasonId, stageId, new ScopeCallback<List<BasketballPromotionChart>>(this) {
            @Override
            public void onSuccess(List<BasketballPromotionChart> data) {
                basketballPromotionCharts.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                basketballPromotionCharts.setError(code, message);
            }
        }));
    }

    /**
     * Same pattern as loadBasketballPromotion: the stage groups, or the raw code and message, go
     * straight to seasonStageGroups.
     */
    public void loadSeasonStages(String seasonId) {
        addToCompositeDisposable(dataHttpApi.getBasketballSeasonStage(seasonId, new ScopeCallback<List<SeasonStageGroup>>(this) {
            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                seasonStageGroups.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                seasonStageGroups.setError(code, message);
            }
        }));
    }

    /**
     * 篮球计分格式图例
     */
    public void loadPromotions(String groupId, String seasonId, int sportType) {
        // Requests the full basketball score tables only to take the legend. Only the first
        // group's promotions are read, and the rest of the list is ignored.
        addToCompositeDisposable(dataHttpApi.getBasketballScores(groupId, seasonId, sportType, new ScopeCallback<List<ScoreBasketballData>>(this) {
            @Override
            public void onSuccess(List<ScoreBasketballData> data) {
                LiveDataResult<List<Promotion>> r = new LiveDataResult<>();
                // Example: three groups, the first holding two promotions, gives a list of those
                // two. A first group with null promotions gives an empty list, not null. A null or
                // empty response gives a result whose data is null.
                if (data != null && data.size() > 0) {
                    // Copied into a new list, so adding to or removing from the posted list does
                    // not change the entity's own list.
                    List<Promotion> list = new ArrayList<>();
                    if (data.get(0).getPromotions() != null) {
                        list.addAll(data.get(0).getPromotions());
                    }
                    r.setData(list);
                } else {
                    r.setData(null);
                }
                promotionLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<Promotion>> r = new LiveDataResult<>();
                // TextUtils.isEmpty is true for a null or zero-length message, so either is
                // replaced by the fixed fallback text, and the code is passed on unchanged; the
                // later wrapped-result loaders use the same rule.
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                promotionLive.setValue(r);
            }
        }));
    }

    /**
     * 篮球积分图显示
     */
    public void loadBasketballUseData(String groupId, String seasonId, int sportType) {
        // Sends its own request to the same endpoint as loadPromotions, so calling both fetches
        // the scores twice.
        addToCompositeDisposable(dataHttpApi.getBasketballScores(groupId, seasonId, sportType, new ScopeCallback<List<ScoreBasketballData>>(this) {
            @Override
            public void onSuccess(List<ScoreBasketballData> data) {
                LiveDataResult<IntegralBasketballUseData> r = new LiveDataResult<>();
                // A null or empty response still posts a result, with null data, instead of
                // leaving the field untouched.
                if (data != null && data.size() > 0) {
                    //解析图例数据
                    IntegralBasketballUseData useData = new IntegralBasketballUseData();
                    // The first group's promotions go to setPromotions as returned, without the
                    // copy or the null-to-empty step that loadPromotions applies; the score rows
                    // are then built by buildIntegralList over the whole list with sportType.
                    useData.setPromotions(data.get(0).getPromotions());
                    //解析记分表数据
                    useData.setIntegralBeans(useData.buildIntegralList(data, sportType));
                    r.setData(useData);
                } else {
                    r.setData(null);
                }
                basketballUseDataLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<IntegralBasketballUseData> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                basketballUseDataLive.setValue(r);
            }
        }));
    }

    public void loadAppendInfo(long seasonId) {
        dataHttpApi.getSoccerSeasonIntegralExtend(seasonId, new ScopeCallback<IntegralAppendInfo>(this) {
            @Override
            public void onSuccess(IntegralAppendInfo data) {
                LiveDataResult<IntegralAppendInfo> r = new LiveDataResult<>();
                // Both branches store data, so a null response becomes a result with null data,
                // never a bare null.
                if (data != null) {
                    r.setData(data);
                } else {
                    r.setData(null);
                }
                appendInfoLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<IntegralAppendInfo> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                appendInfoLive.setValue(r);
            }
        });
    }

    public void loadScores(String groupId, long seasonId, int type) {
        dataHttpApi.getRanks(groupId, seasonId, type, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onSuccess(List<ScoreData> data) {
                // A null or empty list sets scoresLive itself to null rather than to a result,
                // while a failure still posts a result with its error set.
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<ScoreData>> r = new LiveDataResult<>();
                    r.setData(data);
                    scoresLive.setValue(r);
                } else {
                    scoresLive.setValue(null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<ScoreData>> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                scoresLive.setValue(r);
            }
        });
    }

    /**
     * 足球升降级图例
     */
    public void loadFootballPromotion(String groupId, long seasonId) {
        dataHttpApi.getFootballPromotionCharts(groupId, seasonId, new ScopeCallback<List<FootballPromotionChart>>(this) {
            @Override
            public void onSuccess(List<FootballPromotionChart> data) {
                LiveDataResult<List<FootballPromotionChart>> r = new LiveDataResult<>();
                // Only null is checked, so an empty list is posted as data, and both branches
                // store the list as received.
                if (data != null) {
                    r.setData(data);
                } else {
                    r.setData(null);
                }
                footballChartLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<FootballPromotionChart>> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                footballChartLive.setValue(r);
            }
        });
    }

    /**
     * 积分tab次标题
     */
    public void loadIntegralTabs(String seasonId) {
        dataHttpApi.getIntegralTab(seasonId, new ScopeCallback<List<IntegralTabBean>>(this) {
            @Override
            public void onSuccess(List<IntegralTabBean> data) {
                // Same rule as loadScores: an empty or null tab list leaves tabsLive holding null
                // rather than a result.
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<IntegralTabBean>> r = new LiveDataResult<>();
                    r.setData(data);
                    tabsLive.setValue(r);
                } else {
                    tabsLive.setValue(null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<IntegralTabBean>> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                tabsLive.setValue(r);
            }
        });
    }

    /**
     * 足球积分图展示
     */
    public void loadIntegralUseData(String seasonId, final int tabId, final int type) {
        // tabId goes both to the request and to buildIntegralList, while type is used only when
        // building the rows.
        dataHttpApi.getIntegralScores(seasonId, tabId, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onSuccess(List<ScoreData> data) {
                LiveDataResult<IntegralUseData> r = new LiveDataResult<>();
                // As in loadBasketballUseData, the legend comes only from the first entry and the
                // rows from the whole list, and an empty or null list posts a result with null
                // data.
                if (data != null && data.size() > 0) {
                    //解析图例数据
                    IntegralUseData useData = new IntegralUseData();
                    useData.setPromotions(data.get(0).getPromotions());
                    //解析记分表数据
                    useData.setIntegralBeans(useData.buildIntegralList(data, type, tabId));
                    r.setData(useData);
                } else {
                    r.setData(null);
                }
                useDataLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<IntegralUseData> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                useDataLive.setValue(r);
            }
        });
    }
}
