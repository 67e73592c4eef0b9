/*
 * Loads, shows and submits the user's merchant application. On creation it posts the user and
 * device ids to the apply endpoint. The reply fills the form and decides whether the form is
 * read-only, showing a review message, or editable, in which case the region lists are built from
 * the city.json asset 100 ms later. The region row opens a three-column picker fed by those lists,
 * and the chosen ids go into adr1 to adr3. Submitting checks the fields in order, posts them with
 * act save, and on success shows the message and reloads the application so the form matches the
 * saved state.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.address.AllAddressBean;
import com.solsaza.yixue.bean.wode.ShenQingShangHu_Bean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;
import com.solsaza.yixue.network.Domain;

public class ShenqingShanghuActivity extends BaseActivity {
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.edit_shanghuName)
    EditText editShanghuName;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.mallName)
    EditText mallName;
    @BindView(R.id.callName)
    EditText callName;
    @BindView(R.id.telNum)
    EditText telNum;
    @BindView(R.id.linearlayout_address)
    LinearLayout linearlayoutAddress;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.linearlayout_bianji)
    LinearLayout linearlayoutBianji;
    @BindView(R.id.tv_shenhe)
    TextView tvShenhe;
    @BindView(R.id.bt_lijishenqing)
    Button btLijishenqing;
    @BindView(R.id.spin_province)
    Spinner spinProvince;
    @BindView(R.id.spin_city)
    Spinner spinCity;
    @BindView(R.id.spin_county)
    Spinner spinCounty;
    @BindView(R.id.addressName)
    TextView addressName;
    /**
     * Parameters for the first load; it holds only user_id and unique_id before shenqing passes it
     * through MapCanshuUtil.putData.
     */
    private Map map;
    /**
     * Id of the existing application, copied from a successful reply.
     */
    private int shangHuId;
    private PromptDialog promptDialog;

    /**
     * Top-level region entries parsed from city.json. The same list object is then assigned to
     * options1Items.
     */
    private List<AllAddressBean.ResultBean> provinceBean = new ArrayList<>();//省
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_shenqing_shanghu);
        map = new HashMap();
        map.put("user_id", UserInfo.getUserId(ShenqingShanghuActivity.this));
        map.put("unique_id", DeviceIdUtil.getDeviceId(ShenqingShanghuActivity.this));
        bringToFront();
        initView();
        // Type 0 only loads the current application; whether the form can be edited depends on the
        // reply.
        shenqing(map, 0);
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        // Used to hide a keyboard opened by one of the EditTexts before the region picker is
        // shown.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//隐藏键盘
        nameTitle.setText("商户申请");

    }

    @OnClick({R.id.title_back, R.id.linearlayout_address, R.id.bt_lijishenqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;

            case R.id.linearlayout_address://地址选择

                if (imm != null) {//关闭输入法
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                showPickerView();
                break;

            case R.id.bt_lijishenqing://立即申请
                String shangHuName = editShanghuName.getText().toString().trim();
                String password = psw.getText().toString().trim();
                String mallNick = mallName.getText().toString().trim();
                String callNick = callName.getText().toString().trim();
                String phoneNum = telNum.getText().toString().trim();
                String addrName = addressName.getText().toString().trim();
                String addres = address.getText().toString().trim();

                // The checks run in this order, and the first failure shows its toast and stops
                // the submit. For example, a trimmed login name "abc" (3 characters) fails, "abcd"
                // passes, and 19 characters fail again.
                if (shangHuName.length() < 4 || shangHuName.length() > 18) {
                    ToastUtil.showToast(this, "登陆名至少4个字符,最多18个字符!");
                } else if (password.length() < 6) {
                    ToastUtil.showToast(this, "密码至少6位");
                } else if (mallNick == null || TextUtils.isEmpty(mallNick)) {
                    ToastUtil.showToast(this, "请输入商户名称");
                } else if (callNick == null || TextUtils.isEmpty(callNick)) {
                    ToastUtil.showToast(this, "请输入联系人");
                } else if (phoneNum == null || !PhoneNumberIsOk.isMobileNO(phoneNum)) {
                    ToastUtil.showToast(this, "请输入正确的电话");
                } else if (addrName == null || TextUtils.isEmpty(addrName) || adr1 == 0) {
                    ToastUtil.showToast(this, "请选择地区");
                } else if (addres == null || TextUtils.isEmpty(addres)) {
                    ToastUtil.showToast(this, "请输入详细地址");
                } else {

                    // A fresh local map, separate from the field, carries the full form with act
                    // save. Type 1 makes the reply handler show the message and reload.
                    Map map = new HashMap();
                    map.put("user_id", UserInfo.getUserId(ShenqingShanghuActivity.this));
                    map.put("unique_id", DeviceIdUtil.getDeviceId(ShenqingShanghuActivity.this));
                    map.put("id", "");
                    map.put("act", "save");
                    map.put("username", shangHuName);
                    map.put("password", password);
                    map.put("storename", mallNick);
                    map.put("linkman", callNick);
                    map.put("telphone", phoneNum);
                    // Region ids are sent as decimal text, for example 12 becomes "12".
                    map.put("province", String.valueOf(adr1));
                    map.put("city", String.valueOf(adr2));
                    map.put("district", String.valueOf(adr3));
                    map.put("address", addres);
                    shenqing(map, 1);
                }


                break;
        }
    }

    /**
     * 从asset路径下读取对应文件转换成string
     * assets获取三级联动的数据
     */
    private void jsonAddress() {
        // Lines are appended without their line breaks, which the JSON parser does not need.
        StringBuilder newstringBuilder = new StringBuilder();
        InputStream inputStream;
        try {
            inputStream = getResources().getAssets().open("city.json");
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(isr);
            String jsonLine;
            while ((jsonLine = reader.readLine()) != null) {
                newstringBuilder.append(jsonLine);
            }
            reader.close();
            isr.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = newstringBuilder.toString();
        LogUtils.showLargeLog(result, 3900, "json:");
        Gson gson = new Gson();
        // Gson maps the text onto AllAddressBean, whose result list holds the provinces, each with
        // nested cities and districts.
        AllAddressBean common = gson.fromJson(result, AllAddressBean.class);
        provinceBean = common.getResult();

        options1Items = provinceBean;

        // Builds the city and district columns from the province list just loaded.
        initJsonData2();
    }

    /**
     * Appends to options2Items and options3Items so that they stay index-aligned with
     * options1Items: entry i of options2Items holds the cities of province i, and
     * options3Items.get(i).get(c) holds the districts of city c. For example, a province with two
     * cities, the first with three districts and the second with none, adds [city1, city2] and
     * [[d1, d2, d3], [placeholder]].
     */
    private void initJsonData2() {
        // Dismisses the progress dialog once the region data is being built.
        promptDialog.dismissImmediately();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<AllAddressBean.ResultBean.ItemBeanXX> CityList = new ArrayList<>();
            ArrayList<ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX>> DistrictList = new ArrayList<>();

            // A province with no cities gets one placeholder city and one placeholder district,
            // both with empty names. This keeps the lists aligned and gives the lower picker
            // columns an item to select.
            if (options1Items.get(i).getItem().size() == 0) {

                AllAddressBean.ResultBean.ItemBeanXX clistBean = new AllAddressBean.ResultBean.ItemBeanXX();
                clistBean.setName("");
                CityList.add(clistBean);
                options2Items.add(CityList);
                ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> District_AreaList = new ArrayList<>();
                AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX dlistBean = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
                dlistBean.setName("");
                District_AreaList.add(dlistBean);
                DistrictList.add(District_AreaList);
                options3Items.add(DistrictList);
            } else {
                for (int c = 0; c < options1Items.get(i).getItem().size(); c++) {

                    CityList.add(options1Items.get(i).getItem().get(c));
                    ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> District_AreaList = new ArrayList<>();

                    // A city with a null name, or a null or empty district list, gets one
                    // placeholder district instead.
                    if (options1Items.get(i).getItem().get(c).getName() == null
                            || options1Items.get(i).getItem().get(c).getItem() == null
                            || options1Items.get(i).getItem().get(c).getItem().size() == 0) {
                        AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX dlistBean = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
                        dlistBean.setName("");
                        District_AreaList.add(dlistBean);

                    } else {
                        if (options1Items.get(i).getItem().get(c).getItem() != null
                                && options1Items.get(i).getItem().get(c).getItem().size() > 0) {
                            for (int d = 0; d < options1Items.get(i).getItem().get(c).getItem().size(); d++) {
                                AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX dlistBean2 = options1Items.get(i).getItem().get(c).getItem().get(d);

                                District_AreaList.add(dlistBean2);
                            }
                        }


                    }
                    // One district list is added for every city, placeholder or real, so district
                    // index c matches city index c.
                    DistrictList.add(District_AreaList);

                }
                options2Items.add(CityList);
                options3Items.add(DistrictList);
            }


        }

    }

    /**
     * Picker columns: provinces, then the cities of each province, then the districts of each
     * city, aligned by index as initJsonData2 builds them.
     */
    private List<AllAddressBean.ResultBean> options1Items = new ArrayList<>();
    private List<ArrayList<AllAddressBean.ResultBean.ItemBeanXX>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX>>> options3Items = new ArrayList<>();
    /**
     * Selected province, city and district ids. They stay 0 until the picker or a loaded
     * application sets them, and the submit check treats an adr1 of 0 as no region chosen.
     */
    private int adr1;
    private int adr2;
    private int adr3;

    /**
     * Opens a three-level region picker. A selection writes the joined names to addressName and
     * the matching ids to adr1 to adr3.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3).getName();
                addressName.setText(tx);

                // These ids, not the displayed names, are what the submit request sends.
                adr1 = options1Items.get(options1).getId();
                adr2 = options2Items.get(options1).get(options2).getId();
                adr3 = options3Items.get(options1).get(options2).get(options3).getId();

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The lists stay empty until jsonAddress has run, which happens only for an editable
        // application and only after the 100 ms delay. Until then, tapping the region row shows
        // nothing.
        if (options1Items.size() > 0) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }

    }




    /**
     * Posts map to the apply endpoint; type 0 loads the application and type 1 saves it. The reply
     * handling is shared, and only type 1 adds a toast and a follow-up load.
     */
    private void shenqing(Map map, int type) {

        // MapCanshuUtil.putData receives the caller's map itself, before it becomes the request
        // parameters.
        MapCanshuUtil.putData(map);

        OkGo.<String>post(Domain.HOST + Domain.ApplyShangHu)
                .params(map)
                .execute(new StringCallback() {


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        // the response carries the merchant password, so the body is not logged
                        LogUtils.showLargeLog("申请商户:", 3900, "申请商户");

                        // The reply is mapped with Gson. Status 1 fills the form; any other status
                        // shows the server message.
                        ShenQingShangHu_Bean shangHu_bean = new Gson().fromJson(s, ShenQingShangHu_Bean.class);
                        if (shangHu_bean.getStatus() == 1) {
                            // With a null result the form is left as it is, but a type 1 call
                            // still shows its toast and reloads below.
                            if (shangHu_bean.getResult() != null) {
                                shangHuId = shangHu_bean.getResult().getId();
                                editShanghuName.setText(shangHu_bean.getResult().getUsername());
                                psw.setText(shangHu_bean.getResult().getPassword());
                                mallName.setText(shangHu_bean.getResult().getStorename());
                                callName.setText(shangHu_bean.getResult().getLinkman());
                                telNum.setText(shangHu_bean.getResult().getTelphone());
                                // A province of 0 is taken as no saved region. Any other value
                                // shows the province id number itself as the region text and sets
                                // adr1 to adr3, so the region check passes without reopening the
                                // picker.
                                if (shangHu_bean.getResult().getProvince()!=0){
                                    addressName.setText(String.valueOf(shangHu_bean.getResult().getProvince()));
                                    adr1 = shangHu_bean.getResult().getProvince();
                                    adr2 = shangHu_bean.getResult().getCity();
                                    adr3 = shangHu_bean.getResult().getDistrict();
                                }
                                address.setText(shangHu_bean.getResult().getAddress());
                                tvShenhe.setText(shangHu_bean.getResult().getMsg());

                                // An is_edit of 0 makes the form read-only: the review message is
                                // shown, the edit area is hidden, and the button is made
                                // unclickable and recoloured. Any other value makes the form
                                // editable and schedules the region data load.
                                if (shangHu_bean.getResult().getIs_edit() == 0) {
                                    tvShenhe.setVisibility(View.VISIBLE);
                                    linearlayoutBianji.setVisibility(View.GONE);
                                    btLijishenqing.setClickable(false);
                                    btLijishenqing.setBackgroundColor(getResources().getColor(R.color.xian));
                                } else {
                                    // The Handler uses the current thread's looper, so jsonAddress
                                    // runs there 100 ms later, after this callback has finished
                                    // updating the form.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            jsonAddress();
                                        }
                                    }, 100);
                                    tvShenhe.setVisibility(View.GONE);
                                    linearlayoutBianji.setVisibility(View.VISIBLE);
                                    btLijishenqing.setClickable(true);
                                    btLijishenqing.setBackgroundColor(getResources().getColor(R.color.huang));

                                }


                            }
                            // After a successful save, the message is shown and the application is
                            // fetched again with a fresh map. The follow-up is type 0, so it does
                            // not trigger a further reload.
                            if (type == 1) {
                                ToastUtil.showToast(ShenqingShanghuActivity.this, shangHu_bean.getMsg());
                                Map map = new HashMap();
                                map.put("user_id", UserInfo.getUserId(ShenqingShanghuActivity.this));
                                map.put("unique_id", DeviceIdUtil.getDeviceId(ShenqingShanghuActivity.this));
                                shenqing(map, 0);
                            }
                        } else {
                            ToastUtil.showToast(ShenqingShanghuActivity.this, shangHu_bean.getMsg());
                        }

                    }
                });
    }




}
