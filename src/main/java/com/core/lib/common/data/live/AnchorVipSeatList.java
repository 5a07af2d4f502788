/*
 * List response of AnchorVipSeat entries, reusing ResponseListBean.
 */
package com.core.lib.common.data.live;

import com.core.lib.common.data.entity.ResponseListBean;

public class AnchorVipSeatList
  extends ResponseListBean<AnchorVipSeat>
{}
