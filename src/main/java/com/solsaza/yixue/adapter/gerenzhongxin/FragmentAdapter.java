/*
 * Supplies one page per title in list. Titles come from list, and each page fragment comes from
 * FragmentFactory, built from the DatiBean.ResultBean at the same index. The page count comes from
 * list alone, so result needs at least as many entries as list.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsaza.yixue.bean.user_info.DatiBean;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<String> list;
    private FragmentFactory fragmentFactory = new FragmentFactory();
    private List<DatiBean.ResultBean> result;
    private int video_id;

    public FragmentAdapter(FragmentManager fm, List<String> list, List<DatiBean.ResultBean> result) {
        super(fm);
        this.list = list;
        this.result = result;
    }

    @Override
    public Fragment getItem(int position) {
        // The factory caches by position, so asking again for the same index returns the same
        // fragment.
        return fragmentFactory.createFragment(position, result.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
