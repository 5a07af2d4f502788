/*
 * Backs a search-results list of matches. requestData runs loadMatches, which queries searchLive
 * with the current keyword and "4", stamps each returned match with a day tag, and publishes
 * either the list or the error code and message through the inherited refreshLiveData. The keyword
 * field is read when the request runs, so setKeyword must be called first. The comparator and
 * sortAndPickFirst are separate helpers that the load path does not call.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.presenter.LoadMoreVM;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.TimeUtils;
import com.cydetra.modulehome.entity.LiveSearch;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveSearchResultMatchVM extends LoadMoreVM<MatchInfo> {
    public HomeHttpApi homeApi = new HomeHttpApi();
    public String keyword;

    public LiveSearchResultMatchVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData() {
        loadMatches();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Sorts the caller's list in place, highest hot value first, and returns the first anchor's
     * id. The list must be non-empty, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public String sortAndPickFirst(List<AnchorInfo2> anchors) {
        Collections.sort(anchors, comparator);
        return anchors.get(0).getAnchorId();
    }

    public Comparator<AnchorInfo2> comparator = (o1, o2) -> compareByStartTime(o1, o2);

    /**
     * Orders anchors by their hot values parsed as longs, larger first. For example, "90" against
     * "40" gives dT = 50 > 0, so -1 puts the first anchor ahead. Equal values return 0 and keep
     * their order, because Collections.sort is stable. Returning only the sign, instead of casting
     * dT to int, avoids int overflow on large differences.
     */
    public static int compareByStartTime(AnchorInfo2 o1, AnchorInfo2 o2) {

        // 排序
        long dT = StringParser.parseLong(o1.getAnchorHot()) - StringParser.parseLong(o2.getAnchorHot());
        if (dT > 0) {
            return -1;
        } else if (dT < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public void loadMatches() {
        homeApi.searchLive(keyword, "4", new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch result) {
                // A null result posts nothing, so observers see neither data nor an error for that
                // request.
                if (result != null) {
                    List<MatchInfo> list = result.getMatchList();
                    int matchSize = list.size();
                    if (matchSize > 0) {
                        for (int index = 0; index < matchSize; index++) {
                            MatchInfo match = list.get(index);
                            // matchTime is read as epoch milliseconds and reduced to a yyyy-MM-dd
                            // day string, which is stored as the match's tag, so matches on the
                            // same day carry the same tag.
                            String date = TimeUtils.formatMillisWithPattern(StringParser.parseLong(match.getMatchTime()), "yyyy-MM-dd");
                            match.setTag(date);
                        }
                    }
                    LiveDataResult<List<MatchInfo>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setData(list);
                    refreshLiveData.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<MatchInfo>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code,msg);
                refreshLiveData.setValue(liveDataResult);
            }
        });
    }
}
