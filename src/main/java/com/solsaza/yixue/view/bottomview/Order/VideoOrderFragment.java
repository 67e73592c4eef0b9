/*
 * Shows the signed-in user's video orders for one order type as a paged list, with pull-to-refresh
 * and load-more. lazyData sends the user id, the type and the page number p to the order-list
 * endpoint. It parses the JSON into VideoOrderBean and then either replaces or appends to
 * resultBeanList, the list the adapter displays. The refresh listener sets isLoadMore and p before
 * each request, and a failed load-more moves p back. Row buttons in the adapter open a delete
 * confirmation, the payment screen or the video screen.
 */
package com.solsaza.yixue.view.bottomview.Order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shipin.VideoOrderAdapter;
import com.solsaza.yixue.bean.order.VideoOrderBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LazyBaseFragment;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class VideoOrderFragment extends LazyBaseFragment {


    @BindView(R.id.video_order_list)
    ListView videoOrderList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    private VideoOrderAdapter orderAdapter;
    /**
     * Created once per view and reused for every list request, so each call overwrites the same
     * keys rather than building a new map.
     */
    private Map map;
    private PromptDialog promptDialog;
    /**
     * Sent as the "type" request parameter; it defaults to "0" until a value comes from the
     * constructor or the arguments.
     */
    private String TYPE = "0";
    /**
     * True only from onLoadMore until that request's onFinish; it decides whether results are
     * appended to the list or replace it.
     */
    private boolean isLoadMore;
    /**
     * Page number, starting at 1. Load-more raises it before the request, and the request lowers
     * it again on an empty page, a non-1 status or an error, so the next load-more asks for the
     * same page.
     */
    private int p = 1;
    /**
     * This same list instance is passed to the adapter; the fragment changes it and then calls
     * notifyDataSetChanged.
     */
    private List<VideoOrderBean.ResultBean> resultBeanList = new ArrayList<>();

    @SuppressLint({"NewApi", "ValidFragment"})
    public VideoOrderFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public VideoOrderFragment(String Type) {
        this.TYPE = Type;
        // The type is also put into the arguments bundle, so it can be read back in onCreateView
        // even when the fragment is recreated through the no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putString("type", Type);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_order_fragment, container, false);
        if (getArguments() != null) {
            TYPE = getArguments().getString("type");
        }
        // Binding must come before setAdapter and initRefresh, because both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        promptDialog = new PromptDialog(getActivity());
        map = new HashMap();
        setAdapter();
        initRefresh();
        return view;
    }

    private void setAdapter() {
        orderAdapter = new VideoOrderAdapter(getActivity(), resultBeanList);
        videoOrderList.setAdapter(orderAdapter);
        orderAdapter.setOnItemDeleteClickListener(new VideoOrderAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int status, int i) {
                // Status comes from the adapter: 1 deletes, 2 continues payment and 3 buys again.
                // i is the row's position in resultBeanList.
                switch (status) {
                    case 1:
                        //删除订单
                        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getChildFragmentManager())
                                .setTitle("是否要删除订单")
                                .setCancelContent("取消")
                                .setCancelColor(Color.BLACK)
                                .setOkColor(Color.BLACK)
                                .setDimAmount(0.2F)
                                .setTag("dialog")
                                .setCancelOutside(false)
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击取消
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                })
                                .setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击确定
                                        delVideOrder(i);
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                });
                        customDialogFragment.show();
                        Dialog dialog = customDialogFragment.getDialog();
                        // The dialog may not exist yet. When it does, the back key and touches
                        // outside it cannot close it, so only the two buttons can.
                        if (dialog != null) {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 2:
                        //继续支付
                        Intent intent = new Intent(getActivity(), ZhifuActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        // The payment screen gets type 2 and the row's video id under the key
                        // "order_id".
                        bundle.putString("order_id", resultBeanList.get(i).getVideo_id() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Resets paging so that the next list request starts again at page 1.
                        p = 1;
                        break;
                    case 3:
                        //再次购买
                        Intent intent2 = new Intent(getActivity(), VideoItem_Activity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", resultBeanList.get(i).getVideo_id() + "");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the list callbacks check smartRefreshLayout for null because
        // a response can arrive after this point.
        unbinder.unbind();
    }

    private void initRefresh() {
        SmartRefresh smartRefresh = new SmartRefresh();
        smartRefreshLayout.setOnLoadMoreListener(smartRefresh);
        smartRefreshLayout.setOnRefreshListener(smartRefresh);
    }

    @Override
    protected void lazyData() {
        //请求视频订单列表接口
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("type", TYPE);
        map.put("p", String.valueOf(p));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.VideoOrderList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("视频订单列表：" + s, 3900, "视频订单列表");
                        VideoOrderBean orderListBean = new Gson().fromJson(s, VideoOrderBean.class);
                        // Status 1 means success; any other status shows the server's msg.
                        if (orderListBean.getStatus() == 1) {
                            if (isLoadMore) {
                                // An empty page ends paging. For example, on page 3 with no rows,
                                // p goes back to 2 and a "no more" toast is shown.
                                if (orderListBean.getResult().size() > 0) {
                                    resultBeanList.addAll(orderListBean.getResult());
                                } else {
                                    p--;
                                    ToastUtil.showToast(getActivity(), "没有更多啦~~~");
                                }
                            } else {
                                // A first load or a refresh replaces the whole list with page 1.
                                resultBeanList.clear();
                                resultBeanList.addAll(orderListBean.getResult());
                            }
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            if (isLoadMore) {
                                // Rolls back the increment made in onLoadMore so the failed page
                                // is asked for again.
                                p--;
                            }
                            ToastUtil.showToast(getActivity(), orderListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (isLoadMore) {
                            // On a network or parse error, a load-more also gives back its page
                            // number.
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error. It clears the flag, stops both the
                        // refresh and load-more animations, and dismisses the prompt dialog.
                        isLoadMore = false;
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        }
                        promptDialog.dismissImmediately();

                    }
                });
    }

    /**
     * 功能描述：删除视频订单
     */
    private void delVideOrder(final int position) {
        // The sign is the MD5 of the same time string sent as "time", so the two values go
        // together.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.DelVideoOrder)
                .params("user_id", UserInfo.getUserId(getActivity()))//用户ID
                .params("order_id", resultBeanList.get(position).getId())//订单id
                .params("time", time)//时间
                .params("sign", Encrypting.md5(time))//时间戳加密
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("删除视频订单：" + s, 3900, "删除视频订单");
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("status") == 1) {
                                //订单删除成功
                                orderAdapter.remove(position);
                            } else {
                                //订单删除失败
                                ToastUtil.showToast(getActivity(), obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; the list stays as it
                            // was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One object handles both gestures, and both change the fragment's isLoadMore and p before
     * calling lazyData.
     */
    private class SmartRefresh implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            isLoadMore = true;
            // For example, after page 1 is shown, the next load-more asks for page 2.
            p++;
            lazyData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isLoadMore = false;
            // A refresh always restarts at page 1, and the result replaces the list.
            p = 1;
            lazyData();
        }


    }


}
