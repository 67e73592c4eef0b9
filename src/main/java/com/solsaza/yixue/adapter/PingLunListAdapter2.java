/*
 * Binds a list of comment records to rows that show an avatar, a star rating, a nickname, a
 * posting time and the comment text. The constructor stores the caller's list without copying it,
 * and onBindViewHolder reads each row's record from it by position. Each ViewHolder caches its row
 * views, the star drawables the layout started with and the avatar image request in progress.
 * Because a holder is reused for other positions, each bind first returns the avatar and stars to
 * those defaults and then applies the new record. A selection callback can be stored through
 * selectItem.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.PingLunBean;
import com.wx.ovalimageview.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.solsaza.yixue.network.Domain;

public class PingLunListAdapter2 extends RecyclerView.Adapter<PingLunListAdapter2.ViewHolder> {
    /**
     * The caller's list, held by reference, so its size and order define the rows. A null list
     * yields no rows.
     */
    List<PingLunBean.ResultBean> videoLogList;
    private LayoutInflater inflater;
    Context mContext;
    /**
     * Null until selectItem is called.
     */
    OnSelectItem onSelectItem;

    public PingLunListAdapter2(Context fragment, List<PingLunBean.ResultBean> videoLogList) {
        this.mContext = fragment;
        this.videoLogList = videoLogList;
        this.inflater = LayoutInflater.from(fragment);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's size parameters and lets
        // RecyclerView attach the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pinglun_adapater_layout2, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The row first shows the default avatar and drops any load still pending for it.
        // When the avatar path is null, no image load is started for this row.
        holder.touXiang.setImageResource(R.drawable.touxiang);
        // Without this clear, a slow request started for the row this holder showed earlier could
        // finish later and replace the new row's avatar.
        if (holder.avatarTarget != null) {
            Glide.with(mContext).clear(holder.avatarTarget);
            holder.avatarTarget = null;
        }
        // A null path keeps the default avatar that was just set.
        if (videoLogList.get(position).getHead_pic() != null) {
            // Relative avatar paths are resolved against the server root
            if ((videoLogList.get(position).getHead_pic().indexOf("http")!=-1)){
                // A SimpleTarget puts the bitmap onto the RoundImageView by hand, and it is stored
                // on the holder so the next bind can clear it.
                holder.avatarTarget = Glide.with(mContext).asBitmap().load(videoLogList.get(position).getHead_pic()).apply(new RequestOptions().placeholder(R.drawable.touxiang)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.touXiang.setImageBitmap(resource);
                    }
                });
            }else {
                holder.avatarTarget = Glide.with(mContext).asBitmap().load(Domain.HOST + videoLogList.get(position).getHead_pic()).apply(new RequestOptions().placeholder(R.drawable.touxiang)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.touXiang.setImageBitmap(resource);
                    }
                });
            }
        }
        // A rank from 1 to 5 lights that many stars, counting from the first. Any other rank leaves
        // every star in its layout state.
        holder.btnImgYixing.setImageDrawable(holder.starOff[0]);
        holder.btnImgErxing.setImageDrawable(holder.starOff[1]);
        holder.btnImgSanxing.setImageDrawable(holder.starOff[2]);
        holder.btnImgSixing.setImageDrawable(holder.starOff[3]);
        holder.btnImgWuxing.setImageDrawable(holder.starOff[4]);
        switch (videoLogList.get(position).getGoods_rank()) {
            case 1:
                holder.btnImgYixing.setImageResource(R.drawable.xingactive);
                break;
            case 2:
                holder.btnImgYixing.setImageResource(R.drawable.xingactive);
                holder.btnImgErxing.setImageResource(R.drawable.xingactive);
                break;
            case 3:
                holder.btnImgYixing.setImageResource(R.drawable.xingactive);
                holder.btnImgErxing.setImageResource(R.drawable.xingactive);
                holder.btnImgSanxing.setImageResource(R.drawable.xingactive);
                break;
            case 4:
                holder.btnImgYixing.setImageResource(R.drawable.xingactive);
                holder.btnImgErxing.setImageResource(R.drawable.xingactive);
                holder.btnImgSanxing.setImageResource(R.drawable.xingactive);
                holder.btnImgSixing.setImageResource(R.drawable.xingactive);
                break;
            case 5:
                holder.btnImgYixing.setImageResource(R.drawable.xingactive);
                holder.btnImgErxing.setImageResource(R.drawable.xingactive);
                holder.btnImgSanxing.setImageResource(R.drawable.xingactive);
                holder.btnImgSixing.setImageResource(R.drawable.xingactive);
                holder.btnImgWuxing.setImageResource(R.drawable.xingactive);
                break;
        }
        // TextUtils.isEmpty is also true for null, so either a null or an empty nickname shows the
        // fixed placeholder text.
        holder.tv_username.setText(videoLogList.get(position).getNickname()!=null&&!TextUtils.isEmpty(videoLogList.get(position).getNickname())?videoLogList.get(position).getNickname():"昵称");
        // The formatter is built on every bind and uses the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // add_time is in seconds. The 1000L makes the product a long, so ten-digit second values
        // such as 1600000000 become 1600000000000 ms instead of overflowing an int.
        Date date = new Date(videoLogList.get(position).getAdd_time()*1000L);
        holder.tv_time.setText(simpleDateFormat.format(date));
        holder.tv_content.setText(videoLogList.get(position).getContent());
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so the list is never read when it is absent.
        return videoLogList != null && videoLogList.size() > 0 ? videoLogList.size() : 0;
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, tv_content, tv_time;
        RoundImageView touXiang;
        ImageView btnImgYixing,btnImgErxing,btnImgSanxing,btnImgSixing,btnImgWuxing;
        /**
         * Holds the five star drawables from the inflated layout, in order from the first star to
         * the fifth. Each bind restores them, because the switch replaces them with the lit image.
         */
        Drawable[] starOff;
        /**
         * The avatar request last started for this holder, or null when the last bound record had
         * no avatar path.
         */
        SimpleTarget<Bitmap> avatarTarget;

        public ViewHolder(View view) {
            super(view);
            tv_username = view.findViewById(R.id.tv_username);
            touXiang = view.findViewById(R.id.touXiang);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            btnImgYixing = view.findViewById(R.id.btn_img_yixing);
            btnImgErxing = view.findViewById(R.id.btn_img_erxing);
            btnImgSanxing = view.findViewById(R.id.btn_img_sanxing);
            btnImgSixing = view.findViewById(R.id.btn_img_sixing);
            btnImgWuxing = view.findViewById(R.id.btn_img_wuxing);
            // Runs in the constructor, before any bind changes the star images, so it captures the
            // layout's own drawables.
            starOff = new Drawable[]{btnImgYixing.getDrawable(), btnImgErxing.getDrawable(),
                    btnImgSanxing.getDrawable(), btnImgSixing.getDrawable(), btnImgWuxing.getDrawable()};
        }
    }

    /**
     * Receives a row position from whoever holds the callback.
     */
    public interface OnSelectItem {
        void onSel(int position);
    }

    public void selectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }
}
