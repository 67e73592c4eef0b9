/*
 * Shows a paged list of shop orders filtered by a type code, and lets each row open its details,
 * cancel the order, pay, confirm receipt or open a product. The int constructor turns a status
 * number into that code and stores it in the arguments Bundle, and onCreateView reads it back
 * before building the list. Pull-to-refresh and load-more both go through SmartRefresh into
 * lazyData, which fills the shared parameter map with user id, type and page p and GETs the order
 * list. The response either replaces or extends resultBeenList, the list the adapter holds. Cancel
 * and confirm-receipt reuse the same map, send one order id, and reload through lazyData when the
 * server reports status 1.
 */
package com.solsaza.yixue.view.bottomview.Order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.bottomview.OrderAdapter;
import com.solsaza.yixue.bean.order.OrderListBean;
import com.solsaza.yixue.utils.LazyBaseFragment;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;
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

/**
 * 订单    商城订单
 */

public class OrderFragment extends LazyBaseFragment {

    /**
     * Sent as the "type" request parameter; the empty string is what the "all" tab sends, and it
     * is also kept for any status the constructor does not map.
     */
    private String TYPE = "";//订单类型
    /**
     * One-based page number sent as "p"; refresh resets it to 1, load-more raises it by one, and
     * failed or empty load-mores lower it again.
     */
    private int p = 1;

    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.order_list)
    ListView orderList;
    private OrderAdapter orderAdapter;
    /**
     * This same instance is handed to the adapter, so it is only ever cleared and refilled in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<OrderListBean.ResultBean> resultBeenList = new ArrayList<>();
    private PromptDialog promptDialog;
    /**
     * True only while a load-more request is in flight; onSuccess uses it to choose between
     * appending and replacing, and onFinish clears it.
     */
    private boolean isLoadMore;
    private int status;
    /**
     * Raw map shared by all three requests; keys put by one request stay in it, so later requests
     * also carry earlier keys such as "id" or "p".
     */
    private Map map;

    @SuppressLint({"NewApi", "ValidFragment"})
    public OrderFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public OrderFragment(int status) {
        this.status = status;
        Log.d("testStatus","status=="+status);
        if (status == 0) {// 全部
            TYPE = "";
        } else if (status == 1) {//待付款
            TYPE = "WAITPAY";
        } else if (status == 2) {//待发货
            TYPE = "WAITSEND";
        } else if (status == 3) {//待收货
            TYPE = "WAITRECEIVE";
        } else if (status == 4) {//待评价
            TYPE = "WAITCCOMMENT";
        }
        // Putting the code in the arguments lets it be read back in onCreateView, including when
        // the framework recreates the fragment and restores its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("type", TYPE);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_layout, container, false);
        if (getArguments() != null) {
            TYPE = getArguments().getString("type");
        }

        // Found by id rather than by ButterKnife, so this reference is not cleared by unbind.
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        unbinder = ButterKnife.bind(this, view);
        promptDialog = new PromptDialog(getActivity());
        map = new HashMap();
        // Must run after ButterKnife.bind, because setAdapter uses orderList, which bind fills in.
        initRefresh();
        setAdapter();
        return view;
    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // One instance serves both listeners, so refresh and load-more share the p and isLoadMore
        // state of the fragment.
        SmartRefresh smartRefresh = new SmartRefresh();
        smartRefreshLayout.setOnLoadMoreListener(smartRefresh);
        smartRefreshLayout.setOnRefreshListener(smartRefresh);
    }

    /**
     * 刷新
     */
    private class SmartRefresh implements OnRefreshListener, OnLoadMoreListener {

        /**
         * Refresh Cb
         *
         * @param refreshLayout refreshLayout
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A refresh always requests page 1 and the response then replaces the whole list.
            isLoadMore = false;
            p = 1;
            lazyData();
        }

        /**
         * Load more Cb
         *
         * @param refreshLayout refreshLayout
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Raising p before the request means page 2 is asked for after page 1; onSuccess and
            // onError undo the step if nothing new arrives.
            isLoadMore = true;
            p++;
            lazyData();
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter receives resultBeenList itself, so notifyDataSetChanged after editing that
        // list is enough to redraw.
        orderAdapter = new OrderAdapter(getActivity(), resultBeenList);
        orderList.setAdapter(orderAdapter);

        orderAdapter.setOnItemDeleteClickListener(new OrderAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int status, final int position) {
                // The first argument says which row action was pressed: 0 details, 1 cancel, 3
                // pay, 4 confirm receipt, 5 product page; any other value does nothing.
                switch (status) {
                    case 0:     //查看详情
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(resultBeenList.get(position).getOrder_id()));
                        intent.putExtras(bundle);

                        startActivity(intent);
                        // Resets the page counter only; the rows already loaded stay in the list.
                        p=1;
                        break;
                    case 1:     //取消订单
                        CustomDialogFragment cancelDialogFragment = CustomDialogFragment.create(getChildFragmentManager())
                                .setTitle("是否要取消订单")
                                .setCancelContent("取消")
                                .setCancelColor(0XFF000000)
                                .setOkColor(0XFF000000)
                                .setDimAmount(0.2f)
                                .setTag("dialog")
                                .setCancelOutside(false)
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                }).setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancleOrder(position);
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                });
                        // The dialog is made non-cancelable after show; getDialog can return null,
                        // hence the check.
                        cancelDialogFragment.show();
                        Dialog cancelDialog = cancelDialogFragment.getDialog();
                        if (cancelDialog != null) {
                            cancelDialog.setCancelable(false);
                            cancelDialog.setCanceledOnTouchOutside(false);
                        }

                        break;
                    case 3:     //去支付
                        Intent zhifuIntent = new Intent(getActivity(), ZhifuActivity.class);
                        Bundle zhifuBundle = new Bundle();
                        zhifuBundle.putInt("type", 4);
                        // The payment screen receives the order_sn value under the key "order_id",
                        // with type 4.
                        zhifuBundle.putString("order_id", resultBeenList.get(position).getOrder_sn());
                        zhifuIntent.putExtras(zhifuBundle);

                        startActivity(zhifuIntent);
                        p=1;
                        break;
                    case 4:     //确认收货
                        CustomDialogFragment receiptDialogFragment = CustomDialogFragment.create(getChildFragmentManager())
                                .setTitle("是否要确认收货")
                                .setCancelContent("取消")
                                .setCancelColor(0XFF000000)
                                .setOkColor(0XFF000000)
                                .setDimAmount(0.2f)
                                .setTag("dialog2")
                                .setCancelOutside(false)
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                }).setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        queRenShouHuo(position);
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                });
                        receiptDialogFragment.show();
                        Dialog receiptDialog = receiptDialogFragment.getDialog();
                        if (receiptDialog != null) {
                            receiptDialog.setCancelable(false);
                            receiptDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 5:     //跳转商品详情页
                        Intent intent1 = new Intent(mContext, CommodityDetailsActivity.class);
                        Bundle bundle1 = new Bundle();
                        // The position argument itself is sent as the product id string.
                        bundle1.putString("id", position + "");
                        intent1.putExtras(bundle1);
                        startActivity(intent1);

                        break;
                }
            }
        });
    }

    /**
     * 解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so orderList must not be used
        // after this.
        unbinder.unbind();
    }


    @Override
    protected void lazyData() {

        // The same map object is refilled on every call, so "p" always holds the current page and
        // "type" the tab code.
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("type", TYPE);
        map.put("p", String.valueOf(p));
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.OrderList).
                params(map).
                execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();

                        LogUtils.showLargeLog("订单列表：" + s, 3900, "订单列表");
                        Gson gson = new Gson();
                        OrderListBean orderListBean = gson.fromJson(s, OrderListBean.class);
                        // Only status 1 counts as success; any other status shows the server's msg
                        // text.
                        if (orderListBean.getStatus() == 1) {

                            // Load-more appends; if the page comes back empty, p is stepped back,
                            // e.g. a request for page 4 that returns nothing leaves p at 3, so the
                            // next load-more asks for page 4 again.
                            if (isLoadMore) {
                                if (orderListBean.getResult().size() >0) {
                                    resultBeenList.addAll(orderListBean.getResult());
                                } else {
                                    p--;
                                    ToastUtil.showToast(getActivity(),"没有更多啦~~~");
                                }
                            } else {
                                // Refresh clears and refills the same list, so the adapter sees
                                // exactly the rows of this response.
                                resultBeenList.clear();
                                resultBeenList.addAll(orderListBean.getResult());
                            }
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // A failed load-more steps p back so the same page is requested next
                            // time; a failed refresh leaves p at 1.
                            if (isLoadMore) {
                                p--;
                            }
                            ToastUtil.showToast(getActivity(), orderListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or parse errors undo the load-more page step the same way as a
                        // server failure.
                        if (isLoadMore) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so both loading indicators stop and
                        // the prompt dialog closes in every case.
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
     * 取消订单
     *
     * @param position 订单在列表中的位置
     */
    private void cancleOrder(int position) {
        map.put("user_id", UserInfo.getUserId(getActivity()));
        // The order id of the chosen row is sent as "id"; this key stays in the shared map for
        // later list requests.
        map.put("id", String.valueOf(resultBeenList.get(position).getOrder_id()));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.CancleOrder).
                params(map).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("取消订单：" + s, 3900, "取消订单");
                        try {
                            JSONObject object = new JSONObject(s);
                            // On success the list is reloaded with the current p and isLoadMore
                            // values rather than having the row removed locally.
                            if (object.getInt("status") == 1) {
                                lazyData();
                            } else {
                                ToastUtil.showToast(getActivity(), object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 确认收货
     *
     * @param position 订单在列表中的位置
     */
    private void queRenShouHuo(int position) {
        map.put("user_id", UserInfo.getUserId(getActivity()));
        map.put("id", String.valueOf(resultBeenList.get(position).getOrder_id()));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.OkOrder).
                params(map).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("确认收货：" + s, 3900, "确认收货");
                        try {
                            JSONObject object = new JSONObject(s);
                            // Same rule as cancelling: status 1 reloads the list, anything else
                            // shows the server's msg.
                            if (object.getInt("status") == 1) {
                                lazyData();
                            } else {
                                ToastUtil.showToast(getActivity(), object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
