/*
 * Lists video courses and opens a course's page when its row is tapped. For each position,
 * onBindViewHolder loads the thumbnail through Glide. It sets the title, shows the author or hides
 * that view, and shows the price or a free label. It also shows an optional tag and a watch count.
 * Every branch sets visibility both ways, because holders are reused across positions. setNoMore
 * controls a footer that appears only on the last row, and getItemCount gives 0 for a null or
 * empty list.
 */
package com.solsaza.yixue.adapter.shipin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.VideoListsBean;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {
    private Context mContext;
    private List<VideoListsBean.ResultBean.VideoListBean> video_list;
    // 提示语
    private boolean isNoMore = false;
    private int ONE_LAYOUT = 1;
    private int TWO_LAYOUT = 2;

    public VideoListAdapter(Context mContext, List<VideoListsBean.ResultBean.VideoListBean> video_list) {
        this.mContext = mContext;
        this.video_list = video_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The same row layout is inflated whatever viewType is passed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_list_layout2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    // 设置没有更多了
    public void setNoMore(boolean istrue) {
        // Rebinds all rows so the last one picks up the footer state at once.
        isNoMore = istrue;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        //来到底部之后，设置底部
        if (position == video_list.size() - 1 && isNoMore) {
            // The footer shows only on the last position and only when isNoMore is set. The else
            // branch clears it on recycled holders.
            holder.no_more.setVisibility(View.VISIBLE);
        } else {
            holder.no_more.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(video_list.get(position).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.video_photo);
        holder.video_title.setText(video_list.get(position).getVideo_name());

        // Debug log of each bound row's author and course name.
        Log.d("讲师", "名字: "+video_list.get(position).getAuthor()+"  课程:"+video_list.get(position).getVideo_name());

        // A null or empty author makes the teacher view GONE so it takes no space. The else branch
        // must set VISIBLE again, because a recycled holder may have been hidden.
        if (video_list.get(position).getAuthor() == null || video_list.get(position).getAuthor().equals("")) {
            holder.video_tearcher.setVisibility(View.GONE);
        } else {
            holder.video_tearcher.setText(video_list.get(position).getAuthor());
            holder.video_tearcher.setVisibility(View.VISIBLE);
        }

        // Null, empty or exactly "0.00" shows the free label. So "0.00" gives "免费", "19.90" gives
        // "¥19.90", and "0" is not matched, giving "¥0".
        if (video_list.get(position).getPrice() == null || video_list.get(position).getPrice().equals("") || video_list.get(position).getPrice().equals("0.00")) {
            holder.video_price.setText("免费");
        } else {
            holder.video_price.setText("¥" + video_list.get(position).getPrice());
        }

        // A non-empty tag is shown. Otherwise the label is INVISIBLE rather than GONE, so it keeps
        // its space and the row layout does not shift.
        if (video_list.get(position).getTag() != null && !video_list.get(position).getTag().equals("")) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(video_list.get(position).getTag());
        } else {
            holder.tv_label.setVisibility(View.INVISIBLE);
        }


        // The click count is followed by a fixed suffix; for example, 120 shows as "120人已观看".
        holder.video_number.setText(video_list.get(position).getClick() + "人已观看");
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoItem_Activity.class);
                Bundle bundle = new Bundle();
                // The video id is passed as a string under "id" to VideoItem_Activity.
                bundle.putString("id", video_list.get(position).getVideo_id() + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so no bind happens on a null list.
        if (video_list != null && video_list.size() > 0) {
            return video_list.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView video_photo;
        TextView video_title;
        TextView video_tearcher;
        TextView video_price;
        TextView video_number;
        //标签及没有更多的提示
        TextView tv_label, no_more;
        //总的item
        RelativeLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            video_photo = (ImageView) itemView.findViewById(R.id.video_photo);
            video_title = (TextView) itemView.findViewById(R.id.video_title);
            video_tearcher = (TextView) itemView.findViewById(R.id.video_tearcher);
            video_price = (TextView) itemView.findViewById(R.id.video_price);
            video_number = (TextView) itemView.findViewById(R.id.video_number);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            //标签
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            //底部的显示更多
            no_more = (TextView) itemView.findViewById(R.id.no_more);
        }
    }
}
