/*
 * Shows each string of names in a RecyclerView row and passes a tap on the row's item layout to
 * the OnOutItemClick the owner has set, with the row's position. Rows read the names array by
 * reference, so changes need a notify to appear.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;

/**
 * Search scopes in the home page's drop-down. A tap reports the index in names.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context mContext;
    String[] names;

    /**
     * This is set only through setOnOutItemClick. A tap calls it directly, so it must be set
     * before the list can be tapped.
     */
    private OnOutItemClick onItemClick;

    public SearchAdapter(Context mContext, String[] names) {
        this.mContext = mContext;
        this.names = names;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(names[position]);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With names {"A","B","C"}, tapping the second row reports 1.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives 0 rows, and an empty one gives 0 from its length.
        return names != null ? names.length : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnOutItemClick(OnOutItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * pos is the index in names.
     */
    public interface OnOutItemClick {
        void onItemClick(int pos);
    }
}
