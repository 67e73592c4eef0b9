/*
 * Supplies JiLuAdapter's row texts from JiFenBean.ResultBean items: desc, add_time and points.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;

import com.solsaza.yixue.bean.wode.JiFenBean;

import java.util.List;

/*积分明细适配器: 说明、时间、积分变化(如 +10)*/
public class JiFenAdapter extends JiLuAdapter<JiFenBean.ResultBean> {

    public JiFenAdapter(Context mContext, List<JiFenBean.ResultBean> resultBeenList) {
        super(mContext, resultBeenList);
    }

    @Override
    protected String desc(JiFenBean.ResultBean item) {
        return item.getDesc();
    }

    @Override
    protected String time(JiFenBean.ResultBean item) {
        return item.getAdd_time();
    }

    @Override
    protected String money(JiFenBean.ResultBean item) {
        // Points show as the string from the bean, with no currency sign added, unlike the
        // money-based subclasses that prepend ¥.
        return item.getPoints();
    }
}
