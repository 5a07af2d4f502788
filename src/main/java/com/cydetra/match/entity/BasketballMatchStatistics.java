/*
 * Wraps one MatchCompareView.Model as a row for a multi-item list adapter. getItemType always
 * returns 2, and the adapter uses that value to pick this row's layout.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.widget.MatchCompareView;

public class BasketballMatchStatistics implements MultiItemEntity {

    public MatchCompareView.Model model;

    public MatchCompareView.Model getModel() {
        return model;
    }


    public BasketballMatchStatistics(MatchCompareView.Model model) {
        this.model = model;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
