/*
 * List-backed pager like the plain adapter, built on FragmentStatePagerAdapter, which removes
 * off-screen fragments and saves their state.
 */
package com.core.lib.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.core.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> pageTitles;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The given list replaces the default empty one and is used by reference.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when no titles are set; otherwise pageTitles needs an entry for
        // every position.
        return !CollectionUtils.isCollectionEmpty(pageTitles) ? pageTitles.get(position) : "";
    }
}
