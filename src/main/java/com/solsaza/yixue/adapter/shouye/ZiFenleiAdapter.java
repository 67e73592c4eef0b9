package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.ShopBean;

import java.util.List;

/**
 * Sub-category rows inside one category's nested list. Taps are reported by index only, and the
 * outer adapter adds the category index.
 */
public class ZiFenleiAdapter extends RecyclerView.Adapter<ZiFenleiAdapter.MyViewHolder> {
    Context mContext;
    List<ShopBean.ResultBean.GoodsCategoryTreeBean.TmenuBean> tmenu;

    private OnInnerItemClick onItemClick;

    public ZiFenleiAdapter(Context mContext, List<ShopBean.ResultBean.GoodsCategoryTreeBean.TmenuBean> tmenu) {
        this.mContext = mContext;
        this.tmenu = tmenu;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zifenlei_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(tmenu.get(position).getName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnInnerItemClick must be called before any tap, since onItemClick is called
                // without a null check.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // tmenu must be non-null. The outer adapter creates this adapter only for a non-empty sub
        // list.
        return tmenu.size();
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

    public void setOnInnerItemClick(OnInnerItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * pos is the index in tmenu.
     */
    public interface OnInnerItemClick {
        void onItemClick( int pos);
    }
}
