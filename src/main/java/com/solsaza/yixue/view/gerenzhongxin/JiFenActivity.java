/*
 * Shows a paged list fetched from Domain.HOST + Domain.FenXiangMingXi in a ListView, with
 * pull-to-refresh, load-more and two radio buttons that switch a type filter. The page number p,
 * the TYPE filter and the isLoadMore flag are shared state. The click handler and the SmartRefresh
 * listener set them first and then call jiFen. Its callback either replaces or appends to
 * resultBeanList, the list the adapter was built on. onFinish clears isLoadMore and stops both
 * refresh animations whether the request succeeded or failed.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.gerenzhongxin.JiFenAdapter;
import com.solsaza.yixue.bean.wode.JiFenBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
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

public class JiFenActivity extends BaseActivity {

    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.jiFenList)
    ListView jiFenList;
    @BindView(R.id.all)
    RadioButton all;
    @BindView(R.id.fenXiang)
    RadioButton fenXiang;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Sent as the "type" parameter: the empty string for the all button, "1" for the fenXiang
     * button.
     */
    private String TYPE = "";
    private PromptDialog promptDialog;
    /**
     * One map is reused for every request. Each jiFen call overwrites the same four keys before
     * sending.
     */
    private Map map;
    private JiFenAdapter jiFenAdapter;
    /**
     * 1-based page number sent as "p". It is raised before a load-more request and lowered again
     * when that page fails or comes back empty.
     */
    private int p = 1;
    /**
     * True only while a load-more request is in flight. onSuccess reads it to choose append or
     * replace, and onFinish resets it.
     */
    private boolean isLoadMore;
    /**
     * Handed to the adapter in initData and only changed in place with clear and addAll, never
     * reassigned, so the adapter's list is the one being filled.
     */
    private List<JiFenBean.ResultBean> resultBeanList = new ArrayList<JiFenBean.ResultBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_ji_fen);
        promptDialog = new PromptDialog(this);
        map = new HashMap();
        // jiFen starts the request before initData creates the adapter. This works because the
        // callback runs later on the main thread, after onCreate has finished.
        bringToFront();
        jiFen();
        initRefresh();
        initData();
    }

    /**
     * 初始化适配器
     */
    private void initData() {
        nameTitle.setText("我的积分");
        jiFenList.setDividerHeight(0);
        jiFenAdapter = new JiFenAdapter(this,resultBeanList);
        jiFenList.setAdapter(jiFenAdapter);
    }

    @OnClick({R.id.all, R.id.fenXiang, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all://全部
                // Switching filters starts again from page 1 in replace mode, so the filtered rows
                // replace the current list instead of being appended to it.
                isLoadMore = false;
                p = 1;
                TYPE = "";
                jiFen();
                break;
            case R.id.fenXiang://分享得
                isLoadMore = false;
                p = 1;
                TYPE = "1";
                jiFen();
                break;
            case R.id.title_back://返回按钮
                finish();
                break;
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // A single instance serves as both the load-more and the refresh listener.
        SmartRefresh smartRefresh = new SmartRefresh();
        smartRefreshLayout.setOnLoadMoreListener(smartRefresh);
        smartRefreshLayout.setOnRefreshListener(smartRefresh);
    }

    /**
     * 积分列表
     */
    private void jiFen() {
        // All four values are written on every call, so a changed TYPE or p is always picked up by
        // the next request.
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("type", TYPE);
        map.put("p", String.valueOf(p));
        // Called after the four puts, so putData sees the final values for this request.
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.FenXiangMingXi)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("我的积分：" + s, 3900, "我的积分");
                        JiFenBean jiFenBean = new Gson().fromJson(s, JiFenBean.class);
                        // Status 1 means success. Any other status shows the server's msg, and
                        // during a load-more it also rolls p back.
                        if (jiFenBean.getStatus() == 1) {
                            if (isLoadMore) {
                                // Example: at page 2, a load-more raises p to 3. If page 3 is
                                // empty, p returns to 2 and the next load-more asks for page 3
                                // again.
                                if (jiFenBean.getResult().size() > 0) {
                                    resultBeanList.addAll(jiFenBean.getResult());
                                } else {
                                    p--;
                                    ToastUtil.showToast(JiFenActivity.this,"--- 没有更多了 ---");
                                }
                            } else {
                                // A refresh or filter switch replaces everything. An empty first
                                // page leaves the list empty.
                                resultBeanList.clear();
                                resultBeanList.addAll(jiFenBean.getResult());
                            }
                            jiFenAdapter.notifyDataSetChanged();
                        } else {
                            if (isLoadMore) {
                                p--;
                            }
                            ToastUtil.showToast(JiFenActivity.this,jiFenBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error rolls back only a load-more. A first-page request keeps
                        // p at 1.
                        if (isLoadMore) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the flag is always
                        // cleared and neither animation is left spinning. It also closes
                        // promptDialog.
                        isLoadMore = false;
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        promptDialog.dismissImmediately();
                    }
                });

    }

    private class SmartRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The flag is set before p++ and the request, so the callback appends the new page
            // instead of replacing the list.
            isLoadMore = true;
            p++;
            jiFen();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isLoadMore = false;
            p = 1;
            jiFen();
        }
    }

}
