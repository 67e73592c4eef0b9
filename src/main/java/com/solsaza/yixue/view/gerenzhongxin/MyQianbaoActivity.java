/*
 * Shows the signed-in user's wallet. On creation it sends one GET request with the user id and
 * device id, and a successful reply fills the points, income, annual-fee and referral-count
 * labels, then shows or hides the fans row by the is_distribut flag. Taps on the back button close
 * the screen, taps on three detail rows open the points, income and deposit screens, and the
 * withdraw button opens the withdrawal screen. A non-success status shows the server's message as
 * a toast, and the progress dialog is dismissed when the request ends, whatever its outcome.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.MyGridViewNoTouch;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.YajinActivity;
import com.solsaza.yixue.view.money.TixianActivity;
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

public class MyQianbaoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_name;
    private Button bt_tixian;
    /**
     * Query parameters for the wallet request, filled in myQianBao and handed to
     * MapCanshuUtil.putData as the same map instance before it is sent.
     */
    private Map map;
    private TextView jiFen;
    private TextView shouRu;
    private TextView nianFei;
    private RelativeLayout mingxi_shouru;
    private RelativeLayout mingxi_tuiguang;
    private RelativeLayout mingxi_yajin;
    private PromptDialog promptDialog;
    private TextView tvFensiNum;
    private RelativeLayout mingxi_fensi;
    private TextView tvTuiguangFensi;
    private MyGridViewNoTouch gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_my_qianbao);

        // Created before myQianBao starts the request, because that request's onFinish dismisses
        // this dialog.
        promptDialog = new PromptDialog(this);

        map = new HashMap();

        bringToFront();
        // The request starts before initView binds the labels, and its callback writes to them.
        // This relies on OkGo delivering the reply asynchronously, after onCreate has returned.
        myQianBao();
        initView();
        initData();
        setData();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.name_title);
        bt_tixian = (Button) findViewById(R.id.bt_tixian);
        jiFen = (TextView) findViewById(R.id.jiFen);
        shouRu = (TextView) findViewById(R.id.shouRu);
        nianFei = (TextView) findViewById(R.id.nianFei);

        mingxi_shouru = (RelativeLayout) findViewById(R.id.mingxi_shouru);
        mingxi_tuiguang = (RelativeLayout) findViewById(R.id.mingxi_tuiguang);
        mingxi_yajin = (RelativeLayout) findViewById(R.id.mingxi_yajin);
        tvFensiNum = (TextView) findViewById(R.id.tv_fensi_num);
        tvTuiguangFensi = (TextView) findViewById(R.id.tv_tuiguang_fensi);
        mingxi_fensi = (RelativeLayout) findViewById(R.id.mingxi_fensi);

    }

    private void initData() {

        title_name.setText("我的钱包");
        title_back.setOnClickListener(this);
        mingxi_shouru.setOnClickListener(this);
        mingxi_tuiguang.setOnClickListener(this);
        mingxi_yajin.setOnClickListener(this);
        bt_tixian.setOnClickListener(this);

    }

    private void setData() {


    }

    @Override
    public void onClick(View v) {
        // Each case starts its target screen with no extras. Only the back case closes this one.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.mingxi_tuiguang://积分
                Intent intent = new Intent(this, JiFenActivity.class);
                startActivity(intent);
                break;

            case R.id.mingxi_shouru://收益
                Intent intent2 = new Intent(this, MingxiShouruActivity.class);
                startActivity(intent2);
                break;

            case R.id.mingxi_yajin://押金明细
                Intent intent3 = new Intent(this, YajinActivity.class);
                startActivity(intent3);
                break;

            case R.id.bt_tixian://提现
                Intent intent4 = new Intent(this, TixianActivity.class);
                startActivity(intent4);
                break;

        }
    }

    private void myQianBao() {
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(this));
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.MyQianBao)
                .params(map)
                .execute(new StringCallback() {


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The whole body is logged through LogUtils.showLargeLog before it is
                        // parsed.
                        String s = response.body().toString();
                        LogUtils.showLargeLog("我的钱包" + s, 3900, "我的钱包");

                        try {
                            JSONObject obj = new JSONObject(s);
                            // Only status 1 fills the labels; any other value, such as 0, shows
                            // msg as a toast. A missing status or msg key throws JSONException,
                            // which only prints a stack trace, so the screen stays unchanged.
                            int status = obj.getInt("status");
                            if (status == 1) {
                                JSONObject result = obj.getJSONObject("result");

                                // getString also returns numeric values as text, so an amount sent
                                // as 12.5 shows "12.5". A missing key throws and leaves the later
                                // labels unset.
                                jiFen.setText(String.valueOf(result.getString("total_jifen_amount")));
                                shouRu.setText(String.valueOf(result.getString("total_shouru_amount")));
                                nianFei.setText(String.valueOf(result.getString("total_nianfei_amount")));
                                tvFensiNum.setText(String.valueOf(result.getString("tuiguang_num")));

                                // A value of 1 shows the fans row and any other integer, for
                                // example 0, hides it. The four labels above are already set by
                                // this point.
                                if(result.getInt("is_distribut")==1){
                                    mingxi_fensi.setVisibility(View.VISIBLE);
                                }else {
                                    mingxi_fensi.setVisibility(View.GONE);
                                }

                            } else {
                                String msg = obj.getString("msg");
                                ToastUtil.showToast(MyQianbaoActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the dialog never outlives the
                        // request.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Grid adapter with a fixed count of six cells, each inflated from gridview_qianbao_yajin with
     * no per-position data bound.
     */
    class MyGridViewAdapter extends BaseAdapter {

        public MyGridViewAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, so item and id are the same
            // number.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not reused, so every call inflates a new view. With a null parent,
            // the root's layout_ attributes have no parent to resolve against.
            convertView = LayoutInflater.from(MyQianbaoActivity.this).inflate(R.layout.gridview_qianbao_yajin, null);

            return convertView;
        }

    }
}
