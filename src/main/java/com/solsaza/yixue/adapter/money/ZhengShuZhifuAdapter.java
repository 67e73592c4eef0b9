/*
 * Lists the payment options for a certificate, each row showing name, description, a Glide-loaded
 * icon and a radio button. selectID defaults to 0, so the first row is checked until setSelectID
 * changes it, and the list shows the new choice only after the caller calls notifyDataSetChanged.
 */
package com.solsaza.yixue.adapter.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.user_info.YouJiZhiFuBean;

import java.util.List;

/**
 * 证书的支付的适配器
 */
public class ZhengShuZhifuAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Payment options held by reference; the list is read by index and never changed here.
     */
    List<YouJiZhiFuBean.ResultBean.PaymentListBean> zfList;
    private int selectID;

    public ZhengShuZhifuAdapter(Context mContext, List<YouJiZhiFuBean.ResultBean.PaymentListBean> zfList) {
        this.mContext = mContext;
        this.zfList = zfList;

    }

    @Override
    public int getCount() {
        // Reports 0 rows when the list is null.
        return zfList == null ? 0 : zfList.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position as the item, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh listview_zhifu row without a parent and does not reuse
        // convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_zhifu, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_zffs);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tvName2 = (TextView) view.findViewById(R.id.tv_name2);
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);


        tvName1.setText(zfList.get(position).getName());
        tvName2.setText(zfList.get(position).getDesc());
        Glide.with(mContext).load(zfList.get(position).getIco()).into(imgPic);


        // The row is checked only if its index matches selectID, e.g. selectID 1 checks the second
        // row.
        if (selectID == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);

        }

        return view;
    }

    public void setSelectID(int idSelected) {
        // Only records the chosen index; the caller redraws.
        selectID = idSelected;
    }

}
