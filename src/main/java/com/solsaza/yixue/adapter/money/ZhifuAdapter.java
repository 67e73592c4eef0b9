/*
 * Lists payment methods, each row showing name, description, a Glide-loaded icon and a radio
 * button. The radio is checked only where the row index equals selectID; it starts at 0, so the
 * first method appears chosen by default. After setSelectID the caller must call
 * notifyDataSetChanged to redraw the checks.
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
import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;

import java.util.List;

public class ZhifuAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The payment methods, kept by reference and read by index.
     */
    List<ZhiFuFangShiBean> zfList;
    private int selectID;

    public ZhifuAdapter(Context mContext, List<ZhiFuFangShiBean> zfList) {
        this.mContext = mContext;
        this.zfList = zfList;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return zfList == null ? 0 : zfList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the method object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new row on each call, ignoring convertView, with no parent passed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_zhifu, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_zffs);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tvName2 = (TextView) view.findViewById(R.id.tv_name2);
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);


        tvName1.setText(zfList.get(position).getName());
        tvName2.setText(zfList.get(position).getDesc());
        Glide.with(mContext).load(zfList.get(position).getIco()).into(imgPic);


        // Example: selectID 0 checks the first row and clears every other.
        if (selectID == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);

        }

        return view;
    }


    public void setSelectID(int idSelected) {
        // Records the selected index; no redraw happens here.
        selectID = idSelected;
    }

}
