/*
 * RecyclerView adapter that shows one row per video catalog entry, each row displaying the entry's
 * video name with ".mp4" appended. Rows are inflated from update_video_item and their single
 * TextView is bound through ButterKnife in the holder constructor. The list is the caller's own
 * object, so changes to it show only after the caller notifies the adapter.
 */
package com.solsaza.yixue.cclive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.FaBuVideo_Bean;

import java.util.List;

/*
 *  描述：      上传视频列表
 */
public class UpdateVideoListAdapter extends RecyclerView.Adapter<UpdateVideoListAdapter.ViewHolder>{

    private Context mContext;

    private List<FaBuVideo_Bean.ResultBean.VideoCataLogBean> videoCataLogBeanList;
    public UpdateVideoListAdapter(Context mContext, List<FaBuVideo_Bean.ResultBean.VideoCataLogBean> videoCataLogBeanList) {
        this.mContext=mContext;
        this.videoCataLogBeanList=videoCataLogBeanList;
    }
    @Override
    public UpdateVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.update_video_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A name of "intro" is shown as "intro.mp4"; the extension is added here, not taken from
        // the data.
        holder.videoFileName.setText(videoCataLogBeanList.get(position).getVideo_name()+".mp4");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return videoCataLogBeanList!=null && videoCataLogBeanList.size()>0 ?videoCataLogBeanList.size(): 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.videoFileName)
        TextView videoFileName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
