/*
 * Paged list response whose item type is `CircleItemBeam`. Because `getItemType` returns 0 for
 * every item, a multi-type adapter maps all rows to a single layout.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.data.entity.ResponseListBean;

public class CircleDetailListBean extends ResponseListBean<CircleDetailListBean.CircleItemBeam> {

    public static class CircleItemBeam implements MultiItemEntity{
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
