package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.app.config.ConstantStatusCode;

/**
 * One match row of the score lists. itemType picks the row layout, viewType how the row is shown
 * (1 score detail, 2 odds), and state is the match's status category (1 not started, 2 in play,
 * 3 finished, 4 cancelled), taken from the item's status code by refresh.
 */
public class MatchScheduleScoreBean implements MultiItemEntity {
    public MatchScheduleListItemBean itemBean;
    public int itemType;
    public int viewType;
    public int state;

    public MatchScheduleScoreBean(MatchScheduleListItemBean itemBean, int itemType, int viewType) {
        this.itemBean = itemBean;
        this.itemType = itemType;
        this.viewType = viewType;
        refresh();
    }

    public void refresh() {
        state = itemBean == null ? 1 : ConstantStatusCode.getStatusCategory(itemBean.statusCode);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MatchScheduleListItemBean getItemBean() {
        return itemBean;
    }

    public int getViewType() {
        return viewType;
    }

    public int getState() {
        return state;
    }
}
