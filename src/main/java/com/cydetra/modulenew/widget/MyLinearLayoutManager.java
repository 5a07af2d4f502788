/*
 * A LinearLayoutManager that only passes the context to its superclass, so it keeps the default
 * vertical layout.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
