/*
 * Lists the sub-categories of one parent category, showing each one's cat_name and passing the
 * tapped index to a single OnInnerItemClick listener. ZhiBoList_FenLeiAdapter creates one of these
 * for each expandable row and sets the listener before attaching it, then pairs the index with its
 * own row position.
 */
package com.solsaza.yixue.adapter.zhibo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.zhibo.ZhiBoListBean;

import java.util.List;

public class ZhiBoList_ZiFenleiAdapter extends RecyclerView.Adapter<ZhiBoList_ZiFenleiAdapter.MyViewHolder> {
    Context mContext;
    List<ZhiBoListBean.ResultBean.SubBean> tmenu;
    /**
     * Must be set before any tap, since the click handler calls it directly.
     */
    private OnInnerItemClick onItemClick;

    public ZhiBoList_ZiFenleiAdapter(Context mContext, List<ZhiBoListBean.ResultBean.SubBean> tmenu) {
        this.mContext = mContext;
        this.tmenu = tmenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.zifenlei_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_title.setText(tmenu.get(position).getCat_name());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the one captured when this holder was bound, not one read again at
                // click time.
                onItemClick.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; the parent adapter only builds this adapter when the sub list
        // is non-null and non-empty.
        return tmenu.size();
    }

    public interface OnInnerItemClick {
        public void onItemClick(int position);
    }

    public void setOnInnerItemClick(OnInnerItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
