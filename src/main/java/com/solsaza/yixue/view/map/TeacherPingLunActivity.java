/*
 * Shows one teacher's reviews as a paged, vertically scrolling list fetched by a signed GET
 * request. onCreate reads the teacher id from the launching intent, sets up a list that can only
 * load more (no pull-to-refresh) and the two buttons, then requests page 1. Each load-more raises
 * the page counter and sets isLoad, so the response handler appends rows instead of replacing
 * them. A failed load-more rolls the counter back. The compose button opens the comment-writing
 * screen with type 2 and the teacher id.
 */
package com.solsaza.yixue.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.PingLunListAdapter2;
import com.solsaza.yixue.bean.PingLunBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.view.shipin.PingLunActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.solsaza.yixue.network.Domain;

public class TeacherPingLunActivity extends AppCompatActivity {

    private RecyclerView pingjia_view;
    private SmartRefreshLayout videoRefresh;
    private PingLunListAdapter2 adapter;
    /**
     * Page number sent as "p". It starts at 1, rises before each load-more request, and drops back
     * when that request fails, so the next attempt asks for the same page again.
     */
    private int p = 1;
    /**
     * Stays 0 when the intent carries no "id" extra.
     */
    private int teacher_id = 0;
    private TextView tvBtnPinglun, name_title;

    /**
     * Turns true on the first load-more and nothing resets it, so later responses take the append
     * path whenever an adapter exists.
     */
    private boolean isLoad = false;
    private LinearLayout title_back;

    /**
     * The adapter is built on this same list object, so adding to it and then calling
     * notifyDataSetChanged is enough to show the appended rows.
     */
    private List<PingLunBean.ResultBean> resultBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_ping_lun);

        pingjia_view = (RecyclerView) findViewById(R.id.pingjia_view);
        videoRefresh = (SmartRefreshLayout) findViewById(R.id.video_Refresh);
        tvBtnPinglun = (TextView) findViewById(R.id.tv_btn_pinglun);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);

        teacher_id = getIntent().getIntExtra("id", 0);

        name_title.setText("评论");

        videoRefresh.setEnablePureScrollMode(false);//是否启用纯滚动模式

        videoRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹
        videoRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动
        // Pull-down refresh is off, so MyRefresh only receives load-more events and its onRefresh
        // stays empty.
        videoRefresh.setEnableRefresh(false);
        videoRefresh.setOnLoadMoreListener(new MyRefresh());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pingjia_view.setLayoutManager(linearLayoutManager);
        pingjia_view.setNestedScrollingEnabled(false);

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBtnPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherPingLunActivity.this, PingLunActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("teacher_id", teacher_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // First request runs with p = 1 and isLoad false, so its result replaces the list.
        getPingjiaList();
    }

    //获取评价列表
    private void getPingjiaList() {
        // The sign parameter is the md5 of this seconds timestamp alone; both values travel with
        // the request.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.Teacher_Pingjia_list)
                .params("teacher_id", teacher_id)
                .params("p", p)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback( ) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "评论");
                        PingLunBean pingLunBean = new Gson().fromJson(s, PingLunBean.class);
                        if (pingLunBean.getStatus() == 1) {
                            if (pingLunBean.getResult() != null && pingLunBean.getResult().size() > 0) {
                                // The list is replaced when this is the first page, or when no
                                // adapter exists yet, for example when page 1 came back empty and
                                // a later page has rows.
                                if (!isLoad || adapter == null) {
                                    resultBeen.clear();
                                    resultBeen = pingLunBean.getResult();
                                    adapter = new PingLunListAdapter2(TeacherPingLunActivity.this, resultBeen);
                                    pingjia_view.setAdapter(adapter);
                                } else {
                                    // Appends to the list the adapter already holds; with 10 rows
                                    // shown and 10 more on page 2, the list grows to 20.
                                    resultBeen.addAll(pingLunBean.getResult());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page clears whatever is shown. An empty load-more
                                // page leaves the existing rows untouched.
                                if (!isLoad) {
                                    // 无数据
                                    if (resultBeen != null) {
                                        resultBeen.clear();
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // If moving from p = 2 to 3 fails, p returns to 2, so the next pull asks
                        // for page 3 again. The p > 1 check keeps the page from dropping below 1.
                        if (isLoad && p > 1) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (videoRefresh != null) {
                            // onFinish runs after both success and error, so the load-more
                            // indicator stops either way.
                            videoRefresh.finishLoadMore();
                        }
                    }
                });
    }

    //	上拉加载下拉刷新状态监听
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // isLoad must be set before the request so the response appends its rows instead of
            // replacing the list.
            isLoad = true;
            p++;
            getPingjiaList();
        }
    }
}
