/*
 * Shows a list of teachers, each with a photo, a name, an education level and a job title.
 * onBindViewHolder fills a row from the teacher at that position. Tapping a row opens the teacher
 * detail screen, passing the teacher's id and name.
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

public class YuYueListAdapter extends RecyclerView.Adapter<YuYueListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TeacherListBean.ResultBean> resultBeen;

    public YuYueListAdapter(Context mContext, List<TeacherListBean.ResultBean> resultBeen) {
        this.mContext = mContext;
        this.resultBeen = resultBeen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yuyue_list_adapter_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Shows the default avatar drawable while the photo loads from Domain.HOST plus the image
        // path.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.touxiang);
        Glide.with(mContext).load(Domain.HOST + resultBeen.get(position).getOriginal_img()).apply(options).into(holder.image_pic);
        holder.teacher_name.setText("姓名：" + resultBeen.get(position).getName());
        // Education and title fall back to "无" when they are either null or empty.
        // TextUtils.isEmpty covers the empty case, and the null test runs first.
        holder.tv_xueli.setText("学历：" + (resultBeen.get(position).getXueli()!=null&&!TextUtils.isEmpty(resultBeen.get(position).getXueli())?resultBeen.get(position).getXueli():"无"));
        holder.tv_zhiwei.setText("职称/职位：" + (resultBeen.get(position).getZhiwei()!=null&&!TextUtils.isEmpty(resultBeen.get(position).getZhiwei())?resultBeen.get(position).getZhiwei():"无"));

        // The position captured at bind time selects which teacher's id and name go into the
        // intent extras "id" and "name".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherDataActivity.class);
                intent.putExtra("id", resultBeen.get(position).getId());
                intent.putExtra("name", resultBeen.get(position).getName());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be built before data arrives without
        // throwing.
        return resultBeen != null && resultBeen.size() > 0 ? resultBeen.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image_pic;
        TextView teacher_name;
        TextView tv_xueli;
        TextView tv_zhiwei;


        public MyViewHolder(View itemView) {
            super(itemView);
            image_pic = itemView.findViewById(R.id.image_pic);
            teacher_name = itemView.findViewById(R.id.teacher_name);
            tv_xueli = itemView.findViewById(R.id.tv_xueli);
            tv_zhiwei = itemView.findViewById(R.id.tv_zhiwei);
        }
    }
}
