/*
 * Shows video cards with a Glide thumbnail, a name, a view count and a price label, and opens
 * VideoItem_Activity for the tapped video with its id as a String extra. The price text is decided
 * on each bind and is either the price with a ¥ prefix or the word for free.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.HomeBean;
import com.solsaza.yixue.utils.RoundedImageView;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.MyViewHolder>{
    Context   mContext;
    List<HomeBean.ResultBean.VideoBean> video;
    public HomeVideoAdapter(Context context, List<HomeBean.ResultBean.VideoBean> video) {
        this.mContext = context;
        this.video =video;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_shipin, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // jshg_mrt stands in until the thumbnail arrives.
        Glide.with(mContext)
                .load(video.get(position).getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_shipin);
        holder.video_name.setText(video.get(position).getVideo_name());
        // The click count is followed by text meaning people have watched; for example, 120 gives
        // 120人已观看.
        holder.video_looknum.setText(video.get(position).getClick()+"人已观看");
        // Only the exact strings "0.00" and "" count as free and show 免费. Any other value, such as
        // "9.90", shows ¥9.90, and "0" would show ¥0. getPrice must not return null here, since
        // equals is called on it.
        if(!video.get(position).getPrice().equals("0.00")&&!video.get(position).getPrice().equals("")&&video.get(position).getPrice()!="0.00"){
            holder.video_jiage.setText("¥"+video.get(position).getPrice());
        }else {
            holder.video_jiage.setText("免费");
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoItem_Activity.class);
                Bundle bundle = new Bundle();
                // The video id is converted with String.valueOf because VideoItem_Activity is
                // given the id as a String under "id".
                bundle.putString("id", String.valueOf(video.get(position).getVideo_id()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The video list must be non-null, since its size is read directly.
        return video.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_shipin;
        TextView video_jiage;
        TextView video_name;
        TextView video_looknum;
        RelativeLayout item;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_shipin = (RoundedImageView) itemView.findViewById(R.id.img_shipin);
            video_jiage = (TextView) itemView.findViewById(R.id.video_jiage);
            video_name = (TextView) itemView.findViewById(R.id.video_name);
            video_looknum =(TextView)itemView.findViewById(R.id.video_looknum);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
