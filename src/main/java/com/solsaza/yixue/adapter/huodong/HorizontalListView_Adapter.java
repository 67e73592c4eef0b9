/*
 * A ListView adapter that shows one row per info_data entry, using the horizontal_listview_item
 * layout. Each row's text is that entry's start and end times joined by a dash. The highlight
 * comes from each bean's own isSelect flag. To move the highlight, a caller updates the beans and
 * refreshes the list.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.HuoDongDataBean;

import java.util.List;

/**
 *活动 横向时间列表适配器
 */

public class HorizontalListView_Adapter extends BaseAdapter {
    private Context mContext;
    List<HuoDongDataBean.ResultBean.InfoDataBean> info_data;
    // 当前选中item下标
    private int mCurrentItem = 0;
    //是否展开
    private boolean isClick = false;

    public HorizontalListView_Adapter(Context context, List<HuoDongDataBean.ResultBean.InfoDataBean> info_data) {
        mContext = context;
        this.info_data = info_data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return info_data == null ? 0 : info_data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each row inflates its layout only once and keeps its TextView in the tag for later
        // reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_listview_item, null);
            holder.list_item_date = (TextView) view.findViewById(R.id.list_item_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example: a start of "09:00" and an end of "10:00" show as "09:00-10:00".
        holder.list_item_date.setText(info_data.get(position).getStart_time() + "-" + info_data.get(position).getEnd_time());
        // Both branches set a background, so a recycled row never keeps the highlight of the row
        // it showed before. Selected entries get color_F8EDED and all others get bai.
        if (info_data.get(position).isSelect()){
            holder.list_item_date.setBackgroundResource(R.color.color_F8EDED);
        }else {
            holder.list_item_date.setBackgroundResource(R.color.bai);
        }
        return view;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    class ViewHolder {
        TextView list_item_date;
    }

}
