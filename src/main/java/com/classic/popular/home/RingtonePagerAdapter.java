/*
 * Serves the home pager's pages from a fixed fragment list and a parallel array of titles, both
 * indexed by position.
 */
package com.classic.popular.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.m;

import java.util.List;

public class RingtonePagerAdapter extends m {

    String[] titles;
    List<Fragment> fragments;

    public RingtonePagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                  String... titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        // The page count comes from titles, so titles and fragments must be the same length, or
        // a(position) reads past the list.
        return titles.length;
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
