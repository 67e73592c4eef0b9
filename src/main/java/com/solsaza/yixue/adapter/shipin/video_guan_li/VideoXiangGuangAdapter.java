/*
 * A RecyclerView adapter for a list of related videos, built from
 * VideoDataBean.ResultBean.XgVideoListBean entries. onBindViewHolder sets each row's title, a
 * title colour chosen by the entry's isSelect flag, and the thumbnail. A tap on a row reports that
 * entry's video_id to the OnSelectItem registered through selectItem, which must be called before
 * any tap. The adapter never changes isSelect itself, so moving the highlight means updating the
 * beans and notifying the adapter.
 */
package com.solsaza.yixue.adapter.shipin.video_guan_li;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.VideoDataBean;

import java.util.List;

public class VideoXiangGuangAdapter extends
        RecyclerView.Adapter<VideoXiangGuangAdapter.MyViewHolder> {
    Context mContext;
    OnSelectItem onSelectItem;
    /**
     * The caller's list is stored, not copied, so changes to it appear once the adapter is
     * notified.
     */
    List<VideoDataBean.ResultBean.XgVideoListBean> videoLogList;

    public VideoXiangGuangAdapter(Context mContext, List<VideoDataBean.ResultBean.XgVideoListBean> videoLogList) {
        this.mContext = mContext;
        this.videoLogList = videoLogList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(
                mContext).inflate(
                R.layout.cacalog_item2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.video_mulu_title.setText(videoLogList.get(position).getVideo_name());
        // The flag affects only the title colour; both branches set the same image, which the
        // Glide load below then replaces with the thumbnail.
        if (videoLogList.get(position).isSelect()) {
            holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.shenHong));
            holder.video_bt.setImageResource(R.drawable.jshg_mrt);
        } else {
            holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.video_bt.setImageResource(R.drawable.jshg_mrt);
        }
        Glide.with(mContext).load(videoLogList.get(position).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.video_bt);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the video id, not the position. The position is the one captured when
                // the row was bound, so the list must be notified after it changes.
                onSelectItem.onSel(videoLogList.get(position).getVideo_id());
            }
        });

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView video_mulu_title;
        RelativeLayout item;
        ImageView video_bt;
        public MyViewHolder(View itemView) {
            super(itemView);
            video_mulu_title = (TextView) itemView.findViewById(R.id.video_mulu_title);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            video_bt = (ImageView) itemView.findViewById(R.id.video_bt);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens before data arrives.
        return videoLogList == null ? 0 : videoLogList.size();
    }

    public void selectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }

    public interface OnSelectItem {
        void onSel(int video_id);
    }
}
