/*
 * Shows booking orders in a RecyclerView, one card per order with order number, status, place,
 * lecture time, creation time and total amount. Each bind fills the card from the list entry, maps
 * the numeric status to a label, and shows the rating button only for finished orders. Tapping the
 * card or the details button opens TeacherYuYueDataActivity with the order id. The rating button
 * opens PingLunActivity with type 2 and the order's teacher id.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.YuYueJiLuBean;
import com.solsaza.yixue.view.map.TeacherYuYueDataActivity;
import com.solsaza.yixue.view.shipin.PingLunActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MingShiYuYueJiLuAdapter extends RecyclerView.Adapter<MingShiYuYueJiLuAdapter.MyViewHolder> {


    private Context context;
    private List<YuYueJiLuBean.ResultBean> resultBeen;


    public MingShiYuYueJiLuAdapter(Context context, List<YuYueJiLuBean.ResultBean> resultBeen) {
        this.context = context;
        this.resultBeen = resultBeen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yuyue_jilu_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_yy_dingdanhao.setText("订单号:" + resultBeen.get(position).getOrder_sn());
        // The button is hidden first on every bind because holders are recycled. Without this, a
        // row that last showed a finished order would keep its rating button when rebound to an
        // order still being arranged.
        holder.bt_pingjia.setVisibility(View.GONE);
        // Status codes map as 0 to 安排中, 1 to 已安排 and 2 to 已结束. Only status 2 also makes the rating
        // button visible, so status 2 yields "已结束" plus a tappable button.
        if (resultBeen.get(position).getStatus() == 0){
            holder.tv_yy_dingdanstatus.setText("安排中");
        }else if (resultBeen.get(position).getStatus() == 1){
            holder.tv_yy_dingdanstatus.setText("已安排");
        }else if (resultBeen.get(position).getStatus() == 2){
            holder.tv_yy_dingdanstatus.setText("已结束");
            holder.bt_pingjia.setVisibility(View.VISIBLE);
        }
        holder.tv_address.setText("讲课地点：" + resultBeen.get(position).getAddress());
        holder.tv_time.setText("讲课时间：" + resultBeen.get(position).getTime());
        // A new formatter is built on each bind, and it prints in the device's default time zone.
        // Multiplying by 1000L forces long arithmetic, so a seconds value such as 1,600,000,000
        // becomes 1,600,000,000,000 milliseconds without int overflow.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds
        Date date = new Date(resultBeen.get(position).getAdd_time() * 1000L);
        holder.dingDanTime.setText(sdf.format(date));
        holder.heJi.setText("合计：¥" + resultBeen.get(position).getOrder_amount());


        holder.bt_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PingLunActivity.class);
                Bundle bundle = new Bundle();
                // Both values travel in one Bundle that is attached to the intent as extras, under
                // the keys "type" and "teacher_id".
                bundle.putInt("type",2);
                bundle.putInt("teacher_id",resultBeen.get(position).getTeacher_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The whole card and the details button below both open the same detail screen with the
        // same order id under the key "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherYuYueDataActivity.class);
                intent.putExtra("id",resultBeen.get(position).getId());
                context.startActivity(intent);
            }
        });


        holder.bt_selectXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherYuYueDataActivity.class);
                intent.putExtra("id",resultBeen.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, otherwise its current size.
        return resultBeen != null && resultBeen.size() > 0 ? resultBeen.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_yy_dingdanhao, tv_yy_dingdanstatus,tv_address,tv_time,heJi,dingDanTime;
        private Button bt_selectXiangqing,bt_pingjia;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_yy_dingdanhao = (TextView) itemView.findViewById(R.id.tv_yy_dingdanhao);
            tv_yy_dingdanstatus = (TextView) itemView.findViewById(R.id.tv_yy_dingdanstatus);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            dingDanTime = (TextView) itemView.findViewById(R.id.dingDanTime);
            heJi = (TextView) itemView.findViewById(R.id.heJi);
            bt_selectXiangqing = (Button) itemView.findViewById(R.id.bt_selectXiangqing);
            bt_pingjia = (Button) itemView.findViewById(R.id.bt_pingjia);
        }
    }
}
