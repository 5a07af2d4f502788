package com.cydetra.match.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.core.lib.app.config.RouterIntent;
import com.core.lib.utils.ClickQuitUtil;
import com.cydetra.match.entity.MatchScheduleListItemBean;

/**
 * Fields must be set before a click: bean and parent must be non-null. Rapid repeat clicks are
 * ignored, and the event is sent before navigation.
 */
class MatchAdapterHelper$4 implements View.OnClickListener {
    public int position;
    public ViewGroup parent;
    public MatchScheduleListItemBean bean;

    @Override
    public void onClick(View v) {
        if (ClickQuitUtil.isQuickBackPress()) {
            return;
        }
        MatchAdapterHelper.sendMatchEvent(bean);
        RouterIntent.startMatchPage(parent.getContext(), bean.matchId, position);
    }
}
