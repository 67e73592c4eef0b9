/*
 * Lists the user's managed videos with a thumbnail, name, status text and a status-coloured badge,
 * reusing rows through GuanLi_ViewHolder. The edit and delete images forward clicks to one
 * onItemDeleteListener as an action code plus the row position; that listener must be set before
 * any click. remove deletes from the list passed to the constructor, which is shared rather than
 * copied, and then redraws.
 */
package com.solsaza.yixue.adapter.shipin.video_guan_li;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.VideoGuanLi_Bean;

import java.util.List;

public class GuanLi_Adapter extends BaseAdapter {
    private Context context;
    private List<VideoGuanLi_Bean.ResultBean>resultBeenList;
    public GuanLi_Adapter(Context context,List<VideoGuanLi_Bean.ResultBean>resultBeenList){
        this.context=context;
        this.resultBeenList=resultBeenList;
    }
    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is not reached for an unset list.
        return resultBeenList!=null&&resultBeenList.size()>0?resultBeenList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every row, so callers read videos from
        // their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GuanLi_ViewHolder guanLi_viewHolder;
        // The views are found once per inflated row and then kept on the view's tag for reuse.
        if (view==null){
            guanLi_viewHolder=new GuanLi_ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.video_all_layout,null);
            guanLi_viewHolder.iv_guanLi=(ImageView)view.findViewById(R.id.iv_guanLi);
            guanLi_viewHolder.tv_guanLi=(TextView)view.findViewById(R.id.tv_guanLi);
            guanLi_viewHolder.tv_guanLi_edit=(ImageView)view.findViewById(R.id.tv_guanLi_edit);
            guanLi_viewHolder.tv_guanLi_del=(ImageView)view.findViewById(R.id.tv_guanLi_del);
            guanLi_viewHolder.iv_guanLi_status=(TextView)view.findViewById(R.id.iv_guanLi_status);
            view.setTag(guanLi_viewHolder);
        }else{
            guanLi_viewHolder=(GuanLi_ViewHolder)view.getTag();
        }
        // Both listeners are set again on every bind so they carry the current position. The first
        // argument is 0 for tv_guanLi_edit and 1 for tv_guanLi_del.
        guanLi_viewHolder.tv_guanLi_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(0,i);
            }
        });
        guanLi_viewHolder.tv_guanLi_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(1,i);
            }
        });
        Glide.with(context).load(resultBeenList.get(i).getThumb()).into(guanLi_viewHolder.iv_guanLi);
        guanLi_viewHolder.tv_guanLi.setText(resultBeenList.get(i).getVideo_name());
        // The badge text comes from getStatus_desc, while its colour comes from the numeric
        // getStatus below, so the two can disagree if the server sends mismatched fields.
        guanLi_viewHolder.iv_guanLi_status.setText(resultBeenList.get(i).getStatus_desc());
        // Only -1 and 1 set a colour of their own. Any other status, 2 included, gets the layout's
        // grey, so a recycled row does not keep the earlier item's color.
        if (resultBeenList.get(i).getStatus()==-1){
            guanLi_viewHolder.iv_guanLi_status.setBackgroundColor(Color.parseColor("#f23030"));
        }else if (resultBeenList.get(i).getStatus()==1){
            guanLi_viewHolder.iv_guanLi_status.setBackgroundColor(Color.parseColor("#20ce39"));
        }else{
            guanLi_viewHolder.iv_guanLi_status.setBackgroundColor(Color.parseColor("#5d5d5d"));
        }
        return view;
    }
    /**
     * Removing index 0 from three videos shifts the others down to 0 and 1; the redraw rebinds
     * their edit and delete listeners to match.
     */
    public void remove(int i){
        resultBeenList.remove(i);
        notifyDataSetChanged();//刷新数据源
    }
    class GuanLi_ViewHolder{
        ImageView iv_guanLi;
        TextView tv_guanLi;
        TextView iv_guanLi_status;
        ImageView tv_guanLi_edit;
        ImageView tv_guanLi_del;
    }
    private onItemDeleteListener mOnItemDeleteListener;
    //点击删除按钮的回调接口
    public interface onItemDeleteListener {
        /**
         * i is the action code (0 edit, 1 delete), and position is the row index in the adapter's
         * list.
         */
        void onDeleteClick(int i,int position);
    }
    //设置删除按钮的回调接口
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener){
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
