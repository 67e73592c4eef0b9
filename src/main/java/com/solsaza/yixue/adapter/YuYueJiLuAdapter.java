/*
 * Lists booking orders, each row showing the order number, a status label, the lecture address and
 * time, the order's creation time and its total. Status 0, 1 and 2 map to three labels, and only
 * status 2 shows the review button. That button opens PingLunActivity with type 2 and the teacher
 * id. Tapping the row or the detail button opens YuYueDataActivity with the order id.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.YuYueJiLuBean;
import com.solsaza.yixue.view.map.YuYueDataActivity;
import com.solsaza.yixue.view.shipin.PingLunActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YuYueJiLuAdapter extends RecyclerView.Adapter<YuYueJiLuAdapter.MyViewHolder> {
    private Context context;
    private List<YuYueJiLuBean.ResultBean> resultBeen;

    public YuYueJiLuAdapter(Context context, List<YuYueJiLuBean.ResultBean> result) {
        this.context = context;
        this.resultBeen = result;
    }

    @NonNull
    @Override
    public YuYueJiLuAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.yuyue_jilu_adapter_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull YuYueJiLuAdapter.MyViewHolder holder, final int position) {
        holder.tv_yy_dingdanhao.setText("订单号:"+resultBeen.get(position).getOrder_sn());
        // The button is hidden first so that a recycled row that last showed a finished order does
        // not keep it visible.
        holder.bt_pingjia.setVisibility(View.GONE);
        // For example, status 1 shows "已安排" with the button hidden, while status 2 shows "已结束" and
        // makes the button visible.
        if (resultBeen.get(position).getStatus()==0){
            holder.tv_yy_dingdanstatus.setText("安排中");
        }else if (resultBeen.get(position).getStatus()==1){
            holder.tv_yy_dingdanstatus.setText("已安排");
        }else if (resultBeen.get(position).getStatus()==2){
            holder.tv_yy_dingdanstatus.setText("已结束");
            holder.bt_pingjia.setVisibility(View.VISIBLE);
        }
        holder.tv_address.setText("讲课地点："+resultBeen.get(position).getAddress());
        holder.tv_time.setText("讲课时间："+resultBeen.get(position).getTime());
        // The pattern includes seconds and uses the default locale and time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds, and the long multiplier gives milliseconds without overflowing
        // an int.
        Date date = new Date(resultBeen.get(position).getAdd_time()*1000L);
        holder.dingDanTime.setText(sdf.format(date));
        holder.heJi.setText("合计：¥"+resultBeen.get(position).getOrder_amount());
        holder.bt_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PingLunActivity.class);
                // The extras go into a Bundle as int values: type is fixed at 2 and teacher_id
                // comes from this row's order.
                Bundle bundle = new Bundle();
                bundle.putInt("type" ,2);
                bundle.putInt("teacher_id" ,resultBeen.get(position).getTeacher_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap and the detail button below send the same order id to the same
                // screen.
                Intent intent=new Intent(context, YuYueDataActivity.class);
                intent.putExtra("id",resultBeen.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.bt_selectXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, YuYueDataActivity.class);
                intent.putExtra("id",resultBeen.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        return resultBeen != null && resultBeen.size() > 0 ? resultBeen.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_yy_dingdanhao, tv_yy_dingdanstatus, tv_address, tv_time, dingDanTime,heJi;
        /**
         * Only bt_pingjia's visibility changes with status. The detail button is always shown.
         */
        private Button bt_selectXiangqing, bt_pingjia;

        public MyViewHolder(View view) {
            super(view);
            tv_yy_dingdanhao = view.findViewById(R.id.tv_yy_dingdanhao);
            tv_yy_dingdanstatus = view.findViewById(R.id.tv_yy_dingdanstatus);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);
            dingDanTime = view.findViewById(R.id.dingDanTime);
            heJi = view.findViewById(R.id.heJi);
            bt_selectXiangqing = view.findViewById(R.id.bt_selectXiangqing);
            bt_pingjia = view.findViewById(R.id.bt_pingjia);
        }
    }
}
