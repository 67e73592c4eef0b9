/*
 * A RecyclerView adapter for a list of submitted works. Each row shows the author's avatar,
 * nickname and submit time, plus up to three optional sections for videos, pictures and documents.
 * A section appears only when its comma-separated file field is non-empty. That string is split
 * and handed to a nested adapter for the section: ZuoPinVideoListAdapter, PhotosAdapter or
 * ZuoPinWordAdapter. Data arrives through setList, which refreshes the whole list, and until then
 * the adapter reports zero rows.
 */
package com.solsaza.yixue.adapter.huodong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.ZuoPinVideoListAdapter;
import com.solsaza.yixue.adapter.ZuoPinWordAdapter;
import com.solsaza.yixue.bean.HuodongInfoBean;
import com.wx.ovalimageview.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HuodongAdapter extends RecyclerView.Adapter<HuodongAdapter.MyViewHolder> {
    private Context context;
    //视屏的当前位置
    int[] videoIndexs = {0, 1, 2, 3, 4, 5, 6,7,8,9 };
    public static final String TAG = "AdapterRecyclerView";

    public HuodongAdapter(Context context) {
        this.context = context;
    }
    List<HuodongInfoBean.ResultBean.ListBean> list;

    /**
     * Swaps in the new list and rebinds every row. A null list is accepted and gives zero rows.
     */
    public void setList(List<HuodongInfoBean.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 在ListView时加载的是convertView,RecyclerView加载的是整个ItemView
        final   MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoview, parent, false));
        return holder;
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A missing or empty file string hides the video section. Otherwise the string is split on
        // commas, so "a.mp4,b.mp4" gives two URLs.
        if (list.get(position).getFile()!=null&&!TextUtils.isEmpty(list.get(position).getFile())){
            holder.linearVideo.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setText(list.get(position).getContent_video());
            // The split drops trailing empty pieces, so "a,b," gives only [a, b].
            List<String> urls = Arrays.asList(list.get(position).getFile().split(","));
            ZuoPinVideoListAdapter zuoPinVideoListAdapter = new ZuoPinVideoListAdapter(context, urls);
            holder.videoRecyclerview.setAdapter(zuoPinVideoListAdapter);

        }else {
            holder.linearVideo.setVisibility(View.GONE);
        }
        if (list.get(position).getHead_pic()!=null&&!TextUtils.isEmpty(list.get(position).getHead_pic())){
            // The bitmap is loaded into the avatar view, so a request still pending from an
            // earlier row on this holder is replaced.
            Glide.with(context)
                    .asBitmap()
                    .load(list.get(position).getHead_pic())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.jshg_mrt))
                    .into(holder.touXiang);
        }else {
            // With no avatar URL, any Glide load still pending for this view is cleared first.
            // That way a late result meant for the row previously bound here cannot overwrite the
            // default touxiang image.
            Glide.with(context).clear(holder.touXiang);
            holder.touXiang.setImageResource(R.drawable.touxiang);
        }
        holder.tv_username.setText(list.get(position).getNickname());
        // A new formatter is created on each bind. It shows the time to the minute in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // add_time is taken as seconds and multiplied by 1000L to get the milliseconds Date
        // expects. For example, 60 becomes 60000. The long literal keeps that product from
        // overflowing an int.
        Date date = new Date(list.get(position).getAdd_time()*1000L);
        holder.tv_time.setText(sdf.format(date));
        if (list.get(position).getFile_jpeg()!=null&&!TextUtils.isEmpty(list.get(position).getFile_jpeg())){
            // A string made only of commas, such as ",", splits to an empty array. In that case
            // the length check below skips the picture adapter.
            String[] imagePic = list.get(position).getFile_jpeg().split(",");
            holder.linearPic.setVisibility(View.VISIBLE);
            holder.tvPicContent.setText(list.get(position).getContent_pic());
            if (imagePic!=null&&imagePic.length>0){
                holder.image_recy.setVisibility(View.VISIBLE);
                // The photosAdapter field is overwritten by every bind that shows pictures, so it
                // holds the adapter of the row bound most recently.
                photosAdapter = new PhotosAdapter(context, imagePic);
                holder.image_recy.setAdapter(photosAdapter);
            }

        }else {

            holder.linearPic.setVisibility(View.GONE);
        }
        if (list.get(position).getFile_doc()!=null&&!TextUtils.isEmpty(list.get(position).getFile_doc())){

            holder.linearWord.setVisibility(View.VISIBLE);
            holder.tvWordContent.setText(list.get(position).getContent_doc());
            List<String> urls = Arrays.asList(list.get(position).getFile_doc().split(","));
            // The document adapter gets this work's id along with the document URLs.
            ZuoPinWordAdapter zuoPinWordAdapter = new ZuoPinWordAdapter(context, urls,  list.get(position).getId());
            holder.wordRecycler.setAdapter(zuoPinWordAdapter);

        }else {
            holder.linearWord.setVisibility(View.GONE);
        }

    }


    /**
     * This field is shared across all rows rather than kept per holder.
     */
    PhotosAdapter photosAdapter;
    class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView touXiang;
        TextView tvVideoContent,tvPicContent,tvWordContent,tv_time,tv_username;
        RecyclerView image_recy,videoRecyclerview,wordRecycler;
        LinearLayout linearVideo,linearPic,linearWord;

        public MyViewHolder(View itemView) {
            super(itemView);
            touXiang = (RoundImageView)itemView.findViewById(R.id.touXiang);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_username = (TextView)itemView.findViewById(R.id.tv_username);
            image_recy = (RecyclerView)itemView.findViewById(R.id.image_recy);

            linearVideo = (LinearLayout)itemView.findViewById(R.id.linear_video);
            linearPic = (LinearLayout)itemView.findViewById(R.id.linear_pic);
            linearWord = (LinearLayout)itemView.findViewById(R.id.linear_word);

            tvVideoContent = (TextView)itemView.findViewById(R.id.tv_video_content);
            tvPicContent = (TextView)itemView.findViewById(R.id.tv_pic_content);
            tvWordContent = (TextView)itemView.findViewById(R.id.tv_word_content);

            videoRecyclerview = (RecyclerView)itemView.findViewById(R.id.video_recyclerview);
            wordRecycler = (RecyclerView)itemView.findViewById(R.id.word_recycler);

            // Pictures scroll horizontally, while videos and documents stack vertically. These
            // managers are created once per holder, using the outer adapter's context.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            image_recy.setLayoutManager(linearLayoutManager);

            LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(context);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            videoRecyclerview.setLayoutManager(linearLayoutManager1);

            LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(context);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            wordRecycler.setLayoutManager(linearLayoutManager2);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return list!=null&&list.size()>0?list.size():0;
    }
}
