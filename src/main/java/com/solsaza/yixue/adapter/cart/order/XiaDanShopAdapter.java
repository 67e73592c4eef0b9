/*
 * Read-only list of the goods in an order. Each GoBuyBean cart entry becomes a listview_dingdan_sp
 * row showing its image, name, an "x N" quantity, a price with a ¥ prefix and, when present, its
 * spec. Rows have no click handling, so the adapter only reflects the list the caller passed in.
 */
package com.solsaza.yixue.adapter.cart.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.cart.GoBuyBean;

import java.util.List;

/*订单商品列表适配器*/
public class XiaDanShopAdapter extends RecyclerView.Adapter<XiaDanShopAdapter.MyViewHolder> {

    List<GoBuyBean.ResultBean.CartListBean> cartList;
    Context mContext;

    public XiaDanShopAdapter(Context context, List<GoBuyBean.ResultBean.CartListBean> cartList) {
        mContext = context;
        this.cartList = cartList;
    }

    @Override
    public XiaDanShopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_dingdan_sp, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(XiaDanShopAdapter.MyViewHolder holder, int position) {
        // No placeholder is set here, so the image view shows nothing until Glide finishes
        // loading.
        Glide.with(mContext).load(cartList.get(position).getOriginal_img()).into(holder.img_sp);
        holder.tv_sp_jieshao.setText(cartList.get(position).getGoods_name());
        // A goods_num of 3 is shown as "x 3".
        holder.tv_num.setText("x "+cartList.get(position).getGoods_num());
        holder.tv_sp_jiage.setText("¥" + cartList.get(position).getGoods_price());
        //如果规格为空，将控件隐藏
        if (cartList.get(position).getSpec_key_name()==null || cartList.get(position).getSpec_key_name().equals("")){
            holder.tv_sp_guige.setVisibility(View.GONE);
        }else {
            holder.tv_sp_guige.setVisibility(View.VISIBLE);
            holder.tv_sp_guige.setText(cartList.get(position).getSpec_key_name());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cartList == null ? 0 : cartList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_sp;
        TextView tv_sp_jieshao, tv_sp_jiage,tv_num,tv_sp_guige;

        public MyViewHolder(View view) {
            super(view);
            img_sp = (ImageView) view.findViewById(R.id.img_sp);
            tv_sp_jieshao = (TextView) view.findViewById(R.id.tv_sp_jieshao);
            tv_sp_jiage = (TextView) view.findViewById(R.id.tv_sp_jiage);
            tv_num=(TextView)view.findViewById(R.id.tv_num);
            tv_sp_guige= (TextView) view.findViewById(R.id.tv_sp_guige);
        }
    }
}
