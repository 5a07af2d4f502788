/*
 * Adds no behaviour to AppCompatImageView; its only constructor takes a context and attributes, so
 * it can be built from a layout but not from a context alone.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 资讯列表里的单图
 */
public class SingleImageView extends AppCompatImageView {

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
