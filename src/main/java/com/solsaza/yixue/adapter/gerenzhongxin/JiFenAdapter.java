package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.wode.JiFenBean;

import java.util.List;

/*积分明细适配器: 说明、时间、积分变化(如 +10)*/
public class JiFenAdapter extends BaseAdapter {

    private Context mContext;
    private List<JiFenBean.ResultBean> resultBeenList;

    public JiFenAdapter(Context mContext, List<JiFenBean.ResultBean> resultBeenList) {
        this.mContext = mContext;
        this.resultBeenList = resultBeenList;
    }

    @Override
    public int getCount() {
        return resultBeenList != null && resultBeenList.size() > 0 ? resultBeenList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return resultBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jilu_adapter_layout, parent, false);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_desc.setText(resultBeenList.get(position).getDesc());
        holder.tv_time.setText(resultBeenList.get(position).getAdd_time());
        holder.tv_money.setText(resultBeenList.get(position).getPoints());
        return convertView;
    }

    class ViewHolder {
        TextView tv_desc;
        TextView tv_time;
        TextView tv_money;
    }
}
