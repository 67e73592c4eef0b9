/*
 * Shows a form for creating or editing a delivery address: a name, a mobile number, a
 * province/city/district picked from a three-level picker, and a detailed street address.
 * getBundle decides the mode from the Intent extras, and that choice sets both the form text and
 * the endpoint path held in ADDRESS. After a 100 ms delay, jsonAddress parses the bundled
 * city.json asset into options1Items, and initJsonData builds the matching second- and third-level
 * lists that showPickerView hands to the picker. onClick checks the fields in a fixed order and,
 * if they pass, saveAddress sends them as GET parameters and closes the screen when the server
 * reports status 1.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.address.AllAddressBean;
import com.solsaza.yixue.utils.BaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * (添加、修改)收货地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_name,check_address;
    /**
     * Set only from the "id" extra; a non-empty value routes the confirm button to the edit
     * branch, which also sends it as "id".
     */
    private String addressid ;
    private EditText add_name,add_phone,add_xiangXi;
    private PromptDialog promptDialog;
    /**
     * Path appended to Domain.HOST in saveAddress; being static, it is shared by every instance
     * and holds whatever the last getBundle call wrote.
     */
    private static String ADDRESS ="";
    /**
     * Province, city and district ids sent to the server; filled from the extras or from a picker
     * selection, and the add branch refuses to save while any of them is 0.
     */
    private int adr1,adr2,adr3;
    private Button address_ok,address_quXiao;

    /**
     * The three option lists are parallel: entry i of options2Items holds the cities of
     * options1Items entry i, and entry [i][c] of options3Items holds the districts of that city,
     * which the picker callback depends on when it indexes them.
     */
    private List<AllAddressBean.ResultBean> provinceBean = new ArrayList<>();
    private List<AllAddressBean.ResultBean> options1Items= new ArrayList<>();
    private List<ArrayList<AllAddressBean.ResultBean.ItemBeanXX>> options2Items= new ArrayList<>();
    private List<ArrayList< ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> >> options3Items= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_add_address);
        promptDialog = new PromptDialog(this);
        bringToFront();
        initView();
        initData();
        getBundle();
        // The asset is parsed on the main thread once the delay ends; until then the option lists
        // are empty and tapping the region field shows no picker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jsonAddress();
            }
        },100);
    }

    /**
     * Any extras at all switch the screen to edit mode and prefill the form; with no extras it is
     * a blank new-address form.
     */
    public void getBundle(){
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title_name.setText("修改收货地址");
            addressid = b.getString("id");
            String name = b.getString("name");
            String mobile = b.getString("mobile");
            String address = b.getString("address");
            String dizhi = b.getString("dizhi");

            // Bundle.getInt returns 0 for a missing key, so an edit started without region ids
            // leaves adr1..adr3 at 0.
            adr1 = b.getInt("province");
            adr2 = b.getInt("city");
            adr3 = b.getInt("district");

            add_name.setText(name);
            add_phone.setText(mobile);
            check_address.setText(address);
            add_xiangXi.setText(dizhi);
            ADDRESS ="index.php?m=Home&c=User&a=edit_address";
        }else{
            title_name.setText("新建收货地址");
            ADDRESS ="index.php?m=Home&c=User&a=addAddress";
        }

    }

    /**
     * Loads the same province tree from the server instead of the asset; on status 1 it replaces
     * provinceBean and options1Items and rebuilds the lower levels, otherwise it shows the server
     * message.
     */
    private void getAllAddress(){
        OkGo.<String>get(Domain.HOST + Domain.AllCity)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<String> response) {

                        AllAddressBean bean = new Gson().fromJson(response.body().toString(), AllAddressBean.class);
                        if(bean.getStatus()==1){
                            provinceBean = bean.getResult();
                            options1Items = provinceBean;
                            initJsonData();
                        }else{
                            ToastUtil.showToast(AddAddressActivity.this,bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });

    }

    /**
     * Takes the map built in onClick and passes it to MapCanshuUtil.putData before sending it as
     * query parameters to the path chosen in getBundle.
     */
    private void saveAddress(Map map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST+ADDRESS)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response is logged in chunks of 3900 characters under the "保存地址"
                        // tag.
                        LogUtils.showLargeLog(response.body().toString(), 3900, "保存地址");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            int status = object.getInt("status");
                            // Status 1 shows the server message and closes the screen; any other
                            // status shows the message and keeps the form open. A body that is not
                            // JSON is only printed as a stack trace.
                            if(status ==1){
                                ToastUtil.showToast(AddAddressActivity.this,object.getString("msg"));
                                finish();
                            }else{
                                ToastUtil.showToast(AddAddressActivity.this,object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the prompt dialog is dismissed
                        // whatever the outcome.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Walks options1Items and, for each province, appends one city list to options2Items and one
     * list of district lists to options3Items, keeping the index alignment the picker needs.
     */
    private void initJsonData() {
        promptDialog.dismissImmediately();
        for (int i=0;i<options1Items.size();i++) {
            /*省份*/
            ArrayList<AllAddressBean.ResultBean.ItemBeanXX> CityList = new ArrayList<>();/*该省的城市列表（第二级）*/
            ArrayList<ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX>> Province_AreaList = new ArrayList<>();/*该省的的地区的列表（第三级）*/
            /*添加城市*/
            if(options1Items.get(i).getItem()!=null && options1Items.get(i).getItem().size()>0){
                for (int c = 0; c < options1Items.get(i).getItem().size(); c++) {
                    CityList.add(options1Items.get(i).getItem().get(c));/*添加城市*/
                    ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> City_AreaList = new ArrayList<>();
                    // A city with a null name or with no districts gets a single district with an
                    // empty name; otherwise all of its districts are copied in order.
                    if (options1Items.get(i).getItem().get(c).getName() == null|| options1Items.get(i).getItem().get(c).getItem() == null|| options1Items.get(i).getItem().get(c).getItem().size() == 0) {//添加地区
                        AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX clistBean = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
                        clistBean.setName("");
                        City_AreaList.add(clistBean);
                    }else{
                        if(options1Items.get(i).getItem().get(c).getItem()!=null && options1Items.get(i).getItem().get(c).getItem().size()>0){
                            for (int d = 0; d < options1Items.get(i).getItem().get(c).getItem().size(); d++) {
                                City_AreaList.add(options1Items.get(i).getItem().get(c).getItem().get(d));
                            }
                        }

                    }
                    // Added once per city, in the same order as CityList, so options3Items[i][c]
                    // lines up with options2Items[i][c].
                    Province_AreaList.add(City_AreaList);
                }

                options2Items.add(CityList);

                options3Items.add(Province_AreaList);
            }else{
                AllAddressBean.ResultBean.ItemBeanXX shiQu = new AllAddressBean.ResultBean.ItemBeanXX();
                shiQu.setName("");
                CityList.add(shiQu);
                options2Items.add(CityList);

                ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> quXianList = new ArrayList<>();
                AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX quXian = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
                quXian.setName("");
                quXianList.add(quXian);
                Province_AreaList.add(quXianList);
                options3Items.add(Province_AreaList);
            }
        }
    }

    private void showPickerView() {// 弹出选择器

        // The callback gets one index per column, reads the names and ids of the chosen province,
        // city and district, and shows the names joined with no separator; for example "A", "B"
        // and "C" are shown as "ABC", and an empty-name placeholder adds nothing.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                check_address.setText(options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3).getName());

            // These ids replace any values prefilled from the extras and are what the next save
            // sends.
            adr1 = options1Items.get(options1).getId();
            adr2 = options2Items.get(options1).get(options2).getId();
            adr3 = options3Items.get(options1).get(options2).get(options3).getId();
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The picker is only shown once the province list has been loaded; with an empty list the
        // tap does nothing.
        if(options1Items.size()>0){
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        }

    }

    private void initView(){
        title_back = (LinearLayout)findViewById(R.id.title_back);
        title_name = (TextView)findViewById(R.id.name_title);

        address_ok = (Button)findViewById(R.id.address_ok);
        address_quXiao = (Button)findViewById(R.id.address_quXiao);

        check_address = (TextView)findViewById(R.id.check_address);

        add_name = (EditText)findViewById(R.id.add_name);
        add_phone = (EditText)findViewById(R.id.add_phone);
        add_xiangXi = (EditText)findViewById(R.id.add_xiangXi);
    }

    private void initData(){
        title_back.setOnClickListener(this);//返回
        check_address.setOnClickListener(this);//选择地址
        address_quXiao.setOnClickListener(this);//取消
        address_ok.setOnClickListener(this);//确定、修改地址
    }

    @Override
    public void onClick(View v) {
       // Back and cancel both close the screen without saving; confirm validates and saves; the
       // region field opens the picker.
       switch (v.getId()){
           case R.id.title_back:
               finish();
               break;
           case R.id.address_quXiao:
               finish();
               break;
           case R.id.address_ok:

               String consignee = add_name.getText().toString();//联系人
               String mobile = add_phone.getText().toString();//手机号
               String address = add_xiangXi.getText().toString();//详细地址

               Map map = new HashMap();
               // Edit branch: checks name, then phone via PhoneNumberIsOk.isMobileNO, then
               // detailed address, and stops at the first failure with a toast. Region ids are
               // sent as they stand, even when 0, together with the id and act=save.
               if(addressid!=null && !addressid.isEmpty() && !addressid.equals("")){
                   if (consignee != null && !TextUtils.isEmpty(consignee)&& !consignee.equals("")) {
                       if(PhoneNumberIsOk.isMobileNO(mobile)){
                           if (address != null && !TextUtils.isEmpty(address)&& !address.equals("")) {
                               map.put("user_id", UserInfo.getUserId(this));
                               map.put("id",  addressid);
                               map.put("act",  "save");
                               map.put("address", address);
                               map.put("consignee", consignee);
                               map.put("mobile", mobile);
                               map.put("province", ""+adr1);
                               map.put("city", ""+adr2);
                               map.put("district", ""+adr3);
                               saveAddress(map);
                           } else {
                               ToastUtil.showToast(this, "请输入您的详细地址!");
                           }
                       }else{
                           ToastUtil.showToast(this,"请检查您的手机号!");
                       }
                   } else {
                       ToastUtil.showToast(this, "请输入您的姓名!");
                   }
               }else{
                   // Add branch: same checks as editing plus a required region between the phone
                   // and address checks; no id or act is sent.
                   if (consignee != null && !TextUtils.isEmpty(consignee)&& !consignee.equals("")) {

                           if(PhoneNumberIsOk.isMobileNO(mobile)){

                               // All three ids must be non-zero, which only a prior picker
                               // selection guarantees here, because a new address starts with no
                               // extras.
                               if(adr1!=0&&adr2!=0&&adr3!=0){
                                   if (address != null && !TextUtils.isEmpty(address)&& !address.equals("")) {
                                       map.put("user_id", UserInfo.getUserId(this));
                                       map.put("address", address);
                                       map.put("consignee", consignee);
                                       map.put("mobile", mobile);
                                       map.put("province", ""+adr1);
                                       map.put("city", ""+adr2);
                                       map.put("district", ""+adr3);
                                       saveAddress(map);
                                   } else {
                                       ToastUtil.showToast(this, "请输入您的详细地址!");
                                   }

                                   }else{
                                   ToastUtil.showToast(this,"请选择您所在的城市!");
                                       }


                           }else{
                               ToastUtil.showToast(this,"请检查您的手机号!");
                           }
                   } else {
                       ToastUtil.showToast(this, "请输入您的姓名!");
                   }
               }

               break;
           case R.id.check_address:
               // 隐藏软键盘
               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
               if (imm != null) {
                   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
               }
               // Runs the lower-level build again before every picker display, over whatever
               // options1Items currently holds.
               initJsonData();
               showPickerView();
               break;
       }
    }
/*
 * 读取城市的JSON文件并解析
 * */
    private void jsonAddress(){
        // Lines are appended without their line breaks, which leaves the JSON content itself
        // unchanged.
        StringBuilder newstringBuilder = new StringBuilder();
        try {
            InputStream inputStream = getResources().getAssets().open("city.json");
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(isr);
            String jsonLine;
            // On an IOException the stack trace is printed and parsing goes on with whatever text
            // was read before the failure.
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
        LogUtils.showLargeLog(result,3900,"json:");
        Gson gson = new Gson();
        // The parsed result becomes both provinceBean and options1Items, and initJsonData then
        // builds the city and district levels from it.
        AllAddressBean common = gson.fromJson(result, AllAddressBean.class);//将城市的json解析，转换成实体
        provinceBean =common.getResult();
        options1Items = provinceBean;
        initJsonData();
    }

}
