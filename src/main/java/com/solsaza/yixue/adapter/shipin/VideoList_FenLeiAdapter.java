/*
 * Shows video categories as expandable rows, each holding a nested list of subcategories. Each
 * outer row shows the category name and owns an inner RecyclerView that is fed by a new
 * VideoList_ZiFenleiAdapter over that category's sub list. The open/closed state lives in the
 * category bean's sel flag, not in the holder, so it survives recycling and is reapplied on every
 * bind. Taps reach the OnOutItemClick listener as (outer, inner) indexes. A category without subs
 * reports (position, 0), and a category with subs reports only through its inner rows. The
 * listener is called without a null check, so set it before rows can be tapped.
 */
package com.solsaza.yixue.adapter.shipin;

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
import com.solsaza.yixue.bean.video.VideoListsBean;

import java.util.List;

public class VideoList_FenLeiAdapter extends RecyclerView.Adapter<VideoList_FenLeiAdapter.MyViewHolder> {
    Context mContext;
    List<VideoListsBean.ResultBean.VideoCategoryTreeBean> fenleiList;

    private VideoList_FenLeiAdapter.OnOutItemClick onItemClick;

    public VideoList_FenLeiAdapter(Context mContext, List<VideoListsBean.ResultBean.VideoCategoryTreeBean> fenleiList) {
        this.mContext = mContext;
        this.fenleiList = fenleiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fenlei_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(fenleiList.get(position).getCat_name());
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two RecyclerViews, so a new one is made per bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.ziFenleiRecyclerview.setLayoutManager(linearLayoutManager);

        // 设置点击事件
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenleiList.get(position).getSub() != null&&fenleiList.get(position).getSub().size()>0) {
                    // Toggles the flag on the bean and updates the inner list directly, with no
                    // rebind. Keeping the flag on the bean lets later binds restore it.
                    if (fenleiList.get(position).isSel()) {
                        //true时,要变成false,并隐藏子条目
                        fenleiList.get(position).setSel(false);
                        holder.ziFenleiRecyclerview.setVisibility(View.GONE);
                    } else {
                        fenleiList.get(position).setSel(true);
                        holder.ziFenleiRecyclerview.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A category without subs is picked as a whole, with 0 as the inner index. The
                    // listener tells this apart from a first-subcategory tap only by whether the
                    // category has subs.
                    onItemClick.onItemClick(position, 0);
                }
            }
        });


        if (fenleiList.get(position).getSub() != null&&fenleiList.get(position).getSub().size()>0) {
            // A new inner adapter per bind, whose click handler forwards the inner position
            // together with this outer position.
            final VideoList_ZiFenleiAdapter zifenleiAdapter = new VideoList_ZiFenleiAdapter(mContext, fenleiList.get(position).getSub());
            zifenleiAdapter.setOnInnerItemClick(new VideoList_ZiFenleiAdapter.OnInnerItemClick() {
                @Override
                public void onItemClick(int pos) {
                    onItemClick.onItemClick(position, pos);
                }
            });
            holder.ziFenleiRecyclerview.setAdapter(zifenleiAdapter);
            // Restores the open/closed state from the bean, since the holder may have last shown
            // another category.
            holder.ziFenleiRecyclerview.setVisibility(fenleiList.get(position).isSel() ? View.VISIBLE : View.GONE);
        } else {
            // Detaches any inner adapter left from a recycled row that had subs, so that old
            // subcategories cannot show.
            holder.ziFenleiRecyclerview.setAdapter(null);
            holder.ziFenleiRecyclerview.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // fenleiList must not be null. Either branch returns its size.
        if (fenleiList.size() > 0) {
            return fenleiList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_more;
        RelativeLayout item;
        RecyclerView ziFenleiRecyclerview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ziFenleiRecyclerview = (RecyclerView) itemView.findViewById(R.id.zifenlei_recyclerview);
            img_more = (ImageView) itemView.findViewById(R.id.img_more);
            item = (RelativeLayout) itemView.findViewById(R.id.item);

        }
    }

    /**
     * Sets the receiver for both outer and inner taps; it is read when a tap happens, not when a
     * row is bound.
     */
    public void setOnOutItemClick(VideoList_FenLeiAdapter.OnOutItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnOutItemClick {
        /**
         * out is the category index; in is the subcategory index, or 0 when the category has no
         * subs.
         */
        void onItemClick(int out, int in);
    }

}
