/*
 * Fixes `ResponseListBean`'s item type to `CommitBean`, so comment pages deserialize with typed
 * items.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.ResponseListBean;

public class CommentList extends ResponseListBean<CommitBean> {
}
