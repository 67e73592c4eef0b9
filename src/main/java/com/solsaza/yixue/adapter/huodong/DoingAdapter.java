/*
 * A ListView adapter that always reports five rows. Each row is built from the huodong_item
 * layout, and its looked-up views are cached in a holder stored in the view's tag. Every bind
 * gives the row's grid a new FlowAdapter filled with nine generated labels. It also makes the
 * sign-up text open BaoMing_Activity. getView never reads its position, so all five rows are bound
 * the same way.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.MyGridViewNoTouch;
import com.solsaza.yixue.view.huodong.BaoMing_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面适配器
 */

public class DoingAdapter extends BaseAdapter {
    Context context;
    public DoingAdapter(Context context) {
        this.context=context;
    }
    @Override
    public int getCount() {
        // The count is fixed at five and does not depend on any data.
        return 5;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Doing_ViewHolder doing_viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once and kept in the tag. A recycled row takes that holder back and skips
        // every findViewById call.
        if (view==null){
            doing_viewHolder=new Doing_ViewHolder();
            // Inflating with a null parent means the root's layout_* attributes are not resolved
            // against a parent here.
            view= LayoutInflater.from(context).inflate(R.layout.huodong_item,null);
            doing_viewHolder.iv_huoDong_picture=view.findViewById(R.id.iv_huoDong_picture);
            doing_viewHolder.tv_huoDong_price=view.findViewById(R.id.tv_huoDong_price);
            doing_viewHolder.huodong_text=view.findViewById(R.id.huodong_text);
            doing_viewHolder.tv_huoDong_address=view.findViewById(R.id.tv_huoDong_address);
            doing_viewHolder.tv_houDong_BaoMing=view.findViewById(R.id.tv_houDong_BaoMing);
            doing_viewHolder.huodong_GridView=view.findViewById(R.id.huodong_GridView);
            view.setTag(doing_viewHolder);
        }else {
            doing_viewHolder= (Doing_ViewHolder) view.getTag();
        }
        // A new FlowAdapter is made on every bind, recycled rows included, so the grid always
        // shows the nine generated entries.
        FlowAdapter flowAdapter=new FlowAdapter(context);
        flowAdapter.setData(mockData());
        doing_viewHolder.huodong_GridView.setAdapter(flowAdapter);
        // The listener is replaced on each bind. It starts BaoMing_Activity from the adapter's
        // context with no extras.
        doing_viewHolder.tv_houDong_BaoMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,BaoMing_Activity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }
    class Doing_ViewHolder{
        ImageView iv_huoDong_picture;
        TextView huodong_text;
        TextView tv_huoDong_price;
        TextView tv_huoDong_address;
        TextView tv_houDong_BaoMing;
        MyGridViewNoTouch huodong_GridView;
    }
    /**
     * With range set to 9, the list holds "文本:0" through "文本:8".
     */
    private List<String> mockData() {
        List<String> data = new ArrayList<>();
        int range = 9;
        for (int i = 0; i < range; i++) {
            data.add("文本:" + i);
        }
        return data;
    }
}
