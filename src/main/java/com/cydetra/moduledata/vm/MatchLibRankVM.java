/*
 * Loads three club ranking views for one season (an extra info block, FIFA ranks and player
 * values) and publishes each on its own LiveDataWrap. All three loaders pass the shared seasonId
 * field to DataHttpApi, so changing the id affects only calls made afterwards. A success wraps the
 * payload in a LiveDataResult with no null or empty check. A failure calls setError on the wrap,
 * using the fallback message when the server's message is empty.
 */
package com.cydetra.moduledata.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.utils.DefaultV;
import com.cydetra.moduledata.entity.MatchLibRankData.Extend;
import com.cydetra.moduledata.entity.MatchLibRankData.FifaRank;
import com.cydetra.moduledata.entity.MatchLibRankData.PlayerRank;

import java.util.List;

/**
 * ViewModel for the rank screens. All three loaders read seasonId at the moment they are called, so
 * set it first with setSeasonId or setSeasonIdOrDefault. If it was never set, it is null.
 */
public class MatchLibRankVM extends BaseViewModel {
    public DataHttpApi dataHttpApi = new DataHttpApi();
    public LiveDataWrap<List<FifaRank>> fifaRankLive = new LiveDataWrap<>();
    public LiveDataWrap<List<PlayerRank>> playerRankLive = new LiveDataWrap<>();
    public LiveDataWrap<Extend> extendLive = new LiveDataWrap<>();

    /**
     * Public, so it can also be assigned directly, which skips the DefaultV step in
     * setSeasonIdOrDefault.
     */
    public String seasonId;
    /**
     * fifaRanksLoaded and playerRanksLoaded are only stored here. None of the loaders in this class reads or
     * changes them.
     */
    public boolean fifaRanksLoaded;
    public boolean playerRanksLoaded;

    public MatchLibRankVM(@NonNull Application application) {
        super(application);
    }

    public void loadExtend() {
        dataHttpApi.getClubExtend(seasonId, new ScopeCallback<Extend>(this) {
            @Override
            public void onSuccess(Extend data) {
                // No null check here: a null Extend is posted as a result with null data.
                LiveDataResult<Extend> r = new LiveDataResult<>();
                r.setData(data);
                extendLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure goes through setError on the wrap, while a success sets a
                // LiveDataResult built above. A null or empty message becomes the fixed fallback
                // text.
                extendLive.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
            }
        });
    }

    public void loadFifaRanks() {
        dataHttpApi.getClubFifaRank(seasonId, new ScopeCallback<List<FifaRank>>(this) {
            @Override
            public void onSuccess(List<FifaRank> data) {
                // Same shape as loadExtend: an empty or null list is passed through as data, so
                // the screen must decide how to show no ranks.
                LiveDataResult<List<FifaRank>> r = new LiveDataResult<>();
                r.setData(data);
                fifaRankLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                fifaRankLive.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
            }
        });
    }

    public void loadPlayerRanks() {
        // The player-value list comes from getClubValue, keyed by the same seasonId as the other
        // two loaders.
        dataHttpApi.getClubValue(seasonId, new ScopeCallback<List<PlayerRank>>(this) {
            @Override
            public void onSuccess(List<PlayerRank> data) {
                LiveDataResult<List<PlayerRank>> r = new LiveDataResult<>();
                r.setData(data);
                playerRankLive.setValue(r);
            }

            @Override
            public void onFailed(int code, String message) {
                playerRankLive.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
            }
        });
    }

    /**
     * Both flags start false, as Java booleans do, and change only through the setters below.
     */
    public boolean getFifaRanksLoaded() {
        return fifaRanksLoaded;
    }

    public boolean getPlayerRanksLoaded() {
        return playerRanksLoaded;
    }

    public void setFifaRanksLoaded(boolean fifaRanksLoaded) {
        this.fifaRanksLoaded = fifaRanksLoaded;
    }

    /**
     * Stores the id after passing it through DefaultV.defaultString, whereas setSeasonId below
     * stores it exactly as given.
     */
    public void setSeasonIdOrDefault(String seasonId) {
        this.seasonId = DefaultV.defaultString(seasonId);
    }

    public void setPlayerRanksLoaded(boolean playerRanksLoaded) {
        this.playerRanksLoaded = playerRanksLoaded;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
