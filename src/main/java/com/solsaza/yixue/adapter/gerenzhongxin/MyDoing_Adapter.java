/*
 * ListView adapter for a user's activity orders. Each DoingOderListBean result fills a
 * my_doing_item row with its logo, title, date range, child and adult counts, status text and
 * total. Every button, and the row itself, reports to one onItemDeleteListener with an action code
 * and the position, so the listener is set through setOnItemDeleteClickListener before rows are
 * tapped. Row widgets are found once and kept in a ViewHolder stored as the convertView tag.
 * remove drops an entry from the shared list and refreshes the view.
 */
package com.solsaza.yixue.adapter.gerenzhongxin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.huodong.DoingOderListBean;

import java.util.List;

/*我参与的活动适配器*/
public class MyDoing_Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so remove also changes the caller's list.
     */
    private List<DoingOderListBean.ResultBean> resultBeenList;
    private onItemDeleteListener mOnItemDeleteListener;

    public MyDoing_Adapter(Context mContext, List<DoingOderListBean.ResultBean> resultBeenList) {
        this.mContext = mContext;
        this.resultBeenList = resultBeenList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        if (resultBeenList != null && resultBeenList.size() > 0) {
            return resultBeenList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, and getItemId returns 0; row actions go through the listener
        // codes rather than through item lookup.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view. Otherwise the
        // holder saved in the tag is reused, which is why setTag runs before the new view is
        // returned.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's XML layout params are not applied to this
            // row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_doing_item, null);
            holder.img_sp = (ImageView) convertView.findViewById(R.id.img_sp);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.peopleNum = (TextView) convertView.findViewById(R.id.peopleNum);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.heJi = (TextView) convertView.findViewById(R.id.heJi);
            holder.selectXiangqing = (Button) convertView.findViewById(R.id.bt_selectXiangqing);
            holder.bt_cancle = (Button) convertView.findViewById(R.id.bt_cancle);
            holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
            holder.bt_fukuan = (Button) convertView.findViewById(R.id.bt_fukuan);
            holder.item=(RelativeLayout)convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every getView so a recycled row reports the position it now
        // shows. The codes are 0 selectXiangqing, 1 bt_cancle, 2 bt_delete, 3 bt_fukuan and 4 the
        // whole row.
        holder.selectXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(0, position);
            }
        });

        holder.bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(1, position);
            }
        });

        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(2, position);
            }
        });

        holder.bt_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(3, position);
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(4, position);
            }
        });

        //status==0 时显示取消和付款按钮，其余状态全部隐藏
        if (resultBeenList.get(position).getStatus() == 0) {
            holder.bt_cancle.setVisibility(View.VISIBLE);
            holder.bt_fukuan.setVisibility(View.VISIBLE);
            holder.bt_delete.setVisibility(View.GONE);
        } else {
            holder.bt_cancle.setVisibility(View.GONE);
            holder.bt_fukuan.setVisibility(View.GONE);
            holder.bt_delete.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(resultBeenList.get(position).getLogo()).into(holder.img_sp);
        holder.title.setText(resultBeenList.get(position).getTitle());
        // The text reads 日期 followed directly by the start time, a hyphen, then the end time.
        holder.time.setText("日期" + resultBeenList.get(position).getStart_time() + "-" +
                resultBeenList.get(position).getEnd_time());
        // A child_num of 2 and an adult_num of 1 give "活动人数  2名儿童1名家长".
        holder.peopleNum.setText("活动人数  "+resultBeenList.get(position).getChild_num() + "名儿童" +
                resultBeenList.get(position).getAdult_num() + "名家长");
        holder.tv_type.setText(resultBeenList.get(position).getStatus_type());
        holder.heJi.setText("合计：¥" + resultBeenList.get(position).getZong_price());
        return convertView;
    }

    /**
     * Removes by index from the shared list, then calls notifyDataSetChanged so the ListView
     * rebinds with the shifted positions. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int i) {
        resultBeenList.remove(i);
        notifyDataSetChanged();
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) { //按钮点击的监听接口

        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public interface onItemDeleteListener {

        /**
         * i is the action code 0 to 4 chosen in getView, and position is the row index at the last
         * bind.
         */
        void onDeleteClick(int i, int position);
    }

    private class ViewHolder {
        ImageView img_sp;
        TextView title, time, peopleNum, tv_type, heJi;
        Button selectXiangqing, bt_cancle, bt_delete, bt_fukuan;
        RelativeLayout item;
    }
}
