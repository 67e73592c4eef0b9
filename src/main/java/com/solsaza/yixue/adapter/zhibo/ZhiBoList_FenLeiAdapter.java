/*
 * Shows a list of categories in which each row holds its own nested RecyclerView of
 * sub-categories, built with ZhiBoList_ZiFenleiAdapter. Tapping a row that has sub-categories
 * toggles its sel flag on the bean and shows or hides the nested list. Tapping a row without
 * sub-categories, or tapping any sub-category, reports an (outer, inner) position pair to the
 * single OnOutItemClick listener. The expanded state lives in the beans rather than in the views,
 * so it survives row recycling and rebinding.
 */
package com.solsaza.yixue.adapter.zhibo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.zhibo.ZhiBoListBean;

import java.util.List;

public class ZhiBoList_FenLeiAdapter extends RecyclerView.Adapter<ZhiBoList_FenLeiAdapter.MyViewHolder> {
    Context mContext;
    List<ZhiBoListBean.ResultBean.LiveCategoryTreeBean> fenleiList;
    /**
     * Receives both leaf-row clicks and sub-category clicks. It must be set before the first tap,
     * because every click path calls it directly.
     */
    private OnOutItemClick onItemClick;

    public ZhiBoList_FenLeiAdapter(Context mContext, List<ZhiBoListBean.ResultBean.LiveCategoryTreeBean> fenleiList) {
        this.mContext = mContext;
        this.fenleiList = fenleiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fenlei_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(fenleiList.get(position).getZidian_name());
        // A new vertical layout manager is attached on every bind, replacing whatever a recycled
        // holder had.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.ziFenleiRecyclerview.setLayoutManager(linearLayoutManager);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fenleiList.get(position).getSub()!=null&&fenleiList.get(position).getSub().size()>0){

                    if(fenleiList.get(position).isSel()){
                        fenleiList.get(position).setSel(false);
                        holder.ziFenleiRecyclerview.setVisibility(View.GONE);
                    }else{
                        fenleiList.get(position).setSel(true);
                        holder.ziFenleiRecyclerview.setVisibility(View.VISIBLE);
                    }

                }else{
                    // A row with no sub-categories reports inPosition 0, which is the same pair
                    // that a tap on the first child of an expandable row would produce.
                    onItemClick.onItemClick(position,0);
                }

            }
        });

        // The nested adapter is rebuilt on each bind for this row's sub list, and visibility is
        // restored from isSel. The else branch clears the adapter so that a recycled holder does
        // not keep another row's children.
        if(fenleiList.get(position).getSub()!=null&&fenleiList.get(position).getSub().size()>0){
            ZhiBoList_ZiFenleiAdapter zhiBoList_zifenleiAdapter = new ZhiBoList_ZiFenleiAdapter(mContext, fenleiList.get(position).getSub());
            zhiBoList_zifenleiAdapter.setOnInnerItemClick(new ZhiBoList_ZiFenleiAdapter.OnInnerItemClick() {
                @Override
                public void onItemClick(int jposition) {
                    // position is the outer row captured at bind time, paired with the child's own
                    // index; for example, the third child of row 1 gives (1, 2).
                    onItemClick.onItemClick(position,jposition);
                }
            });
            holder.ziFenleiRecyclerview.setAdapter(zhiBoList_zifenleiAdapter);
            holder.ziFenleiRecyclerview.setVisibility(fenleiList.get(position).isSel() ? View.VISIBLE : View.GONE);
        }else{
            holder.ziFenleiRecyclerview.setAdapter(null);
            holder.ziFenleiRecyclerview.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return fenleiList.size() <= 0 ? 0 : fenleiList.size();
    }

    public interface OnOutItemClick {
        public void onItemClick(int outPosition, int inPosition);
    }

    public void setOnOutItemClick(OnOutItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_more;
        RecyclerView ziFenleiRecyclerview;
        RelativeLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ziFenleiRecyclerview = (RecyclerView) itemView.findViewById(R.id.zifenlei_recyclerview);
            img_more = (ImageView) itemView.findViewById(R.id.img_more);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
