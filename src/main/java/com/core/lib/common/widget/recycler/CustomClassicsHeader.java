/*
 * Pull-to-refresh header that adds nothing to ClassicsHeader beyond a constructor passing the
 * context through.
 */
package com.core.lib.common.widget.recycler;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 应用统一的下拉刷新头
 */
public class CustomClassicsHeader extends ClassicsHeader {

    public CustomClassicsHeader(Context context) {
        super(context);
    }
}
