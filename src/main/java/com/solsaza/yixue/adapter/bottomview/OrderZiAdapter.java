/*
 * Supplies the goods rows inside each order row of OrderAdapter, one per OrderListBean goods item,
 * showing image, name, price, spec and quantity. Holder reuse through the view tag limits view
 * look-ups to newly inflated rows. A tap on a row passes that item's goods id to the listener set
 * by setOnItemSelct, and OrderAdapter forwards it with action code 5.
 */
package com.solsaza.yixue.adapter.bottomview;

import android.content.Context;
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
import com.solsaza.yixue.bean.order.OrderListBean;

import java.util.List;

public class OrderZiAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean.ResultBean.GoodsListBean> goodsListBeen;
    private onItemSelectListener mOnItemSelectListener;

    public OrderZiAdapter(Context context,List<OrderListBean.ResultBean.GoodsListBean> goodsListBeen){
        this.context=context;
        this.goodsListBeen=goodsListBeen;
    }

    @Override
    public int getCount() {
        // Gives 0 when the order has no goods list or an empty one.
        return goodsListBeen!=null&&goodsListBeen.size()>0?goodsListBeen.size():0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if(view==null){
            holder=new Holder();
            // Inflates with a null parent and looks up the views only when no recycled view is
            // offered; otherwise the Holder in the tag is reused.
            view= LayoutInflater.from(context).inflate(R.layout.listview_dingdan_sp,null);
            //定义控件
            holder.img_sp=(ImageView)view.findViewById(R.id.img_sp);
            holder.tv_sp_jieshao=(TextView)view.findViewById(R.id.tv_sp_jieshao);
            holder.tv_sp_jiage=(TextView)view.findViewById(R.id.tv_sp_jiage);
            holder.tv_sp_guige=(TextView)view.findViewById(R.id.tv_sp_guige);
            holder.tv_num=(TextView)view.findViewById(R.id.tv_num);
            holder.item=(RelativeLayout)view.findViewById(R.id.item);
            view.setTag(holder);
        }else{
            holder=(Holder) view.getTag();
        }
        //加载图片的时候应该动态请求数据
        Glide.with(context)
                .load(goodsListBeen.get(position).getOriginal_img())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_sp);

        holder.tv_sp_jieshao.setText(goodsListBeen.get(position).getGoods_name());//商品描述
        // The price is set as returned, with no ¥ prefix, unlike OrderDetailsAdapter.
        holder.tv_sp_jiage.setText(goodsListBeen.get(position).getGoods_price());//商品的价格
        holder.tv_sp_guige.setText(goodsListBeen.get(position).getSpec_key_name());//商品规格
        holder.tv_num.setText("x"+goodsListBeen.get(position).getGoods_num());//商品的数量


        //子条目的点击事件
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemSelectListener.onDeleteClick(goodsListBeen.get(position).getGoods_id());
            }
        });

        return view;
    }
    class Holder{
        ImageView img_sp;
        TextView tv_sp_jieshao;
        TextView tv_sp_jiage;
        TextView tv_sp_guige;
        TextView tv_num;
        RelativeLayout item;
    }

    public void setOnItemSelct(onItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    public interface onItemSelectListener {
        void onDeleteClick(int i);
    }
}
