/*
 * A RecyclerView adapter for a horizontal time strip, with one horizontal_listview_item row per
 * info_data entry showing "start-end". Taps are passed out through the ISelectItem callback
 * registered with onSelect, which receives the tapped position. The adapter keeps no selection
 * state and does not change how rows look on a tap. Taps made before a listener is registered do
 * nothing.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.HuoDongDataBean;

import java.util.List;

/**
 * 活动listactivity时间条
 */

public class HuoDongTimeAdapter extends RecyclerView.Adapter<HuoDongTimeAdapter.MyViewHolder> {

    private Context mContext;
    List<HuoDongDataBean.ResultBean.InfoDataBean> info_data;

    public HuoDongTimeAdapter(Context mContext, List<HuoDongDataBean.ResultBean.InfoDataBean> info_data) {
        this.mContext = mContext;
        this.info_data = info_data;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_listview_item, parent, false);
        return new HuoDongTimeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The two times are joined with a dash, so "08:00" and "12:00" show as "08:00-12:00".
        holder.list_item_date.setText(info_data.get(position).getStart_time() + "-" + info_data.get(position).getEnd_time());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means a tap before onSelect is called is simply ignored.
                if (iSelectItem != null) {
                    // The position passed out is the one captured when this row was bound.
                    iSelectItem.selctItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return info_data == null ? 0 : info_data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_item_date;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            list_item_date = (TextView) itemView.findViewById(R.id.list_item_date);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    /**
     * Only one listener is held, and each onSelect call replaces the one before it.
     */
    ISelectItem iSelectItem;

    public void onSelect(ISelectItem ISelectItem) {
        this.iSelectItem = ISelectItem;
    }

    /**
     * The host implements this to react to a tapped time slot. It receives the adapter position of
     * the row.
     */
    public interface ISelectItem {
        void selctItem(int position);
    }

}
