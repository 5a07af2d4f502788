/*
 * Feeds a caller-supplied list of fragments and optional titles to a FragmentPagerAdapter, which
 * keeps created pages in the fragment manager.
 */
package com.core.lib.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.core.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> pageTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list by reference; getCount and getItem read it directly.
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
        // When titles are set they are indexed by page position, so pageTitles needs one entry per
        // page.
        return !CollectionUtils.isCollectionEmpty(pageTitles) ? pageTitles.get(position) : "";
    }
}
