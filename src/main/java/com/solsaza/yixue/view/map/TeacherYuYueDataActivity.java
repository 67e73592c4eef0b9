/*
 * Shows one appointment order chosen by the intent extra "id": its order number, status, creation
 * time, total and course list. It also lets the user open PingLunActivity to rate the teacher.
 * onCreate binds the views and calls getData. A successful response fills the views and sets
 * teacher_id, which the rating button's click handler reads later.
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

public class TeacherYuYueDataActivity extends AppCompatActivity {
    private TextView tv_yy_dingdanhao;
    private TextView tv_yy_dingdanstatus;
    private RecyclerView video_recycler;
    private TextView dingDanTime;
    private TextView heJi;
    private Button bt_pingjia;
    private LinearLayout title_back;
    private TextView name_title;
    /**
     * From the intent, defaulting to 0 when the extra is missing; sent unchanged as the "id" query
     * parameter.
     */
    private int id = 0;
    /**
     * Stays 0 until a status-1 response sets it; the rating click passes whatever value it holds
     * at that moment.
     */
    private int teacher_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_data);
        id = getIntent().getIntExtra("id", 0);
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
        // Stops the RecyclerView from taking part in nested scrolling with its parent.
        video_recycler.setNestedScrollingEnabled(false);
        bt_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeacherYuYueDataActivity.this, PingLunActivity.class);
                Bundle bundle = new Bundle();
                // PingLunActivity reads these two extras from the bundle.
                bundle.putInt("type", 2);
                bundle.putInt("teacher_id", teacher_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getData();
    }

    /**
     * 请求网络数据
     */
    private void getData() {
        // The same time string is sent as "time" and hashed into "sign", so it is read once and
        // reused for both.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.LaoshiYuYueData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body().toString();
                        LogUtils.showLargeLog(str, 3900, "预约详情");
                        Gson gson = new Gson();
                        YuYueDataBean bean = gson.fromJson(str, YuYueDataBean.class);
                        // Result and info are read without null checks, so a status-1 response
                        // must include both.
                        if (bean.getStatus() == 1) {
                            teacher_id = bean.getResult().getInfo().getTeacher_id();
                            /**
                             * 显示订单信息
                             */
                            tv_yy_dingdanhao.setText("订单号:" + bean.getResult().getInfo().getOrder_sn());
                            // Status 0 shows "arranging", 1 shows "arranged", and 2 shows "ended"
                            // and makes the rating button visible; any other value leaves the
                            // status text unchanged.
                            if (bean.getResult().getInfo().getStatus() == 0) {
                                //安排中
                                tv_yy_dingdanstatus.setText("安排中");
                            } else if (bean.getResult().getInfo().getStatus() == 1) {
                                //已安排
                                tv_yy_dingdanstatus.setText("已安排");
                            } else if (bean.getResult().getInfo().getStatus() == 2) {
                                //已结束
                                tv_yy_dingdanstatus.setText("已结束");
                                bt_pingjia.setVisibility(View.VISIBLE);
                            }

                            // Formats in the device's default time zone and locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // add_time is treated as seconds; the 1000L makes the multiplication
                            // long, so 1,700,000,000 becomes 1,700,000,000,000 ms without int
                            // overflow.
                            Date date = new Date(bean.getResult().getInfo().getAdd_time() * 1000L);

                            /**
                             * 订单生成时间
                             */
                            dingDanTime.setText(sdf.format(date));
                            // The amount is shown exactly as returned, after the currency label.
                            heJi.setText("合计：¥" + bean.getResult().getInfo().getOrder_amount());//合计金额


                            /**
                             * 显示课程列表
                             */
                            YuYueKechengAdapter yuYueKechengAdapter = new YuYueKechengAdapter(TeacherYuYueDataActivity.this, bean.getResult().getList(), bean.getResult().getInfo().getTeacher_name());
                            video_recycler.setAdapter(yuYueKechengAdapter);
                        }
                    }
                });
    }

}
