/*
 * Has no fields, and `getItemType` always returns 0, so every instance maps to the same adapter
 * view type.
 */
package com.cydetra.modulehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleDetailMultiItemBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
