/*
 * Shows a user's saved delivery addresses in a RecyclerView, one row per AddListBean.ResultBean
 * from the list given to the constructor. The adapter keeps that list by reference and edits it in
 * place. Binding fills each row's text and default radio button, and wires the edit, delete and
 * row areas to one OnItemClickListener that reports which view was tapped and at which position.
 * Choosing a default and removing a row both change the list first, then send a GET request
 * through OkGo and refresh the view. The server reply is only logged, so the screen never waits on
 * it.
 */
package com.solsaza.yixue.adapter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.address.AddListBean;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.solsaza.yixue.network.Domain;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list shared with the caller; removeData and the default-address click change it
     * directly, so the caller's list changes as well.
     */
    private List<AddListBean.ResultBean> result;
    /**
     * Null until setOnItemClickListener is called; onBindViewHolder wires the edit, delete and row
     * clicks only when it is set, so it must be set before rows are bound for those taps to do
     * anything.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AddressListAdapter(Context context, List<AddListBean.ResultBean> result) {
        mContext = context;
        this.result = result;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_addresslist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each handler reads getLayoutPosition at tap time instead of the bound position, so after
        // notifyItemRemoved shifts rows the callback still gets the row's current index. The
        // listener tells the actions apart by the view it receives: write_address, del_address or
        // addre.
        if (mOnItemClickListener != null) {
            holder.write_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.write_address, pos);
                }
            });
            holder.del_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.del_address, pos);
                }
            });

            holder.addre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.addre, pos);
                }
            });
        }

        holder.address_name.setText(result.get(position).getConsignee());//收件人
        String mobile=result.get(position).getMobile();//联系方式

        String replace="****";

        // Masks the middle of the number by replacing characters 3 to 6 with four asterisks, so
        // 12345678901 is shown as 123****8901.
        StringBuilder stringBuilder=new StringBuilder(mobile);
        stringBuilder.replace(3,7,replace);
        holder.address_phone.setText(stringBuilder.toString());

        holder.address_sheng.setText(result.get(position).getProvince_name());//收件人省份

        holder.address_shiQu.setText(result.get(position).getCity_name());//收件人市区

        holder.address_QuXian.setText(result.get(position).getDistrict_name());//收件人区县



        holder.address_diZhi.setText(result.get(position).getAddress());

        // An is_default of 1 marks the default address and any other value clears the button; both
        // branches are needed because a recycled row keeps its last checked state.
        if(Integer.valueOf(result.get(position).getIs_default())==1){
            holder.default_address.setChecked(true);
        }else {
            holder.default_address.setChecked(false);

        }
        holder.default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Ignores taps on a row that is being removed or not yet laid out, where
                // getLayoutPosition gives NO_POSITION and could not be used as a list index.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Keeps a single default: every item is first set to 2, then the tapped one to 1.
                // With three addresses and the second one tapped, the values become 2, 1, 2.
                for(int i=0;i<result.size();i++){
                    result.get(i).setIs_default(2);
                }
                result.get(pos).setIs_default(1);

                // The request names the user and the chosen address. notifyDataSetChanged rebinds
                // every row, so the radio buttons follow the new values without waiting for the
                // server.
                Map map=new HashMap();
                map.put("user_id", UserInfo.getUserId(mContext));
                map.put("address_id",String.valueOf(result.get(pos).getAddress_id()));
                setMoRenAddress(map);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return result==null? 0:result.size();
    }

    /**
     * Hands the parameters to MapCanshuUtil.putData, builds the URL from Domain, then sends the
     * map as GET query parameters. Only onSuccess is handled, and it only logs the reply body.
     */
    private void setMoRenAddress(Map map) {
        MapCanshuUtil.putData(map);
        String url = Domain.HOST + Domain.MoRenAddress;
        OkGo.<String>get(url)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        LogUtils.showLargeLog("默认地址："+result,3900,"默认地址");
                    }
                });
    }

    //删除地址=del_address


    public void removeData(int position) {
        Map map = new HashMap();
        map.put("user_id", UserInfo.getUserId(mContext));
        map.put("address_id", String.valueOf(result.get(position).getAddress_id()));

        delAddress(map);
        result.remove(position);

        notifyItemRemoved(position);
    }

    /**
     * 删除地址
     *
     * @param map
     */
    private void delAddress(Map map) {
        MapCanshuUtil.putData(map);
        String url = Domain.HOST + Domain.DelAddress;
        OkGo.<String>get(url)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        LogUtils.showLargeLog("删除地址：" + result, 3900, "删除地址");
                    }
                });

    }

    /**
     * 自定义ViewHolder 用于加载View
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView address_name;
        TextView address_phone;
        TextView address_sheng;
        TextView address_shiQu;
        TextView address_QuXian;
        TextView address_diZhi;
        LinearLayout addre;
        RadioButton default_address;
        LinearLayout del_address;
        LinearLayout write_address;

        /**
         * Looks up each row view once per holder, so binding only sets text and listeners.
         * address_shiQu and address_QuXian read the ids address_shi and address_xian.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            default_address = (RadioButton) itemView.findViewById(R.id.default_address);

            addre = (LinearLayout) itemView.findViewById(R.id.addre);
            del_address = (LinearLayout) itemView.findViewById(R.id.del_address);
            write_address = (LinearLayout) itemView.findViewById(R.id.write_address);
            address_name = (TextView) itemView.findViewById(R.id.address_name);
            address_phone = (TextView) itemView.findViewById(R.id.address_phone);
            address_sheng = (TextView) itemView.findViewById(R.id.address_sheng);
            address_shiQu = (TextView) itemView.findViewById(R.id.address_shi);
            address_QuXian = (TextView) itemView.findViewById(R.id.address_xian);
            address_diZhi = (TextView) itemView.findViewById(R.id.address_diZhi);
        }
    }


    //    自定义的OnItemClickListener回调接口
    public interface  OnItemClickListener{
        /**
         * Receives the tapped view and the row's layout position; an implementer compares the view
         * with the holder's fields to pick the action.
         */
        public void onItemClick(View view,int pos);
    }

}
