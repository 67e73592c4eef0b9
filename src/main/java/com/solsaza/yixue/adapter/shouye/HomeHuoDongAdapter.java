/*
 * Binds HuoDongListBean.ResultBean.ListsBean items to RecyclerView cards. Glide loads getLogo into
 * the rounded image, and the title, price, getDiqu and getStatus go into the text fields. Tapping
 * a card's item layout starts DoingItem_Activity with the item's id as a String under "id" in a
 * Bundle. The list is held by reference and read on every bind and count.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.HuoDongListBean;
import com.solsaza.yixue.utils.RoundedImageView;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;

import java.util.List;

/**
 * Activity cards on the home page. A tap opens the activity's details for its id.
 */
public class HomeHuoDongAdapter extends RecyclerView.Adapter<HomeHuoDongAdapter.MyViewHolder> {
    Context mContext;
    List<HuoDongListBean.ResultBean.ListsBean> activity;

    public HomeHuoDongAdapter(Context context, List<HuoDongListBean.ResultBean.ListsBean> activity) {
        this.mContext = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_huodong_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The logo is loaded as given, without Domain.HOST, and the jshg_mrt drawable shows until
        // it arrives.
        Glide.with(mContext)
                .load(activity.get(position).getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_huodong);
        holder.tv_title.setText(activity.get(position).getTitle());
        // Price is shown as "¥" + price + "起", as in the activity list.
        holder.tv_price.setText("¥" + activity.get(position).getPrice() + "起");
        holder.tv_city.setText(activity.get(position).getDiqu());
        holder.tv_status.setText(activity.get(position).getStatus());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so after the list changes the owner must
                // notify the adapter for the tap to open the matching activity.
                Intent intent = new Intent(mContext, DoingItem_Activity.class);
                Bundle bundle = new Bundle();
                // The id goes in as text, so 37 becomes "37", and it has to be read back from the
                // Bundle with getString.
                bundle.putString("id", "" + activity.get(position).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so activity must be non-null before the RecyclerView asks
        // for the count; an empty list gives no cards.
        return activity.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_huodong;
        TextView tv_title, tv_price, tv_city, tv_status;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_huodong = (RoundedImageView) itemView.findViewById(R.id.img_huodong);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
