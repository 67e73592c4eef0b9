/*
 * Loads one picture per string into a RecyclerView grid with Glide, appending each string to
 * Domain.HOST to form the address. Rows are inflated from zuopin_video_pic_layout, and the holder
 * keeps only the ImageView. The list is read by reference on each bind.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.network.Domain;

import java.util.List;

/**
 * Grid of the videos uploaded for a work, one picture per entry, each entry being a path under
 * the server's base URL.
 */
public class ZuoPinVideoPicAdapter extends RecyclerView.Adapter<ZuoPinVideoPicAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;

    public ZuoPinVideoPicAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zuopin_video_pic_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The picture comes from the video's own URL, as in ZuoPinVideoListAdapter.
        Glide.with(context)
                .load(Domain.HOST + list.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_video);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 cells; 4 paths yield 4 cells.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
        }
    }
}
