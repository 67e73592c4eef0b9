/*
 * Shows the result screen after a payment and loads the paid order's details from the server. On
 * creation it finishes earlier purchase-flow screens through their static instance fields. It then
 * reads the order number, pay code, live URL, title and an integer type from the intent extras, or
 * from UserInfo when there are no extras. It sets up the buttons and sends one GET request whose
 * response fills the order number, amount and payment name views. The type value decides the
 * request parameters, which JSON fields are read, the second button's label and where that button
 * leads.
 */
package com.solsaza.yixue.view.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.OrderActivityNew;
import com.solsaza.yixue.view.bottomview.YajinActivity;
import com.solsaza.yixue.view.huodong.BaoMing_Activity;
import com.solsaza.yixue.view.huodong.DoingOrderDetails_Activity;
import com.solsaza.yixue.view.huodong.DoingOrder_Activity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class FukuanOkActivity extends BaseActivity {

    private TextView tv_payOk;

    private TextView tv_order_id, order_price, tv_pay_code;

    private String order_id = "";

    private String pay_code;

    private Button bt_goHome, bt_lookData;

    private String liveUrl;

    private String liveTitle;

    /**
     * Selects the order kind; the branches handle 1 to 8, 10 and 11. If the extras lack a "type"
     * key, getInt gives 0, no branch matches, the button keeps its layout text and tapping it does
     * nothing.
     */
    private int type;

    /**
     * Set only from the server response for types 2, 7 and 8, so it stays null until onSuccess has
     * run.
     */
    private String video_id;

    /**
     * Set only from the response for type 6, from the integer "order_id" field, for example 42
     * becomes "42".
     */
    private String activity_order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fukuan_ok);
        bringToFront();
        // Each of these screens is finished only if its static instance is still set, so they do
        // not remain on the back stack beneath this one.
        if (BaoMing_Activity.instance != null) {
            BaoMing_Activity.instance.finish();
        }
        if (BuyYearFreeActivity.instance != null) {
            BuyYearFreeActivity.instance.finish();
        }
        if (ZhifuActivity.instance != null) {
            ZhifuActivity.instance.finish();
        }
        if (DoingOrder_Activity.instance != null) {
            DoingOrder_Activity.instance.finish();
        }
        // Must run before initData and before the request, because both use the views and buttons
        // that initView looks up.
        initView();

        //获取Intent过来的数据，没有时从UserInfo中读取
        Bundle bundle = getIntent().getExtras();
        // The UserInfo fallback is used only when there are no extras at all. If extras exist but
        // a key is missing, the strings become null and type becomes 0.
        if (bundle != null) {
            order_id = bundle.getString("order_id");
            pay_code = bundle.getString("pay_code");
            liveUrl = bundle.getString("liveUrl");
            liveTitle = bundle.getString("title");
            type = bundle.getInt("type");
        } else {
            order_id = UserInfo.getOrder_id(FukuanOkActivity.this);
            pay_code = UserInfo.getPay_code(FukuanOkActivity.this);
            liveUrl = UserInfo.getLiveUrl(FukuanOkActivity.this);
            liveTitle = UserInfo.getLiveTitle(FukuanOkActivity.this);
            type = UserInfo.getType(this);
        }
        //按type设置按钮
        initData();


        //加载数据
        if (order_id != null && !order_id.equals("")
                && pay_code != null && !pay_code.equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", UserInfo.getUserId(FukuanOkActivity.this));
            map.put("order_sn", order_id);
            map.put("pay_code", pay_code);
            // Only types 1 and 4 send isBatch ("1" and "0"); every other type sends the request
            // without it.
            if (type == 1) {
                map.put("isBatch", "1");
            } else if (type == 4) {
                map.put("isBatch", "0");
            }
            getCartZhiFuData(map);
        } else {
            ToastUtil.showToast(FukuanOkActivity.this, "数据错误");
        }
    }


    //加载数据
    private void getCartZhiFuData(Map<String, String> map) {
        MapCanshuUtil.putData(map);
        // Sends the map as query parameters of a GET request to the pay-result endpoint under
        // Domain.HOST.
        OkGo.<String>get(Domain.HOST + Domain.ZhiBoAndShopPayOk)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),
                                3900, "支付成功");
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body().toString());
                            int status = json.getInt("status");
                            // The views change only when status is 1. Any other status is ignored
                            // without a message, and a JSON error is only printed.
                            if (status == 1) {
                                JSONObject result = json.getJSONObject("result");
                                // Types 1, 4 and 6 show "total_amount", while types 3, 5, 10 and
                                // 11 show "order_amount".
                                if (type == 1 || type == 4) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    // The unit is appended only when the server text lacks it, for
                                    // example "99.00" becomes "99.00元" and "99.00元" is shown
                                    // unchanged.
                                    if (result.getString("total_amount").
                                            indexOf("元") != -1) {
                                        order_price.setText("" + result.getString("total_amount"));
                                    } else {
                                        order_price.setText(result.getString("total_amount") + "元");
                                    }

                                    tv_pay_code.setText(result.getString("pay_name"));
                                } else if (type == 2 || type == 7 || type == 8) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    // For types 2, 7 and 8 the unit is appended without checking,
                                    // so a value that already contains it would show it twice.
                                    order_price.setText(result.getString("total_amount") + "元");

                                    tv_pay_code.setText(result.getString("pay_name"));
                                    // Read after the three views are filled. If "video_id" is
                                    // missing or not numeric, the JSONException leaves the views
                                    // filled but video_id stays null.
                                    video_id = "" + result.getInt("video_id");
                                } else if (type == 3) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    if (result.getString("order_amount").
                                            indexOf("元") != -1) {
                                        order_price.setText("" + result.getString("order_amount"));
                                    } else {
                                        order_price.setText(result.getString("order_amount") + "元");
                                    }
                                    tv_pay_code.setText(result.getString("pay_name"));
                                    // Only type 3 shows this notice, and it does so right after
                                    // its details are filled in.
                                    ToastUtil.showToast(FukuanOkActivity.this, "工作人员近期会联系您,请保持电话畅通");
                                } else if (type == 5) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    if (result.getString("order_amount").
                                            indexOf("元") != -1) {
                                        order_price.setText("" + result.getString("order_amount"));
                                    } else {
                                        order_price.setText(result.getString("order_amount") + "元");
                                    }

                                    tv_pay_code.setText(result.getString("pay_name"));
                                } else if (type == 6) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    if (result.getString("total_amount").
                                            indexOf("元") != -1) {
                                        order_price.setText("" + result.getString("total_amount"));
                                    } else {
                                        order_price.setText(result.getString("total_amount") + "元");
                                    }

                                    tv_pay_code.setText(result.getString("pay_name"));
                                    activity_order_id = result.getInt("order_id") + "";

                                } else if (type == 10 || type == 11) {
                                    tv_order_id.setText(result.getString("order_sn"));
                                    if (result.getString("order_amount").
                                            indexOf("元") != -1) {
                                        order_price.setText( result.getString("order_amount"));
                                    } else {
                                        order_price.setText(result.getString("order_amount") + "元");
                                    }

                                    tv_pay_code.setText(result.getString("pay_name"));                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void initData() {
        // Type 3 hides the button. For type 5 the label depends on which earlier screen is still
        // alive, with VideoItem_Activity checked first. If neither is alive, the layout's text
        // remains.
        if (type == 1 || type == 4) {
            bt_lookData.setText("查看订单详情");
        } else if (type == 2 || type == 7) {
            bt_lookData.setText("立即观看视频");
        } else if (type == 3) {
            bt_lookData.setVisibility(View.GONE);
        } else if (type == 5) {
            if (VideoItem_Activity.instance != null) bt_lookData.setText("立即观看视频");
            else if (YajinActivity.instance != null) bt_lookData.setText("我的年费");
        } else if (type == 6) {
            bt_lookData.setText("查看活动详情");
        } else if (type == 8) {
            bt_lookData.setText("立即观看直播");
        } else  if(type == 10 || type == 11){
            bt_lookData.setText("查看详情");
        }

        // This replaces the listener set in initView with one that does the same thing: it opens
        // MainActivity and closes this screen.
        bt_goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FukuanOkActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Types 1 and 4 open the order list with an empty bundle, type 2 opens the video, and type
        // 6 opens the activity order details. Types 5, 7, 8, 10 and 11 only close this screen.
        bt_lookData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (type == 1 || type == 4) {
                    Intent intent = new Intent(FukuanOkActivity.this, OrderActivityNew.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (type == 2) {
                    Intent intent = new Intent(FukuanOkActivity.this, VideoItem_Activity.class);
                    // Holds whatever the response has set by the time of the tap, which is null if
                    // it has not arrived yet.
                    bundle.putString("id", video_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (type == 5) {
                    finish();
                } else if (type == 6) {
                    Intent intent = new Intent(FukuanOkActivity.this, DoingOrderDetails_Activity.class);
                    // Like video_id, this is null if the tap comes before the response has been
                    // handled.
                    bundle.putString("id", activity_order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (type == 7) {
                    finish();
                } else if (type == 8) {
                    finish();
                } else if(type == 10 || type == 11){
                    finish();
                }
            }
        });

    }


    /**
     * Depends on setContentView having run first, since every lookup uses the activity_fukuan_ok
     * layout.
     */
    private void initView() {
        tv_payOk = (TextView) findViewById(R.id.tv_payOk);
        tv_order_id = (TextView) findViewById(R.id.order_id);
        order_price = (TextView) findViewById(R.id.order_price);
        tv_pay_code = (TextView) findViewById(R.id.pay_code);

        bt_goHome = (Button) findViewById(R.id.bt_goHome);
        bt_lookData = (Button) findViewById(R.id.bt_lookData);

        bt_goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FukuanOkActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, if no MainActivity instance is recorded, it is started first so that closing
        // this screen lands on the main screen. For every key, including back, the call then still
        // goes to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (MainActivity.mainActivity == null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

}
