/*
 * Feeds a RecyclerView with one card per teacher from the list given at construction, showing
 * photo, name, education and position. onCreateViewHolder inflates the card, and MyViewHolder
 * looks up its four views once. onBindViewHolder then fills those views from the list entry at
 * that position. It also sets a tap that opens TeacherShangMenDataActivity for that teacher. The
 * adapter keeps the caller's list reference, so later changes to that list appear once the adapter
 * is notified.
 */
package com.solsaza.yixue;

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
import com.solsaza.yixue.bean.TeacherListBean;
import com.solsaza.yixue.view.map.TeacherShangMenDataActivity;

import java.util.List;
import com.solsaza.yixue.network.Domain;

public class TeacherShangMenAdapter extends RecyclerView.Adapter<TeacherShangMenAdapter.MyViewHolder> {

    private Context mContext;
    private List<TeacherListBean.ResultBean> resultBeen;

    public TeacherShangMenAdapter(Context context, List<TeacherListBean.ResultBean> resultBeen) {
        this.mContext = context;
        this.resultBeen = resultBeen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yuyue_list_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The image URL is Domain.HOST followed by the entry's image path, and the touxiang
        // drawable is shown until Glide finishes loading it.
        Glide.with(mContext).load(Domain.HOST + resultBeen.get(position).getOriginal_img()).apply(new RequestOptions().placeholder(R.drawable.touxiang)).into(holder.image_pic);
        holder.teacher_name.setText("姓名：" + resultBeen.get(position).getName());
        // A null or empty education value falls back to 无, so such an entry reads "学历：无". The
        // position line below uses the same rule.
        holder.tv_xueli.setText("学历：" + ((resultBeen.get(position).getXueli() != null
                && !TextUtils.isEmpty(resultBeen.get(position).getXueli())) ? resultBeen.get(position).getXueli() : "无"));
        holder.tv_zhiwei.setText("职称/职位：" + ((resultBeen.get(position).getZhiwei() != null
                && !TextUtils.isEmpty(resultBeen.get(position).getZhiwei())) ? resultBeen.get(position).getZhiwei() : "无"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherShangMenDataActivity.class);
                // The listener reads the list at the position captured at bind time and passes
                // that entry's id and name as the extras "id" and "name".
                intent.putExtra("id", resultBeen.get(position).getId());
                intent.putExtra("name", resultBeen.get(position).getName());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives 0 rows instead of throwing.
        return resultBeen != null && resultBeen.size() > 0 ? resultBeen.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image_pic;
        TextView teacher_name;
        TextView tv_xueli;
        TextView tv_zhiwei;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_pic = (ImageView) itemView.findViewById(R.id.image_pic);
            teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
            tv_xueli = (TextView) itemView.findViewById(R.id.tv_xueli);
            tv_zhiwei = (TextView) itemView.findViewById(R.id.tv_zhiwei);
        }
    }
}
