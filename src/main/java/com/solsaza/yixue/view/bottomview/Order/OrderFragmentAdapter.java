package com.solsaza.yixue.view.bottomview.Order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per title. status picks the kind of pages OrderFragmentFactory builds: 0 goods orders,
 * 1 video orders, 2 activities, 3 my videos, 4 bookings.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private int status;
    private String[] titles;
    private OrderFragmentFactory fragmentFactory = new OrderFragmentFactory();

    public OrderFragmentAdapter(int status, String[] titles, FragmentManager fm) {
        super(fm);
        this.status = status;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentFactory.createFragment(status, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
