/*
 * Fills RecyclerView rows from a list of FenSiBean.ResultBean. Each row shows a picture that Glide
 * loads from getHead_pic, plus two texts from getNickname and getAdd_time. The list is held by
 * reference and read on every bind, so changes show only after the owner notifies the adapter.
 */
package com.solsaza.yixue.adapter.bottomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.FenSiBean;
import com.solsaza.yixue.utils.RoundedImageView;

import java.util.List;

/**
 * The user's fans on the promotion screen: avatar, nickname and the time each one joined.
 */
public class FenSiAdapter extends RecyclerView.Adapter<FenSiAdapter.MyViewHolder> {
    Context mContext;
    List<FenSiBean.ResultBean> resultBeanList;

    public FenSiAdapter(Context context, List<FenSiBean.ResultBean> resultBeanList) {
        this.mContext = context;
        this.resultBeanList = resultBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fensi_adapter_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // head_pic is loaded as given, with no Domain.HOST prefix, so it must already be a full
        // address. The touxiang drawable shows while loading, and a new load replaces any earlier
        // one on a reused holder.
        Glide.with(mContext)
                .load(resultBeanList.get(position).getHead_pic())
                .apply(new RequestOptions().placeholder(R.drawable.touxiang))
                .into(holder.img_head);
        holder.tv_nickname.setText(resultBeanList.get(position).getNickname());
        holder.tv_time.setText(resultBeanList.get(position).getAdd_time());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return resultBeanList != null && resultBeanList.size() > 0 ? resultBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_head;
        TextView tv_nickname;
        TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_head = (RoundedImageView) itemView.findViewById(R.id.img_head);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
