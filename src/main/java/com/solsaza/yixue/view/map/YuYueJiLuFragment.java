/*
 * Lists the booking records for one status value, with paging driven by load-more. The status
 * comes from the constructor and is also stored in the arguments, and onCreateView reads it back
 * and then loads page 1. Each load-more increments the page counter p and fetches again. A reply
 * with status 1 and a non-empty list either replaces the held records (page 1) or appends to them.
 * onFinish ends both the load-more and refresh animations whether the request succeeded or failed.
 */
package com.solsaza.yixue.view.map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.YuYueJiLuAdapter;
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

public class YuYueJiLuFragment extends Fragment {

    /**
     * Writes status to both the field and the arguments bundle. onCreateView reads the bundle, so
     * the value also survives when the system rebuilds the fragment with the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public YuYueJiLuFragment(int status) {
        this.status = status;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        setArguments(bundle);
    }

    /**
     * Used when the fragment is re-created. In that case status comes only from the restored
     * arguments.
     */
    public YuYueJiLuFragment() {
        
    }

    private int status;
    private SmartRefreshLayout video_Refresh;
    private RecyclerView yuyue_recycler;

    /**
     * Page number sent as "p". It starts at 1, and in this class only onLoadMore changes it.
     */
    private int p = 1;
    /**
     * Records received so far. A page 1 reply replaces this reference, and later pages append to
     * it.
     */
    private List<YuYueJiLuBean.ResultBean> resltBean = new ArrayList<>();
    private YuYueJiLuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yu_yue_ji_lu, container, false);
        // Arguments take precedence over the field. Without them, status keeps the constructor's
        // value, or 0.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }

        video_Refresh = (SmartRefreshLayout) view.findViewById(R.id.video_Refresh);
        yuyue_recycler = (RecyclerView) view.findViewById(R.id.yuyue_recycler);

        video_Refresh.setEnablePureScrollMode(false);//滑动模式
        video_Refresh.setEnableOverScrollBounce(false);//是否回弹
        video_Refresh.setEnableOverScrollDrag(false);
        // Only the load-more listener is registered, so onLoadMore is the path that advances p and
        // fetches.
        video_Refresh.setOnLoadMoreListener(new MyRefresh());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yuyue_recycler.setLayoutManager(linearLayoutManager);
        getData();

        return view;
    }

    private void getData() {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.YuYueJilu)
                .params("user_id", UserInfo.getUserId(getContext()))
                .params("status", status)
                .params("p", p)
                .params("time", time)
                .params("sign",Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        LogUtils.showLargeLog(body,3900,"预约记录");
                        YuYueJiLuBean yuYueJiLuBean = new Gson().fromJson(body, YuYueJiLuBean.class);
                        if (yuYueJiLuBean.getStatus() == 1){
                            // A missing or empty result list leaves the records and the adapter as
                            // they are.
                            if (yuYueJiLuBean.getResult() != null && yuYueJiLuBean.getResult().size() > 0){
                                // Page 1 swaps in the new list. The adapter is only notified if it
                                // exists; otherwise one is built over the reply's list and
                                // attached.
                                if (p == 1){
                                    //清空
                                    resltBean = yuYueJiLuBean.getResult();
                                    if (adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter = new YuYueJiLuAdapter(getActivity(), yuYueJiLuBean.getResult());
                                        yuyue_recycler.setAdapter(adapter);
                                    }
                                }else{
                                    //添加
                                    resltBean.addAll(yuYueJiLuBean.getResult());
                                    // Later pages append to resltBean and notify an existing
                                    // adapter. If none exists yet, one is built from this page's
                                    // list alone.
                                    if (adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter = new YuYueJiLuAdapter(getActivity(), yuYueJiLuBean.getResult());
                                        yuyue_recycler.setAdapter(adapter);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the indicators stop
                        // either way.
                        video_Refresh.finishLoadMore();
                        video_Refresh.finishRefresh();

                    }
                });
    }



    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p = 1;
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page advances before the request, so getData asks for the next page; for
            // example, p goes from 1 to 2.
            p++;
            getData();
        }
    }

}
