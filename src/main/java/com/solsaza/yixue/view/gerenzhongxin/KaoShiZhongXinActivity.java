/*
 * Lists records fetched from Domain.HOST + Domain.KaoShiZhongXin in a vertical RecyclerView, with
 * pull-to-refresh and load-more. MyRefresh sets the isLoad flag and the page counter before each
 * getKaoShi call. The response callback reads them to decide between building a new adapter around
 * the response list and appending to the current one. Each request is signed with the current time
 * in seconds and its md5.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.gerenzhongxin.KaoShiListAdapter;
import com.solsaza.yixue.bean.wode.KaoShiZhongXinBean;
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

public class KaoShiZhongXinActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.video_recyclerview)
    RecyclerView videoRecyclerview;
    @BindView(R.id.no_more)
    TextView noMore;
    @BindView(R.id.video_Refresh)
    SmartRefreshLayout videoRefresh;
    /**
     * True when the most recent request was a load-more. It is not reset when the response
     * arrives, only by the next refresh.
     */
    private boolean isLoad = false;
    private int page = 1;
    private KaoShiListAdapter adapter;
    /**
     * On the first page or a refresh it is replaced by the response's own list. Later pages are
     * appended to it.
     */
    private List<KaoShiZhongXinBean.ResultBean> moreVideoList = new ArrayList<KaoShiZhongXinBean.ResultBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kao_shi_zhong_xin);
        ButterKnife.bind(this);
        nameTitle.setText("考试中心");
        //创建一个线性布局的管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器 （LinearLayoutManager）方向为垂直
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecyclerview.setLayoutManager(mLinearLayoutManager);
        //刷新监听
        videoRefresh.setOnRefreshListener(new MyRefresh());
        // A second, separate MyRefresh instance handles load-more. The class holds no state of its
        // own, so both instances act the same.
        videoRefresh.setOnLoadMoreListener(new MyRefresh());
        // First load, with isLoad false and page 1.
        getKaoShi();
    }

    private void getKaoShi() {
        // The same value goes into both "time" and the md5 "sign", so it is read once and reused
        // for both.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.KaoShiZhongXin)
                .params("user_id", UserInfo.getUserId(KaoShiZhongXinActivity.this))
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .params("p", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "考试中心");
                        KaoShiZhongXinBean bean = new Gson().fromJson(s, KaoShiZhongXinBean.class);
                        if (bean.getStatus() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                // Load-more is switched back on whenever a page returns rows, so a
                                // refresh after reaching the end re-enables paging.
                                videoRefresh.setEnableLoadMore(true);
                                // For the first page or a refresh, a new adapter replaces the old
                                // one rather than being notified.
                                if (!isLoad) {
                                    moreVideoList = bean.getResult();
                                    adapter = new KaoShiListAdapter(KaoShiZhongXinActivity.this, moreVideoList);
                                    //设置适配器
                                    videoRecyclerview.setAdapter(adapter);
                                } else {
                                    moreVideoList.addAll(bean.getResult());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null or empty result disables load-more, so paging stops after
                                // the last page that had rows.
                                videoRefresh.setEnableLoadMore(false);
                            }
                        } else if (isLoad) {
                            // A non-success status during a load-more rolls page back, so the next
                            // attempt requests the same page.
                            page--;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (isLoad) {
                            page--;
                        }
                    }
                });
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        finish();
    }

    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The footer animation is closed after a fixed 1000 ms delay, independently of when
            // the response arrives.
            videoRefresh.finishLoadMore(1000);
            // The flag and page are set before the request because the callback reads them.
            isLoad = true;
            page++;
            getKaoShi();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            videoRefresh.finishRefresh(1000);
            isLoad = false;
            page = 1;
            getKaoShi();
        }
    }
}
