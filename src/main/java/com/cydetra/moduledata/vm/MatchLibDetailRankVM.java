/*
 * Loads world or club ranking lists, making sure the filter options are loaded first. loadRanks
 * fetches the select items only while selectItemsLive is empty, and chains into requestRanks from
 * that success. Later calls go straight to requestRanks. requestRanks builds parameters by rank
 * type and publishes the list to rankLive.
 */
package com.cydetra.moduledata.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.moduledata.entity.FifaRankData;
import com.cydetra.moduledata.entity.SelectItem;
import com.cydetra.moduledata.ui.MatchLibDetailRankActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDetailRankVM extends BaseViewModel {

    public DataHttpApi api;
    public MatchLibDetailRankVM(@NonNull Application application) {
        super(application);
        api = new DataHttpApi();

        // Confederation codes to display labels; "ALL" is the code requestRanks sends as an empty
        // string.
        confederationNames = new HashMap<>();
        confederationNames.put("ALL", "全部国家");
        confederationNames.put("UEFA", "欧洲");
        confederationNames.put("AFC", "亚洲");
        confederationNames.put("CAF", "非洲");
        confederationNames.put("CONMEBOL", "南美洲");
        confederationNames.put("CONCACAF", "北美洲");
        confederationNames.put("OFC", "大洋洲");

    }

    public Map<String, String> confederationNames;


    public LiveDataWrap<List<FifaRankData>> rankLive = new LiveDataWrap<>();


    public LiveDataWrap<List<SelectItem>> selectItemsLive = new LiveDataWrap<>();


    public void loadRanks(String confederation, int pageNo, int pageSize, int sportId, int flag) {

        // Null or empty options trigger a fetch, and ranks are requested only after it succeeds. A
        // failed options fetch publishes an error to selectItemsLive and leaves rankLive
        // unchanged.
        if (selectItemsLive.getData()==null||selectItemsLive.getData().size() == 0) {
            api.fetchClubRankSelect(new ScopeCallback<List<SelectItem>>(this) {
                @Override
                public void onSuccess(List<SelectItem> items) {

                    // Stored before ranks are requested, so a later call sees data and skips this
                    // fetch, unless the server returned an empty list.
                    selectItemsLive.setData(items);
                    requestRanks(confederation, pageNo, pageSize, sportId, flag);
                }

                @Override
                public void onFailed(int code, String err) {
                    selectItemsLive.setError(code, TextUtils.isEmpty(err)?"网络异常,请稍后再试":err);
                }
            });
        } else {
            requestRanks(confederation, pageNo, pageSize, sportId, flag);
        }

    }

    public final void requestRanks(String confederation,int pageNo,int pageSize,int sportId,int flag) {

        // confederation must be non-null, or equals throws. Example: "ALL" is sent as "", and
        // "UEFA" is sent as is.
        if (confederation.equals("ALL")) {
            confederation = "";
        }

        Map<String,Object> params = new HashMap<>();
        // Club ranks page with pageNum and pageSize, while FIFA and FIBA ranks send sportId as
        // gender with no paging. Any other flag sends an empty map.
        if(flag ==  MatchLibDetailRankActivity.RankType.clubRank) {
            params.put("confederation", confederation);
            params.put("pageNum", pageNo);
            params.put("pageSize", pageSize);
        }else  if(flag ==  MatchLibDetailRankActivity.RankType.fifaRank)  {
            params.put("confederation", confederation);
            params.put("gender", sportId);
        }else  if(flag ==  MatchLibDetailRankActivity.RankType.fibaRank) {
            params.put("confederation", confederation);
            params.put("gender", sportId);
        }

        api.getWorldRank(params, flag, new ScopeCallback<List<FifaRankData>>(this) {
            @Override
            public void onSuccess(List<FifaRankData> items) {

                // Success is flagged explicitly, and rankLive holds only the latest response's
                // list.
                LiveDataResult<List<FifaRankData>> result = new LiveDataResult<>();
                result.setData(items);
                result.setSuccessed(true);

                rankLive.setValue( result);

            }

            @Override
            public void onFailed(int code, String err) {
                // Empty messages fall back to the default network-error text; the code is kept.
                rankLive.setError(code, TextUtils.isEmpty(err)?"网络异常,请稍后再试":err);
            }
        });
    }





}
