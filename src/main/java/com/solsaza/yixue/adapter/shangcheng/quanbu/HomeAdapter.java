/*
 * Builds each row of a ListView from a QuanbuFenleiActivity.Bean.One. getPinpai goes into
 * tv_pinpai, and the getItme strings of its Two entries fill a nested MyGridViewNoTouch through a
 * plain ArrayAdapter on quanbu_two_layout. The grid gets a fresh adapter on every getView, so a
 * recycled row never keeps the previous row's cells.
 */
package com.solsaza.yixue.adapter.shangcheng.quanbu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.MyGridViewNoTouch;
import com.solsaza.yixue.view.shangcheng.QuanbuFenleiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of the all-categories screen: one row per brand of the chosen category, with the
 * brand's items in a grid below its name.
 */
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<QuanbuFenleiActivity.Bean.One> oneList;

    public HomeAdapter(Context context, List<QuanbuFenleiActivity.Bean.One> oneList) {
        this.context = context;
        this.oneList = oneList;
    }

    @Override
    public int getCount() {
        return oneList != null && oneList.size() > 0 ? oneList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return oneList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.quanbu_home_layout, viewGroup, false);
        }
        TextView tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);
        MyGridViewNoTouch gridView = (MyGridViewNoTouch) view.findViewById(R.id.gridView);
        tv_pinpai.setText(oneList.get(position).getPinpai());
        List<String> items = new ArrayList<>();
        // A null Two list leaves items empty, which gives an empty grid; a row whose Two entries
        // hold "A" and "B" gives two cells in that order.
        if (oneList.get(position).getTwo() != null) {
            for (QuanbuFenleiActivity.Bean.One.Two two : oneList.get(position).getTwo()) {
                items.add(two.getItme());
            }
        }
        // ArrayAdapter built with only a layout id needs quanbu_two_layout to have a TextView as
        // its root.
        gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.quanbu_two_layout, items));
        return view;
    }
}
