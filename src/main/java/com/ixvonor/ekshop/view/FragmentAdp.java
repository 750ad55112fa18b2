package com.ixvonor.ekshop.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles (title i labels page i). The fragments are told when they
 * become visible through setUserVisibleHint, which the live list loads on.
 */
public class FragmentAdp extends FragmentPagerAdapter {
    private final List<Fragment> list;
    private final List<String> titles;

    public FragmentAdp(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
