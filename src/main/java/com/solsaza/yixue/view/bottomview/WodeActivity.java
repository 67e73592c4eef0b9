/*
 * Shows the signed-in user's personal page: a header with avatar and nickname, two icon grids of
 * shortcuts, four bottom bars and a logout button. onCreate finds the views and attaches their
 * click handlers, fills both grids from parallel icon and label arrays, then maps each grid
 * position to a target activity. onResume fetches the profile from the server every time the page
 * comes to the foreground. A status of 1 refreshes the header and caches the name and avatar URL
 * in the "user_info" preferences. A status of -99 or -2 writes an empty user_id there and sends
 * the user to LoginActivity.
 */
package com.solsaza.yixue.view.bottomview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.user_info.UserInfoBean;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.LineGridView;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.bottomview.Order.TuiGuangActivity;
import com.solsaza.yixue.view.gerenzhongxin.AboutActivity;
import com.solsaza.yixue.view.gerenzhongxin.AddressListActivity;
import com.solsaza.yixue.view.gerenzhongxin.FabuShipinActivity;
import com.solsaza.yixue.view.gerenzhongxin.KaoShiZhongXinActivity;
import com.solsaza.yixue.view.gerenzhongxin.MyDoing_Activity;
import com.solsaza.yixue.view.gerenzhongxin.MyQianbaoActivity;
import com.solsaza.yixue.view.gerenzhongxin.ShenqingShanghuActivity;
import com.solsaza.yixue.view.gerenzhongxin.ZiliaoActivity;
import com.solsaza.yixue.view.map.TeacherYuYueJiluActivity;
import com.solsaza.yixue.view.map.YuYueJiluActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.shangcheng.CartActivity;
import com.solsaza.yixue.view.shipin.Play_History.Play_History_Activity;
import com.solsaza.yixue.view.shipin.guan_li_video.Guan_Li_Video_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.wx.ovalimageview.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;
import com.solsaza.yixue.network.Domain;

public class WodeActivity extends BaseActivity{
    private LineGridView lineGV1,lineGV2;
    private RoundImageView touXiang;
    private TextView username,tv_zhuxiao;
    private LinearLayout lin_bottom_tuiguang,lin_bottom_wode,lin_bottom_yajin,lin_bottom_order,lin_bottom_shoucang;
    private SimpleAdapter sim_adapter,sim_adapter2;
    /**
     * One map per grid cell, keyed "image" (a drawable resource id) and "text" (the label); the
     * SimpleAdapters built in initData read exactly these two keys.
     */
    private List<Map<String, Object>> data_list, data_list2;
    //图标
    private int[] icon1 = {R.drawable.recording,R.drawable.upload,R.drawable.management,R.drawable.yajin};
    //图标下的文字
    private String[] iconName1 = {"观看记录","发布","管理","我的年费"};
    /**
     * icon1/iconName1 (4 entries) and icon2/iconName2 (12 entries) are parallel arrays: index i of
     * each pair gives the icon and label of grid cell i. getData and getData2 loop over the icon
     * array's length, so each label array must be at least as long. The order must also match the
     * position branches in onItemClick, or a cell opens another screen than its label says.
     * Positions 8, 9 and 10 share the same drawable.
     */
    private int [] icon2= {R.drawable.active, R.drawable.mall,R.drawable.wallet,R.drawable.shoucang,R.drawable.open,R.drawable.buycar,R.drawable.shippingtruck,R.drawable.about,
            R.drawable.kaoshi,R.drawable.kaoshi,R.drawable.kaoshi,R.drawable.about};
    private String[] iconName2 = { "我的活动","我的订单", "我的钱包","我的收藏","申请商户","购物车","收货地址","关于我们","考试中心","课程预约记录","名师咨询记录","隐私政策"};
    private ImageView updateNice;
    /**
     * Shared by every click handler and by the profile callback; each one assigns a fresh Intent
     * before calling startActivity, so no value carries over between clicks.
     */
    private Intent intent=null;
    /**
     * Created in onCreate and dismissed in the profile request's onFinish.
     */
    private PromptDialog promptDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and onItemClick, because those two use lineGV1 and
        // lineGV2, which stay null until initView looks them up.
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_wode);
        promptDialog=new PromptDialog(this);
        this.bringToFront(); //放到最前面
        initView();
        initData();
        onItemClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, including the first one right after onCreate, so
        // the header also reflects changes made on screens opened from here.
        getUserInfo();
    }

    /*
 * 用户信息
 * */
    private void getUserInfo(){
        // The request carries user_id and a device id as unique_id. The same map is then handed to
        // MapCanshuUtil.putData before it is sent, so anything that call adds goes out as a
        // parameter too.
        Map<String ,String > map=new HashMap<String ,String>();
        map.put("user_id", UserInfo.getUserId(WodeActivity.this));
        map.put("unique_id",DeviceIdUtil.getDeviceId(WodeActivity.this));
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.UserInfo)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body is logged, then parsed by Gson into UserInfoBean. The
                        // status field picks the branch: 1 updates the header, -99 or -2 forces a
                        // new login, and any other value only shows the server message as a toast.
                        String s=response.body().toString();
                        LogUtils.showLargeLog("个人信息:" +s,3900,"个人信息");
                        Gson gson=new Gson();
                        UserInfoBean userInfoBean=gson.fromJson(s,UserInfoBean.class);
                        if(userInfoBean.getStatus()==1) {
                            // Glide.with on an activity that is being torn down can throw, so the
                            // avatar load is skipped while finishing; the nickname below is still
                            // set in that case.
                            if(!isFinishing()){
                                // The image is loaded as a Bitmap into a SimpleTarget and set by
                                // hand on the RoundImageView; the touxiang drawable is shown until
                                // the bitmap arrives.
                                Glide.with(WodeActivity.this).asBitmap().load(userInfoBean.getResult().getHead_pic())
                                        .apply(new RequestOptions().placeholder(R.drawable.touxiang))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                touXiang.setImageBitmap(resource);
                                            }
                                        });
                            }
                            username.setText(userInfoBean.getResult().getNickname());
                            // The nickname and avatar URL are cached under "user_name" and
                            // "user_head". commit writes synchronously on this thread.
                            SharedPreferences sp = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("user_name", userInfoBean.getResult().getNickname());
                            editor.putString("user_head", userInfoBean.getResult().getHead_pic());
                            editor.commit();
                        }else if(userInfoBean.getStatus()==-99||userInfoBean.getStatus()==-2){
                            ToastUtil.showToast(WodeActivity.this,userInfoBean.getMsg());
                            SharedPreferences sp = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("user_id", "");
                            editor.commit();
                            intent = new Intent(WodeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            ToastUtil.showToast(WodeActivity.this, userInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the prompt dialog is
                        // dismissed either way.
                        promptDialog.dismissImmediately();
                    }

                });
    }


    private void initView() {
        // A null or empty user id counts as signed out: a toast asks the user to log in,
        // LoginActivity is started and this activity is finished.
        if(UserInfo.getUserId(this)==null||UserInfo.getUserId(this).equals("")){
            ToastUtil.showToast(this,"请先登录!");
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        lineGV1 = (LineGridView)findViewById(R.id.lineGV1);
        lineGV2 = (LineGridView)findViewById(R.id.lineGV2);
        touXiang=(RoundImageView)findViewById(R.id.touXiang);
        username=(TextView)findViewById(R.id.tv_username);
        tv_zhuxiao=(TextView)findViewById(R.id.tv_zhuxiao);
        updateNice=(ImageView)findViewById(R.id.updateNice);
        lin_bottom_tuiguang=(LinearLayout)findViewById(R.id.lin_bottom_tuiguang);
        lin_bottom_yajin=(LinearLayout)findViewById(R.id.lin_bottom_yajin);
        lin_bottom_order=(LinearLayout)findViewById(R.id.lin_bottom_order);
        lin_bottom_shoucang=(LinearLayout)findViewById(R.id.lin_bottom_shoucang);
        lin_bottom_tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is checked again at click time. A signed-out user is sent to
                // LoginActivity instead of TuiGuangActivity, and both branches share the single
                // startActivity call below.
                if(UserInfo.getUserId(WodeActivity.this)==null||UserInfo.getUserId(WodeActivity.this).equals("")){
                    ToastUtil.showToast(WodeActivity.this,"请先登录!");
                    intent=new Intent(WodeActivity.this, LoginActivity.class);
                }else{
                    intent=new Intent(WodeActivity.this, TuiGuangActivity.class);
                }
                startActivity(intent);
            }
        });
        lin_bottom_yajin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This bottom bar opens MainActivity.
                intent = new Intent(WodeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        lin_bottom_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target as position 1 of the lower grid.
                intent = new Intent(WodeActivity.this, OrderActivityNew.class);
                startActivity(intent);
            }
        });
        lin_bottom_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target as position 3 of the lower grid.
                intent = new Intent(WodeActivity.this, ShoucangActivity.class);
                startActivity(intent);
            }
        });
        tv_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout confirmation. Touches outside the dialog do not close it, so only the two
                // buttons end it.
                CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("是否确定退出")
                        .setCancelContent("取消")
                        .setCancelColor(Color.BLACK)
                        .setOkColor(Color.BLACK)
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
                                // Confirming writes an empty user_id into "user_info" and opens
                                // MainActivity. It then finishes this page and dismisses the
                                // dialog.
                                SharedPreferences sp = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("user_id", "");
                                editor.commit();
                                intent = new Intent(WodeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                customDialogFragment2.show();

                // show() schedules a fragment transaction, so getDialog() can still be null at
                // this point; the null check keeps the cancelable settings from throwing.
                Dialog dialog = customDialogFragment2.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        updateNice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon, the nickname and the avatar all open ZiliaoActivity.
                intent=new Intent(WodeActivity.this, ZiliaoActivity.class);
                startActivity(intent);
            }
        });
        username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(WodeActivity.this, ZiliaoActivity.class);
                startActivity(intent);
            }
        });
        touXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(WodeActivity.this, ZiliaoActivity.class);
                startActivity(intent);
            }

        });
    }

/**
 * Each grid gets its list filled first, then a SimpleAdapter that binds "image" to R.id.image and
 * "text" to R.id.text inside each mine_gridview cell.
 */
private void initData(){
    data_list = new ArrayList<>();
    getData();
    String[] from = {"image", "text"};
    sim_adapter = new SimpleAdapter(WodeActivity.this, data_list, R.layout.mine_gridview,
            from, new int[]{R.id.image, R.id.text});

    // 为GridView设置适配器
    lineGV1.setAdapter(sim_adapter);

    data_list2 = new ArrayList<>();
    getData2();
    String[] from2 = {"image", "text"};
    sim_adapter2 = new SimpleAdapter(WodeActivity.this, data_list2, R.layout.mine_gridview,
            from2, new int[]{R.id.image, R.id.text});

    // 为GridView设置适配器
    lineGV2.setAdapter(sim_adapter2);

}
    /**
     * gridview中的每一项和数据进行绑定，每一项包括一个图标icon和一个文字描述
     * */
    private List<Map<String, Object>> getData() {
        // Builds one map per index. For example, i = 2 yields {image: R.drawable.management, text:
        // "管理"}, the third cell of the upper grid.
        for (int i = 0; i < icon1.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon1[i]);
            map.put("text", iconName1[i]);
            data_list.add(map);
        }
        return data_list;
    }
    private List<Map<String, Object>> getData2() {
        // Same as getData, for the twelve-entry lower grid. For example, i = 5 yields {image:
        // R.drawable.buycar, text: "购物车"}.
        for (int i = 0; i < icon2.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon2[i]);
            map.put("text", iconName2[i]);
            data_list2.add(map);
        }
        return data_list2;
    }
    /**
     * Attaches the position-based navigation for both grids. The positions are adapter indexes, so
     * they follow the array order used in getData and getData2.
     */
    private void onItemClick() {
        lineGV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 to 3 follow icon1/iconName1: history, publish, manage and annual
                // fee, in that order.
                if (position == 0) {
                    //观看记录
                    intent=new Intent(WodeActivity.this,Play_History_Activity.class);
                    startActivity(intent);
                }else if(position == 1){
                    //发布
                    intent=new Intent(WodeActivity.this,FabuShipinActivity.class);
                    startActivity(intent);
                }else if (position == 2) {
                    //视频管理
                    intent=new Intent(WodeActivity.this,Guan_Li_Video_Activity.class);
                    startActivity(intent);
                }else if (position == 3) {
                    //我的年费
                    intent=new Intent(WodeActivity.this,YajinActivity.class);
                    startActivity(intent);
                }
            }
        });

        lineGV2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 to 11 follow iconName2 one to one. For example, a tap on position 9
                // opens YuYueJiluActivity, and position 10 opens TeacherYuYueJiluActivity.
                if (position == 0) {
                    //我的活动
                    intent=new Intent(WodeActivity.this,MyDoing_Activity.class);
                    startActivity(intent);
                }else if(position == 1){
                    //我的订单
                    intent=new Intent(WodeActivity.this,OrderActivityNew.class);
                    startActivity(intent);
                }else if (position == 2) {
                    //我的钱包
                    intent=new Intent(WodeActivity.this,MyQianbaoActivity.class);
                    startActivity(intent);
                }else if (position == 3) {
                    //我的收藏
                    intent=new Intent(WodeActivity.this,ShoucangActivity.class);
                    startActivity(intent);
                }else if (position == 4) {
                    //申请商户
                    intent=new Intent(WodeActivity.this,ShenqingShanghuActivity.class);
                    startActivity(intent);
                }else if (position == 5) {
                    //购物车
                    intent=new Intent(WodeActivity.this,CartActivity.class);
                    startActivity(intent);
                }else if (position == 6) {
                    //收货地址
                    intent=new Intent(WodeActivity.this,AddressListActivity.class);
                    startActivity(intent);
                }else if (position == 7) {
                    //关于我们
                    intent=new Intent(WodeActivity.this,AboutActivity.class);
                    // AboutActivity serves two entries, told apart by the int extra "type": 1 here
                    // at position 7, and 3 for the privacy entry at position 11.
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (position == 8) {
                    //考试中心
                    intent=new Intent(WodeActivity.this,KaoShiZhongXinActivity.class);
                    startActivity(intent);
                }else if (position == 9) {
                    //课程预约记录
                    intent=new Intent(WodeActivity.this,YuYueJiluActivity.class);
                    startActivity(intent);
                }else if (position == 10) {
                    //名师咨询记录
                    intent=new Intent(WodeActivity.this, TeacherYuYueJiluActivity.class);
                    startActivity(intent);
                }else if (position == 11) {
                    //隐私政策
                    intent=new Intent(WodeActivity.this,AboutActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
