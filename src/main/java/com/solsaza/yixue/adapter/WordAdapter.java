/*
 * Binds a list of strings to RecyclerView rows, one TextView per row, and shows each string as it
 * is. The adapter reads the caller's list on every bind and count, so the rows follow whatever the
 * list holds at the next notify.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaza.yixue.R;

import java.util.List;

/**
 * Shows the name of each document uploaded for a work. The list is kept by reference, so the owner
 * must notify the adapter after adding a name.
 */
public class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;

    public WordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The text is set on every bind because holders are reused for other positions.
        holder.tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the adapter may be built before the list has
        // names; a list of 3 names gives 3 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
