/*
 * Shows up to five photo thumbnails loaded through Glide, with a delete icon on each real photo.
 * An entry marked isOne with no urlPath is drawn as the add-photo image with no delete icon. Taps
 * on an image go to the InItemSelect listener and taps on a delete icon to InItemSelectDel, both
 * with the adapter position. setPhotoList only replaces the list reference, so the caller must
 * notify the adapter for the change to be drawn.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.PhotoBean;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

    private Context mContext;
    private List<PhotoBean> photoBeanList;

    /**
     * Image tap listener, set through onSelectItem.
     */
    private InItemSelect inItemSelect;

    public PhotoAdapter(Context mContext, List<PhotoBean> photoBeanList) {
        this.mContext = mContext;
        this.photoBeanList = photoBeanList;

    }


    public void setPhotoList(List<PhotoBean> photoBeanList) {
        // Only the reference changes; nothing is redrawn until the adapter is notified.
        this.photoBeanList = photoBeanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The add-photo case needs both the isOne flag and a null urlPath; an isOne entry that has
        // a path is drawn as a normal photo.
        if (photoBeanList.get(position).isOne() && photoBeanList.get(position).getUrlPath() == null) {//如果是第一张并且没有地址，则加载+号图片
            holder.imageCancle.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.paizhao).into(holder.imagePhoto);

        } else {
            holder.imageCancle.setVisibility(View.VISIBLE);
            // Glide loads the stored path into the image view.
            Glide.with(mContext).load(photoBeanList.get(position).getUrlPath()).into(holder.imagePhoto);
            // The delete listener is set only for real photos, since the add-photo image hides the
            // delete icon.
            holder.imageCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inItemSelectDel.itemSelect(position);
                }
            });
        }

        holder.imagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inItemSelect.itemSelect(position);

            }
        });

        //当有一个+号图片的时候，集合的长度为6，但是+号图片（集合中的第一个）要跳过。
        if (photoBeanList.size() > 5 && photoBeanList.get(position).isOne()) {
            // Only the image is hidden, not the row, so the isOne entry keeps its place in the
            // list.
            holder.imagePhoto.setVisibility(View.GONE);
        } else {
            holder.imagePhoto.setVisibility(View.VISIBLE);
        }


        // Logs the bound entry's path on each bind.
        Log.d("图片" , "url="+photoBeanList.get(position).getUrlPath());

    }

    @Override
    public int getItemCount() {
        // Example: 7 entries give 5 rows, 3 entries give 3, a null list gives 0.
        int size = 0;

        if (photoBeanList != null) {
            if (photoBeanList.size() > 5) {//当照片大于5个的时候显示5个
                size = 5;
            } else {
                size = photoBeanList.size();
            }
        }
        return size;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhoto, imageCancle;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imagePhoto = (ImageView) itemView.findViewById(R.id.image_photo);
            this.imageCancle = (ImageView) itemView.findViewById(R.id.image_cancle);
        }
    }


    //图片点击事件
    public interface InItemSelect {
        void itemSelect(int pos);
    }

    /**
     * Registers the listener for taps on the image itself.
     */
    public void onSelectItem(InItemSelect inItemSelect) {
        this.inItemSelect = inItemSelect;
    }

    //删除图片点击事件
    public interface InItemSelectDel {
        void itemSelect(int pos);
    }

    /**
     * Delete icon listener, set through onSelectItemDel.
     */
    private InItemSelectDel inItemSelectDel;

    public void onSelectItemDel(InItemSelectDel inItemSelectDel) {
        this.inItemSelectDel = inItemSelectDel;
    }


}
