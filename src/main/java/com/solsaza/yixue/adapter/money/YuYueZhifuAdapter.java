/*
 * Lists payment options for an appointment, each row showing a name, a description, an icon loaded
 * through Glide and a radio button. The radio is checked only on the row whose index equals
 * selectID, which starts at 0, so the first option shows as chosen until setSelectID is called.
 * The caller must call notifyDataSetChanged after setSelectID for the list to redraw.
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
import com.solsaza.yixue.bean.YuYueBean;

import java.util.List;

public class YuYueZhifuAdapter extends BaseAdapter {

    private Context mContext;
    private List<YuYueBean.ResultBean.PaymentListBean> zfList;
    private int selectID;

    public YuYueZhifuAdapter(Context mContext, List<YuYueBean.ResultBean.PaymentListBean> zfList) {
        this.mContext = mContext;
        this.zfList = zfList;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return zfList == null ? 0 : zfList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the payment bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored; with a null root the
        // layout's own root layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_zhifu, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_zffs);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tvName2 = (TextView) view.findViewById(R.id.tv_name2);
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);


        tvName1.setText(zfList.get(position).getName());
        tvName2.setText(zfList.get(position).getDesc());
        Glide.with(mContext).load(zfList.get(position).getIco()).into(imgPic);


        // Example: with selectID 2 only the third row is checked.
        if (selectID == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);

        }

        return view;
    }


    /**
     * Stores the index only; nothing is redrawn here.
     */
    public void setSelectID(int idSelected) {
        selectID = idSelected;
    }


}
