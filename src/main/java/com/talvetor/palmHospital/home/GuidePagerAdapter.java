/*
 * Feeds the guide pager one page fragment per entry, pairing each image with the background at the
 * same index.
 */
package com.talvetor.palmHospital.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private int[] images;
    private int[] backgrounds;

    public GuidePagerAdapter(FragmentManager fm, int[] images,int[] backgrounds) {
        super(fm);
        this.images=images;
        this.backgrounds=backgrounds;
    }

    @Override
    public Fragment getItem(int position) {
        return GuidePageFragment.newInstance(images[position],backgrounds[position]);
    }

    @Override
    public int getCount() {
        // The count comes from images alone, so backgrounds must be at least as long or getItem
        // throws for the later pages.
        return images.length;
    }
}
