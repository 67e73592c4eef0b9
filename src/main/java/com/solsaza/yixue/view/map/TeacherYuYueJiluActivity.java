/*
 * Shows the signed-in user's consultation records as a paged list, filtered by one of four status
 * tabs. Tab clicks and the refresh and load-more gestures only change the shared fields status and
 * p, then call getData, which sends both with a timestamp and its signed hash. The reply handler
 * drops any answer whose status or page no longer match those fields, so a slow reply from an
 * earlier tab or page cannot overwrite the current list. Page 1 replaces the list and adapter,
 * later pages append to it, and a failed later page rolls p back by one.
 */
package com.solsaza.yixue.view.map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.MingShiYuYueJiLuAdapter;
import com.solsaza.yixue.bean.YuYueJiLuBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.UserInfo;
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

public class TeacherYuYueJiluActivity extends AppCompatActivity{
    private SmartRefreshLayout video_Refresh;
    private RecyclerView yuyue_recycler;
    private LinearLayout title_back;
    private TextView name_title;

    private RelativeLayout relative_anpaizhong, relative_all, relative_yianpai, relative_yijieshu;
    private TextView tv_all, tv_anpaizhong, tv_yianpai, tv_yijieshu;
    private View view_yijieshu, view_yianpai, view_anpaizhong, view_all;
    /**
     * Sent as the status query parameter; it stays 0 until another tab is clicked, so the first
     * request asks for all records.
     */
    private int status;//默认全部，1安排中，2已安排，3已结束

    private String[] title = new String[]{"全部", "安排中", "已安排", "已结束"};
    /**
     * Page number, starting at 1; incremented before a load-more request and decremented again if
     * that page fails, so after a failed load-more it names the last page that loaded.
     */
    private int p = 1;
    private MingShiYuYueJiLuAdapter adapter;
    /**
     * Backing list for the adapter; replaced on page 1 and appended to on later pages, so the
     * adapter built on page 1 sees the appended items.
     */
    private List<YuYueJiLuBean.ResultBean> resltBean = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_jilu);

        title_back = findViewById(R.id.title_back);
        name_title = findViewById(R.id.name_title);
        video_Refresh = findViewById(R.id.video_Refresh);
        yuyue_recycler = findViewById(R.id.yuyue_recycler);
        relative_anpaizhong = findViewById(R.id.relative_anpaizhong);
        relative_all = findViewById(R.id.relative_all);
        relative_yianpai = findViewById(R.id.relative_yianpai);
        relative_yijieshu = findViewById(R.id.relative_yijieshu);

        tv_all = findViewById(R.id.tv_all);
        tv_anpaizhong = findViewById(R.id.tv_anpaizhong);
        tv_yianpai = findViewById(R.id.tv_yianpai);
        tv_yijieshu = findViewById(R.id.tv_yijieshu);

        view_yijieshu = findViewById(R.id.view_yijieshu);
        view_yianpai = findViewById(R.id.view_yianpai);
        view_anpaizhong = findViewById(R.id.view_anpaizhong);
        view_all = findViewById(R.id.view_all);

        video_Refresh.setEnablePureScrollMode(false);
        video_Refresh.setEnableOverScrollBounce(false);
        video_Refresh.setEnableOverScrollDrag(false);
        // One MyRefresh instance handles load-more and another handles refresh; they keep no state
        // of their own and only act through the activity's p.
        video_Refresh.setOnLoadMoreListener(new MyRefresh());
        video_Refresh.setOnRefreshListener(new MyRefresh());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yuyue_recycler.setLayoutManager(linearLayoutManager);
        yuyue_recycler.setNestedScrollingEnabled(false);
        name_title.setText("名师咨询记录");
        // Listeners are wired before the first fetch, which runs with status 0 and p 1.
        initView();
        getData();
    }

    /**
     * Resets all four tabs to grey text and a white underline; each tab click calls this first and
     * then highlights only its own tab.
     */
    private void initViews() {
        tv_all.setTextColor(getResources().getColor(R.color.color_666666));
        view_all.setBackgroundColor(getResources().getColor(R.color.white));
        tv_anpaizhong.setTextColor(getResources().getColor(R.color.color_666666));
        view_anpaizhong.setBackgroundColor(getResources().getColor(R.color.white));
        tv_yianpai.setTextColor(getResources().getColor(R.color.color_666666));
        view_yianpai.setBackgroundColor(getResources().getColor(R.color.white));
        tv_yijieshu.setTextColor(getResources().getColor(R.color.color_666666));
        view_yijieshu.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relative_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
                tv_all.setTextColor(getResources().getColor(R.color.color_1a93e7));
                view_all.setBackgroundColor(getResources().getColor(R.color.color_1a93e7));
                // Switching tabs restarts at page 1; changing status and p before getData also
                // makes any reply still pending from the previous tab fail the staleness check.
                p = 1;
               status = 0;
                getData();
            }
        });
        relative_anpaizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
                tv_anpaizhong.setTextColor(getResources().getColor(R.color.color_1a93e7));
                view_anpaizhong.setBackgroundColor(getResources().getColor(R.color.color_1a93e7));
                p = 1;
                status = 1;
                getData();
            }
        });
        relative_yianpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
                tv_yianpai.setTextColor(getResources().getColor(R.color.color_1a93e7));
                view_yianpai.setBackgroundColor(getResources().getColor(R.color.color_1a93e7));
                p = 1;
                status = 2;
                getData();
            }
        });
        relative_yijieshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
                tv_yijieshu.setTextColor(getResources().getColor(R.color.color_1a93e7));
                view_yijieshu.setBackgroundColor(getResources().getColor(R.color.color_1a93e7));
                p = 1;
                status = 3;
                getData();
            }
        });
    }

    private void getData() {
        // Snapshot of the filter and page this request asks for, compared with the live fields
        // when the reply arrives.
        final int reqStatus = status;
        final int reqP = p;
        // The same seconds timestamp is sent as time and hashed for sign, so both must come from
        // this one call.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.LaoshiYuYueJilu)
                .params("user_id", UserInfo.getUserId(this))
                .params("status", status)
                .params("p", p)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Example: load-more asks for page 3 of status 1, then the user taps the
                        // first tab (status 0, p 1); the page-3 reply arrives with reqStatus 1 !=
                        // 0 and is discarded instead of being appended to the new list.
                        if (reqStatus != status || reqP != p) {
                            return;
                        }
                        String body = response.body().toString();
                        LogUtils.showLargeLog(body, 3900, "预约记录");

                        YuYueJiLuBean yuYueJiLuBean = new Gson().fromJson(body, YuYueJiLuBean.class);
                        // Status 1 in the body is the success case; any other value is handled as
                        // a failed page below.
                        if (yuYueJiLuBean.getStatus() == 1) {
                            if (yuYueJiLuBean.getResult() != null&&yuYueJiLuBean.getResult().size()>0) {
                                yuyue_recycler.setVisibility(View.VISIBLE);
                                video_Refresh.setEnableLoadMore(true);
                                // After the staleness check p equals reqP, so this branch means
                                // this reply is for the first page.
                                if (p == 1) {
                                    // Clears the old list, which the previous adapter still holds,
                                    // then adopts the response list as the new backing list.
                                    resltBean.clear();
                                    resltBean = yuYueJiLuBean.getResult();
                                }else{
                                    resltBean.addAll(yuYueJiLuBean.getResult());
                                    // Appends reuse the existing adapter; only when no adapter
                                    // exists yet does control fall through to build one over the
                                    // combined list.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                                adapter = new MingShiYuYueJiLuAdapter(TeacherYuYueJiluActivity.this, resltBean);
                                yuyue_recycler.setAdapter(adapter);
                            } else {
                                // An empty or missing result disables load-more until a non-empty
                                // page turns it back on; only an empty first page hides the list,
                                // while an empty later page keeps what is shown and p keeps its
                                // incremented value.
                                video_Refresh.setEnableLoadMore(false);
                                if(p==1){
                                    yuyue_recycler.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            if (p == 1) {
                                yuyue_recycler.setVisibility(View.GONE);
                            }else{
                                // Undo the increment made by onLoadMore so the next load-more asks
                                // for the same page again.
                                p--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the current request rolls back, and only for pages above 1, so p
                        // never drops below 1; for example a failing page 3 sets p back to 2.
                        if (reqStatus == status && reqP == p && reqP > 1) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, including for discarded stale replies, so
                        // the refresh and load-more indicators stop either way.
                        video_Refresh.finishLoadMore();
                        video_Refresh.finishRefresh();
                    }
                });
    }

    /**
     * Both gestures only adjust p and reuse getData with whichever status tab is current.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p = 1;
            getData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Incremented before the request; getData's failure paths decrement it again.
            p++;
            getData();
        }
    }


}
