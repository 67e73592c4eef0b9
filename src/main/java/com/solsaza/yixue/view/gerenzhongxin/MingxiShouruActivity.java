/*
 * Shows a paged list fetched from Domain.HOST + Domain.ShouRuMingXi in a ListView, with
 * pull-to-refresh, load-more and two radio buttons that switch a type filter. The click handler
 * and the SmartRefresh listener set the shared p, TYPE and isLoadMore fields, then call shouRu.
 * Its callback appends to or replaces resultBeanList, which the adapter holds. For first-page
 * results, it also switches between the data layout and the empty-text view. onFinish resets the
 * flag and stops both refresh animations whatever the outcome.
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
import com.solsaza.yixue.adapter.gerenzhongxin.MingxiShouruAdapter;
import com.solsaza.yixue.bean.wode.ShouRuBean;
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

public class MingxiShouruActivity extends BaseActivity {

    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.shouRuList)
    ListView shouRuList;
    @BindView(R.id.all)
    RadioButton all;
    @BindView(R.id.yongJin)
    RadioButton yongJin;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the list. After a successful first-page response, exactly one of this and tvNoshuju is
     * visible.
     */
    @BindView(R.id.lin_youshuju)
    LinearLayout linYoushuju;
    @BindView(R.id.tv_noshuju)
    TextView tvNoshuju;
    /**
     * Sent as "type": the empty string for the all button, "1" for the yongJin button.
     */
    private String TYPE = "";
    private PromptDialog promptDialog;
    /**
     * Reused across requests. Each shouRu call rewrites the same four keys.
     */
    private Map map;
    private MingxiShouruAdapter mingxiShouruAdapter;
    /**
     * 1-based page number. It is raised before a load-more request and rolled back when that page
     * fails or is empty.
     */
    private int p = 1;
    /**
     * True only while a load-more request is running. onFinish resets it.
     */
    private boolean isLoadMore;
    /**
     * Passed to the adapter once and then changed only in place with clear and addAll.
     */
    private List<ShouRuBean.ResultBean> resultBeanList = new ArrayList<ShouRuBean.ResultBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_mingxi_shouru);
        promptDialog = new PromptDialog(this);
        map = new HashMap();
        bringToFront();
        // The adapter is created before the first request is sent.
        initData();
        initRefresh();
        shouRu();
    }

    private void initData() {
        nameTitle.setText("我的余额");
        shouRuList.setDividerHeight(0);
        mingxiShouruAdapter = new MingxiShouruAdapter(this, resultBeanList);
        shouRuList.setAdapter(mingxiShouruAdapter);
    }

    @OnClick({R.id.title_back, R.id.all, R.id.yongJin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回按钮
                finish();
                break;
            case R.id.all://全部
                // Switching filters restarts at page 1 in replace mode so the new rows replace the
                // current ones.
                p = 1;
                isLoadMore = false;
                TYPE = "";
                shouRu();
                break;
            case R.id.yongJin://佣金
                TYPE = "1";
                p = 1;
                isLoadMore = false;
                shouRu();


                break;
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        SmartRefresh smartRefresh = new SmartRefresh();
        smartRefreshLayout.setOnLoadMoreListener(smartRefresh);
        smartRefreshLayout.setOnRefreshListener(smartRefresh);
    }

    /**
     * 我的收入
     */
    private void shouRu() {
        // All four values are rewritten on every call, so the current TYPE and p are always the
        // ones sent.
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("type", TYPE);
        map.put("p", String.valueOf(p));
        // Called after the four puts, so it receives the final values for this request.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouRuMingXi)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("我的收入：" + s, 3900, "我的收入");
                        ShouRuBean shouRuBean = new Gson().fromJson(s, ShouRuBean.class);
                        if (shouRuBean.getStatus() == 1) {
                            if (isLoadMore) {
                                // Example: at page 3, a load-more makes p 4. If page 4 is empty, p
                                // goes back to 3 and a toast reports that there is nothing more.
                                if (shouRuBean.getResult().size() > 0) {
                                    resultBeanList.addAll(shouRuBean.getResult());
                                } else {
                                    p--;
                                    ToastUtil.showToast(MingxiShouruActivity.this, "没有更多啦~~~");
                                }
                            } else {
                                // On an empty first page, resultBeanList is not cleared. The
                                // previous rows stay in the adapter, but their container is hidden
                                // and the empty text is shown.
                                if (shouRuBean.getResult().size() > 0) {
                                    tvNoshuju.setVisibility(View.GONE);
                                    linYoushuju.setVisibility(View.VISIBLE);
                                    resultBeanList.clear();
                                    resultBeanList.addAll(shouRuBean.getResult());
                                } else {
                                    tvNoshuju.setVisibility(View.VISIBLE);
                                    linYoushuju.setVisibility(View.GONE);
                                }
                            }
                            mingxiShouruAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success status rolls back only a load-more and shows the
                            // server's msg.
                            if (isLoadMore) {
                                p--;
                            }
                            ToastUtil.showToast(MingxiShouruActivity.this, shouRuBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error undoes the page increment of a load-more. A first-page
                        // request keeps p at 1.
                        if (isLoadMore) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the flag is cleared, both animations end
                        // and promptDialog is closed.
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
            // The flag is set before p++ and the request so the callback appends instead of
            // replacing.
            isLoadMore = true;
            p++;
            shouRu();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isLoadMore = false;
            p = 1;
            shouRu();
        }
    }
}
