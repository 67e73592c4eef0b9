/*
 * Supplies JiLuAdapter's row texts from TiXianJiLu_Bean.ResultBean items, using status instead of
 * a description for the first field.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;

import com.solsaza.yixue.bean.wode.TiXianJiLu_Bean;

import java.util.List;

/*提现记录适配器: 状态、时间、金额*/
public class TiXianJiLuAdapter extends JiLuAdapter<TiXianJiLu_Bean.ResultBean> {

    public TiXianJiLuAdapter(Context mContext, List<TiXianJiLu_Bean.ResultBean> resultBeenList) {
        super(mContext, resultBeenList);
    }

    @Override
    protected String desc(TiXianJiLu_Bean.ResultBean item) {
        // The status string goes into the tv_desc slot as it is; no mapping of its values happens
        // here.
        return item.getStatus();
    }

    @Override
    protected String time(TiXianJiLu_Bean.ResultBean item) {
        return item.getAdd_time();
    }

    @Override
    protected String money(TiXianJiLu_Bean.ResultBean item) {
        return "¥" + item.getMoney();
    }
}
