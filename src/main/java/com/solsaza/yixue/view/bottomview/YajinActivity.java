/*
 * Lists the user's annual-fee records with pull-to-refresh and paged loading, and shows the fee
 * amounts above the list. onCreate publishes the activity in the static instance field, starts the
 * first page request, and binds the views, the refresh listener and an adapter over moreLists.
 * Every page request goes through myNianFei, which reads the shared page counter p and the
 * isLoadMore flag. A refresh resets to page 1 and replaces the rows, while a load-more increments
 * p and appends. onFinish clears the flag and stops both refresh indicators, and a failed
 * load-more steps p back.
 */
package com.solsaza.yixue.view.bottomview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.bottomview.YajinAdapter;
import com.solsaza.yixue.bean.wode.NianFeiJiLuBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.BuyYearFreeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;
import com.solsaza.yixue.network.Domain;

public class YajinActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_name;
    private LinearLayout linearlayout_gopay;
    private ListView listView_yajin;
    private SmartRefreshLayout smartrefresh;
    private Map map;
    private int id;
    private PromptDialog promptDialog;
    /**
     * Page number sent as the p parameter; 1 means the first page and makes the response handler
     * reset the list.
     */
    private int p = 1;
    /**
     * Rows shown by yajinAdapter; replaced by a new list on page 1 and appended to on later pages.
     */
    private List<NianFeiJiLuBean.ResultBean.ListsBean> moreLists = new ArrayList<>();
    /**
     * True only from a load-more gesture until its request finishes.
     */
    private boolean isLoadMore;
    private TextView tv_nianfei_price;//年费价格
    private TextView tv_yajin1;
    private TextView tv_yajin2;
    private TextView tv_yajin3;
    private YajinAdapter yajinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_yajin);
        promptDialog = new PromptDialog(this);
        // Holds the most recently created screen until another one replaces it or it is destroyed.
        instance = this;
        map = new HashMap();
        bringToFront();
        // The request starts before initView, yet its handler uses the views; it depends on the
        // response being delivered on the main thread after onCreate returns.
        myNianFei();
        initView();
        initData();
        setData();
    }

    private void initView() {
        listView_yajin = (ListView) findViewById(R.id.listView_yajin);
        smartrefresh = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        linearlayout_gopay = (LinearLayout) findViewById(R.id.linearlayout_gopay);
        title_name = (TextView) findViewById(R.id.name_title);
        tv_nianfei_price = (TextView) findViewById(R.id.tv_nianfei_price);
        tv_yajin1 = (TextView) findViewById(R.id.tv_yajin1);
        tv_yajin2 = (TextView) findViewById(R.id.tv_yajin2);
        tv_yajin3 = (TextView) findViewById(R.id.tv_yajin3);
        title_name.setText("我的年费");
    }

    private void initData() {
        title_back.setOnClickListener(this);
        linearlayout_gopay.setOnClickListener(this);
        MySmaerRefresh smartRefresh = new MySmaerRefresh();
        smartrefresh.setOnLoadMoreListener(smartRefresh);
        smartrefresh.setOnRefreshListener(smartRefresh);
    }

    private void setData() {
        // A fresh adapter is built because moreLists is reassigned to new list objects; an older
        // adapter would keep showing the previous list.
        yajinAdapter = new YajinAdapter(YajinActivity.this, moreLists);
        listView_yajin.setAdapter(yajinAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_gopay:
                Intent intent = new Intent(YajinActivity.this, BuyYearFreeActivity.class);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void myNianFei() {
        // The same map is reused for every page, so each call overwrites these three keys.
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("p", String.valueOf(p));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.MyNianFei)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("我的年费" + s, 3900, "我的年费");
                        NianFeiJiLuBean jiLuBean = new Gson().fromJson(s, NianFeiJiLuBean.class);
                        if (jiLuBean.getStatus() == 1) {
                            tv_nianfei_price.setText(jiLuBean.getResult().getTotal_amount() + "元");
                            tv_yajin1.setText(jiLuBean.getResult().getVideo_annual_free() + "元");//视频年费
                            tv_yajin2.setText(jiLuBean.getResult().getVideo_annual_free());
                            tv_yajin3.setText(jiLuBean.getResult().getVideo_annual_free());
                            // Page 1 clears the rows first, so a refresh whose response has no
                            // records still empties the list.
                            if (p == 1) {
                                moreLists = new ArrayList<>();
                                setData();
                            }
                            if (jiLuBean.getResult().getLists() != null && jiLuBean.getResult().getLists().size() > 0) {
                                // Example: page 1 returns 10 rows and replaces the list; a
                                // load-more of page 2 returning 5 rows appends them, giving 15,
                                // and only notifies the existing adapter.
                                if (!isLoadMore) {
                                    moreLists = jiLuBean.getResult().getLists();
                                    setData();
                                } else {
                                    moreLists.addAll(jiLuBean.getResult().getLists());
                                    yajinAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtil.showToast(YajinActivity.this, jiLuBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more steps p back so the next attempt asks for the same
                        // page; for example p goes from 2 to 3, the call fails, and p returns to
                        // 2.
                        if (isLoadMore && p > 1) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error; stopping both indicators covers whichever
                        // gesture started the request.
                        isLoadMore = false;
                        smartrefresh.finishLoadMore();
                        smartrefresh.finishRefresh();
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Both gestures share one listener, which only sets the page counter and the flag before
     * calling myNianFei.
     */
    private class MySmaerRefresh implements OnLoadMoreListener, OnRefreshListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            isLoadMore = true;
            p++;
            myNianFei();

        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            isLoadMore = false;
            p = 1;
            myNianFei();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this screen, so destroying an
        // older instance does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy; null before any screen is created and after the
     * current one is destroyed.
     */
    public static YajinActivity instance = null;
}
