/*
 * Lists a user's orders in a ListView, one row per OrderListBean.ResultBean, and each row holds a
 * nested ListView of that order's goods. getView reuses rows through a Holder stored as the view
 * tag. On every call it rebinds the listeners, the status-dependent buttons, the text and a new
 * OrderZiAdapter for the goods. All taps go to one onItemDeleteListener as an action code plus a
 * number: 0 details, 1 cancel, 2 delete, 3 pay and 4 receive pass the order position, while 5
 * passes the goods id from a tapped goods row.
 */
package com.solsaza.yixue.adapter.bottomview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.order.OrderListBean;
import com.solsaza.yixue.utils.ListViewHeigth;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean.ResultBean> resultBeenList;
    private onItemDeleteListener mOnItemDeleteListener;

    public OrderAdapter(Context context,List<OrderListBean.ResultBean> resultBeenList){
        this.context=context;
        this.resultBeenList=resultBeenList;
    }



    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so a missing list shows no rows.
        return resultBeenList!=null&&resultBeenList.size()>0?resultBeenList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean; callers index resultBeenList with it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        Log.d("resultBeenListSize", "getCount: "+resultBeenList.size());
        // Inflates and looks up the child views only when the ListView offers no recycled view;
        // otherwise the Holder saved in the tag gives the same views without another search.
        if(view==null){
            holder=new Holder();
            view= LayoutInflater.from(context).inflate(R.layout.listview_order,null);
            //定义下控件
            holder.bt_delete=(Button)view.findViewById(R.id.bt_delete);
            holder.bt_cancle=(Button) view.findViewById(R.id.bt_cancle);
            holder.bt_shouHuo=(Button) view.findViewById(R.id.bt_shouHuo);
            holder.bt_fukuan=(Button) view.findViewById(R.id.bt_fukuan);
            holder.dingdanhao=(TextView)view.findViewById(R.id.tv_sp_dingdanhao);
            holder.dingdanstatus=(TextView)view.findViewById(R.id.tv_sp_dingdanstatus);
            holder.dingDanTime=(TextView)view.findViewById(R.id.dingDanTime);
            holder.heJi=(TextView)view.findViewById(R.id.heJi);
            holder.dingDanNum=(TextView)view.findViewById(R.id.dingDanNum);
            holder.bt_selectXiangqing=(Button)view.findViewById(R.id.bt_selectXiangqing);
            holder.listView_dingdan_zi=(ListView)view.findViewById(R.id.listView_dingdan_zi);
            view.setTag(holder);
        }else{
            holder=(Holder) view.getTag();
        }

        //查看详情
        holder.bt_selectXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(0,position);
            }
        });

        //取消订单
        holder.bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(1,position);
            }
        });

        //删除订单
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(2,position);
            }
        });

        //付款
        holder.bt_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(3,position);
            }
        });

        //收货
        holder.bt_shouHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(4,position);
            }
        });


        /*待支付：WAITPAY
        待发货：WAITSEND
        待收货：WAITRECEIVE
        待评论：WAITCCOMMENT*/
        if(resultBeenList.get(position).getOrder_status_code().equals("WAITPAY")){
            holder.bt_cancle.setVisibility(View.VISIBLE);
            holder.bt_fukuan.setVisibility(View.VISIBLE);
            holder.bt_shouHuo.setVisibility(View.GONE);
        }else if(resultBeenList.get(position).getOrder_status_code().equals("WAITSEND")){
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);
            holder.bt_shouHuo.setVisibility(View.GONE);
        }else if(resultBeenList.get(position).getOrder_status_code().equals("WAITRECEIVE")){
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);
            holder.bt_shouHuo.setVisibility(View.VISIBLE);
        }else if(resultBeenList.get(position).getOrder_status_code().equals("WAITCCOMMENT")){
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);
            holder.bt_shouHuo.setVisibility(View.GONE);
        }else if(resultBeenList.get(position).getOrder_status_code().equals("CANCEL")){//取消
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);
            holder.bt_shouHuo.setVisibility(View.GONE);
        }

        holder.dingdanhao.setText("订单号:"+resultBeenList.get(position).getOrder_sn());//订单号
        holder.dingdanstatus.setText(resultBeenList.get(position).getOrder_status_desc());//订单的状态
        holder.dingDanTime.setText(resultBeenList.get(position).getAdd_time());//订单的时间
        holder.dingDanNum.setText("共"+resultBeenList.get(position).getGoods_num()+"件商品");//共多少件商品
        holder.heJi.setText("合计：¥"+resultBeenList.get(position).getTotal_amount());//商品的价格



        // A new child adapter is made on each bind from this order's goods_list. The height helper
        // runs after setAdapter, so it works from the goods that were just set.
        OrderZiAdapter orderZiAdapter = new OrderZiAdapter(context,resultBeenList.get(position).getGoods_list());
        holder.listView_dingdan_zi.setAdapter(orderZiAdapter);
        ListViewHeigth.setListViewHeightBasedOnChildren(holder.listView_dingdan_zi);

        //子条目的点击事件
        orderZiAdapter.setOnItemSelct(new OrderZiAdapter.onItemSelectListener() {
            @Override
            public void onDeleteClick(int i) {
                mOnItemDeleteListener.onDeleteClick(5,i);
            }
        });

        return view;
    }

    class Holder{
        TextView dingdanhao;
        TextView dingdanstatus;
        TextView dingDanTime;
        TextView heJi;
        TextView dingDanNum;
        Button bt_selectXiangqing;
        Button bt_cancle;
        Button bt_fukuan;
        Button bt_shouHuo;
        Button bt_delete;
        ListView listView_dingdan_zi;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeletrClickListener) {
        this.mOnItemDeleteListener = mOnItemDeletrClickListener;
    }

    public interface onItemDeleteListener {
        /**
         * i is the action code, and p is the order position or, for code 5, the goods id.
         */
        void onDeleteClick(int i,int p);
    }
}
