/*
 * Adapts a list of strings to a grid, with one tv_label per cell from flow_adapter_layout. The
 * list starts empty so the grid can be attached before setData is called. Each setData swaps in
 * the new list and triggers a redraw.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels of one activity row, one cell each, in the row's grid.
 */
public class FlowAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();

    public FlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws the grid.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setData(null) leaves data null, and this check turns that into 0 cells.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.flow_adapter_layout, viewGroup, false);
        }
        // The label is looked up on every call because no holder is stored in the view.
        TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
        tv_label.setText(data.get(position));
        return view;
    }
}
