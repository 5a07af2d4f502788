/*
 * Manages the user's channel tags: it fetches the tag list and recommendations, keeps the current,
 * selected and other lists, and saves a chosen set. The three lists are replaced only by deep
 * copies made through a Gson round trip run by RxScheduler, whose result lambda assigns the copy,
 * so later edits to the caller's list never reach the stored one. loadChannelCodes joins
 * tournament ids into a comma string, saves it and reports to resultData. Results go to the three
 * MutableLiveData fields, and a failure with an empty message gets a default network-error text.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.chat.ChatImageLoader.OnRxMainListener;
import com.core.lib.common.widget.baserx.RxScheduler;
import com.core.lib.utils.DefaultV;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydetra.modulehome.entity.ChannelData;
import com.cydetra.modulehome.entity.ChannelRecommendData;

import java.util.ArrayList;
import java.util.List;

/*
频道ViewModel
 */
public class ChannelVM extends BaseViewModel {
    /**
     * Fed both by loadChannelList from the network and by publishChannelList from a copy of
     * currentChannels, and only the network path calls setSuccessed.
     */
    public MutableLiveData<LiveDataResult<List<ChannelData>>> channelListData = new MutableLiveData<>();
    /**
     * Fed by loadRecommendChannels from the network and by loadRecommendData from local copies of
     * the selected and other lists.
     */
    public MutableLiveData<LiveDataResult<ChannelRecommendData>> recommendData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> resultData = new MutableLiveData<>();
    // 当前的频道标签
    public List<ChannelData> currentChannels = new ArrayList<>();
    // 当前已选的频道标签
    public List<ChannelData> selectedChannels = new ArrayList<>();
    // 当前其他的频道标签
    public List<ChannelData> otherChannels = new ArrayList<>();

    public HomeHttpApi homeHttpApi = new HomeHttpApi();

    public ChannelVM(@NonNull Application application) {
        super(application);
    }

    // Deep copy through a Gson round trip.
    private List deepCopyChannels(List selectedChannels) throws Exception {
        // Starts as an empty list, and the catch prints and swallows Gson errors, so a failed copy
        // yields an empty list instead of throwing.
        List result = new ArrayList();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(gson.toJson(selectedChannels),
                    new TypeToken<List<ChannelData>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson yields null when the source list is null, because that list serializes to JSON
        // null, and the null is handed on to DefaultV.defaultList.
        return DefaultV.defaultList(result);
    }

    public void loadChannelList() {
        // A null body is routed to onFailed so observers get an error instead of null data, and
        // success is flagged explicitly with setSuccessed.
        homeHttpApi.fetchChannelLabels(new ScopeCallback<List<ChannelData>>(this) {
            @Override
            public void onSuccess(List<ChannelData> channelData) {
                if (channelData == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<List<ChannelData>> result = new LiveDataResult<>();
                result.setData(channelData);
                result.setSuccessed(true);
                channelListData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<ChannelData>> result = new LiveDataResult<>();
                // A null or empty message is replaced by the default network-error text.
                result.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                channelListData.setValue(result);
            }
        });
    }

    public void loadRecommendData() {
        // The first lambda builds the data and the second receives it, and that second lambda must
        // run on the main thread because postRecommendData uses setValue.
        RxScheduler.execute(() -> {
            return buildRecommendData();
        }, data -> {
            postRecommendData(data);
        });
    }

    /**
     * Copies selectedChannels into soccerTournamentLabels and otherChannels into
     * basketballTournamentLabels. A Gson failure leaves the list being copied, and any list not
     * yet copied, as an empty list.
     */
    private ChannelRecommendData buildRecommendData() throws Exception {
        List selectedTemp = new ArrayList<>();
        List otherTemp = new ArrayList<>();
        try {
            Gson gson = new Gson();
            selectedTemp = gson.fromJson(gson.toJson(selectedChannels),
                    new TypeToken<List<ChannelData>>() {
                    }.getType());
            otherTemp = gson.fromJson(gson.toJson(otherChannels),
                    new TypeToken<List<ChannelData>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelRecommendData data = new ChannelRecommendData();
        data.soccerTournamentLabels = selectedTemp;
        data.basketballTournamentLabels = otherTemp;
        return data;
    }

    private void postRecommendData(ChannelRecommendData data) {
        LiveDataResult<ChannelRecommendData> result = new LiveDataResult<>();
        result.setData(data);
        recommendData.setValue(result);
    }

    /**
     * Republishes a deep copy of currentChannels to channelListData without a network call, and
     * this path never calls setSuccessed.
     */
    public void publishChannelList() {
        executeDeepCopy(currentChannels, list -> {
            postChannelList(list);
        });
    }

    private void postChannelList(List list) {
        LiveDataResult<List<ChannelData>> result = new LiveDataResult<>();
        result.setData(DefaultV.defaultList(list));
        channelListData.setValue(result);
    }

    public void loadRecommendChannels() {
        homeHttpApi.fetchChannelRecommend(new ScopeCallback<ChannelRecommendData>(this) {
            @Override
            public void onSuccess(ChannelRecommendData recommendData) {
                if (recommendData == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<ChannelRecommendData> result = new LiveDataResult<>();
                result.setData(recommendData);
                result.setSuccessed(true);
                ChannelVM.this.recommendData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<ChannelRecommendData> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                recommendData.setValue(result);
            }
        });
    }

    /**
     * Compares the two lists by size, then by tournamentId position by position, so a reorder
     * counts as a change; for example, current [A,B] against new [B,A] returns true at index 0. A
     * pair where either entry is null counts as unchanged. As a side effect, currentChannels is
     * reassigned through DefaultV.defaultList.
     */
    public boolean isChannelListChanged(List<ChannelData> channelData) {
        List channelList = DefaultV.defaultList(channelData);
        currentChannels = DefaultV.defaultList(currentChannels);
        // 频道数量不同
        if (channelList.size() != currentChannels.size()) return true;
        // 具体频道对比
        for (int i = 0; i < channelList.size(); i++) {
            ChannelData selectChannel = (ChannelData) channelList.get(i);
            ChannelData oldChannel = currentChannels.get(i);
            if (selectChannel != null && oldChannel != null) {
                if (!selectChannel.tournamentId.equals(oldChannel.tournamentId)) {
                    return true;
                }
            }
        }
        // 频道没有变更
        return false;
    }

    /**
     * joinChannelCodes runs in the first lambda and fetchChannelString sends the joined string,
     * reading channelData as given without copying it.
     */
    public void loadChannelCodes(List<ChannelData> channelData) {
        RxScheduler.execute(() -> {
            return joinChannelCodes(channelData);
        }, channelCodes -> {
            fetchChannelString(channelCodes);
        });
    }

    /**
     * Joins tournamentIds with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and
     * an empty list gives "". A null list or a non-ChannelData element raises an exception that is
     * printed and swallowed, and the method returns whatever was built up to that point.
     */
    public static String joinChannelCodes(List channelData) throws Exception {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < channelData.size(); i++) {
                builder.append(((ChannelData) channelData.get(i)).tournamentId);
                if (i < channelData.size() - 1) builder.append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    private void fetchChannelString(String params) {
        // Saves the joined codes, turns a null response into a failure, and sends both outcomes to
        // resultData.
        homeHttpApi.saveChannelLabels(params, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                if (s == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(s);
                result.setSuccessed(true);
                ChannelVM.this.resultData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                ChannelVM.this.resultData.setValue(result);
            }
        });
    }

    /**
     * Shared by every copy path: deepCopyChannels runs inside RxScheduler.execute and the copy
     * goes to listener. Each update method therefore changes its field only when that result
     * arrives, not when the method returns.
     */
    public final void executeDeepCopy(List<ChannelData> fromList, OnRxMainListener<List<ChannelData>> listener) {
        RxScheduler.execute(() -> {
            return deepCopyChannels(fromList);
        }, listener);
    }

    public void updateOtherChannels(List<ChannelData> otherChannels) {
        executeDeepCopy(otherChannels, list -> {
            setOtherChannels(list);
        });
    }

    /**
     * The old list object is replaced, not cleared, so references held elsewhere keep the old
     * contents.
     */
    private void setOtherChannels(List otherChannels) {
        this.otherChannels = otherChannels;
    }

    public void updateSelectedChannels(List<ChannelData> selectedChannels) {
        executeDeepCopy(selectedChannels, list -> {
            setSelectedChannels(list);
        });
    }

    private void setSelectedChannels(List selectedChannels) {
        this.selectedChannels = selectedChannels;
    }

    public void updateCurrentChannels(List<ChannelData> currentChannels) {
        executeDeepCopy(currentChannels, list -> {
            setCurrentChannels(list);
        });
    }

    private void setCurrentChannels(List currentChannels) {
        this.currentChannels = currentChannels;
    }

}
