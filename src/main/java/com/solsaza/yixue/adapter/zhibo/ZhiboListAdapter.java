/*
 * Binds a list of live entries to cards that show a name, a start-to-end time, a status badge, a
 * price and a cover image loaded with Glide. Taps are passed by position to an IsItemInfo listener
 * registered through isItemInfo(). setNoMore toggles a footer text on the last card and redraws
 * the whole list.
 */
package com.solsaza.yixue.adapter.zhibo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.zhibo.ZhiBoListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZhiboListAdapter extends RecyclerView.Adapter<ZhiboListAdapter.MyHolder> {
    Context mContext;
    List<ZhiBoListBean.ResultBean.LiveListBean> live_list;

    /**
     * When true, the last bound row shows its no_more text. Set it only through setNoMore so that
     * the list is redrawn.
     */
    private boolean isNoMore=false;

    public ZhiboListAdapter(Context mContext, List<ZhiBoListBean.ResultBean.LiveListBean> live_list) {
        this.mContext = mContext;
        this.live_list = live_list;

    }

    public void setNoMore(boolean istrue){
        isNoMore=istrue;
        notifyDataSetChanged();
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_zhibo, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Only the final position gets the footer; for example, with 10 entries only position 9
        // shows it once isNoMore is true. Every other row hides it so that recycled views don't
        // keep it.
        if(position==live_list.size()-1&&isNoMore){
            holder.no_more.setVisibility(View.VISIBLE);
        }else{
            holder.no_more.setVisibility(View.GONE);
        }

        holder.tv_jieshao.setText(live_list.get(position).getName());

        // Times are stored in seconds. Multiplying by the long literal 1000L gives milliseconds in
        // long arithmetic, so 90 becomes 90000, and the product cannot wrap as it could with an
        // int literal.
        Date startDate = new Date(live_list.get(position).getPublish_time() * 1000L);
        Date endDate = new Date(live_list.get(position).getPublish_endtime() * 1000L);
        // The pattern has no year, so both ends are shown as month-day hour:minute in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = sdf.format(startDate) + " - " + sdf.format(endDate);
        holder.zhibo_time.setText(dateString);

        // The badge is cleared first because holders are recycled. A status that matches none of
        // the three strings below leaves the badge blank, with no background.
        holder.zhibo_status.setText("");
        holder.zhibo_status.setBackgroundResource(0);
        if ((live_list.get(position).getStatus() == "回放") || ("回放".equals(live_list.get(position).getStatus()))) {

            holder.zhibo_status.setText(live_list.get(position).getStatus());
            holder.zhibo_status.setBackgroundResource(R.drawable.huifang_bg);
        }
        if ((live_list.get(position).getStatus() == "即将开始") || ("即将开始".equals(live_list.get(position).getStatus()))) {

            holder.zhibo_status.setText(live_list.get(position).getStatus());
            holder.zhibo_status.setBackgroundResource(R.drawable.jijiangkaishi_bg);
        }

        if ((live_list.get(position).getStatus() == "直播中") || ("直播中".equals(live_list.get(position).getStatus()))) {

            holder.zhibo_status.setText(live_list.get(position).getStatus());
            holder.zhibo_status.setBackgroundResource(R.drawable.zhibozhong_bg);
        }

        // Only null, the empty string and exactly "0.00" count as free. Any other text, such as
        // "12.50", is shown after the ¥ sign as ¥12.50.
        if (live_list.get(position).getPrice() == null || live_list.get(position).getPrice().equals("")||(live_list.get(position).getPrice().equals("0.00"))) {
            holder.video_price.setText("免费");
        } else {
            holder.video_price.setText("¥" + live_list.get(position).getPrice());
        }

        // The placeholder image fills the view until Glide delivers the cover.
        Glide.with(mContext)
                .load((live_list.get(position).getOriginal_img()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.jshg_mrt))
                .into(holder.img_zhibotu);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be registered through isItemInfo() before any tap. The
                // position passed is the one captured at bind time.
                isItemInfo.isItemInfo(position);


            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so binding is never reached for it.
        return (live_list == null ? 0 : live_list.size());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView img_zhibotu;
        TextView tv_jieshao, zhibo_time, video_price, zhibo_status,no_more;
        RelativeLayout item;

        public MyHolder(View itemView) {
            super(itemView);
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
            zhibo_status = (TextView) itemView.findViewById(R.id.zhibo_status);
            img_zhibotu = (ImageView) itemView.findViewById(R.id.img_zhibotu);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            zhibo_time = (TextView) itemView.findViewById(R.id.zhibo_time);
            video_price = (TextView) itemView.findViewById(R.id.video_price);
            no_more = (TextView) itemView.findViewById(R.id.no_more);
        }
    }

    private IsItemInfo isItemInfo;

    public interface IsItemInfo {
        public void isItemInfo(int position);
    }

    public void isItemInfo(IsItemInfo isItemInfo) {
        this.isItemInfo = isItemInfo;
    }
}
