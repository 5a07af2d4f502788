/*
 * Contract for a source of recommended anchors and for whether a live stream exists.
 */
package com.cydetra.modulehome.ui;

import com.core.lib.common.data.live.LiveDetailEntityV4;

import java.util.List;

public interface ILiveProvider {
    List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors();
    boolean hasLiveStream();
}
