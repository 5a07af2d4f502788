package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.entity.ResponseListBean;

/**
 *   封装了CommunityPost列表数据,便于解析和处理帖子相关响应列表
 */
public class CommunityPostBean extends ResponseListBean<CommunityPost> {
}
