/*
 * Wraps one MatchCompareView.Model so it can sit as a row in a BaseRecyclerViewAdapterHelper list.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.widget.MatchCompareView;
import com.google.gson.annotations.SerializedName;

//技战统计数据实体
public class FootballMatchStatistics implements MultiItemEntity {

    @SerializedName("data")
    private MatchCompareView.Model data;

    public FootballMatchStatistics(MatchCompareView.Model data) {
        this.data = data;
    }

    public MatchCompareView.Model getData() {
        return data;
    }

    /**
     * Always returns 1, so every instance uses the same row layout in the adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
