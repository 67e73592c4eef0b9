/*
 * Shows play-history rows with a thumbnail, video name and change time, reusing rows through a
 * ViewHolder kept as the view's tag. The only action is the delete image: its click passes the row
 * position to onItemDeleteListener, which must be set first. remove deletes from the list given to
 * the constructor, which is not copied, and redraws.
 */
package com.solsaza.yixue.adapter.shipin.play_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.wode.JiLuBean;

import java.util.List;

public class Play_History_Adapter extends BaseAdapter {
    private Context context;
    private List<JiLuBean.ResultBean>resultBeanList;
    public Play_History_Adapter(Context context,List<JiLuBean.ResultBean>resultBeanList){
        this.context=context;
        this.resultBeanList=resultBeanList;
    }
    @Override
    public int getCount() {
        return resultBeanList!=null&&resultBeanList.size()>0?resultBeanList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always returns 0, so the row data can only be
        // reached through the caller's own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            viewHolder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.play_history_item,null);
            viewHolder.play_history_photo=(ImageView)view.findViewById(R.id.play_history_photo);
            viewHolder.play_history_title=(TextView)view.findViewById(R.id.play_history_title);
            viewHolder.play_history_date=(TextView)view.findViewById(R.id.play_history_date);
            viewHolder.play_history_time=(TextView)view.findViewById(R.id.play_history_time);
            viewHolder.play_history_del=(ImageView)view.findViewById(R.id.play_history_del);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        // This is set again on each bind so that a recycled row reports its current position, held
        // in the final i.
        viewHolder.play_history_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(i);
            }
        });
        // Glide cancels any earlier load into the same ImageView, so a recycled row does not show
        // the old thumbnail once the new one arrives.
        Glide.with(context).load(resultBeanList.get(i).getThumb()).into(viewHolder.play_history_photo);
        viewHolder.play_history_title.setText(resultBeanList.get(i).getVideo_name());
        viewHolder.play_history_date.setText(resultBeanList.get(i).getChange_time());
        // Cleared on every bind because nothing in the bean fills it, and a recycled row would
        // otherwise keep stale text.
        viewHolder.play_history_time.setText("");
        return view;
    }
    /**
     * After remove(0) on two entries, the second becomes position 0, and notifyDataSetChanged
     * rebinds its delete listener to 0.
     */
    public void remove(int i){
        resultBeanList.remove(i);
        notifyDataSetChanged();//刷新数据源
    }
    class ViewHolder{
        ImageView play_history_photo;
        TextView play_history_title;
        TextView play_history_date;
        TextView play_history_time;
        ImageView play_history_del;
    }
    private onItemDeleteListener mOnItemDeleteListener;
    //点击删除按钮的回调接口
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }
    //设置删除按钮的回调接口
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener){
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
