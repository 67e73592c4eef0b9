/*
 * Hosts the video-management screen: a title bar whose back button closes the activity, and a
 * ViewPager whose pages are shown as tabs in a TabLayout.
 */
package com.solsaza.yixue.view.shipin.guan_li_video;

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

/**
 * 视频管理
 */
public class Guan_Li_Video_Activity extends BaseActivity {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_guan_li_video_);
        bringToFront();
        initData();
    }

    private void initData() {
        nameTitle.setText("视频管理");
        // Tab labels in order: All, Under review, Reviewed, Not passed.
        String[] title = new String[]{"全部", "审核中", "已审核", "未通过"};
        // OrderFragmentAdapter receives mode 3 and the four titles, and supplies the pages.
        OrderFragmentAdapter fragmentAdapter = new OrderFragmentAdapter(3, title,getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds the tabs from the pager adapter's page titles and keeps tab
        // selection and swipes in step.
        tabLayout.setupWithViewPager(viewpager);
    }


    @OnClick(R.id.title_back)
    public void onViewClicked() {
        finish();
    }
}
