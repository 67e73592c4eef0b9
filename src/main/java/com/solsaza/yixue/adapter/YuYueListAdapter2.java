/*
 * Binds a list of teacher entries to rows that show an image, a name and a position text, and
 * opens TeacherDataActivity when a row is tapped. onCreateViewHolder inflates the row layout,
 * MyViewHolder looks up its three views once, and onBindViewHolder fills them for each index. The
 * constructor stores the caller's list itself rather than a copy, so changes to that list appear
 * only after the caller notifies the adapter.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.TeacherListBean;
import com.solsaza.yixue.view.map.TeacherDataActivity;

import java.util.List;
import com.solsaza.yixue.network.Domain;

public class YuYueListAdapter2 extends RecyclerView.Adapter<YuYueListAdapter2.MyViewHolder> {


    private Context mContext;
    private List<TeacherListBean.ResultBean> resultBeen;

    public YuYueListAdapter2(Context mContext, List<TeacherListBean.ResultBean> resultBeen) {
        this.mContext = mContext;
        this.resultBeen =resultBeen;
    }





    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return (resultBeen != null && resultBeen.size()>0)?resultBeen.size():0;
    }

    @Override
    public void onBindViewHolder( MyViewHolder viewHolder, int i) {
        // The image URL is Domain.HOST joined with the entry's image path, and the touxiang
        // drawable is shown while it loads.
        Glide.with(mContext).load(Domain.HOST + resultBeen.get(i).getOriginal_img())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.touxiang))
                .into(viewHolder.image_pic);
         // Concatenating with an empty string turns a null name into the text "null".
         viewHolder.teacher_name.setText(resultBeen.get(i).getName()+"");
        // A null or empty position text is shown as "无".
        viewHolder.tv_zhiwei.setText((resultBeen.get(i).getZhiwei()!=null&&!TextUtils.isEmpty(resultBeen.get(i).getZhiwei())) ? resultBeen.get(i).getZhiwei() + "" : "无" + "");
        // A new listener is set on every bind, replacing the one left by the row's previous entry.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherDataActivity.class);
                // The listener reads the entry at the index this row was bound with, and passes
                // its id and name as the "id" and "name" extras.
                intent.putExtra("id",resultBeen.get(i).getId() );
                intent.putExtra("name",resultBeen.get(i).getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.yuyue_list_adapter_layout2, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image_pic;

        TextView teacher_name , tv_zhiwei;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once here, so binding does not have to search the row layout
            // again.
            image_pic = itemView.findViewById(R.id.image_pic);
            teacher_name  = itemView.findViewById(R.id.teacher_name);
            tv_zhiwei  = itemView.findViewById(R.id.tv_zhiwei);

            
        }
    }

}
