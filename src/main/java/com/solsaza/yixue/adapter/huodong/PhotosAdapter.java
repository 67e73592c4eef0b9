/*
 * Shows an array of picture paths in a RecyclerView, loading each with Glide from Domain.HOST plus
 * the path, and opens a new ImageDialog with the same picture on a tap. The array is held by
 * reference; a null or empty array gives no cells.
 */
package com.solsaza.yixue.adapter.huodong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.utils.dialog.ImageDialog;

/**
 * The pictures of one work, each entry being a path under the server's base URL. A tap shows the
 * picture large in an ImageDialog.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder> {
    private Context context;
    private String[] imagePic;

    public PhotosAdapter(Context context, String[] imagePic) {
        this.context = context;
        this.imagePic = imagePic;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photos_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The jshg_mrt drawable shows until the picture arrives, and the new load replaces any
        // earlier one on a reused img_pic.
        Glide.with(context)
                .load(Domain.HOST + imagePic[position])
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt))
                .into(holder.img_pic);
        holder.img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds its own dialog, shows it, and then loads the picture into the
                // dialog's imagePic view with no placeholder. The address is rebuilt from the
                // position captured at bind time.
                ImageDialog imageDialog = new ImageDialog(context);
                imageDialog.show();
                Glide.with(context)
                        .load(Domain.HOST + imagePic[position])
                        .into(imageDialog.imagePic);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePic != null && imagePic.length > 0 ? imagePic.length : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
        }
    }
}
