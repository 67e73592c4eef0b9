/*
 * Shows a user's courses with their study, exam and certificate status, binding each
 * KaoShiZhongXinBean result into a kaoshi_list_layout row. A row tap opens
 * TianXieDataYouJiActivity when the course is finished and the exam is passed, or when status_zs
 * is 1. Otherwise it opens VideoItem_Activity for the video. Both screens receive the video id as
 * a String extra under "id". The status text is chosen from the pair status_wc and status_ks, and
 * the certificate text from status_zs alone.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.wode.KaoShiZhongXinBean;
import com.solsaza.yixue.view.gerenzhongxin.TianXieDataYouJiActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;

import java.util.List;

/*我的考试列表适配器*/
public class KaoShiListAdapter extends RecyclerView.Adapter<KaoShiListAdapter.MyViewHolder> {

    /**
     * Held by reference, so binding and every click decision read the caller's list at the time
     * they run.
     */
    List<KaoShiZhongXinBean.ResultBean> video_list;
    Context mContext;

    public KaoShiListAdapter(Context context, List<KaoShiZhongXinBean.ResultBean> video_list) {
        mContext = context;
        this.video_list = video_list;
    }

    @Override
    public KaoShiListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.kaoshi_list_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final KaoShiListAdapter.MyViewHolder holder, final int position) {
        //初始化数据，从传过来的实体类中获取数据
        Glide.with(mContext).load(video_list.get(position).getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.video_photo);//设置图片
        holder.video_title.setText(video_list.get(position).getVideo_name());
        // Logs the author and course name for every bound row.
        Log.d("讲师","名字: "+video_list.get(position).getAuthor()+"  课程:"+
                video_list.get(position).getVideo_name());
        //设置讲师
        if (video_list.get(position).getAuthor() == null ||
                video_list.get(position).getAuthor().equals("")) {
            holder.video_tearcher.setVisibility(View.GONE);
        } else {
            holder.video_tearcher.setText(video_list.get(position).getAuthor());
            holder.video_tearcher.setVisibility(View.VISIBLE);
        }

        //设置价钱
        if (video_list.get(position).getPrice() == null ||
                video_list.get(position).getPrice().equals("") ||
                video_list.get(position).getPrice().equals("0.00")) {
            holder.video_price.setText("免费");
        } else {
            holder.video_price.setText("¥" + video_list.get(position).getPrice());
        }
        /*设置标签*/
        if (video_list.get(position).getTag()==null
                || video_list.get(position).getTag().equals("")){
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a tag
            // keep the same layout.
            holder.tv_label.setVisibility(View.INVISIBLE);//如果为空，就隐藏
        }else {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(video_list.get(position).getTag());
        }

        //点击条目
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: status_wc 2 with status_ks 2 opens the form screen with type 0.
                // status_zs 1 opens it with type 1 whatever the study state. status_wc 2 with
                // status_ks 1 opens the video page.
                if ((video_list.get(position).getStatus_wc()==2&& video_list.get(position).getStatus_ks()==2)||video_list.get(position).getStatus_zs()==1){
                    /*已学完且考试合格，或者证书已颁发时，
                    进入填写信息界面*/
                    Intent intent=new Intent(mContext, TianXieDataYouJiActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",String.valueOf(video_list.get(position).getVideo_id()));
                    if (video_list.get(position).getStatus_zs()==1){
                        bundle.putInt("type",1);//证书已颁发时，status_zs返回1
                    }else {
                        bundle.putInt("type",0);//其余时刻
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    //进入视频详情，进行学习
                    Intent intent = new Intent(mContext, VideoItem_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(video_list.get(position).getVideo_id()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        //文字显示
           /* status_wc==0 未学习, 1 学习中, 2 已学习
            status_ks==1 考试不合格, 2 考试合格*/
        if (video_list.get(position).getStatus_wc()==0){
            //未学习
            holder.tv_xuexi_zhuangtai.setText("未学习");
            // When status_wc is 0, a status_ks of 1 replaces the 未学习 text; any other status_ks
            // leaves it.
            if (video_list.get(position).getStatus_ks()==1){
                holder.tv_xuexi_zhuangtai.setText("考试不合格");
            }
        }else if (video_list.get(position).getStatus_wc()==1){
            //进行中
            holder.tv_xuexi_zhuangtai.setText("学习中");
        }else if (video_list.get(position).getStatus_wc()==2){
            //已完成
            if (video_list.get(position).getStatus_ks()==0){
                // With status_wc 2, the text depends only on whether status_ks is 0, 1 or 2; any
                // other status_ks sets no text in this bind.
                holder.tv_xuexi_zhuangtai.setText("已学习");
            }else if (video_list.get(position).getStatus_ks()==1){
                holder.tv_xuexi_zhuangtai.setText("考试不合格");
            }else if (video_list.get(position).getStatus_ks()==2){
                holder.tv_xuexi_zhuangtai.setText("考试合格");
            }
        }
        /*==0尚未颁发
        * 其余为已经颁发*/
        if (video_list.get(position).getStatus_zs()==0){
            holder.zhengshu_zhuangtai.setText("证书未颁发");
        }else {
            holder.zhengshu_zhuangtai.setText("证书已颁发");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return video_list == null ? 0 : video_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView video_photo;
        TextView video_title, video_tearcher, video_price, tv_label;
        RelativeLayout item;
        TextView tv_xuexi_zhuangtai, zhengshu_zhuangtai;//学习状态，证书状态
        public MyViewHolder(View view) {
            super(view);
            video_photo = (ImageView) view.findViewById(R.id.video_photo);
            video_title = (TextView) view.findViewById(R.id.video_title);
            video_tearcher = (TextView) view.findViewById(R.id.video_tearcher);
            video_price = (TextView) view.findViewById(R.id.video_price);
            item = (RelativeLayout) view.findViewById(R.id.item);
            tv_label = (TextView) view.findViewById(R.id.tv_label);//标签
            tv_xuexi_zhuangtai = (TextView) view.findViewById(R.id.tv_xuexi_zhuangtai);
            zhengshu_zhuangtai = (TextView) view.findViewById(R.id.zhengshu_zhuangtai);
        }
    }
}
