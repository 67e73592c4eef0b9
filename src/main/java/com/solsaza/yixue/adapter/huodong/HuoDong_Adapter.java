/*
 * A RecyclerView adapter whose row count and tag content both come from the asset pro_style.json,
 * parsed with Gson into TestBean. The row count equals the number of product styles. Each bind
 * rebuilds the huoDong_biaoQian container with one horizontal LinearLayout that holds a
 * TagFlowLayout per style, and each of those shows that style's type strings as tags. The asset is
 * read and parsed on every count query and every bind. Because position is not used, every row
 * shows the same tags.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.TestBean;
import com.solsaza.yixue.utils.IOUitl;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 活动
 */

public class HuoDong_Adapter extends RecyclerView.Adapter<HuoDong_Adapter.ViewHolder> {
    Context context;
    public HuoDong_Adapter(Context context) {
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.huodong_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // Clearing the container first keeps tags from piling up when a recycled holder is bound
       // again.
       holder.huoDong_biaoQian.removeAllViews();
       holder.huoDong_biaoQian.addView(createViews(getDatas()));
    }
    @Override
    public int getItemCount() {
        // Example: if the JSON holds three product styles, there are three rows. Each call reads
        // and parses the asset again.
        return getDatas().getProductStyles().size();
    }
    /**
     * Reads the asset text through IOUitl and maps it with Gson onto TestBean.
     */
    private TestBean getDatas(){
        String json = IOUitl.readAssetFile(context, "pro_style.json");//案例json，如果是接口数据也是json格式
        Gson gson = new Gson();
        TestBean   testBean= gson.fromJson(json, TestBean.class);//转成实体类
        return testBean;
    }
    private View createViews(TestBean testBean) {
        LinearLayout ll = new LinearLayout(context);//定义总的容器
        ll.setOrientation(LinearLayout.HORIZONTAL);//设置为水平排列
        // 遍历每个商品类别，为每个类别创建一个流动布局
        for (TestBean.ProductStylesBean typeBean: testBean.getProductStyles()) {
            // Each style gets its own flow layout, with at most one of its tags selected at a
            // time.
            final TagFlowLayout mFlowLayout=new TagFlowLayout(context);//流动布局
            mFlowLayout.setMaxSelectCount(1);
           final List<String> asList= typeBean.getTypes();
           TagAdapter mTagAdapter=new TagAdapter<String>(asList) {
               @Override
               public View getView(FlowLayout parent, int position, String sList) {
                   LayoutInflater mInflater=LayoutInflater.from(context);
                   // Each tag is a doing_biao_qian TextView inflated against mFlowLayout without
                   // being attached to it. Its layout params come from that parent, and the
                   // TagFlowLayout adds it itself.
                   TextView tv= (TextView) mInflater.inflate(R.layout.doing_biao_qian,
                           mFlowLayout, false);
                   tv.setText(sList);
                   return tv;
               }
           };
           mFlowLayout.setAdapter(mTagAdapter);
            ll.addView(mFlowLayout);
        }
        return ll;
    }
    /**
     * 转换dp到px
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // The +0.5f rounds to the nearest pixel before the cast truncates. For example, density
        // 1.5 and dp 3 give 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
       ImageView iv_huoDong_picture;
       TextView tv_huoDong_price;
       TextView tv_houDong_BaoMing;
       TextView huodong_text;
       TextView tv_huoDong_address;
       LinearLayout huoDong_biaoQian;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_huoDong_picture=itemView.findViewById(R.id.iv_huoDong_picture);
            tv_huoDong_price=itemView.findViewById(R.id.tv_huoDong_price);
            huodong_text=itemView.findViewById(R.id.huodong_text);
            tv_huoDong_address=itemView.findViewById(R.id.tv_huoDong_address);
            tv_houDong_BaoMing=itemView.findViewById(R.id.tv_houDong_BaoMing);
            huoDong_biaoQian=itemView.findViewById(R.id.huoDong_biaoQian);

        }
    }
}
