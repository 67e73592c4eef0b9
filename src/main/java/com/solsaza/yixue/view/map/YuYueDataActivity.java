/*
 * Shows the details of one booking order. It reads the order id from the launching intent and asks
 * the server for that order's details, signing the request with a time value. From the reply it
 * fills in the order number, status label, order time, total and a course list. The teacher id
 * from the reply is kept in a field. The evaluation button, made visible only for finished orders,
 * passes that id to the comment screen together with type 2.
 */
package com.solsaza.yixue.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.YuYueKechengAdapter;
import com.solsaza.yixue.bean.YuYueDataBean;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.shipin.PingLunActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.solsaza.yixue.network.Domain;

public class YuYueDataActivity extends AppCompatActivity {


    /**
     * Order id from the intent extra "id". It stays 0 when the extra is absent and is sent as the
     * "id" query parameter.
     */
    private int id = 0;
    /**
     * Filled in only by a successful reply. Until onSuccess runs it stays 0, so a tap on the
     * evaluation button before then passes 0.
     */
    private int teacher_id = 0;
    private RecyclerView video_recycler;
    private Button bt_pingjia;
    private TextView name_title;
    private TextView tv_yy_dingdanhao;
    private TextView tv_yy_dingdanstatus;
    private TextView dingDanTime;
    private TextView heJi;
    private LinearLayout title_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_data);

        id = getIntent().getIntExtra("id",0);

        tv_yy_dingdanhao = (TextView) findViewById(R.id.tv_yy_dingdanhao);
        tv_yy_dingdanstatus = (TextView) findViewById(R.id.tv_yy_dingdanstatus);
        dingDanTime = (TextView) findViewById(R.id.dingDanTime);
        heJi = (TextView) findViewById(R.id.heJi);
        bt_pingjia = (Button) findViewById(R.id.bt_pingjia);

        video_recycler = (RecyclerView) findViewById(R.id.video_recycler);
        name_title = (TextView) findViewById(R.id.name_title);
        title_back = (LinearLayout) findViewById(R.id.title_back);

        name_title.setText("预约详情");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        video_recycler.setLayoutManager(linearLayoutManager);
        video_recycler.setNestedScrollingEnabled(false);//禁止滑动


        // The comment screen receives "type" 2 and the teacher id taken from the latest reply.
        bt_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(YuYueDataActivity.this, PingLunActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("teacher_id",teacher_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The request goes out last, after every view is bound, because the callback writes
        // straight into those views.
        getData();

    }


    private void getData() {
        // The same seconds value goes into both "time" and the md5 "sign", so both must come from
        // this single call.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.YuYueData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id",id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        LogUtils.showLargeLog(body,3900,"预约详情");

                        YuYueDataBean yuYueDataBean = new Gson().fromJson(body, YuYueDataBean.class);
                        // Only a reply status of 1 updates the screen. Any other status leaves the
                        // views as the layout defined them.
                        if (yuYueDataBean.getStatus() == 1){

                            teacher_id = yuYueDataBean.getResult().getInfo().getTeacher_id();

                            tv_yy_dingdanhao.setText("订单号:"+yuYueDataBean.getResult().getInfo().getOrder_sn());
                            // Order status 0, 1 and 2 map to three labels, and only 2 reveals the
                            // evaluation button. Any other value leaves the status text unchanged.
                            if (yuYueDataBean.getResult().getInfo().getStatus()==0){
                                tv_yy_dingdanstatus.setText("安排中");
                            }else if (yuYueDataBean.getResult().getInfo().getStatus()==1){
                                tv_yy_dingdanstatus.setText("已安排");
                            }else if (yuYueDataBean.getResult().getInfo().getStatus()==2){
                                tv_yy_dingdanstatus.setText("已结束");
                                bt_pingjia.setVisibility(View.VISIBLE);
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // add_time is in seconds while Date takes milliseconds, hence the
                            // multiply by 1000. For example, 90 becomes 90000 ms. The result is
                            // formatted in the device's default time zone.
                            long lt = new Long(yuYueDataBean.getResult().getInfo().getAdd_time());
                            Date date = new Date(lt*1000);
                            dingDanTime.setText(sdf.format(date));

                            heJi.setText("合计：¥"+yuYueDataBean.getResult().getInfo().getOrder_amount());

                            // Besides the course list, the adapter receives the teacher name from
                            // the order info.
                            YuYueKechengAdapter yuYueKechengAdapter = new YuYueKechengAdapter(YuYueDataActivity.this, yuYueDataBean.getResult().getList(),yuYueDataBean.getResult().getInfo().getTeacher_name());
                            video_recycler.setAdapter(yuYueKechengAdapter);
                        }

                    }

                });

    }

}
