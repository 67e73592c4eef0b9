/*
 * Keeps one ZuoTiFragment per page position. The first request for a position builds it from the
 * given bean and caches it. Later requests for that position return the cached fragment and ignore
 * the bean passed in.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.support.v4.app.Fragment;

import com.solsaza.yixue.bean.user_info.DatiBean;
import com.solsaza.yixue.view.gerenzhongxin.ZuoTiFragment;

import java.util.HashMap;

public class FragmentFactory {
    private HashMap<Integer, Fragment> mBaseFragments = new HashMap<Integer, Fragment>();

    public Fragment createFragment(int pos, DatiBean.ResultBean bean) {
        Fragment baseFragment = mBaseFragments.get(pos);
        if (baseFragment == null) {
            baseFragment = new ZuoTiFragment(bean);
            //缓存Fragment
            mBaseFragments.put(pos, baseFragment);
        }
        return baseFragment;
    }
}
