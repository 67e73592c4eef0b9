/*
 * Supplies JiLuAdapter's row texts from ShouRuBean.ResultBean items: desc, add_time, and money
 * with a leading ¥.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;

import com.solsaza.yixue.bean.wode.ShouRuBean;

import java.util.List;

/*收入明细适配器: 说明、时间、金额*/
public class MingxiShouruAdapter extends JiLuAdapter<ShouRuBean.ResultBean> {

    public MingxiShouruAdapter(Context mContext, List<ShouRuBean.ResultBean> resultBeenList) {
        super(mContext, resultBeenList);
    }

    @Override
    protected String desc(ShouRuBean.ResultBean item) {
        return item.getDesc();
    }

    @Override
    protected String time(ShouRuBean.ResultBean item) {
        return item.getAdd_time();
    }

    @Override
    protected String money(ShouRuBean.ResultBean item) {
        // A money of "12.5" shows as "¥12.5"; the value is not reformatted.
        return "¥" + item.getMoney();
    }
}
