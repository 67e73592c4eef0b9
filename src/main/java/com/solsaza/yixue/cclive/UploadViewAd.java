/*
 * RecyclerView adapter listing uploads, where each row shows a video's first frame, its title, a
 * status text and a progress bar, all read from the UploadInfo at that position. Status codes are
 * turned into text by getStatusInfo, and a bar at 100 overrides that text with the success
 * message. The list is held as passed, so the caller updates it and notifies the adapter to
 * refresh rows.
 */
package com.solsaza.yixue.cclive;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.solsaza.yixue.R;

import java.util.List;

/*
 *  描述：      视频上传适配器
 */
public class UploadViewAd extends RecyclerView.Adapter<UploadViewAd.ViewHolder>{

    private Context context;
    private List<UploadInfo> uploadInfos;

    public UploadViewAd(Context context, List<UploadInfo> uploadInfos) {
        this.context = context;
        this.uploadInfos = uploadInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.upload_video_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The thumbnail is fetched again on every bind, from the stored file path parsed as a Uri,
        // on the thread that binds rows.
        Bitmap  bitmap=MediaUtil.getVideoFirstFrame(context, Uri.parse(uploadInfos.get(position).getVideoInfo().getFilePath()));
        holder.videoImage.setImageBitmap(bitmap);
        holder.videoTitle.setText(uploadInfos.get(position).getVideoInfo().getTitle());
        holder.videoStatus.setText(getStatusInfo(uploadInfos.get(position).getStatus()));
        holder.progressBar.setProgress(uploadInfos.get(position).getProgress());
        // Reads the bar back after setting it, so status 200 with progress 100 still shows 上传成功.
        if(holder.progressBar.getProgress()==100){
            holder.videoStatus.setText("上传成功");
        }


        Log.d("状态","状态: "+uploadInfos.get(position).getStatus());
        Log.d("进度","进度: "+holder.progressBar.getProgress());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return uploadInfos!=null && uploadInfos.size()>0 ?uploadInfos.size(): 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.videoImage)
        ImageView videoImage;
        @BindView(R.id.videoTitle)
        TextView videoTitle;
        @BindView(R.id.videoStatus)
        TextView videoStatus;
        @BindView(R.id.uploadProgress)
        TextView uploadProgress;
        @BindView(R.id.zongProgress)
        TextView zongProgress;
        @BindView(R.id.progressBar)
        BGAProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps 100, 200, 300 and 400 to the waiting, uploading, paused and succeeded texts; any other
     * code yields an empty string.
     */
    public String getStatusInfo(int status){
        String  str="";
        if(status==100){
            str="等待上传";
        }else if(status==200){
            str="正在上传";
        }else if(status==300){
            str="上传暂停";
        }else if(status==400){
            str="上传成功";
        }
        return str;
    }
}
