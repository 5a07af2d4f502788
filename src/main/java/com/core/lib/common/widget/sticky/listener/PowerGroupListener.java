package com.core.lib.common.widget.sticky.listener;

import android.view.View;

/**
 * Names the group of each adapter position (rows with equal names share one header) and builds
 * the header view shown above a group.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
