/*
 * Shows a list of label strings in a RecyclerView, one label_layout row per string. Blank or
 * whitespace-only entries keep their row but hide its text view, so the item count equals the list
 * size while only non-blank labels are visible.
 */
package com.solsaza.yixue.adapter.shouye;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaza.yixue.R;

import java.util.List;

public class ActivityLabelAdapter extends RecyclerView.Adapter<ActivityLabelAdapter.MyViewHolder>{
    Context mContext;
    List<String> labelList;
    public ActivityLabelAdapter(Context context, List<String> labelList) {
        this.mContext = context;
        this.labelList = labelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.label_layout,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A label that is empty after trimming, such as "  ", hides the row's text view instead of
        // removing the row; when the label is shown, it is the untrimmed string that gets
        // displayed.
        if (labelList.get(position).toString().trim()!=null&&!TextUtils.isEmpty(labelList.get(position).toString().trim())&&!labelList.get(position).toString().toString().equals("")){
            holder.tv_label.setText(labelList.get(position).toString());
            holder.tv_label.setVisibility(View.VISIBLE);
        }else {
            holder.tv_label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before the labels
        // arrive.
        return labelList!=null&&labelList.size()>0?labelList.size():0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
