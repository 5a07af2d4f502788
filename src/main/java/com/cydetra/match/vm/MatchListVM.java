/*
 * Loads match lists for a tournament tab and for live scores into four LiveDataWrap holders that
 * the UI observes. Each load method calls MatchHttpApi with a ScopeCallback bound to this view
 * model, and the callback writes either the data or the error into its own holder. Tab queries
 * send the current keyword, so setKeyword must run before a load for the filter to apply.
 * flattenMatches turns the grouped response into one flat list and tags the first and last item of
 * each group through itemType. updateMatchId is static, so every instance shares it.
 */
package com.cydetra.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchListResp;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.entity.MatchTabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchListVM extends BaseViewModel {

    public MatchHttpApi api = new MatchHttpApi();

    /**
     * Starts as the empty string and is passed unchanged as the keyword argument of every
     * queryMatchPage call.
     */
    public String keyword = "";

    public MatchListVM(@NonNull Application application) {
        super(application);
        new LiveDataWrap<>();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public LiveDataWrap<List<MatchScoreItem>> oddsList = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchScoreItem>> finishedList = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchScoreItem>> scheduleList = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchScoreItem>> othersList = new LiveDataWrap<>();
    // 需要推送已进行时间的比赛id，为0时不推送
    public static int updateMatchId;

    /**
     * Live scores are published to othersList, the same holder the MatchListOthersCallback classes
     * write to. A null response is routed to onFailed with code -1 and an empty message, which is
     * then replaced by the default text.
     */
    public void loadScoreList(){
        api.getLiveMatchScores(new ScopeCallback<List<MatchScoreItem>>(this) {
            @Override
            public void onSuccess(List<MatchScoreItem> dto) {
                if (dto == null ) {
                    onFailed(-1, "");
                    return;
                }
                // Only the ends are tagged: first gets 0 and last gets 2, and a lone item gets 3.
                // For 3 items the tags are 0, the middle item's existing value, and 2. An empty
                // list is left alone.
                if (dto.size()>1) {
                    dto.get(0).itemType = 0;
                    dto.get(dto.size()-1).itemType = 2;
                }else if (dto.size() == 1) {
                    dto.get(0).itemType = 3;
                }
                // When updateMatchId is set, only the first item with that id posts its played
                // time on the event bus. The break stops the scan after that match.
                if( updateMatchId != 0 ){
                    for (int idx=0; idx<dto.size(); idx++){// directly traverse the scores dataset
                        MatchScoreItem item = dto.get(idx);
                        if( item.getMatchId().intValue() == updateMatchId ){
                            LiveEventBus.get("key_update_match_time_left").post(item.getTimePlayed());
                            break;
                        }
                    }
                }
                LiveDataResult<List<MatchScoreItem>> result = new LiveDataResult<>();
                result.setData(dto);
                result.setSuccessed(true);
                othersList.setValue(result);
            }

            @Override
            public void onFailed(int error, String message) {
                LiveDataResult<List<MatchScoreItem>> result = new LiveDataResult<>();
                // TextUtils.isEmpty treats both null and "" as empty, so an empty message,
                // including the -1 case above, is shown as a fixed network-error text.
                result.setError(error,TextUtils.isEmpty(message)?"网络异常,请稍后再试":message);
                othersList.setValue(result);
            }
        });
    }

    /**
     * Sends "-1" as the third query argument and header=true, so the group end tags are swapped,
     * and writes to scheduleList.
     */
    public void loadTabMatches(MatchTabEntity entity, int needCount){
        api.queryMatchPage(entity.getTournamentId(), entity.getCurrentSeasonId(),
                "-1", keyword, needCount, new ScopeCallback<MatchListResp>(this) {
                    @Override
                    public void onSuccess(MatchListResp dto) {
                        List<MatchScoreItem> result = flattenMatches(dto, true);
                        scheduleList.setData(result);
                    }
                    @Override
                    public void onFailed(int error, String message) {
                        scheduleList.setError(error,message);
                    }
                });
    }

    /**
     * Sends "1" and header=false, and writes to finishedList.
     */
    public void loadTabFinishedMatches(MatchTabEntity entity, int needCount){
        api.queryMatchPage(entity.getTournamentId(), entity.getCurrentSeasonId(),
                "1", keyword, needCount, new ScopeCallback<MatchListResp>(this) {
                    @Override
                    public void onSuccess(MatchListResp dto) {
                        List<MatchScoreItem> result = flattenMatches(dto, false);
                        finishedList.setData(result);
                    }

                    @Override
                    public void onFailed(int error, String message) {
                        finishedList.setError(error,message);
                    }
                });
    }

    /**
     * Makes the same query as loadTabFinishedMatches ("1", header=false), but the result goes to
     * oddsList.
     */
    public void loadTabUpcomingMatches(MatchTabEntity entity, int needCount){
        api.queryMatchPage(entity.getTournamentId(), entity.getCurrentSeasonId(),
                "1", keyword, needCount, new ScopeCallback<MatchListResp>(this) {
                    @Override
                    public void onSuccess(MatchListResp dto) {
                        List<MatchScoreItem> result = flattenMatches(dto, false);
                        oddsList.setData(result);
                    }

                    @Override
                    public void onFailed(int error, String message) {
                        oddsList.setError(error,message);
                    }
                });
    }

    /**
     * 数据分组
     * @param dto 响应数据
     * @param header 为true时分组首尾的标记互换
     */
    @NonNull
    public final List<MatchScoreItem> flattenMatches(MatchListResp dto, boolean header) {
        // Never returns null: a null response or a null list gives an empty list. Days and their
        // map entries are appended in iteration order. The items are tagged in place, so the
        // objects inside dto change too.
        List<MatchScoreItem> result = new ArrayList<>();
        //数据有分组，需要展开一下
        if (dto != null && dto.getList() != null ) {
            for (Map<String, List<MatchScoreItem>> day : dto.getList()) {
                for(Map.Entry<String,List<MatchScoreItem>> group : day.entrySet()) {
                    //设置分组首尾标记
                    if (group.getValue().size()>1) {
                        group.getValue().get(0).itemType = header ? 2 : 0;
                        group.getValue().get(group.getValue().size()-1).itemType = header ? 0 : 2;
                    }else if (group.getValue().size() == 1) {
                        group.getValue().get(0).itemType = 3;
                    }
                    result.addAll(group.getValue());
                }
            }
        }
        return result;
    }
}
