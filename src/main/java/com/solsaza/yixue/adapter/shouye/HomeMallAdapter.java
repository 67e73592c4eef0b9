/*
 * Renders goods as grid cells with a Glide-loaded thumbnail, a name and a price prefixed with ¥,
 * and routes taps to CommodityDetailsActivity. Tapping the cell opens details with isBuy false.
 * Tapping the cart icon first checks UserInfo.getUserId, then either sends a user who has none to
 * LoginActivity or opens details with isBuy true. addShopCart sends a GET cart request with OkGo
 * and reacts to the status field of the JSON it returns. The adapter holds no state beyond the
 * context and the goods list passed in.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.home.HomeBean;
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

public class HomeMallAdapter extends RecyclerView.Adapter<HomeMallAdapter.MyViewHolder>{
    Context mContext;
    List<HomeBean.ResultBean.GoodsBean> goods;
    public HomeMallAdapter(Context context, List<HomeBean.ResultBean.GoodsBean> goods) {
        this.mContext = context;
        this.goods = goods;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_shopping, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The jshg_mrt placeholder is shown until the thumbnail loads, so a reused holder does not
        // display the previous item's image in the meantime.
        Glide.with(mContext)
                .load(goods.get(position).getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_shangpin);
        holder.tv_name.setText(goods.get(position).getGoods_name());
        // The price is shown exactly as getShop_price returns it, with only a ¥ prefix added; for
        // example, 39.90 becomes ¥39.90.
        holder.tv_price.setText("¥"+goods.get(position).getShop_price());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The goods id is turned into a String by concatenation, which is the form
                // CommodityDetailsActivity receives under "id".
                bundle.putString("id", ""+goods.get(position).getGoods_id());
                bundle.putBoolean("isBuy",false);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.img_addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty user id counts as logged out. The toast asks the user to log in
                // first, and LoginActivity gets the goods id plus type 2 in its extras.
                if (UserInfo.getUserId(mContext)==null||UserInfo.getUserId(mContext).equals("")){
                    ToastUtil.showToast(mContext, "请先登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + goods.get(position).getGoods_id());
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    // A logged-in user goes to the same details screen as a cell tap, but with
                    // isBuy true.
                    Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + goods.get(position).getGoods_id());
                    bundle.putBoolean("isBuy",true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The goods list must be non-null by the time RecyclerView asks for the count, because
        // size() is called on it directly.
        return goods.size();
    }

    /**
     * Passes map through MapCanshuUtil.putData, then sends it as the query parameters of a GET to
     * Domain.HOST + Domain.AddCart. The id is used only to reopen the goods details when the
     * server answers with status -1.
     */
    private void addShopCart(Map map,final String id) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.AddCart)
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
                            // Status 1, and any status other than -1, only toasts the server's
                            // msg; status -1 also opens CommodityDetailsActivity with the given id
                            // and no isBuy extra. A body that is not JSON, or that lacks status or
                            // msg, lands in the catch and is only printed.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status")==1){
                                ToastUtil.showToast(mContext,jsonObject.getString("msg"));
                            }else if (jsonObject.getInt("status")==-1){
                                ToastUtil.showToast(mContext,jsonObject.getString("msg"));
                                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }else {
                                ToastUtil.showToast(mContext,jsonObject.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_shangpin;
        ImageView img_addcart;
        TextView tv_price;
        TextView tv_name;
        LinearLayout item;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_shangpin = (ImageView) itemView.findViewById(R.id.img_shangpin);
            img_addcart =(ImageView) itemView.findViewById(R.id.img_addcart);
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
