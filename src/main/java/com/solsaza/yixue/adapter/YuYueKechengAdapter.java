/*
 * Shows a list of bookable courses for one teacher, one card per course entry, with the teacher's
 * name passed in once and printed on every card. onCreateViewHolder inflates the card layout,
 * MyViewHolder looks up its views once, and onBindViewHolder fills them from the entry at that
 * position. Fields the server may leave null are shown as an empty value after their label. The
 * start and end times are turned into dates, and the audience code is turned into a label. Tapping
 * a card opens the course detail screen with the entry's goods id.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.YuYueDataBean;
import com.solsaza.yixue.view.map.KeChengDataActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.solsaza.yixue.network.Domain;

/**
 * The list reference is kept as given, so changes the caller makes to it show only after the
 * adapter is notified.
 */
public class YuYueKechengAdapter extends RecyclerView.Adapter<YuYueKechengAdapter.MyViewHolder> {
    private Context mcontext;
    private List<YuYueDataBean.ResultBean.ListBean> list;
    private String teacherName;
    IsetCartItem isetCartItem;

    public YuYueKechengAdapter(Context mcontext, List<YuYueDataBean.ResultBean.ListBean> list,String teacher_name) {
        this.mcontext = mcontext;
        this.list = list;
        this.teacherName=teacher_name;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.yuyue_kecheng_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands back a
     * recycled holder to the same position and onCreateViewHolder runs once per row.
     */
    @Override
    public int getItemViewType(int position) {
        int p = position;
        return p;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //图片路径
        RequestOptions options = new RequestOptions().placeholder(R.drawable.jshg_mrt);
        // The thumb path is appended to Domain.HOST to form the image URL, and the placeholder
        // shows until Glide finishes loading.
        Glide.with(mcontext).load(Domain.HOST + list.get(position).getThumb()).apply(options).into(holder.kechengPic);
        //时间
        String time = "";
        if (list.get(position).getShijian() > 0 && list.get(position).getShijian2() > 0) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
            // The timestamps are in seconds and are multiplied by 1000L to get the milliseconds
            // Date expects, for example 86400 becomes 86400000. The long literal makes the
            // multiplication happen in long arithmetic.
            Date dat = new Date(list.get(position).getShijian() * 1000L);
            Date dat1 = new Date(list.get(position).getShijian2() * 1000L);
            // SimpleDateFormat uses the device's default time zone, so the result reads like
            // "yyyy/MM/dd - yyyy/MM/dd" in local dates.
            String total_mon = sdr.format(dat);
            String total_tu = sdr.format(dat1);
            time = (total_mon + " - " + total_tu);
        }

        holder.shopName.setText(list.get(position).getGoods_name());
        holder.tv_zhuti.setText("课程主题：" + list.get(position).getGoods_name());
        holder.tvPrice.setText("¥" + list.get(position).getGoods_price());

        // Each optional field is null-checked so that a missing value prints as an empty string
        // after its label.
        holder.tv_address.setText("课程地点：" + (list.get(position).getAddress()!=null?list.get(position).getAddress():""));
        holder.tv_time.setText("课程时间：" + (time!=null&&!TextUtils.isEmpty(time)?time:""));
        holder.tv_time_shichang.setText("课程时长：" + (list.get(position).getTime()!=null?list.get(position).getTime():""));
        holder.tv_people_num.setText("课程人数：" + (list.get(position).getRenshu()!=null?list.get(position).getRenshu():""));
        holder.tv_wangfan_time.setText("往返时间：" + (list.get(position).getWangfan()!=null?list.get(position).getWangfan():""));
        holder.tv_jiaotonggongju.setText("交通工具：" + (list.get(position).getJiaotong()!=null?list.get(position).getJiaotong():""));
        holder.tv_lianxi_fangshi.setText("联系方式：" + (list.get(position).getTel()!=null?list.get(position).getTel():""));
        holder.tv_beizhu.setText("备        注：" + (list.get(position).getNote()!=null?list.get(position).getNote():""));
        holder.tv_teacher.setText("主讲老师：" + (teacherName!=null?teacherName:""));

        // The listener captures the position passed to this bind and reads the entry again on
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程详情页面
                Intent intent = new Intent(mcontext, KeChengDataActivity.class);
                // KeChengDataActivity reads the goods id from the "id" extra.
                intent.putExtra("id",list.get(position).getGoods_id());
                mcontext.startActivity(intent);
            }
        });

        // Audience codes 1 through 7 each map to a fixed label. Any other value sets no text on
        // tv_duixiang.
        if (list.get(position).getDuixiang()==1){
            holder.tv_duixiang.setText("课程对象：校长");
        }else if (list.get(position).getDuixiang()==2){
            holder.tv_duixiang.setText("课程对象：园长");
        }else if (list.get(position).getDuixiang()==3){
            holder.tv_duixiang.setText("课程对象：学生");
        }else if (list.get(position).getDuixiang()==4){
            holder.tv_duixiang.setText("课程对象：家长");
        }else if (list.get(position).getDuixiang()==5){
            holder.tv_duixiang.setText("课程对象：管理者");
        }else if (list.get(position).getDuixiang()==6){
            holder.tv_duixiang.setText("课程对象：班主任");
        }else if (list.get(position).getDuixiang()==7){
            holder.tv_duixiang.setText("课程对象：综合");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's views so they are looked up once per inflated layout, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //课程图片
        ImageView kechengPic;
        TextView shopName;
        TextView tvPrice;
        TextView tv_zhuti;
        TextView tv_teacher;
        TextView tv_time_shichang;
        TextView tv_people_num;
        TextView tv_duixiang;
        TextView tv_wangfan_time;
        TextView tv_jiaotonggongju;
        TextView tv_lianxi_fangshi;
        TextView tv_beizhu;
        TextView tv_address;
        TextView tv_time;


        public MyViewHolder(View itemView) {
            super(itemView);
            kechengPic = itemView.findViewById(R.id.iv_adapter_list_pic);
            shopName = itemView.findViewById(R.id.shop_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tv_zhuti = itemView.findViewById(R.id.tv_zhuti);
            tv_teacher = itemView.findViewById(R.id.tv_teacher);
            tv_time_shichang = itemView.findViewById(R.id.tv_time_shichang);
            tv_people_num = itemView.findViewById(R.id.tv_people_num);
            tv_duixiang = itemView.findViewById(R.id.tv_duixiang);
            tv_wangfan_time = itemView.findViewById(R.id.tv_wangfan_time);
            tv_jiaotonggongju = itemView.findViewById(R.id.tv_jiaotonggongju);
            tv_lianxi_fangshi = itemView.findViewById(R.id.tv_lianxi_fangshi);
            tv_beizhu = itemView.findViewById(R.id.tv_beizhu);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface IsetCartItem {
        void onSelItem(int position);
    }

    public void setCartItem(IsetCartItem isetCartItem) {
        this.isetCartItem = isetCartItem;
    }

}
