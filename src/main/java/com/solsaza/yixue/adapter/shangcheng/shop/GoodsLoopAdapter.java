package com.solsaza.yixue.adapter.shangcheng.shop;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;
import com.solsaza.yixue.adapter.huodong.LunBoLoopAdapter;

import java.util.List;

/**
 * The goods' pictures for a RollPagerView, one image URL per page, as the activity's pictures are shown.
 */
public class GoodsLoopAdapter extends LunBoLoopAdapter {

    public GoodsLoopAdapter(RollPagerView viewPager, Context context, List<String> imgs) {
        super(viewPager, context, imgs);
    }
}
