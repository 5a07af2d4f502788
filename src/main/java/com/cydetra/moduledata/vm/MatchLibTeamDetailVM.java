/*
 * Loads a team's detail pages for football or basketball: seasons, base info, tab choices,
 * statistics, players, coach and lineup. Each loader builds a fresh parameter map with teamId and,
 * where needed, seasonIdArray, picks an endpoint path, and hands the map, path, target
 * LiveDataWrap and expected class to the inherited fetchData, for one object, or fetchList, for a
 * list. adaptSportPath switches between sports: a caller passes a soccer path with the sport type
 * and gets the basketball path back when the type is 2.
 */
package com.cydetra.moduledata.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.entity.Coach;
import com.cydetra.moduledata.entity.LineupPlayer;
import com.cydetra.moduledata.entity.MatchLibTeamBaseInfo;
import com.cydetra.moduledata.entity.MatchLibTeamTabSelect;
import com.cydetra.moduledata.entity.TeamData;
import com.cydetra.moduledata.entity.TeamDataBasketPlayer;
import com.cydetra.moduledata.entity.TeamDataPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibTeamDetailVM extends BaseViewModel {
    public DataHttpApi dataHttpApi = new DataHttpApi();
    public LiveDataWrap<List<MatchLibSeason>> seasonsLive = new LiveDataWrap<>();
    public LiveDataWrap<MatchLibTeamBaseInfo> baseInfoLive = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchLibTeamTabSelect>> tabSelectLive = new LiveDataWrap<>();
    public LiveDataWrap<TeamData> teamDataLive = new LiveDataWrap<>();
    public LiveDataWrap<List<TeamDataPlayer>> playerStatsLive = new LiveDataWrap<>();
    public LiveDataWrap<List<TeamDataBasketPlayer>> basketPlayersLive = new LiveDataWrap<>();
    public LiveDataWrap<Coach> coachLive = new LiveDataWrap<>();
    public LiveDataWrap<List<LineupPlayer>> lineupPlayersLive = new LiveDataWrap<>();

    public MatchLibTeamDetailVM(@NonNull Application application, LifecycleOwner owner, FragmentManager fm) {
        super(application);
    }

    public void loadBaseInfo(int teamId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // The path is chosen on each call, so one ViewModel can serve a football team and then a
        // basketball team.
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/baseInfo", sportType);
        fetchData(params, url, baseInfoLive, MatchLibTeamBaseInfo.class);
    }

    public void loadCoach(int teamId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/lineup/coach", sportType);
        fetchData(params, url, coachLive, Coach.class);
    }

    /**
     * Always uses a basketball path and takes no sportType, so these statistics are never
     * rerouted.
     */
    public void loadPlayerStats(int teamId, String seasonIdArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        // seasonIdArray is stored as given; HashMap accepts a null value, so a null id goes on to
        // fetchList as a null entry.
        params.put("seasonIdArray", seasonIdArray);
        fetchList(params, "/qiutx-score/data/bank/basketball/team/player/data/stat", playerStatsLive, TeamDataPlayer.class);
    }

    /**
     * Also fixed to a basketball path, and it fills basketPlayersLive, whereas loadLineupPlayers
     * fills lineupPlayersLive for either sport.
     */
    public void loadBasketPlayers(int teamId, String seasonIdArray) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        fetchList(params, "/qiutx-score/data/bank/basketball/team/lineup/player", basketPlayersLive, TeamDataBasketPlayer.class);
    }

    public void loadLineupPlayers(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/lineup/player", sportType);
        fetchList(params, url, lineupPlayersLive, LineupPlayer.class);
    }

    public void loadSeasons(int teamId, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/timeSelect", sportType);
        fetchList(params, url, seasonsLive, MatchLibSeason.class);
    }

    /**
     * Uses fetchData, not fetchList, because the statistics arrive as one TeamData object.
     */
    public void loadTeamData(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/data/stat", sportType);
        fetchData(params, url, teamDataLive, TeamData.class);
    }

    /**
     * Example: with sportType 2, the baseInfo soccer path becomes the same path under the
     * basketball prefix, and 1, 0 or any other value returns the input unchanged. String.replace
     * swaps every match of the soccer prefix, and a path without it comes back as is.
     */
    public String adaptSportPath(String originalUrl, int sportType) {
        if (sportType == 2) {
            return originalUrl.replace("/qiutx-score/data/bank/soccer", "/qiutx-score/data/bank/basketball");
        }
        return originalUrl;
    }

    /**
     * The tab choices are requested per team and season set, with the same soccer-to-basketball
     * rerouting as the other sport-aware loaders.
     */
    public void loadTabSelect(int teamId, String seasonIdArray, int sportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonIdArray", seasonIdArray);
        String url = adaptSportPath("/qiutx-score/data/bank/soccer/team/tabSelect", sportType);
        fetchList(params, url, tabSelectLive, MatchLibTeamTabSelect.class);
    }
}
