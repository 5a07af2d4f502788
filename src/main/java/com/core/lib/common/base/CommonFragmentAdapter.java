/*
 * A ViewPager adapter over a fixed list of fragments with optional page titles. Fragments stay in
 * memory once created, and only the current page is resumed.
 */
package com.core.lib.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

  public final List<Fragment> fragments;
  public String[] titles;

  public CommonFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages that are off screen stop at STARTED, and
    // only the visible one reaches RESUMED.
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.fragments = fragmentList;
  }


  @Override public int getCount() {
    // A null list counts as zero pages, so ViewPager never calls getItem on it.
    return fragments == null ? 0 : fragments.size();
  }

  @NonNull @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Nullable @Override public CharSequence getPageTitle(int position) {
    // No titles gives an empty title; a titles array shorter than the fragment list throws for the
    // missing positions.
    if (titles == null || titles.length == 0) {
      return "";
    } else {
      return titles[position];
    }
  }

  /**
   * A failed restore is printed and swallowed, and the adapter continues with its current fragment
   * list instead of crashing the host.
   */
  @Override public void restoreState(Parcelable state, ClassLoader loader) {
    try {
      super.restoreState(state, loader);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
