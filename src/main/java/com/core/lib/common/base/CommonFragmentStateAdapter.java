/*
 * A ViewPager adapter like CommonFragmentAdapter, but pages that leave the window are destroyed
 * with their state saved, and are recreated through getItem. Titles can come from an array or a
 * list, or be set later through the titles field; only the visible page is resumed.
 */
package com.core.lib.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 可重建Fragment
 */

public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;
    public String[] titles;

    public CommonFragmentStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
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
        // Returns an empty title when no titles were given. Otherwise position indexes titles
        // directly, so the array needs at least as many entries as there are fragments.
        if (titles == null || titles.length == 0) {
            return "";
        } else {
            return titles[position];
        }

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // If the saved state cannot be restored, the error is printed and the adapter keeps its
        // current fragments.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * The titles list is copied into an array at construction, so later changes to the list are
     * not seen; a null list throws here.
     */
    public CommonFragmentStateAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments, List<String> titles) {
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles.toArray(new String[0]);
    }
}
