/*
 * Binds each cart entry's image, name, spec, price, quantity and selected flag into a row inflated
 * from item_shopcart_product, and turns every tap inside a row into one callback. The owner
 * registers an IsetCartItem through setCartItem, and each click handler calls it directly. The
 * callback gets the row position, an action code (1 checkbox, 2 tv_add, 3 tv_jian, 4 delete image,
 * 5 whole row) and the row's quantity TextView. The adapter itself never changes cartList, so any
 * change to the data is left to the receiver.
 */
package com.solsaza.yixue.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.cart.CartBean;

import java.util.List;

/*购物车列表适配器*/
public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor, so getItemCount and every bind read the caller's
     * current list.
     */
    private List<CartBean.ResultBean.CartListBean> cartList;
    private Context mContext;
    /**
     * Receiver of all row actions; it stays null until setCartItem is called.
     */
    IsetCartItem isetCartItem;//接口对象

    public CartListAdapter(Context context,List<CartBean.ResultBean.CartListBean> cartList) {
        super();
        this.mContext = context;
        this.cartList =cartList;
    }

    /**
     * Runs each time a row scrolls into view. Views are recycled, so every text, check state and
     * listener is set again here and nothing from an earlier item remains.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //初始化数据，从适配器那边将实体类传入后获取数据
        Glide.with(mContext).load(cartList.get(position).getOriginal_img())
                .apply(new RequestOptions().placeholder(R.drawable.jshg_mrt)).into(holder.iv_adapter_list_pic);//设置图片
        holder.shop_name.setText(cartList.get(position).getGoods_name());//设置商品名
        holder.shop_spec_name.setText(cartList.get(position).getSpec_key_name());//设置规格
        holder.tv_price.setText("¥" + cartList.get(position).getGoods_price());//设置价格
        holder.tv_count.setText("" + cartList.get(position).getGoods_num());//设置数量

        // Selected is an int flag: only 1 checks the box, and any other value, such as 0, clears
        // it. Both branches are needed because a recycled checkbox may still hold the previous
        // row's state.
        if (cartList.get(position).getSelected() == 1) {  //判断是否选中
            holder.cb_check.setChecked(true);
        }else {
            holder.cb_check.setChecked(false);
        }


        /**监听事件
        * 1.点中checkbox*/
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured when this row was last bound, since the
                // listener is replaced on every bind.
                isetCartItem.onSelItem(position,1,holder.tv_count);
            }
        });
        /*点击"+"*/
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isetCartItem.onSelItem(position,2,holder.tv_count);
            }
        });
        /*点击"-"*/
        holder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isetCartItem.onSelItem(position,3,holder.tv_count);
            }
        });
        /*点击删除按钮*/
        holder.img_del_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isetCartItem.onSelItem(position,4,holder.tv_count);
            }
        });
        /*   点击条目*/
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isetCartItem.onSelItem(position,5,holder.tv_count);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before data
        // arrives.
        return cartList==null ? 0 : cartList.size();
    }



    /*创建ViewHolder*/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's XML layout params without
        // adding the view to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_product, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * Finds every row widget once, when the row is created, so later binds reuse these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_check;
        LinearLayout lin_sp_item,item;
        TextView shop_name,tv_price,shop_spec_name,tv_add,tv_jian,tv_count;
        ImageView iv_adapter_list_pic,img_del_cart;
        public MyViewHolder(View view)
        {
            super(view);
            /*初始化控件*/
            cb_check=(CheckBox)view.findViewById(R.id.check_box_cart);
            lin_sp_item=(LinearLayout)view.findViewById(R.id.lin_sp_item);
            /*   条目布局*/
            item=(LinearLayout)view.findViewById(R.id.item);

            shop_name=(TextView)view.findViewById(R.id.shop_name);
            tv_price=(TextView)view.findViewById(R.id.tv_price);
            shop_spec_name=(TextView)view.findViewById(R.id.shop_spec_name);
            tv_add=(TextView)view.findViewById(R.id.tv_add);
            tv_jian=(TextView)view.findViewById(R.id.tv_jian);
            // tv_count points at the R.id.tv_num view; this is the TextView handed to the
            // callback.
            tv_count=(TextView)view.findViewById(R.id.tv_num);
            iv_adapter_list_pic=(ImageView)view.findViewById(R.id.iv_adapter_list_pic);
            img_del_cart=(ImageView) view.findViewById(R.id.img_del_cart);
        }
    }

    public interface IsetCartItem {
        /**
         * poor is the row position, checkStatus is the action code 1 to 5 chosen in
         * onBindViewHolder, and tv_count is the row's quantity view, which the receiver can update
         * directly.
         */
        void onSelItem(int poor, int checkStatus, TextView tv_count);
    }

    /*传入接口实例对象*/
    public void setCartItem(IsetCartItem isetCartItem) {
        this.isetCartItem=isetCartItem;
    }
}
