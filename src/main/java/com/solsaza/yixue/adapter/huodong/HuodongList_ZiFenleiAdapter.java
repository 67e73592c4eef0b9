/*
 * Binds one category's sub entries as rows showing each entry's cat_name, and reports a tap on a
 * row to the listener set through setOnInnerItemClick as that row's index.
 * HuodongList_FenLeiAdapter builds one of these for each category that has sub entries and turns
 * the index into an (outer, inner) pair.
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
import com.solsaza.yixue.bean.huodong.HuoDongListBean;

import java.util.List;

public class HuodongList_ZiFenleiAdapter extends RecyclerView.Adapter<HuodongList_ZiFenleiAdapter.MyViewHolder> {

    Context mContext;
    /**
     * The sub entry list taken from the outer category; read by index, never changed here.
     */
    List<HuoDongListBean.VideoCategoryTreeBean.SubBean> tmenu;

    public HuodongList_ZiFenleiAdapter(Context mContext, List<HuoDongListBean.VideoCategoryTreeBean.SubBean> tmenu) {
        this.mContext = mContext;
        this.tmenu = tmenu;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates zifenlei_adapter_layout without attaching, leaving that to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zifenlei_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(tmenu.get(position).getCat_name());
        //item的点击事件
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, so the listener receives the index
                // this row had when it was last bound.
                onItemClick.onItemClick(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return tmenu.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;//整条item
        TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.item = (LinearLayout) itemView.findViewById(R.id.item);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Inner listener, null until setOnInnerItemClick is called.
     */
    private OnInnerItemClick onItemClick;

    public interface OnInnerItemClick {
        /**
         * pos is the index within this category's sub entries.
         */
        void onItemClick(int pos);
    }

    public void setOnInnerItemClick(OnInnerItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
