/*
 * Backs a ListView of comments, each row showing the commenter's avatar, nickname, posting time
 * and text. getView recycles rows through a ViewHolder kept as the view's tag. It loads the avatar
 * with Glide into the round image view and formats the stored seconds timestamp as a date string.
 * No click handling is set up on the rows here.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.PingLunBean;
import com.wx.ovalimageview.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PingLunListAdapter extends BaseAdapter {
    Context mContext;
    List<PingLunBean.ResultBean> videoLogList;
    private LayoutInflater inflater;
    OnSelectItem onSelectItem;


    public PingLunListAdapter(Context mContext, List<PingLunBean.ResultBean> videoLogList) {
        this.mContext = mContext;
        this.videoLogList = videoLogList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list given at construction must not be null, and its live size is the row count.
        return videoLogList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pinglun_adapater_layout, null);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.touXiang = (RoundImageView) convertView.findViewById(R.id.touXiang);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // On reuse, the avatar view is looked up again from the row rather than taken only
            // from the cached holder.
            holder.touXiang = (RoundImageView) convertView.findViewById(R.id.touXiang);
        }
        // The holder is copied into a final local so the anonymous Glide target below can
        // reference it.
        final ViewHolder finalHolder = holder;
        // A BitmapImageViewTarget bound to the avatar view lets Glide replace an older request
        // when the row is reused. onResourceReady is overridden to set the bitmap directly, which
        // skips any transition.
        Glide
                .with(mContext)
                .asBitmap()
                .load(videoLogList.get(position).getHead_pic())
                .apply(new RequestOptions().placeholder(R.drawable.touxiang))
                .into(new BitmapImageViewTarget(finalHolder.touXiang) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        finalHolder.touXiang.setImageBitmap(resource);
                    }
                });
        holder.tv_username.setText(videoLogList.get(position).getNickname());
        // Multiplying the seconds value by 1000L gives milliseconds as a long. A value of 0 would
        // print as 1970-01-01 00:00:00 in UTC, shifted to the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds
        Date date = new Date(videoLogList.get(position).getAdd_time() * 1000L);
        holder.tv_time.setText(simpleDateFormat.format(date));
        holder.tv_content.setText(videoLogList.get(position).getContent());

        return convertView;
    }

    public class ViewHolder {
        TextView tv_username;
        RoundImageView touXiang;
        TextView tv_time,tv_content;
    }


    public void selectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }


    public interface OnSelectItem {
        void onSel(int id);
    }
}
