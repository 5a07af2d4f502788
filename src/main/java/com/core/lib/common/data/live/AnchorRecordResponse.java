/*
 * List response whose items are date groups of anchor records, reusing ResponseListBean.
 */
package com.core.lib.common.data.live;

import com.core.lib.common.data.entity.ResponseListBean;

public class AnchorRecordResponse
  extends ResponseListBean<AnchorRecordGroup>
{}
