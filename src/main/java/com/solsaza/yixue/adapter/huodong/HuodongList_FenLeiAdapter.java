/*
 * Binds a list of category rows, each with a title and a nested vertical list of that category's
 * sub entries. Tapping a row that has sub entries flips its sel flag and shows or hides the nested
 * list. Tapping a row without sub entries reports (row, 0) to the outer listener. Taps inside the
 * nested list are forwarded as (row, sub index) through the same listener, so setOnOutItemClick
 * must be called before the user can tap.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.HuoDongListBean;

import java.util.List;

/**
 * 活动列表的分类
 */

public class HuodongList_FenLeiAdapter extends RecyclerView.Adapter<HuodongList_FenLeiAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Category rows held by reference; the click handler writes each row's sel flag back into
     * these objects, so the caller's list carries the expanded state.
     */
    List<HuoDongListBean.VideoCategoryTreeBean> fenleiList;

    public HuodongList_FenLeiAdapter(Context mContext, List<HuoDongListBean.VideoCategoryTreeBean> fenleiList) {
        this.mContext = mContext;
        this.fenleiList = fenleiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates fenlei_adapter_layout with attachToRoot false because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fenlei_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(fenleiList.get(position).getZidian_name());
        // Visibility is read from the stored sel flag, not from the holder, so a recycled holder
        // shows the state of the row it is now bound to.
        holder.ziFenleiRecyclerview.setVisibility(fenleiList.get(position).isSel() ? View.VISIBLE : View.GONE);

        //分类内部
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A new vertical layout manager is created and set on every bind.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.ziFenleiRecyclerview.setLayoutManager(linearLayoutManager);

        //如果内部是没有数据的，只有自己的点击事件
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row only expands when sub is non-null and non-empty; otherwise the tap counts
                // as a final choice, e.g. row 2 with no sub entries reports (2, 0).
                if (fenleiList.get(position).getSub() != null && fenleiList.get(position).getSub().size() > 0) {
                    //切换选中的状态，如果是选中的状态，隐藏下拉列表，否则显示下拉列表。
                    if (fenleiList.get(position).isSel()) {
                        // Flag and view are changed together so a later rebind of this position
                        // shows the same expanded state.
                        fenleiList.get(position).setSel(false);
                        holder.ziFenleiRecyclerview.setVisibility(View.GONE);
                    } else {
                        fenleiList.get(position).setSel(true);
                        holder.ziFenleiRecyclerview.setVisibility(View.VISIBLE);
                    }

                } else {
                    // The second argument is 0 here and also when the first sub entry is tapped;
                    // the receiver can tell them apart only by whether the row has sub entries.
                    onItemClick.onItemClick(position, 0);
                }
            }
        });


        if (fenleiList.get(position).getSub() != null && fenleiList.get(position).getSub().size() > 0) {
            // The nested adapter wraps this row's own sub list, and is built only when there are
            // entries to show.
            HuodongList_ZiFenleiAdapter ziFenleiAdapter = new HuodongList_ZiFenleiAdapter(mContext, fenleiList.get(position).getSub());
            ziFenleiAdapter.setOnInnerItemClick(new HuodongList_ZiFenleiAdapter.OnInnerItemClick() {
                @Override
                public void onItemClick(int pos) {
                    // position is the outer row captured from this bind; pos is the index the
                    // nested adapter reports.
                    onItemClick.onItemClick(position, pos);
                }
            });
            holder.ziFenleiRecyclerview.setAdapter(ziFenleiAdapter);
        }

    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 for an empty list.
        return fenleiList.size() <= 0 ? 0 : fenleiList.size();
    }


    /**
     * Caches the views found by id once per inflated row, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView ziFenleiRecyclerview;
        ImageView img_more;
        RelativeLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.ziFenleiRecyclerview = (RecyclerView) itemView.findViewById(R.id.zifenlei_recyclerview);
            this.img_more = (ImageView) itemView.findViewById(R.id.img_more);
            this.item = (RelativeLayout) itemView.findViewById(R.id.item);

        }
    }


    /**
     * Outer listener, null until setOnOutItemClick; used both by row taps and by taps forwarded
     * from nested lists.
     */
    private OnOutItemClick onItemClick;

    public interface OnOutItemClick {
        /**
         * outPos is the category index; pos is the sub entry index, or 0 for a row without sub
         * entries.
         */
        void onItemClick(int outPos, int pos);
    }


    public void setOnOutItemClick(OnOutItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
