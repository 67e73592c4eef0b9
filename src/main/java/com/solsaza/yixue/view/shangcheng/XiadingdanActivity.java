/*
 * Checkout screen that loads the items being bought, the delivery address and the totals, then
 * places the order. onCreate calls getData with type 1, which fills the list, the address and the
 * total from the GoBuy response. It then calls submitOrder with type 1, which only previews the
 * postage and the payable amount. Tapping submit calls submitOrder with type 2 and
 * act=submit_order, which moves on to payment or to the order list. The fields address_id and
 * price carry state between these calls. Choosing an address goes through AddressListActivity with
 * request code 6, and the result reloads the data through getData with type 2.
 */
package com.solsaza.yixue.view.shangcheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.cart.order.XiaDanShopAdapter;
import com.solsaza.yixue.bean.cart.GoBuyBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;
import com.solsaza.yixue.view.gerenzhongxin.AddressListActivity;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class XiadingdanActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_tijiao;
    private TextView title_name;
    private TextView tv_dizhi_name;
    private TextView tv_dizhi_phone;
    private TextView tv_dizhi_address;
    private TextView tv_total_price;
    private TextView tv_yunFei;
    private LinearLayout title_back;
    private RelativeLayout rl_select_address;
    /**
     * Set from the GoBuy response on the first load or from the address picker result, and sent
     * with every submitOrder call; it stays null until one of these sets it.
     */
    private String address_id;
    private RecyclerView shop_recyclerview;
    private int keYongJifen;
    /**
     * total_fee string from the latest GoBuy response; submitOrder type 2 reads it to choose
     * between payment and the order list.
     */
    private String price;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_xiadingdan);
        promptDialog = new PromptDialog(this);
        // This changes the shared OkGo instance, so later requests made through it are not retried
        // either, not just this screen's.
        OkGo.getInstance().setRetryCount(0);
        bringToFront();
        initView();
        initData();
        Map<String, String> map = new HashMap<>();
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        map.put("user_id", UserInfo.getUserId(this));
        // Type 1 tells getData to take the delivery address from the server response rather than
        // keep one already picked.
        getData(map, 1);
    }

    /**
     * Type 1 is a price preview that writes postFee and payables into the labels, and type 2 is
     * the real submission that navigates away. Any other type does nothing on success. A status
     * other than 1 toasts the server's msg, and a body that does not parse as JSON toasts a fixed
     * message.
     */
    private void submitOrder(Map<String, String> map, final int type) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.SubmitOrder).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.showLargeLog(response.body().toString(), 3900, "订单提交信息");
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getInt("status") == 1) {
                        if (type == 1) {
                            // In the preview response "result" is an object, while on submission
                            // it is read as a plain string order id.
                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                            tv_yunFei.setText("¥" + jsonObject_result.get("postFee"));
                            tv_total_price.setText("¥" + jsonObject_result.get("payables"));
                        } else if (type == 2) {
                            Intent intent = null;
                            Bundle bundle = new Bundle();
                            // Only the exact strings "0" and "0.00" count as free. For example,
                            // "12.50" opens ZhifuActivity with order_id and type 1, "0.00" opens
                            // OrderActivityNew with isok=true, and a value such as "0.0" still
                            // goes to payment.
                            if (price != "0" && !"0".equals(price) && price != "0.00" && !"0.00".equals(price)) {
                                intent = new Intent(XiadingdanActivity.this, ZhifuActivity.class);
                                bundle.putString("order_id", jsonObject.getString("result"));
                                bundle.putInt("type", 1);
                            } else {
                                intent = new Intent(XiadingdanActivity.this, OrderActivityNew.class);
                                bundle.putBoolean("isok", true);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Closing here keeps back navigation from returning to a checkout that
                            // was already submitted.
                            finish();

                        }

                    } else {
                        ToastUtil.showToast(XiadingdanActivity.this, jsonObject.getString("msg"));
                    }

                } catch (JSONException JSONException) {
                    JSONException.printStackTrace();
                    ToastUtil.showToast(XiadingdanActivity.this, "数据解析失败");
                }

            }
        });
    }

    /**
     * Type 1 (first load) also copies the server's address into address_id and the address views.
     * Type 2 (after the picker) keeps the picked address and only refreshes the items and the
     * total. Both end with a submitOrder preview, so tv_total_price first shows total_fee and is
     * then overwritten with payables.
     */
    private void getData(final Map<String, String> map, final int type) {
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.GoBuy)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "下订单");
                        GoBuyBean goBuyBean = new Gson().fromJson(response.body().toString(), GoBuyBean.class);
                        if (goBuyBean.getStatus() == 1) {
                            // The adapter is replaced only when the cart list is non-empty, so an
                            // empty or missing list leaves whatever adapter was already set.
                            if (goBuyBean.getResult().getCartList() != null && goBuyBean.getResult().getCartList().size() > 0) {
                                XiaDanShopAdapter shopAdapter = new XiaDanShopAdapter(XiadingdanActivity.this, goBuyBean.getResult().getCartList());
                                shop_recyclerview.setAdapter(shopAdapter);
                            }
                            if (type == 1) {
                                // Concatenating with "" turns the returned id into the String that
                                // address_id and the request map need.
                                address_id = "" + goBuyBean.getResult().getAddress().getAddress_id();
                                tv_dizhi_name.setText("" + goBuyBean.getResult().getAddress().getConsignee());
                                tv_dizhi_phone.setText(goBuyBean.getResult().getAddress().getMobile());
                                tv_dizhi_address.setText(goBuyBean.getResult().getAddress().getProvince() + goBuyBean.getResult().getAddress().getCity() + goBuyBean.getResult().getAddress().getDistrict() + goBuyBean.getResult().getAddress().getAddress());
                            }
                            // price is updated on every successful load, including after an
                            // address change, so submission always checks the latest total.
                            price = goBuyBean.getResult().getTotal_price().getTotal_fee();
                            tv_total_price.setText("¥" + goBuyBean.getResult().getTotal_price().getTotal_fee());
                            keYongJifen = goBuyBean.getResult().getPay_points();//可用积分
                            LogUtils.showLargeLog(goBuyBean.getResult().getAddress().getAddress_id() + "", 3900, "地址id");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("unique_id", DeviceIdUtil.getDeviceId(XiadingdanActivity.this));
                            map.put("user_id", UserInfo.getUserId(XiadingdanActivity.this));
                            // After a picker result this is the chosen address id, so the postage
                            // preview is priced for the new address.
                            map.put("address_id", address_id);
                            submitOrder(map, 1);

                        } else if (goBuyBean.getStatus() == -2) {
                            ToastUtil.showToast(XiadingdanActivity.this, goBuyBean.getMsg());
                            Intent intent3 = new Intent(XiadingdanActivity.this, AddressListActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putBoolean("isok", true);
                            intent3.putExtras(bundle3);
                            startActivityForResult(intent3, 6);

                        } else {
                            ToastUtil.showToast(XiadingdanActivity.this, goBuyBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error callbacks, so the dialog is
                        // dismissed whatever the outcome.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    public void initView() {
        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        title_name = (TextView) findViewById(R.id.name_title);
        tv_dizhi_name = (TextView) findViewById(R.id.tv_dizhi_name);
        tv_dizhi_phone = (TextView) findViewById(R.id.tv_dizhi_phone);
        tv_dizhi_address = (TextView) findViewById(R.id.tv_dizhi_address);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_yunFei = (TextView) findViewById(R.id.tv_yunFei);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        rl_select_address = (RelativeLayout) findViewById(R.id.rl_select_address);
        title_name.setText("确认订单");
        shop_recyclerview = (RecyclerView) findViewById(R.id.shop_recyclerview);
        // Vertical scrolling of the RecyclerView itself is turned off, so it never scrolls its
        // items on its own.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {//禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shop_recyclerview.setLayoutManager(mLinearLayoutManager);
        shop_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    public void initData() {
        title_back.setOnClickListener(this);
        bt_tijiao.setOnClickListener(this);
        rl_select_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_tijiao:
                Map<String, String> map = new HashMap<>();
                map.put("unique_id", DeviceIdUtil.getDeviceId(this));
                map.put("user_id", UserInfo.getUserId(this));
                map.put("address_id", address_id);
                // act=submit_order is the only field that separates a real submission from the
                // type 1 preview, which is sent without it.
                map.put("act", "submit_order");
                submitOrder(map, 2);


                break;
            case R.id.rl_select_address:
                Intent intent3 = new Intent(XiadingdanActivity.this, AddressListActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("isok", true);
                intent3.putExtras(bundle3);
                // Request code 6 must match the check in onActivityResult, or the picked address
                // is ignored.
                startActivityForResult(intent3, 6);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 6. A cancelled picker or a null Intent leaves
        // the current address and prices unchanged.
        if (requestCode == 6 && resultCode == 6) {
            if (data != null) {
                String Name = data.getStringExtra("Name");
                String Tel = data.getStringExtra("Tel");
                String Address = data.getStringExtra("Address");
                // getStringExtra returns null when "Address_id" is absent, which would clear any
                // previously known id.
                address_id = data.getStringExtra("Address_id");
                tv_dizhi_address.setText(Address);
                tv_dizhi_name.setText(Name);
                tv_dizhi_phone.setText(Tel);
                Map<String, String> map2 = new HashMap<>();
                map2.put("unique_id", DeviceIdUtil.getDeviceId(this));
                map2.put("user_id", UserInfo.getUserId(this));
                // Type 2 stops the server's address in the response from overwriting the address
                // that was just picked.
                getData(map2, 2);
            }

        }
    }
}
