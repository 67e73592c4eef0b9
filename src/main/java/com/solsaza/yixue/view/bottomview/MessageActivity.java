/*
 * Shows a paged video list that OkGo fetches over HTTP, in a RecyclerView inside a
 * SmartRefreshLayout. onCreate builds the views and loads page 1. Pull-to-refresh sets page back
 * to 1, and load-more increments it; both then call getVideoList. The response is parsed with
 * Gson, and status 1 is success: page 1 replaces the list, and a later page appends to it or marks
 * that there is no more data. Any other status or a network error runs rollBackPage. The page
 * counter and video_list are shared by the listeners, the callbacks and the adapter.
 */
package com.solsaza.yixue.view.bottomview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shipin.VideoListAdapter;
import com.solsaza.yixue.bean.video.VideoListsBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.solsaza.yixue.network.Domain;

public class MessageActivity extends BaseActivity {

    private RecyclerView rlv;
    private VideoListAdapter adapter;
    /**
     * The adapter is given this same list object, so rows change only through changes to this list
     * followed by notifyDataSetChanged.
     */
    private List<VideoListsBean.ResultBean.VideoListBean>  video_list= new ArrayList<>();
    /**
     * Page number to request next, starting at 1.
     */
    int page = 1;
    SmartRefreshLayout smart;

    private void getVideoList() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "" + page);
        // Copies page at send time, because a refresh or load-more can change page before this
        // response arrives.
        final int requestPage = page;
        MapCanshuUtil.putData(map);
        final String absolute_url = Domain.HOST + "index.php?m=Home&c=Video&a=newVideoList";
        OkGo.<String>get(absolute_url).params(map).execute(new StringCallback() {


            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The refresh and load-more indicators are closed as soon as the request starts,
                // and again on success.
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response<String> response) {

LogUtils.showLargeLog(response.body().toString(), 3900, "视频列表");
                VideoListsBean beanVideoList = new Gson().fromJson(response.body().toString(), VideoListsBean.class);
                smart.finishLoadMore();
                smart.finishRefresh();
                if (beanVideoList.getStatus() == 1) {
                    List<VideoListsBean.ResultBean.VideoListBean> videoList = beanVideoList.getResult().getVideo_list();

                    // The branch depends on the page this request asked for, not on the current
                    // value of page.
                    if (requestPage == 1 ) {
                        // Clears the no-more-data flag so that load-more works again after a
                        // refresh.
                        smart.setNoMoreData(false);
                        video_list.clear();
                        if (videoList != null) {
                            video_list.addAll(videoList);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty later page sets the no-more-data flag and leaves page
                        // incremented: asking for page 3 and getting nothing leaves page at 3.
                        if(videoList==null||videoList.size()==0){
                            smart.setNoMoreData(true);
                        }else {
                            video_list.addAll(videoList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A status other than 1 counts as failure and undoes the page increment.
                    rollBackPage(requestPage);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                rollBackPage(requestPage);
            }
        });

    }
    private void rollBackPage(int requestPage) {
        // Undoes the increment only when page still equals the failed request's page and that page
        // is above 1. If load-more for page 2 fails, page goes back to 1, but if a refresh has
        // since set page to 1, it stays at 1.
        if (requestPage > 1 && page == requestPage) {
            page--;
        }
    }

    private void initView() {
        rlv = findViewById(R.id.rlv);
        smart = findViewById(R.id.smart);
        TextView titleName = findViewById(R.id.name_title);
        titleName.setText("消息");
        findViewById(R.id.title_back).setOnClickListener(view -> finish());
        rlv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new VideoListAdapter(this, video_list);
        rlv.setAdapter(adapter);
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request, so a failed request relies on
                // rollBackPage to set it back.
                page++;
                getVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getVideoList();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_message);
        initView();
        // Loads the first page once the views and the adapter exist.
        getVideoList();
    }
}
