/*
 * Backs the search screen: it holds the current keyword, runs a combined search, fetches hot
 * suggestions, follows anchors and keeps the search history through SpUtil as a JSON array of
 * strings under key_search_history, newest first. Results go out through MutableLiveData fields
 * that wrap a LiveDataResult carrying either data or an error code and message, and follow results
 * go through a LiveDataWrap. setKeyword must be called before fetchSearchResults, which queries
 * the server and also saves the keyword to history. History loading and saving go through
 * RxScheduler.execute, which is given a producer lambda and a consumer of the list it returns.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.widget.baserx.RxScheduler;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydetra.modulehome.entity.LiveSearch;
import com.cydetra.modulehome.entity.LiveSearchAnchor;
import com.cydetra.modulehome.entity.LiveSearchLive;
import com.cydetra.modulehome.entity.SearchGuessData;
import com.cydetra.modulehome.entity.Teams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchVM extends BaseViewModel {
    /**
     * Null until setKeyword is called; saveSearchHistory calls keyword.equals, so it must be set
     * before a search.
     */
    public String keyword;
    public HomeHttpApi homeApi = new HomeHttpApi();
    public InforMationHttpApi infoApi = new InforMationHttpApi();
    public MutableLiveData<LiveDataResult<List<SearchGuessData>>> defaultGuessResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<SearchGuessData>>> suggestionResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchAnchor>>> anchorResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchLive>>> liveResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<Teams>>> teamResult = new MutableLiveData<>();
    public LiveDataWrap<String> attentionResult = new LiveDataWrap<>();

    /**
     * Orders anchors by hotness, highest first, through compareAnchorsDescending.
     */
    public Comparator anchorComparator = (Comparator<AnchorInfo2>) (leftEl, rightEl) -> compareAnchorsDescending(leftEl, rightEl);

    public SearchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Wraps loadSearchHistory in a signature that throws Exception, to fit the producer lambda
     * given to RxScheduler.execute.
     */
    private List loadHistoryOffThread() throws Exception {
        return loadSearchHistory();
    }

    /**
     * An empty history is published as error -1 with the network message instead of as empty data,
     * so no history and an unreadable history look the same to observers.
     */
    private void publishDefaultGuess(List list) {
        LiveDataResult<List<SearchGuessData>> result = new LiveDataResult<>();
        if (!list.isEmpty()) {
            result.setData(list);
        } else {
            result.setError(-1, "网络异常,请稍后再试");
        }
        defaultGuessResult.setValue(result);
    }

    /**
     * Sorts the caller's list in place, then takes the hottest anchor; an empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    public String pickTopAnchorId(List<AnchorInfo2> anchors) {
        Collections.sort(anchors, anchorComparator);
        final AnchorInfo2 opinionLeader = anchors.get(0);
        return opinionLeader.getAnchorId();
    }

    /**
     * Returns an empty list when nothing is stored or the stored JSON fails to parse; entries keep
     * their stored order, newest first.
     */
    public final List<SearchGuessData> loadSearchHistory() {
        List<SearchGuessData> data = new ArrayList<>();
        String result = SpUtil.getStringWithDefault("key_search_history", "");
        if (!TextUtils.isEmpty(result)) {
            try {
                Gson gson = new Gson();
                List<String> list = gson.fromJson(result, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    for (String content : list) {
                        data.add(new SearchGuessData(content));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public void fetchSuggestions(){
        // A null list is sent to onFailed with an empty message, which is replaced by the default
        // text. An empty list is published as empty data, not as an error, and blank names are
        // dropped.
        homeApi.fetchHotTournaments(new ScopeCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> data) {
                LiveDataResult<List<SearchGuessData>> result = new LiveDataResult<>();
                if (data != null) {
                    if (data.isEmpty()) {
                        result.setData(new ArrayList<>());
                    } else {
                        List<SearchGuessData> list = new ArrayList<>();
                        for (String name : data) {
                            if (!TextUtils.isEmpty(name)) {
                                list.add(new SearchGuessData(name));
                            }
                        }
                        result.setData(list);
                    }
                    suggestionResult.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<SearchGuessData>> result = new LiveDataResult<>();
                // The published code is always -1, whatever code came in.
                if (TextUtils.isEmpty(message)) message = "网络异常,请稍后再试";
                result.setError(-1, message);
                suggestionResult.setValue(result);
            }
        });
    }

    public final void saveHistoryInBackground() {
        RxScheduler.execute(() -> saveSearchHistory(), list -> onHistorySaved(list));
    }

    /**
     * Moves the keyword to the front of the history, drops its older copy and keeps at most 25
     * entries. For example, stored ["a","b","c"] with keyword "b" is saved as ["b","a","c"].
     */
    private List saveSearchHistory() throws Exception {
        List<String> list = new ArrayList<>();
        list.add(keyword);
        Gson gson = new Gson();
        //保存搜索历史
        String searchHistory = SpUtil.getStringWithDefault("key_search_history", "");
        List<String> localList = null;
        if (!TextUtils.isEmpty(searchHistory)) {
            try {
                localList = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (localList != null && localList.size() > 0) {
                for (String name : localList) {
                    // Only the first match is removed, and the break stops the for-each right
                    // after the remove, so iteration never continues on a list that changed under
                    // it.
                    if (keyword.equals(name)) {
                        localList.remove(name);
                        break;
                    }
                }
                if (localList.size() > 0) {
                    list.addAll(localList);
                }
            }
        }
        // subList is a view, but it is serialized at once, so 25 entries are stored and returned.
        if (list.size() > 25) {
            list = list.subList(0, 25);
        }
        SpUtil.putString("key_search_history", gson.toJson(list));
        return list;
    }

    // Nothing to do once the history has been saved.
    public static void onHistorySaved(List list) {
    }

    /**
     * saveHistoryInBackground is started right after the request, without waiting for it, so the
     * keyword is saved whether the search succeeds or fails.
     */
    public void fetchSearchResults() {
        homeApi.searchLive(keyword, "1", new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                if (data != null) {
                    List<LiveSearchAnchor> anchors = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> anchorResult2 = new LiveDataResult<>();
                    anchorResult2.setData(anchors);
                    anchorResult.setValue(anchorResult2);

                    List<LiveSearchLive> lives = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> liveResult2 = new LiveDataResult<>();
                    liveResult2.setData(lives);
                    liveResult.setValue(liveResult2);

                    List<MatchInfo> matches = data.getMatchList();
                    final int matchLoop = matches.size();
                    if (matchLoop > 0) {
                        for (int index = 0; index < matchLoop; ++index) {
                            MatchInfo match = matches.get(index);
                            // matchTime is parsed as epoch milliseconds and formatted as
                            // yyyy-MM-dd, so each match carries its calendar day as its tag.
                            final String normalizedDate = TimeUtils.formatMillisWithPattern(StringParser.parseLong(match.getMatchTime()), "yyyy-MM-dd");
                            match.setTag(normalizedDate);
                        }
                    }
                    LiveDataResult<List<MatchInfo>> matchResult2 = new LiveDataResult<>();
                    matchResult2.setData(matches);
                    matchResult.setValue(matchResult2);
                    List<CommunityPost> posts = data.getPostList();
                    LiveDataResult<List<CommunityPost>> postResult2 = new LiveDataResult<>();
                    postResult2.setData(posts);
                    postResult.setValue(postResult2);
                    List<Teams> teams = data.getTeamList();
                    LiveDataResult<List<Teams>> teamResult2 = new LiveDataResult<>();
                    teamResult2.setData(teams);
                    teamResult.setValue(teamResult2);
                } else {
                    // A null response is routed to onFailed, so all five result streams get the
                    // same error.
                    onFailed(-1, "网络异常,请稍后再试");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Every section receives the failure, so no stream keeps showing an earlier
                // keyword's results as the current ones.
                LiveDataResult<List<LiveSearchAnchor>> anchorResult2 = new LiveDataResult<>();
                anchorResult2.setError(code, message);
                anchorResult.setValue(anchorResult2);

                LiveDataResult<List<LiveSearchLive>> liveResult2 = new LiveDataResult<>();
                liveResult2.setError(code, message);
                liveResult.setValue(liveResult2);

                LiveDataResult<List<MatchInfo>> matchResult2 = new LiveDataResult<>();
                matchResult2.setError(code, message);
                matchResult.setValue(matchResult2);

                LiveDataResult<List<CommunityPost>> postResult2 = new LiveDataResult<>();
                postResult2.setError(code, message);
                postResult.setValue(postResult2);

                LiveDataResult<List<Teams>> teamResult2 = new LiveDataResult<>();
                teamResult2.setError(code, message);
                teamResult.setValue(teamResult2);
            }
        });
        saveHistoryInBackground();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void followAnchor(String anchorId) {
        final int idNumeric = StringParser.parseInt(anchorId);
        infoApi.addAttention(idNumeric, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                // Success is signalled with an empty string as data; observers only need to know
                // that the follow went through.
                attentionResultOf(SearchVM.this).setData("");
            }

            @Override
            public void onFailed(int code, String message) {
                // An empty server message is replaced with the default follow-failed text; the
                // server's code is kept.
                if (TextUtils.isEmpty(message)) message = "关注失败";
                attentionResultOf(SearchVM.this).setError(code, message);
            }
        });
    }

    public static LiveDataWrap attentionResultOf(SearchVM vm) {
        return vm.attentionResult;
    }

    public LiveDataWrap<String> getAttentionResult() {
        return attentionResult;
    }

    /**
     * Compares parsed hotness values, highest first. For example, "300" against "120" gives a diff
     * of 180, which returns -1, so the 300 anchor sorts ahead.
     */
    public static int compareAnchorsDescending(AnchorInfo2 leftEl, AnchorInfo2 rightEl) {
        final long leftValue = StringParser.parseLong(leftEl.getAnchorHot());
        final long rightValue = StringParser.parseLong(rightEl.getAnchorHot());
        final long diff = leftValue - rightValue;
        return (diff > 0L) ? -1 : ((diff < 0L) ? 1 : 0);
    }

    /**
     * Publishes empty data, not an error, unlike publishDefaultGuess's empty case, then blanks the
     * stored history, so the next loadSearchHistory skips parsing and returns an empty list.
     */
    public void clearSearchHistory() {
        LiveDataResult<List<SearchGuessData>> result = new LiveDataResult<>();
        result.setData(new ArrayList<>());
        defaultGuessResult.setValue(result);
        SpUtil.putString("key_search_history", "");
    }

    public void loadHistoryAndPublish() {
        // The history list from loadHistoryOffThread is passed to publishDefaultGuess, which sets
        // defaultGuessResult.
        RxScheduler.execute(() -> loadHistoryOffThread(), list -> publishDefaultGuess(list));
    }
}
