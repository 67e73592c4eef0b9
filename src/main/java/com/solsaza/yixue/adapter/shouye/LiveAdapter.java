/*
 * Shows live-stream cards with a Glide thumbnail, a title, status text and a price label, and
 * hands taps back to the owner instead of starting an activity itself. The owner registers an
 * IsItemInfo callback through the isItemInfo method. That callback receives the tapped position,
 * which the owner maps back to its own livevideo list.
 */
package com.solsaza.yixue.adapter.shouye;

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
import com.solsaza.yixue.bean.home.HomeBean;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.MyViewHolder>{
    Context mContext;
    List<HomeBean.ResultBean.LivevideoBean>  livevideo;
    public LiveAdapter(Context context, List<HomeBean.ResultBean.LivevideoBean> livevideo) {
        this.mContext = context;
        this.livevideo =livevideo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_zhibo, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(mContext)
                .load(livevideo.get(position).getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_shipin);
        holder.tv_jieshao.setText(livevideo.get(position).getTitle());
        // getStatus is displayed as-is, so whatever text the bean holds is what the card shows.
        holder.tv_zhuangtai.setText(livevideo.get(position).getStatus());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked directly, so isItemInfo(...) must be called before the
                // first tap; the position passed is the one captured at bind time.
                isItemInfo.isItemInfo(position);
            }
        });
        // The rule is the same as for the video cards: only "0.00" and the empty string show 免费,
        // while for example "15.00" shows ¥15.00.
        if(!livevideo.get(position).getPrice().equals("0.00")&&!livevideo.get(position).getPrice().equals("")&&livevideo.get(position).getPrice()!="0.00"){
            holder.video_jiage.setText("¥"+livevideo.get(position).getPrice());
        }else {
            holder.video_jiage.setText("免费");
        }
    }

    @Override
    public int getItemCount() {
        return livevideo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_shipin;
        TextView tv_jieshao;
        TextView tv_zhuangtai;
        RelativeLayout item;
        TextView video_jiage;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_shipin = (ImageView) itemView.findViewById(R.id.img_shipin);
            // The title goes into the layout's tv_name view, which is held here as tv_jieshao.
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_name);
            tv_zhuangtai = (TextView) itemView.findViewById(R.id.tv_zhuangtai);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            video_jiage = (TextView)itemView.findViewById(R.id.video_jiage);
        }
    }

    public interface IsItemInfo{
         void isItemInfo(int position);
    }



    /**
     * This is a single listener slot, so a later registration replaces the earlier one.
     */
    private IsItemInfo isItemInfo;

    public void isItemInfo(IsItemInfo isItemInfo) {
        this.isItemInfo = isItemInfo;
    }
}
