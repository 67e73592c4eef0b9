/*
 * Builds the fragment for a tab, where status chooses the screen family and pos chooses the tab
 * within it. A status of 0 gives shop order lists, 1 video orders, 2 MyDoing lists, 3 GuanLiVideo
 * lists and 4 booking records. Each result is stored in a map keyed by pos alone, and a stored
 * fragment is returned only when no case matches.
 */
package com.solsaza.yixue.view.bottomview.Order;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.solsaza.yixue.fragment.my_doing_fragment.MyDoing_Fragment;
import com.solsaza.yixue.view.map.YuYueJiLuFragment;
import com.solsaza.yixue.view.shipin.guan_li_video.GuanLiVideoFragment;

import java.util.HashMap;

/**
 * 动态加载页面Fragment
 */
public class OrderFragmentFactory {

    // 定义一个集合描述所有fragment的实例
    private HashMap<Integer, Fragment> mBaseFragments = new HashMap<>();

    /**
     * 返回传入位置对应的fragment实例
     *
     * @param status 页面类别
     * @param pos    位置
     * @return 对应的fragment
     */
    public Fragment createFragment(int status, int pos) {
        // A cached fragment is used only if the status or pos matches no case below; a matching
        // case always makes a new instance.
        Fragment fragment = mBaseFragments.get(pos);
        Log.d("status","status:"+status);
        if (status == 0) {
            switch ( pos ) {
                case 0:
                    fragment = new OrderFragment(0);//全部
                    break;
                case 1:
                    fragment = new OrderFragment(1);//待付款
                    break;
                case 2:
                    fragment = new OrderFragment(2);//待发货
                    break;
                case 3:
                    fragment = new OrderFragment(3);//待收货
                    break;
                case 4:
                    fragment = new OrderFragment(4);//待评价
                    break;
            }
        } else if (status == 1) {
            switch ( pos ) {
                case 0:
                    //待审核
                    fragment = new VideoOrderFragment("0");
                    break;
                case 1:
                    //审核通过
                    fragment = new VideoOrderFragment("1");
                    break;
                case 2:
                    //审核拒绝
                    fragment = new VideoOrderFragment("2");
                    break;
            }
        } else if (status == 2) {
            switch ( pos ) {
                case 0:
                    fragment = new MyDoing_Fragment("-1");         //全部
                    break;
                case 1:
                    fragment = new MyDoing_Fragment("0");          //待开始
                    break;
                case 2:
                    fragment = new MyDoing_Fragment("1");          //进行中
                    break;
                case 3:
                    fragment = new MyDoing_Fragment("2");          //待验收
                    break;
            }
        }else if (status == 3) {
            // Codes here follow the comment below, e.g. pos 2 gives "1" (in progress) and pos 1
            // gives "-1" (cancelled).
            switch ( pos ) {
                case 0:
                    fragment = new GuanLiVideoFragment("");      //全部
                    break;
                //0 待开始 1进行中 2验收完成 -1取消
                case 1://取消
                    fragment = new GuanLiVideoFragment("-1");
                    break;
                case 2://进行中
                    fragment = new GuanLiVideoFragment("1");
                    break;
                case 3://已完成
                    fragment = new GuanLiVideoFragment("2");
                    break;

            }
        }else if (status == 4) {
            // Every case passes pos unchanged, so pos 2 builds YuYueJiLuFragment(2).
            switch ( pos ) {
                case 0:
                    fragment = new YuYueJiLuFragment(pos);         //全部
                    break;
                case 1:
                    fragment = new YuYueJiLuFragment(pos);          //待开始
                    break;
                case 2:
                    fragment = new YuYueJiLuFragment(pos);          //进行中
                    break;
                case 3:
                    fragment = new YuYueJiLuFragment(pos);          //待验收
                    break;

            }
        }
        // The key ignores status, so createFragment(0, 2) and createFragment(1, 2) write to the
        // same entry; if nothing matched and nothing was cached, null is stored and returned.
        mBaseFragments.put(pos, fragment);
        return fragment;
    }
}
