/*
 * Fills a ListView with video order rows taken from a list of VideoOrderBean.ResultBean, showing
 * the thumbnail, video name, status and total amount. getView inflates or recycles a row and keeps
 * its child views in a Holder. On every call it sets the click listeners again for the current
 * position and picks which buttons to show from the status text. Clicks are not handled here: each
 * one goes to the single onItemDeleteListener as a code plus the position, so
 * setOnItemDeleteClickListener must be called before any row can be tapped.
 */
package com.solsaza.yixue.adapter.shipin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.order.VideoOrderBean;

import java.util.List;

public class VideoOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself, since the constructor stores the reference, so remove()
     * changes the list the caller holds.
     */
    private List<VideoOrderBean.ResultBean> resultBeanList;
    public VideoOrderAdapter(Context context, List<VideoOrderBean.ResultBean> resultBeanList){
        this.context=context;
        this.resultBeanList=resultBeanList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so an unset list shows nothing
        // instead of failing in getView.
        return resultBeanList!=null&&resultBeanList.size()>0?resultBeanList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the bean; to get the order itself, index the list that was
        // passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        // The views are found only once per inflated row; later calls reuse the Holder stored as
        // the view's tag.
        if (view==null){
            holder=new Holder();
            view=LayoutInflater.from(context).inflate(R.layout.video_order_item,null);
            holder.img_sp=(ImageView)view.findViewById(R.id.img_sp);
            holder.tv_sp_jieshao=(TextView)view.findViewById(R.id.tv_sp_jieshao);
            holder.tv_sp_guige=(TextView)view.findViewById(R.id.tv_sp_guige);
            holder.tv_type=(TextView)view.findViewById(R.id.tv_type);
            holder.heJi=(TextView)view.findViewById(R.id.heJi);
            holder.bt_delete=(Button)view.findViewById(R.id.bt_delete);
            holder.bt_cancle=(Button)view.findViewById(R.id.bt_cancle);
            holder.bt_fukuan=(Button)view.findViewById(R.id.bt_fukuan);
            holder.bt_selectXiangqing=(Button)view.findViewById(R.id.bt_selectXiangqing);
            holder.btn_lookVideo=(Button)view.findViewById(R.id.btn_lookVideo);
            holder.item=(RelativeLayout)view.findViewById(R.id.item);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        // The listeners are set again on every bind, because a recycled row would otherwise report
        // the position it was first drawn for. The first argument names the control: 0, 1 and 2
        // for these buttons, and 3 for both the row and btn_lookVideo.
        holder.bt_selectXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(0,i);
            }
        });
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(1,i);
            }
        });
        holder.bt_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(2,i);
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(3,i);
            }
        });
        holder.btn_lookVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(3,i);
            }
        });
        // Each branch sets the visibility of all five buttons, because a recycled row keeps the
        // previous order's state. Only the exact status "已付款" shows btn_lookVideo; any other
        // status shows bt_delete and bt_fukuan. getStatus() must not return null.
        if (resultBeanList.get(i).getStatus().equals("已付款")){
            holder.btn_lookVideo.setVisibility(View.VISIBLE);
            holder.bt_selectXiangqing.setVisibility(View.GONE);
            holder.bt_delete.setVisibility(View.GONE);
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);

        }else{
            holder.bt_delete.setVisibility(View.VISIBLE);
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.VISIBLE);
            holder.bt_selectXiangqing.setVisibility(View.GONE);
            holder.btn_lookVideo.setVisibility(View.GONE);

        }
        // The placeholder appears at once, replacing any thumbnail a recycled row still holds,
        // until the new image loads.
        Glide.with(context).load(resultBeanList.get(i).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.img_sp);
        holder.tv_sp_jieshao.setText(resultBeanList.get(i).getVideo_name());
        holder.tv_type.setText(resultBeanList.get(i).getStatus());
        holder.heJi.setText("合计：¥"+resultBeanList.get(i).getTotal_amount());
        // Set to an empty string on each bind so a recycled row never keeps old text here.
        holder.tv_sp_guige.setText("");
  return view;
    }

    class Holder{
        ImageView img_sp;
        TextView tv_sp_jieshao;//视频介绍
        TextView tv_type;//状态
        TextView tv_sp_guige;//视频规格
        TextView heJi;//合计
        Button bt_delete;//删除订单
        Button bt_cancle;//取消订单
        Button bt_fukuan;//付款
        Button bt_selectXiangqing;//查看详情
        Button btn_lookVideo;//播放视频
        RelativeLayout item;

    }
    /**
     * With three orders, remove(1) moves the third order to index 1, and the redraw binds its
     * buttons to position 1. An index outside the list throws from List.remove.
     */
    public void remove(int i){
        resultBeanList.remove(i);
        notifyDataSetChanged();//刷新数据源
    }
    private onItemDeleteListener mOnItemDeleteListener;
    //点击删除按钮的回调接口
    public interface onItemDeleteListener {
        void onDeleteClick(int which_item, int i);
    }
    //设置删除按钮的回调接口
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener){
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
