/*
 * Shows a list of videos, where each string in the list is a path on the server. Each row holds
 * one video player that is set up with Domain.HOST plus that path. The same URL is also loaded by
 * Glide into the player's thumbnail view.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.MyJZVideoPlayer3;

import java.util.List;
import com.solsaza.yixue.network.Domain;

public class ZuoPinVideoListAdapter extends RecyclerView.Adapter<ZuoPinVideoListAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;

    public ZuoPinVideoListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // FULLSCREEN_ORIENTATION is a static field, so setting it here affects every player. With
        // it set, fullscreen playback follows the device sensor.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        // clearFloatScreen is called on the holder's player before setUp points it at this row's
        // URL.
        holder.jzvdStd.clearFloatScreen();
        // SCREEN_WINDOW_LIST sets the player up for use inside a list, and the title is left
        // empty.
        holder.jzvdStd.setUp(Domain.HOST + list.get(position), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
        Glide.with(holder.jzvdStd.getContext())
                .load(Domain.HOST + list.get(position))
                .into(holder.jzvdStd.thumbImageView);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty, so no rows are bound.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyJZVideoPlayer3 jzvdStd;


        public MyViewHolder(View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.jZVideoPlayer);
        }

    }

}
