/*
 * Shows a teacher's courses, each row with a thumbnail, a name, a price, a lesson count and a
 * booking count, plus a selection image. Tapping the row opens KeChengDataActivity with the
 * course's video id. Tapping the selection image sends the row's position to the IsetCartItem set
 * through setCartItem. The image only shows isB() as it was at bind time, so a change to that flag
 * appears after the row is bound again.
 */
package com.solsaza.yixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.solsaza.yixue.bean.TeacherDataBean;
import com.solsaza.yixue.view.map.KeChengDataActivity;

import java.util.List;
import com.solsaza.yixue.network.Domain;

public class TeacherKechengAdapter extends RecyclerView.Adapter<TeacherKechengAdapter.MyViewHolder> {
    private Context mcontext;
    /**
     * Set through setCartItem. It has to be set before a selection image is tapped, since that
     * click calls it directly.
     */
    IsetCartItem isetCartItem;
    private List<TeacherDataBean.ResultBean.ListBean> list;

    public TeacherKechengAdapter(Context context, List<TeacherDataBean.ResultBean.ListBean> beanList) {
       this.mcontext=context;
       this.list=beanList;
    }

    @NonNull
    @Override
    public TeacherKechengAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mcontext).inflate(R.layout.teacher_kecheng_adapter_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherKechengAdapter.MyViewHolder holder, final int position) {
       // The thumb path is always prefixed with Domain.HOST, and jshg_mrt shows while the image
       // loads.
       Glide.with(mcontext).load(Domain.HOST+  this.list.get( position).getThumb()).apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into( holder.kechengPic);
       holder.shopName.setText(this.list.get( position).getVideo_name());
       holder.tvPrice.setText("¥"+  this.list.get( position).getPrice());
       holder.keshi_renshu.setText("¥"+this.list.get( position).getPrice());
       // For example, keshi "12" and yuyue 30 give "12课时 | 30人预约". An empty keshi shows "0".
       holder.keshi_renshu.setText((!TextUtils.isEmpty(this.list.get( position).getKeshi())?this.list.get( position).getKeshi():"0")+"课时 | "+this.list.get( position).getYuyue()+"人预约");
       // The bean's isB flag picks the checked or unchecked image.
       if (this.list.get( position).isB()){
           holder.checkBox.setImageResource(R.drawable.xuanzhong1);
       }else{
           holder.checkBox.setImageResource(R.drawable.xuan1);
       }
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The listeners are replaced on every bind and use the position captured at that
               // time.
               Intent intent = new Intent(mcontext, KeChengDataActivity.class);
               intent.putExtra("id",list.get(position).getVideo_id());
               mcontext.startActivity(intent);
           }
       });
       holder.checkBox.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Passes the bind-time position, which is an index into the list this adapter
               // holds.
               isetCartItem.onSelItem(position);
           }
       });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return  this.list.size();
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder{
        ImageView checkBox;
        ImageView kechengPic;
        TextView shopName , tvPrice,keshi_renshu;
        public MyViewHolder( View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            kechengPic = itemView.findViewById(R.id.iv_adapter_list_pic);
            shopName = itemView.findViewById(R.id.shop_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            keshi_renshu = itemView.findViewById(R.id.keshi_renshu);
        }
    }
    public interface IsetCartItem{
        void onSelItem(int position);
    }

    public void setCartItem(IsetCartItem isetCartItem){
        this.isetCartItem=isetCartItem;
    }
}
