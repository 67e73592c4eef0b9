/*
 * Shows a title and a TabLayout tied to a ViewPager. Its four pages come from an
 * OrderFragmentAdapter built with 2 as its first argument and the four tab titles. An int "type"
 * from the launching Intent's extras picks the starting page: 2 opens the second tab, and any
 * other value the first.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.view.bottomview.Order.OrderFragmentAdapter;

public class MyDoing_Activity extends BaseActivity {

    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_back)
    LinearLayout titleBack;

    /**
     * Stays 0 when the Intent has no extras. Bundle.getInt also returns 0 when the key is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_my_doing_);
        bringToFront();
        getBundle();
        initData();
    }

    /**
     * 获取上个界面传过来的数据
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    /**
     * @des 初始化TabLayout
     */
    private void initData() {
        nameTitle.setText("我的活动");
        String[] title = new String[]{"全部", "未付款", "未参加", "已完成"};
        OrderFragmentAdapter fragmentAdapter = new OrderFragmentAdapter(2, title, getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
        // The current item is set before setupWithViewPager, so the TabLayout selects the matching
        // tab when it links to the pager.
        if (type == 2) {
            viewpager.setCurrentItem(1);
        }
        //关联TabLayout和ViewPager
        tabLayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        finish();
    }
}
