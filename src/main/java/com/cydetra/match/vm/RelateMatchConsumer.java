/*
 * Gathers three responses that arrive as separate accept calls, keeping each in its own field.
 * Once all three are present, a background task merges the odds and the period/stats data into the
 * related-match response. It then converts the related and recommended matches into score beans,
 * skipping the current matchId. The list is serialized to JSON, posted on the UI thread to
 * detailVM.videoUrlFallback, and followed by an "overRefresh" event. detailVM and matchId must be
 * set before the last response arrives.
 */
package com.cydetra.match.vm;

import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.Logan;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchListOddsResponse;
import com.cydetra.match.entity.MatchListPeriodAndStatsResponse;
import com.cydetra.match.entity.MatchRelateResponse;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.entity.MergeDataUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关赛事合并处理器
 */
public class RelateMatchConsumer implements Consumer<Object> {
    public MatchRelateResponse relateResponse;
    public MatchListOddsResponse oddsResponse;
    public MatchListPeriodAndStatsResponse periodAndStatsResponse;
    public MatchDetailVM detailVM;
    public int matchId;

    @Override
    public void accept(Object o) throws Exception {
        Logan.debug("scorelist--> accept, object="+o);
        // A null or unrecognized object is ignored but still triggers the readiness check below. A
        // new object of a known type overwrites the earlier one.
        if(o != null && o instanceof MatchListPeriodAndStatsResponse){
            this.periodAndStatsResponse =  (MatchListPeriodAndStatsResponse)o;
        } else if(o != null && o instanceof MatchRelateResponse){
            this.relateResponse =  (MatchRelateResponse)o;
        } else if(o != null && o instanceof MatchListOddsResponse){
            this.oddsResponse =  (MatchListOddsResponse)o;
        }
        // The fields are never cleared, so every accept after all three have arrived runs the
        // merge again with the latest of each.
        if(this.periodAndStatsResponse != null && this.oddsResponse != null && this.relateResponse != null) {
            RxAsyncTask<MatchRelateResponse, String> task = new RxAsyncTask<MatchRelateResponse, String>(relateResponse) {
                @Override
                public String doInThread(MatchRelateResponse resp) {
                    List<MatchScheduleScoreBean> list = new ArrayList<>();
                    if (oddsResponse != null) {
                        MergeDataUtil.mergeOddsList(resp, oddsResponse);
                    }
                    if (periodAndStatsResponse != null) {
                        MergeDataUtil.mergePeriodAndStatsList(resp, periodAndStatsResponse);
                        List<MatchScheduleListItemBean> r_list = resp.getRelatedMatches();
                        List<MatchScheduleListItemBean> re_list = resp.getRecommendedMatches();

                        // Related matches are built with (1, 2) and recommended matches with (2,
                        // 1). In both lists the current match is skipped and focus is reset to 0.
                        for (MatchScheduleListItemBean item : r_list) {
                            if (item.getMatchId() == matchId) continue;
                            MatchScheduleScoreBean scoreBean = new MatchScheduleScoreBean(item, 1, 2);
                            scoreBean.itemBean.setFocus(0);
                            list.add(scoreBean);
                        }
                        for (MatchScheduleListItemBean item : re_list) {
                            if (item.getMatchId() == matchId) continue;
                            MatchScheduleScoreBean scoreBean = new MatchScheduleScoreBean(item, 2, 1);
                            scoreBean.itemBean.setFocus(0);
                            list.add(scoreBean);
                        }
                    }
                    // The list is serialized on the worker thread, so only a String crosses to the
                    // UI thread.
                    return JsonUtil.toJson(list);
                }

                @Override
                public void doInUIThread(String result) {
                    // Runs on the UI thread, where the merged JSON is published before the
                    // refresh-end event is posted.
                    detailVM.videoUrlFallback.setData(result);
                    LiveEventBus.get("overRefresh",String.class).post("overRefresh");
                }
            };
            RxJavaUtils.executeAsyncTask(task);
        }
    }
}
