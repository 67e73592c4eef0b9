/*
 * Sets up a screen titled 同步学科 that shows a vertical RecyclerView inside a SmartRefreshLayout with
 * pull-to-refresh and load-more. onCreate inflates the layout and calls bringToFront. It then
 * calls initView, which looks up every view and attaches the layout manager, and then initData,
 * which sets the title and registers listeners. initData uses the fields that initView fills, so
 * the two must run in that order. Every registered view sends its clicks to this activity's
 * onClick, while refresh and load-more go to MyRefresh.
 */
package com.solsaza.yixue.view.shouye;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 同步学科
 */
public class TongBuXueKeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bottom bar entries and the two filter rows; initData registers each of them with this
     * activity as its click listener.
     */
    private LinearLayout title_back, lin_bottom_tuiguang, lin_bottom_yajin, lin_bottom_order, lin_bottom_shoucang,
            lin_bottom_wode, shaixuan_price, shaixuan_xiaoliang;
    private TextView title_name;
    private EditText title_search;
    private ImageView img_price,img_xiaoliang,img_search;
    private SmartRefreshLayout smartrefresh;


    private RecyclerView shop_recyclerview;
    //弹出的Popuwindow
    private BackgroundDarkPopupWindow mPopupWindow;
    private RelativeLayout relativeLayout;
    private LinearLayout allFenlei;//全部分类的布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_bu_xue_ke);
        bringToFront();
        // initView must come first because initData dereferences the fields it assigns; in the
        // other order title_name would still be null and setText would throw a
        // NullPointerException.
        initView();
        initData();
    }

    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        shop_recyclerview = (RecyclerView) findViewById(R.id.shop_recyclerview);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        title_name = (TextView) findViewById(R.id.title_name);
        allFenlei = (LinearLayout) findViewById(R.id.all_fenlei);
        img_xiaoliang= (ImageView) findViewById(R.id.img_xiaoliang);
        img_price= (ImageView) findViewById(R.id.img_price);
        img_search= (ImageView) findViewById(R.id.img_search);
        shaixuan_xiaoliang = (LinearLayout) findViewById(R.id.shaixuan_xiaoliang);
        shaixuan_price = (LinearLayout) findViewById(R.id.shaixuan_price);


//        底部分类
        lin_bottom_tuiguang = (LinearLayout) findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin = (LinearLayout) findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order = (LinearLayout) findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang = (LinearLayout) findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_wode = (LinearLayout) findViewById(R.id.lin_bottom_wode);
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        title_search = (EditText) findViewById(R.id.title_search);


        // A RecyclerView with no layout manager lays out no items, so the manager is attached
        // here, before any adapter.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //竖向
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加布局管理器
        shop_recyclerview.setLayoutManager(mLinearLayoutManager);

    }

    public void initData() {
        title_name.setText("同步学科");

        /**
         * 下拉刷新，上拉加载更多
         */
        smartrefresh.setOnRefreshListener(new MyRefresh());
        // The refresh and load-more listeners are separate MyRefresh instances; the class holds no
        // state, so one instance could serve both callbacks.
        smartrefresh.setOnLoadMoreListener(new MyRefresh());

        title_back.setOnClickListener(this);
        allFenlei.setOnClickListener(this);
        lin_bottom_tuiguang.setOnClickListener(this);
        lin_bottom_yajin.setOnClickListener(this);
        lin_bottom_order.setOnClickListener(this);
        lin_bottom_shoucang.setOnClickListener(this);
        lin_bottom_wode.setOnClickListener(this);
        shaixuan_xiaoliang.setOnClickListener(this);
        shaixuan_price.setOnClickListener(this);
        img_search.setOnClickListener(this);

    }

    /**
     * Receives clicks from the ten views registered in initData, which can be told apart by
     * v.getId().
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * 下拉刷新和上拉加载的接口
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        /**
         * Ends the pull-down animation after a 1000 ms delay; this callback makes no request for
         * data.
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartrefresh.finishRefresh(1000);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Ends the load-more footer animation after the same 1000 ms delay, again without
            // loading data.
            smartrefresh.finishLoadMore(1000);
        }
    }
}
