/*
 * Fills a ListView with one row per entry in a list that is passed in at construction. Each row is
 * titled with a fixed prefix plus the entry's live id. Each entry's isSelect flag picks the title
 * colour and the icon, so callers highlight a row by setting the flag on its bean and asking the
 * list to redraw.
 */
package com.solsaza.yixue.adapter.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.zhibo.ZhiBoDetailBean;

import java.util.List;

public class HuiFangAdapter extends BaseAdapter {
    private List<ZhiBoDetailBean.ResultBean.VideoLogListBean> videoLogListBeen;
    private Context context;

    public HuiFangAdapter(Context context, List<ZhiBoDetailBean.ResultBean.VideoLogListBean> videoLogListBeen) {
        this.context = context;
        this.videoLogListBeen = videoLogListBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows and does not fail.
        if (videoLogListBeen != null&&videoLogListBeen.size()>0) {
            return videoLogListBeen.size();
        }else{
            return 0;

        }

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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;

        // Rows are recycled. A new view is inflated, with its holder stored as the tag, only when
        // none is passed in; otherwise the holder saved on the recycled view is reused, which
        // avoids repeating the findViewById lookups.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.huifang_zhibo, null);
            view.setTag(holder);

            holder.zhiBoTitle = (TextView) view.findViewById(R.id.zhiBoTitle);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            holder.video_bt=(ImageView) view.findViewById(R.id.video_bt);


        } else {
            holder = (Holder) view.getTag();
        }
        // Both branches set the colour and the icon, because a recycled view may still carry the
        // other row's state.
        if(videoLogListBeen.get(position).isSelect()){
            holder.zhiBoTitle.setTextColor(context.getResources().getColor(R.color.shenHong));
            holder.video_bt.setImageResource(R.drawable.videoli);
        }else{
            holder.zhiBoTitle.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.video_bt.setImageResource(R.drawable.video_bt);
        }
        holder.zhiBoTitle.setText("回放-" + videoLogListBeen.get(position).getLiveId());

        return view;
    }

    class Holder {
        private TextView zhiBoTitle;
        private RelativeLayout item;
        private ImageView video_bt;

    }
}
