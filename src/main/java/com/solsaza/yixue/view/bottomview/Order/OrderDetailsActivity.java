/*
 * Shows one shop order's details and lets the user cancel it, confirm receipt or go to payment.
 * onCreate binds the views and click handlers, then getBundle puts the user id and the order id
 * from the intent extras into the shared request map and calls orderDetails. A successful response
 * is stored in orderInfoBean, and setData fills the screen, chooses which action buttons show and
 * wires up the goods list. Cancel and confirm-receipt each ask for confirmation in a dialog before
 * sending a request built from the same map. A successful cancel fetches the details again, while
 * a confirmed receipt closes the screen.
 */
package com.solsaza.yixue.view.bottomview.Order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.bottomview.OrderDetailsAdapter;
import com.solsaza.yixue.bean.order.OrderDetailsBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.ListViewHeigth;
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

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout title_back;
    private TextView title_name;
    /**
     * Request parameters shared by the details, cancel and confirm-receipt calls; getBundle fills
     * user_id and id once, so all three requests target the same order.
     */
    private Map map;
    private TextView tv_type;
    private Button bt_fukuan;
    private TextView tv_sp_dingdanhao;
    private TextView tv_sp_dingdantime;
    private PromptDialog promptDialog;
    private ListView lv_sp;
    private TextView tv_yunFei;
    private TextView tv_sp_num;
    private TextView tv_jine;
    private Button bt_cancle;
    private Button bt_shouHuo;
    private TextView tv_kuaiDi;
    private TextView tv_kuaiDiDan;
    private LinearLayout ll_kuaiDi;
    private TextView tv_dizhi_name;
    private TextView tv_dizhi_phone;
    private TextView tv_dizhi_address;
    /**
     * Order from the last successful details response; null until one arrives, and read by setData
     * and by the pay button.
     */
    private OrderDetailsBean.ResultBean.OrderInfoBean orderInfoBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setMyContentView(R.layout.activity_order_details);
        promptDialog = new PromptDialog(this);
        map = new HashMap();
        bringToFront();
        // initView must run before initData and before any response reaches setData, because both
        // use the fields it assigns; getBundle comes last because it starts the network request.
        initView();
        initData();
        getBundle();
    }

    public void getBundle() {
        Bundle b = getIntent().getExtras();
        // Without extras no request is sent, and the screen keeps its layout defaults.
        if (b != null) {
            map.put("user_id", UserInfo.getUserId(this));
            // The order id comes from the "id" string extra; if that extra is missing, null is
            // stored.
            map.put("id", b.getString("id"));
            orderDetails();
        }

    }

    private void initView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sp_dingdanhao = (TextView) findViewById(R.id.tv_sp_dingdanhao);
        tv_dizhi_name = (TextView) findViewById(R.id.tv_dizhi_name);
        tv_dizhi_phone = (TextView) findViewById(R.id.tv_dizhi_phone);
        tv_dizhi_address = (TextView) findViewById(R.id.tv_dizhi_address);
        tv_sp_dingdantime = (TextView) findViewById(R.id.tv_sp_time);
        tv_sp_num = (TextView) findViewById(R.id.tv_sp_num);
        tv_kuaiDi = (TextView) findViewById(R.id.tv_kuaiDi);
        tv_kuaiDiDan = (TextView) findViewById(R.id.tv_kuaiDiDan);
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        tv_yunFei = (TextView) findViewById(R.id.tv_yunFei);
        title_name = (TextView) findViewById(R.id.name_title);
        bt_cancle = (Button) findViewById(R.id.bt_qvxiao);
        bt_shouHuo = (Button) findViewById(R.id.bt_shouHuo);
        bt_fukuan = (Button) findViewById(R.id.bt_gotopay);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        ll_kuaiDi = (LinearLayout) findViewById(R.id.ll_kuaiDi);
        lv_sp = (ListView) findViewById(R.id.lv_sp);
    }

    private void initData() {
        title_name.setText("订单详情");
        bt_cancle.setOnClickListener(this);
        bt_fukuan.setOnClickListener(this);
        title_back.setOnClickListener(this);
        bt_shouHuo.setOnClickListener(this);
    }

    private void setData() {
        // Called only after orderInfoBean is set from a successful response; each call rewrites
        // every field, so the refetch after a cancel redraws the screen with the new status.
        tv_type.setText(orderInfoBean.getOrder_status_desc());
        tv_sp_dingdanhao.setText("订单号:" + orderInfoBean.getOrder_sn());
        tv_sp_dingdantime.setText(orderInfoBean.getAdd_time());
        tv_dizhi_name.setText("收货人:" + orderInfoBean.getConsignee());
        tv_dizhi_phone.setText(orderInfoBean.getMobile());
        tv_dizhi_address.setText("收获地址:" + orderInfoBean.getAddress());
        tv_yunFei.setText("¥" + orderInfoBean.getShipping_price());
        tv_sp_num.setText("共" + orderInfoBean.getGoods_num() + "件商品");
        tv_jine.setText("¥" + orderInfoBean.getTotal_amount());
        //WAITPAY 待付款 WAITSEND 待发货 WAITRECEIVE 待收货 WAITCCOMMENT 待评价 CANCEL 已取消
        if (orderInfoBean.getOrder_status_code().equals("WAITPAY")) {
            // Waiting for payment offers cancel and pay. The status code must be non-null, since
            // equals is called on it, and a code outside the five listed leaves the buttons as
            // they were.
            bt_cancle.setVisibility(View.VISIBLE);
            bt_fukuan.setVisibility(View.VISIBLE);
            bt_shouHuo.setVisibility(View.GONE);
        } else if (orderInfoBean.getOrder_status_code().equals("WAITSEND")) {
            bt_cancle.setVisibility(View.GONE);
            bt_fukuan.setVisibility(View.GONE);
            bt_shouHuo.setVisibility(View.GONE);
        } else if (orderInfoBean.getOrder_status_code().equals("WAITRECEIVE")) {
            bt_cancle.setVisibility(View.GONE);
            bt_fukuan.setVisibility(View.GONE);
            // Only the awaiting-receipt state offers the confirm-receipt button.
            bt_shouHuo.setVisibility(View.VISIBLE);
        } else if (orderInfoBean.getOrder_status_code().equals("WAITCCOMMENT")) {
            bt_cancle.setVisibility(View.GONE);
            bt_fukuan.setVisibility(View.GONE);
            bt_shouHuo.setVisibility(View.GONE);
        } else if (orderInfoBean.getOrder_status_code().equals("CANCEL")) {
            bt_cancle.setVisibility(View.GONE);
            bt_fukuan.setVisibility(View.GONE);
            bt_shouHuo.setVisibility(View.GONE);
        }

        // The delivery block appears only when a tracking number is present; a null or empty
        // invoice_no hides it.
        if (orderInfoBean.getInvoice_no() != null && !TextUtils.isEmpty(orderInfoBean.getInvoice_no())) {
            ll_kuaiDi.setVisibility(View.VISIBLE);
            tv_kuaiDi.setText(orderInfoBean.getShipping_name() + ",快递单号:");
            tv_kuaiDiDan.setText(orderInfoBean.getInvoice_no());
        } else {
            ll_kuaiDi.setVisibility(View.GONE);
        }
        // Each call builds a new adapter over the goods list from this response.
        OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter(this, orderInfoBean.getGoods_list());
        lv_sp.setAdapter(orderDetailsAdapter);
        ListViewHeigth.setListViewHeightBasedOnChildren(lv_sp);
        orderDetailsAdapter.setOnItemSelct(new OrderDetailsAdapter.onItemSelectListener() {
            @Override
            public void onDeleteClick(int out_id) {
                // Tapping a goods row opens that product's detail screen with the numeric id
                // passed as a string extra; for example 42 becomes "42".
                Intent intent = new Intent(OrderDetailsActivity.this, CommodityDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + out_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_qvxiao:
                // Cancelling asks for confirmation first; only the OK button calls cancleOrder,
                // and both buttons dismiss the dialog.
                CustomDialogFragment customDialogFragment1 = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否要取消订单")
                        .setCancelContent("取消")
                        .setCancelColor(0xFF000000)
                        .setOkColor(0xFF000000)
                        .setDimAmount(0.2f)
                        .setTag("dialog")
                        .setCancelOutside(false)
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CustomDialogFragment.dismissDialogFragment();
                            }
                        })
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancleOrder();
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment1.show();
                // The dialog object may not exist yet right after show, hence the null check; when
                // it is null these two settings are skipped.
                Dialog dialog1 = customDialogFragment1.getDialog();
                if (dialog1 != null) {
                    dialog1.setCancelable(false);//是否可关闭
                    dialog1.setCanceledOnTouchOutside(false);//点击外部不可关闭
                }

                break;
            case R.id.bt_shouHuo:
                // Confirm receipt uses the same dialog pattern under its own tag, and OK calls
                // queRenShouHuo.
                CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否要确认收货")
                        .setCancelContent("取消")
                        .setCancelColor(0xFF000000)
                        .setOkColor(0xFF000000)
                        .setDimAmount(0.2f)
                        .setTag("dialog2")
                        .setCancelOutside(false)
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CustomDialogFragment.dismissDialogFragment();
                            }
                        })
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                queRenShouHuo();
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment2.show();
                Dialog dialog2 = customDialogFragment2.getDialog();
                if (dialog2 != null) {
                    dialog2.setCancelable(false);//是否可关闭
                    dialog2.setCanceledOnTouchOutside(false);//点击外部不可关闭
                }
                break;
            case R.id.bt_gotopay://去付款
                // Payment is keyed by the order number order_sn, not by the id kept in map, and
                // the payment screen receives type 4.
                Intent intent = new Intent(this, ZhifuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                bundle.putString("order_id", orderInfoBean.getOrder_sn());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void orderDetails() {
        // Each request first hands the shared map to MapCanshuUtil.putData, then sends it as GET
        // query parameters.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.OrderDetails)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("订单详情：" + s, 3900, "订单详情");
                        // The body is parsed as OrderDetailsBean; only status 1 counts as success,
                        // otherwise the server's msg is shown and the screen keeps its previous
                        // content.
                        OrderDetailsBean detailsBean = new Gson().fromJson(s, OrderDetailsBean.class);
                        if (detailsBean.getStatus() == 1) {
                            orderInfoBean = detailsBean.getResult().getOrder_info();
                            setData();
                        } else {
                            ToastUtil.showToast(OrderDetailsActivity.this, detailsBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the prompt dialog is dismissed either
                        // way.
                        promptDialog.dismissImmediately();
                    }
                });

    }

    private void cancleOrder() {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.CancleOrder)
                .params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("取消订单：" + s, 3900, "取消订单");
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        // A successful cancel reloads the details instead of closing, so setData
                        // redraws the screen with the server's new status and its button set.
                        orderDetails();
                    } else {
                        ToastUtil.showToast(OrderDetailsActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks status or msg, is only printed as a
                    // stack trace and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    private void queRenShouHuo() {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.OkOrder)
                .params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body().toString();
                LogUtils.showLargeLog("确认收货：" + s, 3900, "确认收货");
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        // A confirmed receipt closes this screen rather than reloading it.
                        finish();
                    } else {
                        ToastUtil.showToast(OrderDetailsActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
