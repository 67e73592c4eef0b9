/*
 * Supplies JiLuAdapter's three row texts from NianFeiJiLuBean.ResultBean.ListsBean items: the
 * item's desc, its add_time, and its money prefixed with the ¥ sign.
 */
package com.solsaza.yixue.adapter.bottomview;

import android.content.Context;

import com.solsaza.yixue.adapter.gerenzhongxin.JiLuAdapter;
import com.solsaza.yixue.bean.wode.NianFeiJiLuBean;

import java.util.List;

/*年费记录适配器: 说明、时间、金额*/
public class YajinAdapter extends JiLuAdapter<NianFeiJiLuBean.ResultBean.ListsBean> {

    public YajinAdapter(Context mContext, List<NianFeiJiLuBean.ResultBean.ListsBean> resultBeenList) {
        super(mContext, resultBeenList);
    }

    @Override
    protected String desc(NianFeiJiLuBean.ResultBean.ListsBean item) {
        return item.getDesc();
    }

    @Override
    protected String time(NianFeiJiLuBean.ResultBean.ListsBean item) {
        return item.getAdd_time();
    }

    @Override
    protected String money(NianFeiJiLuBean.ResultBean.ListsBean item) {
        // This is string concatenation, so a money of "30.00" shows "¥30.00" and a null money
        // shows "¥null".
        return "¥" + item.getMoney();
    }
}
