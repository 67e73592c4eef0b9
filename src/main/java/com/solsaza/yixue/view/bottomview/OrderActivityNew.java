/*
 * Shows the order screen in one of two modes, mall orders or video orders, chosen at start from
 * the launching intent and switched afterwards by two radio buttons. onCreate reads the extras,
 * binds the views, then wires the listeners and makes one of two frame containers visible while
 * hiding the other. Each mode builds a fresh OrderFragmentAdapter for its own ViewPager, passing
 * its own tab titles and flag 0 for mall or 1 for video, and links the matching TabLayout to that
 * pager. An extra "type" equal to 2 opens either pager on its second tab. initView must run before
 * initData because initData uses the views it binds.
 */
package com.solsaza.yixue.view.bottomview;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.view.bottomview.Order.OrderFragmentAdapter;

import java.util.Stack;

/**
 * 我的订单界面
 */
public class OrderActivityNew extends BaseActivity implements View.OnClickListener {
    //返回键控件
    private LinearLayout title_back;

    private TextView title_name;

    private RadioButton shangChengOrder;

    private RadioButton videoOrder;

    private FrameLayout mallInclude;

    private FrameLayout videoInclude;



    private Stack<View> mStack;//栈
    /**
     * Set from the "isok" extra; true starts in mall mode, while false, which is also the value
     * when there are no extras, starts in video mode.
     */
    private boolean isOk;
    /**
     * Set from the "type" extra; 2 makes either pager open on tab index 1, and any other value,
     * including the default 0, leaves it on tab 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_order);

        //置顶本界面
        bringToFront();
        getBundle();
        initView();
        initData();

    }

    /**
     * With no extras both fields keep their defaults (false, 0), so the screen opens in video mode
     * on the first tab.
     */
    private void getBundle() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            isOk=bundle.getBoolean("isok");
            type=bundle.getInt("type");
        }
    }

    public void initView() {
        mStack = new Stack<View>();
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.name_title);
        // Both branches in initData overwrite this title, so it only shows until initData runs.
        title_name.setText("视频订单");

        shangChengOrder = (RadioButton) findViewById(R.id.shangChengOrder);
        videoOrder = (RadioButton) findViewById(R.id.videoOrder);

        mallInclude=(FrameLayout) findViewById(R.id.mallInclude);
        videoInclude=(FrameLayout) findViewById(R.id.videoInclude);

    }

    private void initData() {
        title_back.setOnClickListener(this);
        shangChengOrder.setOnClickListener(this);
        videoOrder.setOnClickListener(this);

        if (isOk) {
            title_name.setText("我的订单");
            shangChengOrder.setChecked(true);
            mallInclude.setVisibility(View.VISIBLE);
            videoInclude.setVisibility(View.GONE);
            findViewIdMall();
        } else {
            title_name.setText("视频订单");
            videoInclude.setVisibility(View.VISIBLE);
            mallInclude.setVisibility(View.GONE);
            findViewIdVideo();
        }

    }

    @Override
    public void onClick(View view) {
        // Tapping a mode button rebuilds that mode's adapter even if the mode is already shown,
        // and the type 2 rule is applied again each time.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.videoOrder:
                title_name.setText("视频订单");
                videoInclude.setVisibility(View.VISIBLE);
                mallInclude.setVisibility(View.GONE);
                findViewIdVideo();
                break;
            case R.id.shangChengOrder:
                title_name.setText("我的订单");
                mallInclude.setVisibility(View.VISIBLE);
                videoInclude.setVisibility(View.GONE);
                findViewIdMall();
                break;
        }
    }

    /**
     * Overwritten by whichever of the two builder methods ran last, so they always belong to the
     * mode that was set up most recently.
     */
    private OrderFragmentAdapter fragmentAdapter;
    private String[] title;



    /**
     * 商城订单
     */
    private void findViewIdMall() {
        TabLayout mall_tabLayout = (TabLayout) findViewById(R.id.mall_tabLayout);
        ViewPager mall_viewpager = (ViewPager) findViewById(R.id.mall_viewpager);
        title = new String[]{"全部","待付款","待发货","待收货","已完成"};
        //标题,,1视频  0,商品
        fragmentAdapter=new OrderFragmentAdapter(0,title,getSupportFragmentManager());

        mall_viewpager.setAdapter(fragmentAdapter);
        // With type 2 the pager is set to index 1, the second title, before the tabs are linked to
        // it.
        if(type==2){
            mall_viewpager.setCurrentItem(1);
        }
        mall_tabLayout.setupWithViewPager(mall_viewpager);
    }

    /**
     * 视频订单
     */
    private void findViewIdVideo() {
        TabLayout video_tabLayout = (TabLayout) findViewById(R.id.video_tabLayout);
        ViewPager video_viewpager = (ViewPager) findViewById(R.id.video_viewpager);
        // Only three video tabs, so with type 2 index 1 here is the second of three rather than
        // the second of five.
        title = new String[]{"全部","未付款","已完成"};
        //标题,,1视频  0,商品
        fragmentAdapter=new OrderFragmentAdapter(1,title,getSupportFragmentManager());

        video_viewpager.setAdapter(fragmentAdapter);

        if(type==2){
            video_viewpager.setCurrentItem(1);
        }

        video_tabLayout.setupWithViewPager(video_viewpager);
    }

}
