/*
 * List response type whose item type is String, reusing ResponseListBean.
 */
package com.core.lib.common.data.live;

import com.core.lib.common.data.entity.ResponseListBean;

public class AnchorRecordBeanList
  extends ResponseListBean<String>
{}
