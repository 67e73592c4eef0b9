/*
 * Shows a grid or list of shop goods and sends taps to the product-detail or login screens.
 * onBindViewHolder fills each row from the shared goods list: a Glide-loaded picture with a
 * placeholder, the name, a "¥"-prefixed price and the sales count. Tapping the card opens
 * CommodityDetailsActivity with isBuy false. Tapping the cart icon first checks for a stored user
 * id: without one it shows a toast and opens LoginActivity, and with one it opens the detail
 * screen with isBuy true. setNoMore switches a "no more" footer that only the last row shows.
 * addShopCart sends a cart request and reacts to the returned status.
 */
package com.solsaza.yixue.adapter.shangcheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.ShopBean;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, to load images through Glide and to start every activity these rows
     * open.
     */
    Context mContext;
    /**
     * The caller's list object itself is stored, so edits the caller makes show up after the next
     * notify call.
     */
    List<ShopBean.ResultBean.GoodsListBean> goods_list;
    // 提示语
    private boolean isNoMore = false;

    public ShopAdapter(Context mContext, List<ShopBean.ResultBean.GoodsListBean> goods_list) {
        this.mContext = mContext;
        this.goods_list = goods_list;
    }

    /**
     * Stores the flag that onBindViewHolder reads, then rebinds every row so the footer shows or
     * hides even on rows already on screen.
     */
    public void setNoMore(boolean istrue) {
        isNoMore = istrue;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_shangcheng, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //来到底部之后，设置底部
        if (position == goods_list.size() - 1 && isNoMore) {
            // Only the last position shows the footer, and only after setNoMore(true); with 10
            // goods that is position 9.
            holder.no_more.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so a holder that once showed the footer must be hidden again
            // here, or the footer would appear in the middle of the list.
            holder.no_more.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(goods_list.get(position).getOriginal_img()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.imgPic);
        holder.shopName.setText(goods_list.get(position).getGoods_name());
        holder.shopPrice.setText("¥" + goods_list.get(position).getShop_price());
        // Appending "" makes a String, so setText(CharSequence) is chosen rather than
        // setText(int), which would read an int as a string resource id.
        holder.tv_sales_num.setText(goods_list.get(position).getSales_sum() + "");
        // A new listener is set on each bind and uses the final position captured at that bind.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The goods id goes under the key "id" as a string, and isBuy false tells the
                // detail screen apart from the cart icon's launch, which sends true.
                bundle.putString("id", goods_list.get(position).getGoods_id() + "");
                bundle.putBoolean("isBuy", false);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.imgAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty stored user id counts as logged out.
                if (UserInfo.getUserId(mContext) == null || UserInfo.getUserId(mContext).equals("")) {
                    ToastUtil.showToast(mContext, "请先登录");
                    // The login intent carries the same "id" key as the detail screen, plus type
                    // 2.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goods_list.get(position).getGoods_id() + "");
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // The user is logged in, so open the same detail screen as a card tap, but
                    // with isBuy true.
                    Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goods_list.get(position).getGoods_id() + "");
                    bundle.putBoolean("isBuy", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; this adapter does no null check, unlike VideoListAdapter.
        return goods_list.size();
    }

    //添加购物车
    private void addShopCart(Map map, final String id) {
        // The same map object goes to MapCanshuUtil.putData and is then sent as query parameters,
        // so whatever that call puts into it goes with the request.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.AddCart)//
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "加入购物车");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Branches on "status": 1 shows msg. -1 shows msg and opens the detail
                            // screen for this id with no isBuy extra. Any other value only shows
                            // msg. A body that is not JSON, or lacks "status" or "msg", throws
                            // into the catch below, and then no toast is shown.
                            if (object.getInt("status") == 1) {
                                ToastUtil.showToast(mContext, object.getString("msg"));
                            } else if (object.getInt("status") == -1) {
                                ToastUtil.showToast(mContext, object.getString("msg"));
                                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showToast(mContext, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * Looks up the row's child views once per inflated view, so binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView shopName;
        TextView shopPrice;
        ImageView imgPic, imgAddcart;
        RelativeLayout item;
        //销量及没有更多的提示
        TextView tv_sales_num, no_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            tv_sales_num = (TextView) itemView.findViewById(R.id.tv_sales_num);
            shopPrice = (TextView) itemView.findViewById(R.id.shop_price);
            imgPic = (ImageView) itemView.findViewById(R.id.img_pic);
            imgAddcart = (ImageView) itemView.findViewById(R.id.img_addcart);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            //底部的显示更多
            no_more = (TextView) itemView.findViewById(R.id.no_more);
        }
    }
}
