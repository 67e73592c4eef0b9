/*
 * Backs a ListView of video catalogue entries, showing each entry's title, optional label and
 * teacher, an optional completion status, and a thumbnail. getView reuses convertView and the
 * ViewHolder stored in its tag, so view lookups happen only on first inflation. The isShiti value
 * fixed at construction decides whether the status label is filled at all. Each entry's isSelect
 * flag picks the title colour. Row taps go to the OnSelectItem registered through selectItem with
 * the entry id; the adapter changes no selection flag, so a new highlight needs the beans changed
 * and the list redrawn.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.VideoDataBean;

import java.util.List;

public class MuluListAdapter extends BaseAdapter {
    Context mContext;
    List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList;
    /**
     * Only the value 1 turns on the status label; any other value leaves tv_zhuangtai as it was
     * inflated.
     */
    private int isShiti = 0;
    private LayoutInflater inflater;
    OnSelectItem onSelectItem;


    public MuluListAdapter(Context mContext, List<VideoDataBean.ResultBean.VideoLogListBean> videoLogList, int isShiti) {
        this.mContext = mContext;
        this.videoLogList = videoLogList;
        this.isShiti = isShiti;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, and its live size is the row count.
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
        // A null convertView means there is no row to recycle. The code inflates a new row and
        // caches its views in a tag; otherwise the tag hands the cached views back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cacalog_item2, null);
            holder.video_mulu_title = (TextView) convertView.findViewById(R.id.video_mulu_title);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.video_bt = (ImageView) convertView.findViewById(R.id.video_bt);
            holder.video_tearcher = (TextView) convertView.findViewById(R.id.video_tearcher);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.video_mulu_title.setText(videoLogList.get(position).getVideo_name());
        // A blank label or teacher is hidden with INVISIBLE, which keeps its space so rows stay
        // aligned. Both branches set visibility because a recycled row may still carry the
        // opposite state.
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

        if (isShiti == 1) {
            // Status 2 shows 已完成 and status 0 shows 未完成, while status 1 depends on isHuoDong. For
            // example, status 1 with isHuoDong true shows 已完成, and with false shows 未完成. Any other
            // status hides the label.
            if (videoLogList.get(position).getStatus() == 2) {
                holder.tv_zhuangtai.setVisibility(View.VISIBLE);
                holder.tv_zhuangtai.setText("已完成");
            } else if (videoLogList.get(position).getStatus() == 1) {
                holder.tv_zhuangtai.setVisibility(View.VISIBLE);
                if (videoLogList.get(position).isHuoDong()){
                    holder.tv_zhuangtai.setText("已完成");
                }else{
                    holder.tv_zhuangtai.setText("未完成");
                }
            } else if (videoLogList.get(position).getStatus() == 0) {
                holder.tv_zhuangtai.setVisibility(View.VISIBLE);
                holder.tv_zhuangtai.setText("未完成");
            } else {
                holder.tv_zhuangtai.setVisibility(View.INVISIBLE);
            }
        }

        // The title colour is set in every branch, shenHong for a selected entry and color_666666
        // otherwise, so a recycled row never keeps an earlier colour.
        if (videoLogList.get(position).getThumb() != null && !TextUtils.isEmpty(videoLogList.get(position).getThumb())) {
            if (videoLogList.get(position).isSelect()) {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.shenHong));
            } else {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }

            Glide.with(mContext).load(videoLogList.get(position).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.video_bt);
        } else {
            // Clearing cancels any pending Glide request on the recycled ImageView. This stops a
            // thumbnail requested for an earlier row from replacing the default image set below.
            Glide.with(mContext).clear(holder.video_bt);
            if (videoLogList.get(position).isSelect()) {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.shenHong));
                holder.video_bt.setImageResource(R.drawable.jshg_mrt);
            } else {
                holder.video_mulu_title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.video_bt.setImageResource(R.drawable.jshg_mrt);
            }
        }


        // The listener uses the position of this getView call and reads onSelectItem directly, so
        // selectItem must have been called before any row is tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectItem.onSel(videoLogList.get(position).getId());
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView video_mulu_title;
        RelativeLayout item;
        ImageView video_bt;
        TextView video_tearcher;
        TextView tv_label, tv_zhuangtai;
    }


    /**
     * Registers the single receiver of row taps and replaces any earlier one.
     */
    public void selectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }


    public interface OnSelectItem {
        void onSel(int id);
    }
}
