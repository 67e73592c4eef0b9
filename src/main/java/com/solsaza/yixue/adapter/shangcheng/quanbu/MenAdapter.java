/*
 * Lists the category names from QuanbuFenleiActivity.Bean in tv_fenlei and styles the row whose
 * index equals defSelect differently from the rest. The selection is only a stored index:
 * setDefSelect changes it, and the styles update when the list redraws and getView runs again.
 */
package com.solsaza.yixue.adapter.shangcheng.quanbu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.view.shangcheng.QuanbuFenleiActivity;

import java.util.List;

/**
 * Left column of the all-categories screen: one row per category, the selected row highlighted.
 */
public class MenAdapter extends BaseAdapter {
    private Context context;
    private List<QuanbuFenleiActivity.Bean> beanList;
    /**
     * Starts at 0, so the first row carries the selected style until setDefSelect is called.
     */
    private int defSelect = 0;

    public MenAdapter(Context context, List<QuanbuFenleiActivity.Bean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    /**
     * Marks the row at position as selected. The caller redraws the list afterwards.
     */
    public void setDefSelect(int position) {
        this.defSelect = position;
    }

    @Override
    public int getCount() {
        return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.quanbu_men_layout, viewGroup, false);
        }
        TextView tv_fenlei = (TextView) view.findViewById(R.id.tv_fenlei);
        tv_fenlei.setText(beanList.get(position).getFenlei());
        // Both branches set the text color and the background, because a recycled view may still
        // carry the other style. With defSelect 2, only row 2 gets hong on bai.
        if (position == defSelect) {
            tv_fenlei.setTextColor(context.getResources().getColor(R.color.hong));
            tv_fenlei.setBackgroundResource(R.color.bai);
        } else {
            tv_fenlei.setTextColor(context.getResources().getColor(R.color.hei));
            tv_fenlei.setBackgroundResource(R.color.xian);
        }
        return view;
    }
}
