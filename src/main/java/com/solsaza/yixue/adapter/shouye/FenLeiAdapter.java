/*
 * Binds a two-level list in which each top-level entry shows its name and, when its getTmenu list
 * is non-empty, a nested vertical RecyclerView driven by ZiFenleiAdapter. Clicking an entry that
 * has children toggles its isSel flag and the nested list's visibility. Clicking an entry without
 * children, or clicking a child, reports through the OnOutItemClick listener as (position,
 * childPosition). The open or closed state lives in the bean rather than the view, so it survives
 * view recycling.
 */
package com.solsaza.yixue.adapter.shouye;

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
import com.solsaza.yixue.bean.home.ShopBean;

import java.util.List;

public class FenLeiAdapter extends RecyclerView.Adapter<FenLeiAdapter.MyViewHolder> {
    List<ShopBean.ResultBean.GoodsCategoryTreeBean> fenleiList;

    Context mContext;

    /**
     * Receives every leaf selection; it must be set with setOnOutItemClick before any click,
     * because the click handlers call it directly.
     */
    private OnOutItemClick onItemClick;
    public FenLeiAdapter(Context context, List<ShopBean.ResultBean.GoodsCategoryTreeBean> goods_category_tree) {
        mContext = context;
        fenleiList = goods_category_tree;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fenlei_adapter_layout,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(fenleiList.get(position).getName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.ziFenleiRecyclerview.setLayoutManager(linearLayoutManager);
        // Restores the expanded state from the bean on each bind, because a recycled holder may
        // still show the previous entry's nested list.
        holder.ziFenleiRecyclerview.setVisibility(fenleiList.get(position).isSel() ? View.VISIBLE : View.GONE);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with no children is reported straight away as (position, 0); entries
                // with children only expand or collapse and never report on their own.
                if(fenleiList.get(position).getTmenu()==null||fenleiList.get(position).getTmenu().size()<=0){
                    onItemClick.onItemClick(position,0);
                }else{
                    // Writing the flag back to the bean lets the next bind of this entry show the
                    // same open or closed state.
                    if(fenleiList.get(position).isSel()){
                        fenleiList.get(position).setSel(false);
                        holder.ziFenleiRecyclerview.setVisibility(View.GONE);
                    }else{
                        fenleiList.get(position).setSel(true);
                        holder.ziFenleiRecyclerview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A fresh ZiFenleiAdapter is built on every bind, and its inner click index is forwarded
        // together with this entry's position; for example, the third child of entry 1 reports (1,
        // 2).
        if(fenleiList.get(position).getTmenu()!=null&&fenleiList.get(position).getTmenu().size()>0){
            ZiFenleiAdapter adapter = new ZiFenleiAdapter(mContext,fenleiList.get(position).getTmenu());
            adapter.setOnInnerItemClick(new ZiFenleiAdapter.OnInnerItemClick() {
                @Override
                public void onItemClick(int pos) {
                    onItemClick.onItemClick(position,pos);
                }
            });
            holder.ziFenleiRecyclerview.setAdapter(adapter);
        } else {
            // Clearing the adapter drops any child list left over from a recycled holder, and
            // hiding the list here overrides the isSel visibility set above.
            holder.ziFenleiRecyclerview.setAdapter(null);
            holder.ziFenleiRecyclerview.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return fenleiList.size() <= 0 ? 0 : fenleiList.size();
    }

    public void setOnOutItemClick(OnOutItemClick onItemClick) {
        this.onItemClick = onItemClick;

    }

    public interface OnOutItemClick{
        void onItemClick(int position,int childPosition);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView ziFenleiRecyclerview;
        ImageView img_more;
        RelativeLayout item;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ziFenleiRecyclerview = (RecyclerView)itemView.findViewById(R.id.zifenlei_recyclerview);
            img_more = (ImageView) itemView.findViewById(R.id.img_more);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
