package com.cydetra.modulemine.entity;

import com.core.lib.common.data.entity.ResponseListBean;

/**
 * 关注列表返回数据
 */
public class AttentionResponseData extends ResponseListBean<AttentionItemData> {
}
