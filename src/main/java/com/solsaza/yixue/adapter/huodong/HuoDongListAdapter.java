/*
 * A RecyclerView adapter that binds a list of activity beans to listview_huodong rows. Each row
 * shows a Glide-loaded cover, title, price, status and region, plus an optional horizontal strip
 * of labels. Tapping a row opens DoingItem_Activity with the bean's id as a string extra.
 * setNoMore turns on a "no more" text that sits inside the last row, then rebinds the whole list.
 * The constructor stores the caller's list as given, so changes the caller makes show up once the
 * adapter is notified.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shouye.ActivityLabelAdapter;
import com.solsaza.yixue.bean.huodong.HuoDongListBean;
import com.solsaza.yixue.utils.RoundedImageView;
import com.solsaza.yixue.utils.SpaceItemDecoration;
import com.solsaza.yixue.view.huodong.DoingItem_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表页面适配器
 */

public class HuoDongListAdapter extends RecyclerView.Adapter<HuoDongListAdapter.MyViewHolder> {
    public HuoDongListAdapter(Context mContext, List<HuoDongListBean.ResultBean.ListsBean> listsBeans) {
        this.mContext = mContext;
        this.listsBeans = listsBeans;
    }

    Context mContext;
    List<HuoDongListBean.ResultBean.ListsBean> listsBeans;
    List<String> labelList = new ArrayList<>();


    /**
     * Controls whether the last row shows the no-more text. It stays false until setNoMore(true).
     */
    private boolean isNoMore = false;

    //是否显示底部文字（仅在底部加载完毕调用一次）
    public void setNoMore(boolean istrue) {
        isNoMore = istrue;
        // Rebinding every row makes the last one recompute whether the footer is visible.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_huodong, parent, false);
        return new HuoDongListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The footer shows only at the last position and only once isNoMore is set. For example,
        // with 10 beans only position 9 shows it. Every other row hides it explicitly, because
        // holders move between positions.
        if (position == listsBeans.size() - 1 && isNoMore) {
            //显示没有更多
            holder.no_more.setVisibility(View.VISIBLE);
        } else {
            //隐藏没有更多
            holder.no_more.setVisibility(View.GONE);
        }
        // The placeholder shows while the logo loads. Loading into the same view replaces any
        // earlier request made for a recycled holder.
        Glide.with(mContext).load(listsBeans.get(position).getLogo()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.img_shipin);
        holder.activity_name.setText(listsBeans.get(position).getTitle());
        // Example: a price of 99 shows as "¥99起".
        holder.activity_jiage.setText("¥" + listsBeans.get(position).getPrice() + "起");
        holder.bt_baoming.setText(listsBeans.get(position).getStatus());
        holder.tv_city.setText(listsBeans.get(position).getDiqu());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoingItem_Activity.class);
                Bundle bundle = new Bundle();
                // Concatenating with "" turns the id into a string, so 42 becomes "42" under the
                // key "id".
                bundle.putString("id", "" + listsBeans.get(position).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        /**
         * label
         */
        if (listsBeans.get(position).getLabel() != null && listsBeans.get(position).getLabel().size()>0) {
            holder.label_recyclerview.setVisibility(View.VISIBLE);
            // Each bind attaches a new horizontal layout manager and a new ActivityLabelAdapter
            // for this bean's labels.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.label_recyclerview.setLayoutManager(linearLayoutManager);
            // addItemDecoration stacks decorations on every call. The holder flag makes sure the
            // spacing of 10 is added only once per holder, however many times it is bound.
            if (!holder.labelDecorated) {
                holder.label_recyclerview.addItemDecoration(new SpaceItemDecoration(10));
                holder.labelDecorated = true;
            }
            ActivityLabelAdapter recyclerAdapter = new ActivityLabelAdapter(mContext, listsBeans.get(position).getLabel());
            holder.label_recyclerview.setAdapter(recyclerAdapter);
        } else {
            holder.label_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the bean count. The footer lives inside the last row and adds no row of its
        // own.
        return listsBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_shipin;
        TextView activity_jiage, activity_name, bt_baoming;
        LinearLayout item;
        TextView tv_city;
        RecyclerView label_recyclerview;
        TextView no_more;
        /**
         * Set to true after this holder's label list receives its first spacing decoration.
         */
        boolean labelDecorated = false;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_shipin = (RoundedImageView) itemView.findViewById(R.id.img_shipin);
            activity_jiage = (TextView) itemView.findViewById(R.id.activity_jiage);
            activity_name = (TextView) itemView.findViewById(R.id.activity_name);
            bt_baoming = (TextView) itemView.findViewById(R.id.bt_baoming);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            label_recyclerview = (RecyclerView) itemView.findViewById(R.id.label_recyclerview);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            no_more = (TextView) itemView.findViewById(R.id.no_more);
        }
    }
}
