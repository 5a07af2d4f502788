/*
 * Feeds a view pager with fragments from a public list and with page titles from a separate public
 * list of tab entities. Callers set both lists directly, and the page count follows the fragment
 * list alone, so the two lists need not match in size or order.
 */
package com.core.lib.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.core.lib.common.data.entity.HomeTabEntity;

import java.util.List;

/**
 * 主播app 首页适配器
 */
public class AnchorHomeStateAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<HomeTabEntity> tabs;

    protected AnchorHomeStateAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs == null || tabs.size() == 0) {
            return "";
        }
        // Titles are matched by tabIndex, not by list order: the first entity whose tabIndex
        // equals the position wins, and no match gives an empty title.
        for (HomeTabEntity tab : tabs) {
            if (tab.tabIndex == position) {
                return tab.tabName;
            }
        }
        return "";
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A failure while restoring saved fragment state is printed and swallowed, so the pager
        // starts without restored state instead of crashing.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
