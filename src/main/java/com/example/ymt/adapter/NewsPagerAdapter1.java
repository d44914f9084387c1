package com.example.ymt.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPagerAdapter that also gives each page its title, for tab layouts set up with
 * setupWithViewPager. titles.get(i) belongs to fragments.get(i).
 */
public class NewsPagerAdapter1 extends ViewPagerAdapter {

    private final List<String> titles;

    public NewsPagerAdapter1(ArrayList<Fragment> fragments, @NonNull FragmentManager fm, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
