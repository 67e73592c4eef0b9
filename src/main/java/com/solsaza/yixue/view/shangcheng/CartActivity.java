/*
 * Shows the shopping cart. It loads the cart list from the server on every resume, renders it
 * through CartListAdapter, and sends each selection, quantity or select-all change back through
 * the same list request as a cart_form_data JSON array. The server's answer then replaces the
 * local list and the total. Item callbacks from the adapter reach setCartItem with a position and
 * an action type; deleting goes through a confirm dialog to delCartItem, which refreshes the list
 * afterwards. The checkout button calls goBuy, whose status code picks the order, login or address
 * screen.
 */
package com.solsaza.yixue.view.shangcheng;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.cart.CartListAdapter;
import com.solsaza.yixue.bean.cart.CartBean;
import com.solsaza.yixue.bean.cart.GoBuyBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.gerenzhongxin.AddAddressActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.cart.GroupInfo;
import com.solsaza.yixue.view.shangcheng.cart.ProductInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 购物车
 */

public class CartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the open cart screen. It is set only in getBundle when the launching intent
     * carries extras, and cleared in onDestroy only if it still points at this activity, so an
     * older cart screen finishing does not wipe a newer one's reference.
     */
    public static CartActivity instance;
    private LinearLayout title_back;
    private TextView title_name;
    private CheckBox cb_check_all;
    private TextView tv_total_price;
    private Button tv_go_to_pay;
    private RecyclerView cart_recyclerview;
    private double totalPrice = 0.00;
    private int totalCount = 0;
    private String id;
    private LinearLayout linearlayout_no_shop;
    private TextView tv_qu_guang;
    private RelativeLayout relativeLayout;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_cart);

        promptDialog = new PromptDialog(this);

        bringToFront();
        // initView must run before initData, which attaches click listeners to the views initView
        // looks up; the cart itself is not loaded here but in onResume, which follows onCreate.
        initView();
        initData();
        getBundle();
    }

    /**
     * 获取上一界面传过来的值方法
     */
    private void getBundle() {
        // Extras are optional; without them instance and id stay unset.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            instance = this;
            id = bundle.getString("id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from the details, login, address or order screens
        // shows the server's current cart; this map carries only device and user identity, which
        // makes it a plain fetch with no changes.
        Map map = new HashMap();
        map.put("unique_id", DeviceIdUtil.getDeviceId(CartActivity.this));//设备唯一标识
        map.put("user_id", UserInfo.getUserId(CartActivity.this));
        getCartList(map);
    }

    /**
     * 获取购物车列表
     */
    private void getCartList(final Map map) {
        //全局对map集合的处理类，最后的都要添加这一句
        MapCanshuUtil.putData(map);

        // Serves both as the plain fetch and as the update call: callers that put cart_form_data
        // in the map get the change applied and the refreshed list back in one request.
        OkGo.<String>get(Domain.HOST + Domain.CartList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购物车列表");
                        // Gson maps the whole body to CartBean; status 1 means success, while any
                        // other status only shows the server message and leaves the current list
                        // on screen.
                        CartBean cartBean = new Gson().fromJson(response.body().toString(), CartBean.class);
                        if (cartBean.getStatus() == 1) {
                            // The field is replaced, not merged; the item callback below reads
                            // this field at click time, so it always indexes the latest list.
                            cartList = cartBean.getResult().getCartList();
                            // The total is taken from the server's total_fee rather than summed
                            // from the items, so it reflects the selection sent in the same
                            // request.
                            tv_total_price.setText("¥" + cartBean.getResult().getTotal_price().getTotal_fee());
                            if (cartList != null && cartList.size() > 0) {
                                relativeLayout.setVisibility(View.VISIBLE);
                                linearlayout_no_shop.setVisibility(View.GONE);
                                // A new adapter is built on every successful response, so the
                                // click callback has to be registered again each time.
                                cartAdapter = new CartListAdapter(CartActivity.this, cartList);
                                cart_recyclerview.setAdapter(cartAdapter);
                                // Syncs the select-all checkbox and isAllSel with the per-item
                                // selected flags just received.
                                isAllSelect(cartList);                      //设置全选

                                //回调处理
                                cartAdapter.setCartItem(new CartListAdapter.IsetCartItem() {
                                    @Override
                                    public void onSelItem(int outPos, int type, TextView tv) {
                                        //购物车操作
                                        setCartItem(outPos, type, tv, cartList.get(outPos).getStore_count());
                                    }
                                });
                            } else {
                                // An empty or missing list swaps the cart area for the empty-cart
                                // view.
                                linearlayout_no_shop.setVisibility(View.VISIBLE);
                                relativeLayout.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtil.showToast(CartActivity.this, cartBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the prompt dialog is
                        // dismissed either way.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * 商品删除
     */
    private void delCartItem(final Map map) {
        //全局对map集合的处理类，最后的都要添加这一句
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.DelCart)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "删除购物车");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getInt("status") == 1) {
                                ToastUtil.showToast(CartActivity.this, jsonObject.getString("msg"));
                                // Refreshes the list after a successful delete, reusing the same
                                // map, which still holds the deleted cartID along with the
                                // identity keys.
                                getCartList(map);
                            } else {
                                ToastUtil.showToast(CartActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * 去结算
     */
    private void goBuy(final Map map) {
        //全局对map集合的处理类，最后的都要添加这一句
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
                        LogUtils.showLargeLog(response.body().toString(), 3900, "去结算");
                        GoBuyBean goBuyBean = new Gson().fromJson(response.body().toString(), GoBuyBean.class);
                        // Only the status code decides the next step: 1 opens the order page, -1
                        // shows the message and opens login, -2 opens the add-address screen
                        // without a message, -3 only shows the message; other codes do nothing.
                        if (goBuyBean.getStatus() == 1) {
                            Intent intent = new Intent(CartActivity.this, XiadingdanActivity.class);
                            startActivity(intent);
                        } else if (goBuyBean.getStatus() == -1) {
                            ToastUtil.showToast(CartActivity.this, goBuyBean.getMsg());
                            //登录界面
                            Intent intent = new Intent(CartActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else if (goBuyBean.getStatus() == -2) {
                            //添加收货地址
                            Intent intent = new Intent(CartActivity.this, AddAddressActivity.class);
                            startActivity(intent);
                        } else if (goBuyBean.getStatus() == -3) {
                            ToastUtil.showToast(CartActivity.this, goBuyBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * 购物车操作
     */
    private void setCartItem(int outPos, int type, TextView tv, int kuCunNum) {
        // Dispatches an adapter action by type for the item at outPos: 1 toggles selection, 2 adds
        // one, 3 removes one, 4 asks to delete, 5 opens details; kuCunNum is that item's stock
        // count. Changes go out as a one-element cart_form_data array through getCartList.
        JSONArray jsonArray = new JSONArray();
        Map map = new HashMap();
        map.put("unique_id", DeviceIdUtil.getDeviceId(CartActivity.this));//设备唯一标识
        map.put("user_id", UserInfo.getUserId(CartActivity.this));
        // Current quantity, read before any change; cases 2 and 3 send num plus or minus one
        // without writing it back to the local item, so the shown count changes only when the
        // refreshed list arrives.
        int num = cartList.get(outPos).getGoods_num();
        switch (type) {
            case 1:         //单选
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cartID", cartList.get(outPos).getId());
                    jsonObject.put("goodsNum", cartList.get(outPos).getGoods_num());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Toggle: an item with selected 1 goes to 0, anything else goes to 1. Example:
                // item id 7 with quantity 2 and selected 1 produces
                // [{"cartID":7,"goodsNum":2,"selected":0}].
                if (cartList.get(outPos).getSelected() == 1) {                                       //反选
                    cartList.get(outPos).setSelected(0);
                    try {
                        jsonObject.put("selected", cartList.get(outPos).getSelected());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //不反选
                    cartList.get(outPos).setSelected(1);
                    try {
                        jsonObject.put("selected", cartList.get(outPos).getSelected());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Selection is changed locally first, so the checkbox and list update before the
                // server replies.
                isAllSelect(cartList);
                cartAdapter.notifyDataSetChanged();

                map.put("cart_form_data", jsonArray.toString());
                LogUtils.showLargeLog("单选:" + jsonArray.toString(), 3900, "购物车操作数据");
                getCartList(map);
                break;

            case 2:         //加
                JSONObject jsonObject2 = new JSONObject();
                // Example: quantity 3 with stock 5 sends goodsNum 4; at quantity 5 the else branch
                // re-sends 5 and shows the over-stock message instead of going past the stock.
                if (num < kuCunNum) {
                    int num1 = num + 1;
                    try {
                        jsonObject2.put("cartID", cartList.get(outPos).getId());
                        jsonObject2.put("selected", cartList.get(outPos).getSelected());
                        jsonObject2.put("goodsNum", num1);
                        jsonArray.put(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cartAdapter.notifyDataSetChanged();
                    map.put("cart_form_data", jsonArray.toString());
                    getCartList(map);
                } else {
                    int num1 = kuCunNum;
                    try {
                        jsonObject2.put("cartID", cartList.get(outPos).getId());
                        jsonObject2.put("selected", cartList.get(outPos).getSelected());
                        jsonObject2.put("goodsNum", num1);
                        jsonArray.put(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put("cart_form_data", jsonArray.toString());
                    getCartList(map);
                    cartAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(CartActivity.this, "购买数量超过最大库存量!");
                }

                break;
            case 3:         //减
                JSONObject jsonObject3 = new JSONObject();
                // Quantity never goes below 1: at 1 the tap is ignored and no request is made.
                if (num > 1) {
                    int num1 = num - 1;
                    try {
                        jsonObject3.put("cartID", cartList.get(outPos).getId());
                        jsonObject3.put("selected", cartList.get(outPos).getSelected());
                        jsonObject3.put("goodsNum", num1);
                        jsonArray.put(jsonObject3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cartAdapter.notifyDataSetChanged();
                    map.put("cart_form_data", jsonArray.toString());
                    getCartList(map);
                }
                break;
            case 4:         //删除商品
                // Stored as a string; the map is captured by the OK listener and used only if the
                // user confirms.
                map.put("cartID", "" + cartList.get(outPos).getId());
                final CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否删除商品?")
                        .setCancelContent("取消")
                        .setCancelColor(0xff000000)
                        .setOkColor(0xff000000)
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
                                delCartItem(map);
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment2.show();

                // getDialog can still be null right after show, because the fragment creates its
                // dialog later; the non-cancelable flags are applied only when the dialog already
                // exists.
                Dialog dialog2 = customDialogFragment2.getDialog();
                if (dialog2 != null) {
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                }

                break;
            case 5:         //商品详情
                Intent intent_b = new Intent(CartActivity.this, CommodityDetailsActivity.class);
                Bundle bundle_b = new Bundle();
                // Passes the goods id, not the cart row id, under the key id.
                bundle_b.putString("id", "" + cartList.get(outPos).getGoods_id());
                intent_b.putExtras(bundle_b);                                               //将数据封装进intent中
                startActivity(intent_b);                                                   //启动跳转，完成页面跳转
                break;
        }
    }

    public void initView() {
        title_back = findViewById(R.id.title_back);
        linearlayout_no_shop = findViewById(R.id.linearlayout_no_shop);
        relativeLayout = findViewById(R.id.relativeLayout);
        title_name = findViewById(R.id.name_title);
        tv_qu_guang = findViewById(R.id.tv_qu_guang);
        title_name.setText("购物车");
        cb_check_all = findViewById(R.id.all_chekbox);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_go_to_pay = findViewById(R.id.tv_go_to_pay);
        cart_recyclerview = findViewById(R.id.cart_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Vertical list; a RecyclerView lays out nothing without a layout manager.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cart_recyclerview.setLayoutManager(mLinearLayoutManager);
    }

    public void initData() {
        title_back.setOnClickListener(this);
        tv_go_to_pay.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        tv_qu_guang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click builds the identity map, though only select-all and checkout use it.
        Map map = new HashMap();
        map.put("unique_id", DeviceIdUtil.getDeviceId(CartActivity.this));//设备唯一标识
        map.put("user_id", UserInfo.getUserId(this));
        switch (v.getId()) {
            case R.id.tv_qu_guang:
                Intent intent_b = new Intent(CartActivity.this, MainActivity.class);
                startActivity(intent_b);
                break;
            case R.id.all_chekbox:
                // Recomputes isAllSel first so the toggle acts on the current item flags rather
                // than a stale value.
                isAllSelect(cartList);
                JSONArray jsonArray = new JSONArray();
                // If every item was selected, all are cleared; otherwise all are selected.
                // Example: three items with flags 1,1,0 give isAllSel false, so all three become 1
                // and a three-object array is sent.
                if (isAllSel) {
                    cb_check_all.setChecked(false);
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setSelected(0);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cartID", cartList.get(i).getId());
                            jsonObject.put("goodsNum", cartList.get(i).getGoods_num());
                            jsonObject.put("selected", cartList.get(i).getSelected());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    map.put("cart_form_data", jsonArray.toString());
                    LogUtils.showLargeLog("反选:" + jsonArray.toString(), 3900, "购物车操作数据");
                    getCartList(map);
                } else {
                    cb_check_all.setChecked(true);
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setSelected(1);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cartID", cartList.get(i).getId());
                            jsonObject.put("goodsNum", cartList.get(i).getGoods_num());
                            jsonObject.put("selected", cartList.get(i).getSelected());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    map.put("cart_form_data", jsonArray.toString());
                    LogUtils.showLargeLog("全选:" + jsonArray.toString(), 3900, "购物车操作数据");
                    getCartList(map);
                }
                break;
            case R.id.tv_go_to_pay:              //去支付
                // Checkout sends only device and user identity.
                goBuy(map);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private List<GroupInfo> groups = new ArrayList<>();
    private Map<String, List<ProductInfo>> children = new HashMap<>();
    private CartListAdapter cartAdapter;
    private List<CartBean.ResultBean.CartListBean> cartList = new ArrayList<>();
    /**
     * Starts true and is rewritten only by isAllSelect.
     */
    private boolean isAllSel = true;

    /**
     * Sets isAllSel and the checkbox from the flags: the loop stops at the first item with
     * selected 0, and if there is none it ends with both true. Example: flags 1,1,0 set true
     * twice, then false, then stop. An empty list leaves both unchanged.
     */
    public void isAllSelect(List<CartBean.ResultBean.CartListBean> cartList) {
        //有一项未选中即取消全选，否则全选
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).getSelected() == 0) {
                isAllSel = false;
                cb_check_all.setChecked(false);
                break;
            } else {
                isAllSel = true;
                cb_check_all.setChecked(true);
            }
        }
    }

}
