package com.core.lib.common.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The AppBarLayout behaviour set in code on the match page's app bar.
 */
public class CustomBehavior extends AppBarLayout.Behavior {
}
