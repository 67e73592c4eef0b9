/*
 * Lists the user's favourites in a ListView, one row per ShouCangListBean.ResultBean. getView
 * inflates a new row on every call instead of reusing the view it is given. findViewId then fills
 * that row with the image, title, label and price, and wires the delete icon. Tapping that icon
 * passes the row position to the IslectItem set through onSelectItem.
 */
package com.solsaza.yixue.adapter.bottomview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.shoucang.ShouCangListBean;
import com.solsaza.yixue.utils.RoundedImageView;

import java.util.List;

public class ShoucangAdapter extends BaseAdapter {
    private Context context;
    private List<ShouCangListBean.ResultBean> resultBeanList;
    /**
     * Set through onSelectItem. It is called without a null check, so it must be set before the
     * delete icon can be tapped.
     */
    IslectItem islectItem;
    public ShoucangAdapter(Context context,List<ShouCangListBean.ResultBean> resultBeanList){
        this.context=context;
            this.resultBeanList=resultBeanList;
    }

    @Override
    public int getCount() {
        return resultBeanList!=null&&resultBeanList.size()>0?resultBeanList.size():0;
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
        // The view passed in is overwritten, so each call does a full inflate and view look-up.
        view= LayoutInflater.from(context).inflate(R.layout.listview_shoucang,null);
         findViewId(position,view);
        return view;
    }

    private void findViewId(final int position, View view) {
        RoundedImageView img_shangpin = (RoundedImageView) view.findViewById(R.id.img_shangpin);
        ImageView delShouCang = (ImageView) view.findViewById(R.id.delShouCang);//删除收藏
        TextView tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);//商品描述
        TextView shouCangNum = (TextView) view.findViewById(R.id.shouCangNum);//购买人数
        TextView goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);//商品价格
        Glide.with(context)
                .load(resultBeanList.get(position).getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.shoucangzwt))
                .into(img_shangpin);
        tv_jieshao.setText(resultBeanList.get(position).getTitle());//商品描述
        shouCangNum.setText(resultBeanList.get(position).getLabel());//购买人数
        // Shows a price only when it is non-null and is neither the text 0 nor 0.00; the equals
        // checks decide this. For example, 12.5 becomes ¥12.5, while 0.00 or null shows 免费.
        if (resultBeanList.get(position).getPrice() != null&&!resultBeanList.get(position).getPrice().equals("0")&&resultBeanList.get(position).getPrice()!="0"&&resultBeanList.get(position).getPrice()!="0.00"&&!resultBeanList.get(position).getPrice().equals("0.00")){
            goodsPrice.setText("¥" + resultBeanList.get(position).getPrice());//商品的价格
        }else{
            goodsPrice.setText("免费");
        }

        // The position is captured when the row is built, which stays correct because each getView
        // makes a new row.
        delShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                islectItem.onItem(position);
            }
        });
    }

    public void onSelectItem(IslectItem islectItem){
        this.islectItem=islectItem;
    }
    /**
     * Receives the position of the row whose delete icon was tapped; the caller maps it to its own
     * list.
     */
    public interface IslectItem {
        void onItem(int position);
    }
}
