/*
 * Shows the entries of a video's catalog and reports which entry the user taps. Each row shows the
 * title, an optional type label, an optional teacher name and a thumbnail, or a default image when
 * there is none. The entry whose bean has isSelect set gets its title in the shenHong color. When
 * built with isShiti 1, an entry with status 2 also shows a status badge. A tap passes the entry's
 * own id, not its position, to the OnSelectItem listener registered through selectItem.
 */
package com.solsaza.yixue.adapter.shipin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class VideoMuluAdapter extends RecyclerView.Adapter<VideoMuluAdapter.MyViewHolder> {
    Context mContext;
    List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList;
    // 区分普通课程还是示题
    private int isShiti = 0;

    /**
     * isShiti 1 turns on the status badge logic. Any other value leaves tv_zhuangtai as the layout
     * sets it.
     */
    public VideoMuluAdapter(Context mContext, List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList, int isShiti) {
        this.mContext = mContext;
        this.videoLogList = videoLogList;
        this.isShiti = isShiti;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cacalog_item2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.video_mulu_title.setText(videoLogList.get(position).getVideo_name());

        // An empty type hides the label with INVISIBLE, so the row keeps its layout. Each branch
        // sets visibility again, because holders are reused.
        if (TextUtils.isEmpty(videoLogList.get(position).getType())) {
            holder.tv_label.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(videoLogList.get(position).getType());
        }

        if (TextUtils.isEmpty(videoLogList.get(position).getTeacher())) {
            holder.video_tearcher.setVisibility(View.INVISIBLE);
        } else {
            holder.video_tearcher.setVisibility(View.VISIBLE);
            holder.video_tearcher.setText(videoLogList.get(position).getTeacher());
        }

        // The badge is shown only in isShiti mode and only for status 2. For example, status 1
        // leaves it INVISIBLE.
        if (isShiti == 1) {
            if (videoLogList.get(position).getStatus() == 2) {
                holder.tv_zhuangtai.setVisibility(View.VISIBLE);
            } else {
                holder.tv_zhuangtai.setVisibility(View.INVISIBLE);
            }
        }

        // With no thumbnail, any pending Glide load into this recycled ImageView is cancelled
        // first, so it cannot later replace the default image set below.
        if (videoLogList.get(position).getThumb() == null || TextUtils.isEmpty(videoLogList.get(position).getThumb())) {
            Glide.with(mContext).clear(holder.video_bt);
            if (videoLogList.get(position).isSelect()) {
                // Both branches set the same default image; only the title color marks the
                // selected entry.
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.shenHong));
                holder.video_bt.setImageResource(R.drawable.jshg_mrt);
            } else {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.video_bt.setImageResource(R.drawable.jshg_mrt);
            }
        } else {
            if (videoLogList.get(position).isSelect()) {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.shenHong));
            } else {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            // The title color is set first, then the thumbnail loads with the default image as
            // placeholder.
            Glide.with(mContext).load(videoLogList.get(position).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.video_bt);
        }


        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's id, not its position. The listener is called without a null
                // check, so selectItem must be called before rows can be tapped.
                onSelectItem.onSel(videoLogList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoLogList == null ? 0 : videoLogList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView video_bt;
        //视频标题
        TextView video_mulu_title;
        //标签
        TextView tv_label;
        //章节时说明状态
        TextView tv_zhuangtai;
        //总的item
        RelativeLayout item;
        //老师的名字
        TextView video_tearcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            video_mulu_title = (TextView) itemView.findViewById(R.id.video_mulu_title);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            video_bt = (ImageView) itemView.findViewById(R.id.video_bt);
            video_tearcher = (TextView) itemView.findViewById(R.id.video_tearcher);
            //标签
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            //章节说明状态
            tv_zhuangtai = (TextView) itemView.findViewById(R.id.tv_zhuangtai);
        }
    }

    /**
     * The receiver of tapped entry ids, set through selectItem.
     */
    OnSelectItem onSelectItem;

    public void selectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }

    public interface OnSelectItem {
        void onSel(int id);
    }
}
