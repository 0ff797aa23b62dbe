/*
 * Serves already built button grid fragments to the home banner pager, one page per list entry, in
 * list order.
 */
package com.talvetor.palmHospital.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomeBannerPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem returns these same instances rather than creating new ones.
     */
    List<HomeButtonGridFragment> fragments;

    public HomeBannerPagerAdapter(FragmentManager fm,List<HomeButtonGridFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
