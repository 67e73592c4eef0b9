/*
 * Runs the withdrawal screen, which swaps a single FrameLayout between an apply panel and a
 * withdrawal-history panel. The apply panel loads the withdrawable balance and a service phone
 * number from the TiXianShenQing endpoint at start and each time its tab is pressed. Submit checks
 * the amount and the account fields for the chosen method (alipay, wxpay or bank), then calls the
 * same endpoint with act=save. The history panel pages through the TiXianJiLu endpoint:
 * pull-to-refresh goes back to page 1 and load-more adds the next page. The click handlers set
 * shared fields (request map, chosen method, page counter, isSubmit and isLoadMore) before each
 * request, and the network callbacks read them.
 */
package com.solsaza.yixue.view.money;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.gerenzhongxin.TiXianJiLuAdapter;
import com.solsaza.yixue.bean.wode.TiXianJiLu_Bean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class TixianActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.shenQingTiXian)
    RadioButton shenQingTiXian;
    @BindView(R.id.tiXianJiLu)
    RadioButton tiXianJiLu;

    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    private SmartRefreshLayout smartrefresh;

    /**
     * Holds the panel now shown in mFrameLayout. removeView pops it and addView pushes the new
     * one, so the stack never holds more than one panel.
     */
    private Stack<View> mStack;
    private RelativeLayout rel_yhk, rel_zfb, rel_wx;
    private Button submit;
    private LinearLayout lin_yhk, lin_zfb_wx;
    private TextView bankName, bankTrueName, bankNum, wx_zfb_zhangHao, wx_zfb_trueName;
    private TextView wx_zfb_name, trueName, keTiMoney;
    /**
     * Method sent as pay_radio. It also decides which fields the submit branch checks. It starts
     * as alipay and goes back to alipay whenever the apply tab is reopened.
     */
    private String tiXianStyle = "alipay";
    /**
     * Both stay null until a status-1 response from tiXianShengQing fills them. The call button
     * and submit each check for that empty state.
     */
    private String telphone, keTiJinE;
    private EditText inputTiXianMoney;
    /**
     * Shared request map for the apply endpoint. It holds user_id and unique_id from onCreate, and
     * each submit adds more keys to it.
     */
    private Map map;
    private ImageView tixian_yhk, tixian_zfb, tixian_wx;
    private PromptDialog promptDialog;
    /**
     * True after submit is pressed and false again after the apply tab is reopened.
     * tiXianShengQing shows the server message only while it is true.
     */
    private boolean isSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_tixian);
        promptDialog = new PromptDialog(this);
        map = new HashMap();
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", (DeviceIdUtil.getDeviceId(this)));

        bringToFront();
        initData();
        setData();
        // The first request has no act key, so it only fetches the balance and phone number.
        // isSubmit is still false, so a successful reply shows no toast.
        tiXianShengQing(map);
    }

    private void initData() {
        nameTitle.setText("提现申请");
        // The stack must exist before removeView runs. On an empty stack removeView does nothing,
        // so this first call removes no panel.
        mStack = new Stack<View>();
        removeView();
        LinearLayout shenQing = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shen_qing_ti_xian, null);
        addView(shenQing);
        // 申请提现
        findViewIdShenQing(shenQing);
    }

    private void setData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_zfb:
                tiXianStyle = "alipay";
                checkboxSelect(tixian_zfb);
                break;
            case R.id.tixian_zfb:
                tiXianStyle = "alipay";
                checkboxSelect(tixian_zfb);
                break;
            case R.id.rel_wx:
                tiXianStyle = "wxpay";
                checkboxSelect(tixian_wx);
                break;
            case R.id.tixian_wx:
                tiXianStyle = "wxpay";
                checkboxSelect(tixian_wx);
                break;
            case R.id.rel_yhk:
                tiXianStyle = "bank";
                checkboxSelect(tixian_yhk);
                break;
            case R.id.tixian_yhk:
                tiXianStyle = "bank";
                checkboxSelect(tixian_yhk);
                break;
            case R.id.submit:
                isSubmit = true;
                // The pattern keeps at least one integer digit and exactly two decimals, so 3.5
                // formats as "3.50" and 0.456 as "0.46".
                DecimalFormat df = new DecimalFormat("########0.00");
                String money = inputTiXianMoney.getText().toString();
                // An empty amount gets the minimum-amount message rather than a separate prompt.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "最小提现金额为5.00");
                    return;
                }
                // Parsing once here stops the later parseDouble calls on money from throwing for
                // text such as "abc". Those calls then only compare values.
                try {
                    Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "最小提现金额为5.00");
                    return;
                }
                // keTiJinE is empty until the balance request succeeds. Without this check, the
                // range test below would parse an empty string.
                if (TextUtils.isEmpty(keTiJinE)) {
                    ToastUtil.showToast(this, "您的可提现金额为0.00");
                    return;
                }

                if (tiXianStyle.equals("bank")) {
                    // Only amounts from 5.00 up to keTiJinE, inclusive, pass. Otherwise the nested
                    // checks choose the message. With keTiJinE "3.5" and money "10" the balance
                    // message shows 3.50. With keTiJinE "100" and money "4" the minimum message
                    // shows. If keTiJinE is "0", the zero-balance message is checked first and
                    // wins.
                    if ((TextUtils.isEmpty(money) || (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) || (Double.parseDouble(money) < 5.00))) {
                        if (TextUtils.isEmpty(keTiJinE) || (keTiJinE.equals("0")) || (keTiJinE == "0")) {
                            ToastUtil.showToast(this, "您的可提现金额为0.00");
                            return;
                        }
                        if (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) {
                            ToastUtil.showToast(this, "您的可提现金额为" + df.format(Double.parseDouble(keTiJinE)));
                            return;
                        }
                        if (Double.parseDouble(money) < 5.00) {
                            ToastUtil.showToast(this, "最小提现金额为5.00");
                            return;
                        }
                        return;
                    }
                    // The bank fields are checked in screen order and only the first empty one is
                    // reported, so nothing is sent until all three are filled.
                    if (bankName.getText().toString() == null || TextUtils.isEmpty(bankName.getText().toString())) {
                        ToastUtil.showToast(this, "请输入开户银行");
                        return;
                    }
                    if (bankTrueName.getText().toString() == null || TextUtils.isEmpty(bankTrueName.getText().toString())) {
                        ToastUtil.showToast(this, "请输入开户人姓名");
                        return;
                    }
                    if (bankNum.getText().toString() == null || TextUtils.isEmpty(bankNum.getText().toString())) {
                        ToastUtil.showToast(this, "请输入银行卡号");
                        return;
                    }
                    // Adding act=save turns the balance query into a save request. The map is
                    // shared, so keys such as bank_name stay in it for later requests, because
                    // only act is removed elsewhere.
                    map.put("act", "save");
                    map.put("pay_radio", tiXianStyle);
                    map.put("money", money);
                    map.put("bank_name", bankName.getText().toString());
                    map.put("account_name", bankTrueName.getText().toString());
                    map.put("account_bank", bankNum.getText().toString());
                    tiXianShengQing(map);
                    return;
                }
                // Same amount rules as the bank branch, but it checks the shared account and name
                // fields and sends them as wx_no and wx_name.
                if (tiXianStyle.equals("wxpay")) {
                    if ((TextUtils.isEmpty(money) || (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) || (Double.parseDouble(money) < 5.00))) {
                        if (TextUtils.isEmpty(keTiJinE) || (keTiJinE.equals("0")) || (keTiJinE == "0")) {
                            ToastUtil.showToast(this, "您的可提现金额为0.00");
                            return;
                        }
                        if (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) {
                            ToastUtil.showToast(this, "您的可提现金额为" + df.format(Double.parseDouble(keTiJinE)));
                            return;
                        }
                        if (Double.parseDouble(money) < 5.00) {
                            ToastUtil.showToast(this, "最小提现金额为5.00");
                            return;
                        }
                        return;
                    }
                    if (wx_zfb_zhangHao.getText().toString() == null || TextUtils.isEmpty(wx_zfb_zhangHao.getText().toString())) {
                        ToastUtil.showToast(this, "请输入微信号");
                        return;
                    }
                    if (wx_zfb_trueName.getText().toString() == null || TextUtils.isEmpty(wx_zfb_trueName.getText().toString())) {
                        ToastUtil.showToast(this, "请输入您的真实姓名");
                        return;
                    }
                    map.put("act", "save");
                    map.put("pay_radio", tiXianStyle);
                    map.put("money", money);
                    map.put("wx_no", wx_zfb_zhangHao.getText().toString());
                    map.put("wx_name", wx_zfb_trueName.getText().toString());
                    tiXianShengQing(map);
                    return;
                }
                // The alipay branch reuses the wxpay fields and checks, but sends the values as
                // alipay_no and alipay_name.
                if (tiXianStyle.equals("alipay")) {
                    if ((TextUtils.isEmpty(money) || (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) || (Double.parseDouble(money) < 5.00))) {
                        if (TextUtils.isEmpty(keTiJinE) || (keTiJinE.equals("0")) || (keTiJinE == "0")) {
                            ToastUtil.showToast(this, "您的可提现金额为0.00");
                            return;
                        }
                        if (Double.parseDouble(money) > Double.parseDouble(keTiJinE)) {
                            ToastUtil.showToast(this, "您的可提现金额为" + df.format(Double.parseDouble(keTiJinE)));
                            return;
                        }
                        if (Double.parseDouble(money) < 5.00) {
                            ToastUtil.showToast(this, "最小提现金额为5.00");
                            return;
                        }
                        return;
                    }
                    if (wx_zfb_zhangHao.getText().toString() == null || TextUtils.isEmpty(wx_zfb_zhangHao.getText().toString())) {
                        ToastUtil.showToast(this, "请输入支付宝账号");
                        return;
                    }
                    if (wx_zfb_trueName.getText().toString() == null || TextUtils.isEmpty(wx_zfb_trueName.getText().toString())) {
                        ToastUtil.showToast(this, "请输入您的真实姓名");
                        return;
                    }
                    map.put("act", "save");
                    map.put("pay_radio", tiXianStyle);
                    map.put("money", money);
                    map.put("alipay_no", wx_zfb_zhangHao.getText().toString());
                    map.put("alipay_name", wx_zfb_trueName.getText().toString());
                    tiXianShengQing(map);
                }
                break;
        }
    }

    /**
     * Chooses a method by the id of the tick icon passed in, not by the row that was clicked.
     * onClick therefore passes the icon for both the row and the icon. Only the chosen icon stays
     * visible, and the matching input panel is shown.
     */
    public void checkboxSelect(View view) {
        if (view.getId() == R.id.tixian_yhk) {
            tixian_yhk.setVisibility(View.VISIBLE);
            tixian_zfb.setVisibility(View.GONE);
            tixian_wx.setVisibility(View.GONE);
            lin_zfb_wx.setVisibility(View.GONE);
            lin_yhk.setVisibility(View.VISIBLE);
            // Switching method clears what was typed, so values from one method are never sent
            // under another.
            bankName.setText("");
            bankTrueName.setText("");
            bankNum.setText("");

        } else if (view.getId() == R.id.tixian_wx) {
            tixian_wx.setVisibility(View.VISIBLE);
            tixian_zfb.setVisibility(View.GONE);
            tixian_yhk.setVisibility(View.GONE);
            lin_yhk.setVisibility(View.GONE);
            lin_zfb_wx.setVisibility(View.VISIBLE);
            // The WeChat and Alipay methods share one panel, so its labels and hints are rewritten
            // to match the chosen method.
            wx_zfb_name.setText("微信号");
            wx_zfb_zhangHao.setHint("请输入微信号");
            wx_zfb_zhangHao.setText("");
            trueName.setText("真实姓名");
            wx_zfb_trueName.setHint("您的真实姓名");
            wx_zfb_trueName.setText("");

        } else if (view.getId() == R.id.tixian_zfb) {
            tixian_zfb.setVisibility(View.VISIBLE);
            tixian_yhk.setVisibility(View.GONE);
            tixian_wx.setVisibility(View.GONE);
            lin_yhk.setVisibility(View.GONE);
            lin_zfb_wx.setVisibility(View.VISIBLE);
            wx_zfb_name.setText("支付宝账号");
            wx_zfb_zhangHao.setHint("手机号/邮箱");
            wx_zfb_zhangHao.setText("");
            trueName.setText("认证姓名");
            wx_zfb_trueName.setHint("您的真实姓名");
            wx_zfb_trueName.setText("");
        }
    }


    @OnClick({R.id.title_back, R.id.lianxi_kefu, R.id.shenQingTiXian, R.id.tiXianJiLu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.lianxi_kefu:
                // telphone stays null until the first status-1 balance response. Until then the
                // button shows a placeholder toast instead of dialing.
                if (TextUtils.isEmpty(telphone)) {
                    ToastUtil.showToast(TixianActivity.this, "敬请期待");
                    return;
                }
                callPhone(telphone);
                break;
            case R.id.shenQingTiXian:
                removeView();
                LinearLayout shenQing = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shen_qing_ti_xian, null);
                addView(shenQing);
                findViewIdShenQing(shenQing);
                // Removing act makes the next request a plain balance query again, so the balance
                // label refreshes without resubmitting.
                map.remove("act");
                isSubmit = false;
                // The new panel's fields start empty and the method goes back to alipay.
                // checkboxSelect is not called here, so the visible ticks come from the layout.
                tiXianStyle = "alipay";
                tiXianShengQing(map);

                break;
            case R.id.tiXianJiLu:
                removeView();
                LinearLayout tiXianJiLu = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ti_xian_ji_lu, null);
                addView(tiXianJiLu);
                findViewIdTiXian(tiXianJiLu);
                // Opening the history tab always starts from page 1. isLoadMore is false here, so
                // the reply replaces the list instead of adding to it.
                p = 1;
                tiXianJiLuNet();
                break;
        }
    }

    // 拨打电话的方法
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user.
        // It does not start the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    // 申请提现
    private void findViewIdShenQing(LinearLayout shenQing) {
        rel_yhk = (RelativeLayout) shenQing.findViewById(R.id.rel_yhk);
        rel_zfb = (RelativeLayout) shenQing.findViewById(R.id.rel_zfb);
        rel_wx = (RelativeLayout) shenQing.findViewById(R.id.rel_wx);
        tixian_yhk = (ImageView) shenQing.findViewById(R.id.tixian_yhk);
        tixian_zfb = (ImageView) shenQing.findViewById(R.id.tixian_zfb);
        tixian_wx = (ImageView) shenQing.findViewById(R.id.tixian_wx);
        lin_yhk = (LinearLayout) shenQing.findViewById(R.id.lin_yhk);
        lin_zfb_wx = (LinearLayout) shenQing.findViewById(R.id.lin_zfb_wx);
        bankName = (TextView) shenQing.findViewById(R.id.bankName);
        bankTrueName = (TextView) shenQing.findViewById(R.id.bankTrueName);
        bankNum = (TextView) shenQing.findViewById(R.id.bankNum);
        wx_zfb_zhangHao = (TextView) shenQing.findViewById(R.id.wx_zfb_zhangHao);
        wx_zfb_trueName = (TextView) shenQing.findViewById(R.id.wx_zfb_trueName);
        wx_zfb_name = (TextView) shenQing.findViewById(R.id.wx_zfb_name);
        trueName = (TextView) shenQing.findViewById(R.id.trueName);
        keTiMoney = (TextView) shenQing.findViewById(R.id.keTiMoney);
        inputTiXianMoney = (EditText) shenQing.findViewById(R.id.inputTiXianMoney);
        submit = (Button) shenQing.findViewById(R.id.submit);
        // The icons, rows and submit button all report to this activity's onClick. The
        // BindView/OnClick bindings cover only the title bar and the tabs.
        tixian_yhk.setOnClickListener(this);
        tixian_zfb.setOnClickListener(this);
        tixian_wx.setOnClickListener(this);

        rel_yhk.setOnClickListener(this);
        rel_zfb.setOnClickListener(this);
        rel_wx.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * The page number sent to the history endpoint. onLoadMore raises it before the request, and
     * the callbacks lower it again when that page fails or comes back empty.
     */
    private int p = 1;
    /**
     * This one list object goes to every adapter made in findViewIdTiXian. Rows stay in it across
     * tab switches until the next history reply clears it.
     */
    private List<TiXianJiLu_Bean.ResultBean> resultBeenList = new ArrayList<TiXianJiLu_Bean.ResultBean>();
    private TiXianJiLuAdapter tiXianJiLuAdapter;

    // 提现记录
    private void findViewIdTiXian(LinearLayout tiXianJiLu) {
        ListView tiXianJiLuList = (ListView) tiXianJiLu.findViewById(R.id.tiXianJiLuList);
        smartrefresh = (SmartRefreshLayout) tiXianJiLu.findViewById(R.id.smartrefresh);
        // One SmartRefresh object handles both gestures. Both gestures use the same p and
        // isLoadMore fields.
        SmartRefresh sr = new SmartRefresh();
        smartrefresh.setOnLoadMoreListener(sr);
        smartrefresh.setOnRefreshListener(sr);


        // A new adapter is made each time the history panel is inflated, but it wraps the existing
        // resultBeenList.
        tiXianJiLuAdapter = new TiXianJiLuAdapter(this, resultBeenList);
        tiXianJiLuList.setAdapter(tiXianJiLuAdapter);

    }

    /**
     * Removes only the view on top of the stack. Since addView is always preceded by removeView,
     * that is the only panel on screen.
     */
    private void removeView() {
        if (mStack.size() > 0) {
            mFrameLayout.removeView(mStack.pop());
        }
    }

    /**
     * Pushing the panel lets the next removeView find and detach it from the FrameLayout.
     */
    private void addView(LinearLayout linearlayout) {
        mFrameLayout.addView(linearlayout);
        mStack.push(linearlayout);
    }

    /**
     * Sends the shared map as a GET request and updates the phone number, balance label and toasts
     * from the JSON reply. It handles both the plain balance query and the act=save submit.
     */
    private void tiXianShengQing(Map map) {
        // The map goes to MapCanshuUtil.putData before sending, and whatever that call adds also
        // stays in the shared map.
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.TiXianShenQing)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("申请提现：" + s, 3900, "申请提现");
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(s);
                            // Only status 1 updates the phone number and balance. Any other status
                            // shows the server's msg, even when no submit is pending.
                            if (obj.getInt("status") == 1) {
                                if (obj.has("telphone") && obj.getString("telphone") != null) {
                                    TixianActivity.this.telphone = obj.getString("telphone");
                                } else {
                                    // If the reply has no telphone field, a fixed fallback number
                                    // is stored so the contact button still has a number to dial.
                                    TixianActivity.this.telphone = "13800000000";
                                }
                                if (obj.has("result") && obj.getString("result") != null) {
                                    // The balance is kept as the raw string and parsed again in
                                    // onClick. For a result of "12.5" the label reads
                                    // (可提现金额12.5元).
                                    keTiJinE = obj.getString("result");
                                    keTiMoney.setText("(" + "可提现金额" + keTiJinE + "元" + ")");
                                }
                                // After a save the reply also carries the new balance, so the
                                // label updates and the server's msg confirms the outcome.
                                // isSubmit stays true until the apply tab is pressed again.
                                if (isSubmit) {
                                    ToastUtil.showToast(TixianActivity.this, obj.getString("msg"));
                                }

                            } else {
                                ToastUtil.showToast(TixianActivity.this, obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks status or msg, is only
                            // logged. The screen keeps its old values.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure, so the dialog is closed
                        // either way.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Loads page p of the withdrawal history with its own map, so paging keys never reach the
     * shared apply map. isLoadMore decides whether the reply adds to the list or replaces it.
     */
    private void tiXianJiLuNet() {
        Map map = new HashMap();
        map.put("user_id", UserInfo.getUserId(this));
        map.put("unique_id", (DeviceIdUtil.getDeviceId(this)));
        map.put("p", String.valueOf(this.p));
        MapCanshuUtil.putData(map);

        OkGo.<String>get(Domain.HOST + Domain.TiXianJiLu)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("提现记录：" + s, 3900, "提现记录");
                        // Gson maps the reply straight onto TiXianJiLu_Bean, so the status and
                        // result fields must match that bean's layout.
                        TiXianJiLu_Bean tiXianBean = new Gson().fromJson(s, TiXianJiLu_Bean.class);
                        if (tiXianBean.getStatus() == 1) {
                            // Load-more adds the new page to the rows already shown. Refresh and
                            // first load go through the else branch and replace them.
                            if (isLoadMore) {
                                if (tiXianBean.getResult().size() > 0) {
                                    resultBeenList.addAll(tiXianBean.getResult());
                                } else {
                                    // An empty page undoes the increase from onLoadMore. With p at
                                    // 2 and no rows, p goes back to 1, so the next load-more asks
                                    // for page 2 again.
                                    p--;
                                    ToastUtil.showToast(TixianActivity.this, "没有更多啦~~~");
                                }
                            } else {
                                // Clearing first makes a refresh show only page 1, with no
                                // duplicates of rows already loaded.
                                resultBeenList.clear();
                                resultBeenList.addAll(tiXianBean.getResult());
                            }
                            tiXianJiLuAdapter.notifyDataSetChanged();
                        } else {
                            // A non-1 status on load-more also rolls p back, so the failed page is
                            // asked for again next time.
                            if (isLoadMore) {
                                p--;
                            }
                            ToastUtil.showToast(TixianActivity.this, tiXianBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure during load-more rolls back p just as an empty page
                        // does. A failed refresh leaves p at 1.
                        if (isLoadMore) {
                            p--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The flag is cleared in onFinish, after success or error, so the next
                        // request counts as a refresh unless onLoadMore sets it again.
                        isLoadMore = false;
                        // Both spinners are stopped, since this callback cannot tell which gesture
                        // started the request.
                        smartrefresh.finishLoadMore();
                        smartrefresh.finishRefresh();
                        promptDialog.dismissImmediately();
                    }
                });
    }

    private boolean isLoadMore;

    /**
     * Turns the refresh layout's gestures into page changes, then calls tiXianJiLuNet to fetch the
     * page.
     */
    private class SmartRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The flag must be set before the request starts so its reply adds rows instead of
            // replacing them.
            isLoadMore = true;
            p++;
            tiXianJiLuNet();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Refresh goes back to the first page and leaves isLoadMore false, so the reply
            // replaces the whole list.
            p = 1;
            tiXianJiLuNet();
        }
    }

}
