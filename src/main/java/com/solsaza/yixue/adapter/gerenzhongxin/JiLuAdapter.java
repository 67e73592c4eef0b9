/*
 * Base ListView adapter for record lists whose rows are three TextViews; each subclass maps an
 * item to the three strings through desc, time and money. getView inflates jilu_adapter_layout
 * only when no recycled view is offered and keeps the TextViews in a ViewHolder stored as the
 * view's tag. On every call it asks the three hooks for the item at that position.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;
import java.util.List;

/*记录列表(收入、提现、积分、年费)适配器的共同部分: 每行说明、时间、金额; 子类给出每行的这三项*/
public abstract class JiLuAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> resultBeenList;

    public JiLuAdapter(Context mContext, List<T> resultBeenList) {
        this.mContext = mContext;
        this.resultBeenList = resultBeenList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the ListView asks no hook for any row.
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
        // A recycled view already carries its ViewHolder as its tag, so findViewById runs only
        // when a row view is first inflated.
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
        holder.tv_desc.setText(desc(resultBeenList.get(position)));
        holder.tv_time.setText(time(resultBeenList.get(position)));
        holder.tv_money.setText(money(resultBeenList.get(position)));
        return convertView;
    }

    protected abstract String desc(T item);

    protected abstract String time(T item);

    protected abstract String money(T item);

    class ViewHolder {
        TextView tv_desc;
        TextView tv_time;
        TextView tv_money;
    }
}
