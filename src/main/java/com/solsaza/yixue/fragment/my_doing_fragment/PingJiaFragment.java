/*
 * Shows a paged comment list for one video in a RecyclerView, with a button that opens the comment
 * screen. The video id, catalog id and the flag that allows commenting come from arguments in
 * onCreateView, or later from setCatalog_id and setOkView. Each setCatalog_id call resets paging
 * and reloads. getPingjiaList requests page p with a time value and an md5 sign of it. A first
 * page rebuilds the adapter and a load-more appends, while p is rolled back when a load-more fails
 * or returns nothing.
 */
package com.solsaza.yixue.fragment.my_doing_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.PingLunListAdapter2;
import com.solsaza.yixue.bean.PingLunBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.ToastUtil;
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

public class PingJiaFragment extends Fragment
{
    @BindView(R.id.pingjia_view)
    RecyclerView pingjia_view;
    Unbinder unbinder;
    @BindView(R.id.video_Refresh)
    SmartRefreshLayout videoRefresh;
    @BindView(R.id.tv_btn_pinglun)
    TextView tvBtnPinglun;

    private PingLunListAdapter2 adapter;
    private int p = 1;
    /**
     * Set by onLoadMore and cleared only in setCatalog_id, so after the first load-more every
     * later response is treated as an append until the catalog is set again.
     */
    private boolean isLoad = false;

    /**
     * Only the value 1 lets the comment button open PingLunActivity; any other value shows a
     * purchase toast.
     */
    private int okView = 0;    // 1-可发表评论

    private String video_id;   // 视频ID
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them; setCatalog_id and onCreateView both overwrite it.
     */
    public static int catalog_id = 0;    // 分类ID

    public void setOkView(int ok_view)
    {
        this.okView = ok_view;
    }

    /**
     * Switches the list to another catalog and video, resetting paging so the response replaces
     * the current list instead of being appended.
     */
    public void setCatalog_id(int catalog_id, String video_id)
    {
        PingJiaFragment.catalog_id = catalog_id;
        this.video_id = video_id;
        isLoad = false;
        p = 1;

        getPingjiaList();
    }

    private List<PingLunBean.ResultBean> resultBeen = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ping_jia, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Refresh is turned off, so MyRefresh.onRefresh stays empty and only load-more reaches
        // getPingjiaList.
        videoRefresh.setEnablePureScrollMode(false);
        videoRefresh.setEnableOverScrollBounce(false);
        videoRefresh.setEnableOverScrollDrag(false);
        videoRefresh.setEnableRefresh(false);
        videoRefresh.setOnLoadMoreListener(new MyRefresh());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        pingjia_view.setLayoutManager(linearLayoutManager);
        // With nested scrolling disabled, the list does not pass nested scroll events to its
        // parents.
        pingjia_view.setNestedScrollingEnabled(false);

        // Arguments, when present, override values set earlier through the setters.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            video_id = bundle.getString("id");
            okView = bundle.getInt("ok_view");
            catalog_id = bundle.getInt("catalog_id");
        }

        getPingjiaList();
        return view;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener
    {
        @Override
        public void onRefresh(RefreshLayout refreshlayout)
        {

        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout)
        {
            isLoad = true;
            p++;
            getPingjiaList();
        }
    }

    private void getPingjiaList()
    {
        // The sign is the md5 of the same time string sent alongside it, so both must come from
        // this one value.
        final String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ShipinPinglunList)
                .params("video_id", video_id)
                .params("catalog_id", catalog_id)
                .params("p", p)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LogUtils.showLargeLog(json, 3900, "评论");
                        PingLunBean bean = new Gson().fromJson(json, PingLunBean.class);

                        if (bean.getStatus() == 1)
                        {
                            if (bean.getResult() != null && bean.getResult().size() > 0)
                            {
                                // On a first page, the field is pointed at the response list and a
                                // new adapter is built on it, dropping the old list and adapter.
                                // The null check skips attaching once the views have been unbound.
                                if (!isLoad)
                                {
                                    resultBeen.clear();
                                    resultBeen = bean.getResult();
                                    adapter = new PingLunListAdapter2(getContext(), resultBeen);
                                    if (pingjia_view != null)
                                    {
                                        pingjia_view.setAdapter(adapter);
                                    }
                                }
                                else
                                {
                                    // A load-more appends to the list the current adapter was
                                    // built on, then notifies it.
                                    resultBeen.addAll(bean.getResult());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                // An empty first page clears what was shown. An empty load-more
                                // page rolls p back, for example from 2 to 1, so the next
                                // load-more asks for page 2 again.
                                if (!isLoad)
                                {
                                    if (resultBeen != null)
                                    {
                                        resultBeen.clear();
                                    }
                                    if (adapter != null)
                                    {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                else
                                {
                                    p--;
                                }
                            }
                        }
                        else if (isLoad)
                        {
                            p--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        if (isLoad)
                        {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        // videoRefresh is null once onDestroyView has unbound the views, and this
                        // callback can still arrive after that.
                        if (videoRefresh != null)
                        {
                            videoRefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * On a click, PingLunActivity receives type 1, the video id and the static catalog id.
     */
    @OnClick(R.id.tv_btn_pinglun)
    public void onViewClicked()
    {
        if (okView == 1)
        {
            Intent intent = new Intent(getContext(), PingLunActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("id", video_id);
            bundle.putInt("catalog_id", catalog_id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else
        {
            ToastUtil.showToast(getContext(), "请先购买视频!");
        }
    }
}
