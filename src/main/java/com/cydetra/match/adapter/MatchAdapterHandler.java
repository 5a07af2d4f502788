/*
 * Base for per-sport row binders: stores the context subclasses use and defines ItemType, pairing
 * a view type number with its layout.
 */
package com.cydetra.match.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

public abstract class MatchAdapterHandler {

    public Context context;

    public MatchAdapterHandler(Context context) {
        this.context = context;
    }

    /**
     * 类型标识
     */
    public static class ItemType {

        /**
         * The subclasses shown register 1 and 2.
         */
        public int type;

        @LayoutRes
        public int layoutRes;

        public ItemType(int type, int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }
    }
}
