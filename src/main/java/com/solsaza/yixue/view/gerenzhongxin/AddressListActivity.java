/*
 * Shows the signed-in user's shipping addresses in a vertical list and lets each row either hand
 * its data back to a calling screen or open the address editor. onCreate builds the views and
 * reads the "isok" extra. onResume fetches the list each time the screen becomes visible, so
 * coming back from the editor reloads it. The response is first checked with org.json for status
 * and a result array, then parsed again with Gson into AddListBean, which feeds
 * AddressListAdapter. Row clicks branch on the tapped child view id and on isok, the one flag
 * shared between intent reading and the click handler.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.address.AddressListAdapter;
import com.solsaza.yixue.bean.address.AddListBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout title_back;
    private TextView title_name;
    private RelativeLayout add_address;
    private RecyclerView address_recyclerview;
    private PromptDialog promptDialog;
    /**
     * Set from the "isok" extra; when true, tapping a row's addre view returns that address to the
     * caller instead of opening the editor. It stays false when the activity is started without
     * extras.
     */
    private boolean isok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_address_list);
        bringToFront();
        promptDialog = new PromptDialog(this);
        initView();
        initData();
        // Runs before onResume sends the first request, so isok is already set when any row
        // listener can fire.
        getBundle();
    }

    private void getBundle() {
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Without extras, isok keeps its default false and rows open the editor.
        if (bundle!=null){
            isok=bundle.getBoolean("isok");
        }
    }

    /**
     * The caller fills map with user_id, and MapCanshuUtil.putData gets the same map before it is
     * sent as GET query parameters, so any extra fields go out with the request.
     */
    private void getAddressList(Map map){
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.AddressList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(),3900,"地址列表");
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            // Only status 1 goes on; any other status leaves the current adapter
                            // and rows as they were. getJSONArray throws JSONException when
                            // "result" is missing or not an array, and that exception is caught
                            // below.
                            if (jsonObject.getInt("status")==1){
                                JSONArray jsonArray=jsonObject.getJSONArray("result");
                                if (jsonArray!=null){
                                    final AddListBean bean=new Gson().fromJson(response.body().toString(),AddListBean.class);
                                    if (bean.getStatus()==1) {
                                        // Clearing the adapter first means an empty result shows
                                        // an empty list rather than rows from an earlier load.
                                        address_recyclerview.setAdapter(null);
                                        if (bean.getResult()!=null&&bean.getResult().size()>0) {
                                            // bean is final so the click listener below reads
                                            // positions from this same response's list.
                                            final AddressListAdapter adapter = new AddressListAdapter(
                                                    AddressListActivity.this, bean.getResult());
                                            address_recyclerview.setAdapter(adapter);
                                            adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View v, int position) {
                                                    // v is the child view tapped inside a row, not the
                                                    // row itself; ids other than the three cases are
                                                    // ignored.
                                                    switch (v.getId()) {
                                                        case R.id.addre:
                                                            if (isok==true){
                                                                Intent intent=new Intent();
                                                                Bundle bundle=new Bundle();
                                                                bundle.putString("Name",bean.getResult().get(position).getConsignee());
                                                                bundle.putString("Tel",bean.getResult().get(position).getMobile());
                                                                bundle.putString("Address_id",String.valueOf(bean.getResult().get(position).getAddress_id()));
                                                                // Province, city, district names and street are
                                                                // joined with no separator, so "A", "B", "C" and "12
                                                                // Road" give "ABC12 Road". The caller sees result
                                                                // code 6 with Name, Tel, Address_id and Address.
                                                                bundle.putString("Address",bean.getResult().get(position).getProvince_name()+bean.getResult().get(position).getCity_name()+bean.getResult().get(position).getDistrict_name()+bean.getResult().get(position).getAddress());
                                                                intent.putExtras(bundle);
                                                                setResult(6,intent);
                                                                finish();
                                                            }else {
                                                                // Editor mode passes the id and the province, city
                                                                // and district codes for AddAddressActivity to use.
                                                                // Here "address" holds only the region names, while
                                                                // "dizhi" carries the street part on its own.
                                                                Intent intent=new Intent(AddressListActivity.this, AddAddressActivity.class);
                                                                Bundle bundle=new Bundle();
                                                                bundle.putString("id",String.valueOf(bean.getResult().get(position).getAddress_id()));
                                                                bundle.putString("name",bean.getResult().get(position).getConsignee());
                                                                bundle.putString("mobile",bean.getResult().get(position).getMobile());
                                                                bundle.putString("address",bean.getResult().get(position).getProvince_name()+bean.getResult().get(position).getCity_name()+bean.getResult().get(position).getDistrict_name());
                                                                bundle.putInt("province",bean.getResult().get(position).getProvince());
                                                                bundle.putInt("city",bean.getResult().get(position).getCity());
                                                                bundle.putInt("district",bean.getResult().get(position).getDistrict());
                                                                bundle.putString("dizhi",bean.getResult().get(position).getAddress());
                                                                intent.putExtras(bundle);
                                                                startActivity(intent);
                                                            }
                                                            break;
                                                        // The edit view opens the editor whatever isok is,
                                                        // with the same extras as the non-picker branch of
                                                        // addre.
                                                        case R.id.write_address:
                                                            Intent intent=new Intent(AddressListActivity.this, AddAddressActivity.class);
                                                            Bundle bundle=new Bundle();
                                                            bundle.putString("id",String.valueOf(bean.getResult().get(position).getAddress_id()));
                                                            bundle.putString("name",bean.getResult().get(position).getConsignee());
                                                            bundle.putString("mobile",bean.getResult().get(position).getMobile());
                                                            bundle.putString("address",bean.getResult().get(position).getProvince_name()+bean.getResult().get(position).getCity_name()+bean.getResult().get(position).getDistrict_name());
                                                            bundle.putInt("province",bean.getResult().get(position).getProvince());
                                                            bundle.putInt("city",bean.getResult().get(position).getCity());
                                                            bundle.putInt("district",bean.getResult().get(position).getDistrict());
                                                            bundle.putString("dizhi",bean.getResult().get(position).getAddress());
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                            break;
                                                        case R.id.del_address:
                                                            // Deletion is left to the adapter's removeData with
                                                            // the adapter position; this activity sends no
                                                            // request of its own here.
                                                            adapter.removeData(position);
                                                            break;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed, so the list keeps whatever it
                            // showed before.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error, so the dialog closes either way.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    private void initView(){
        title_back= (LinearLayout) findViewById(R.id.title_back);
        title_name= (TextView) findViewById(R.id.name_title);
        add_address= (RelativeLayout) findViewById(R.id.add_address);
        address_recyclerview= (RecyclerView) findViewById(R.id.address_recyclerview);
        // Rows are stacked vertically, one address per row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        address_recyclerview.setLayoutManager(mLinearLayoutManager);



    }

    private void initData(){
        title_back.setOnClickListener(this);
        add_address.setOnClickListener(this);
        title_name.setText("收货地址管理");

    }

    /**
     * Handles only the title bar back button and the add-address row; row clicks are handled by
     * the adapter listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.add_address:
                // Starts the editor without extras, unlike the edit paths, which pass an id and
                // the address fields.
                Intent intent=new Intent(this,AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * onCreate does not fetch, so the first load happens here, and every later resume reloads,
     * showing changes made in AddAddressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map map=new HashMap();
        // user_id from UserInfo is the only parameter set here; the rest come from getAddressList.
        map.put("user_id", UserInfo.getUserId(this));
        getAddressList(map);
    }
}
