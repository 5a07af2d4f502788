/*
 * Holds one shared instance. getTabs builds a new list on every call, so a caller that changes its
 * list does not affect any other.
 */
package com.cydetra.main.config;

import com.cydetra.main.R;
import com.cydetra.main.model.HomeTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs, in display order.
 */
public class MainTabManager {
    private static final MainTabManager INSTANCE = new MainTabManager();

    public static MainTabManager getInstance() {
        return INSTANCE;
    }

    public List<HomeTab> getTabs() {
        List<HomeTab> tabs = new ArrayList<>();
        // Each code is the key that picks the tab's page. The list order is the order shown on
        // screen.
        tabs.add(new HomeTab("INTEGRAL", R.string.shell_tab_integral));
        tabs.add(new HomeTab("NEW", R.string.shell_tab_new));
        tabs.add(new HomeTab("HOME", R.string.shell_tab_home));
        tabs.add(new HomeTab("DATA", R.string.shell_tab_data));
        tabs.add(new HomeTab("MINE", R.string.shell_tab_mine));
        return tabs;
    }
}
