/*
 * Vertical LinearLayoutManager with default settings; it adds only a constructor passing the
 * context to the base class.
 */
package com.core.lib.common.widget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager of the match lists.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
