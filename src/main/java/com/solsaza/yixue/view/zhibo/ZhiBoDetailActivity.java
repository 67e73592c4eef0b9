/*
 * Shows the detail page for one recorded live session, identified by the "id" extra, and gates its
 * replays behind login and a server permission flag. Each onResume resets the player and calls
 * huiFangDerail, whose reply is stored in resultBean and rendered by setData. setData fills the
 * header, the collect icon and the replay list, and wires the player's start button and the list
 * clicks. Those handlers either fetch a playable URL through huiFangUrl, or open the fee popup
 * built by setPopupData and shown by showPopListView, whose pay button leads to buyVideos. The
 * collect and share icons are handled in onViewClicked, and onPause tears down the players and any
 * open popup.
 */
package com.solsaza.yixue.view.zhibo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.zhibo.HuiFangAdapter;
import com.solsaza.yixue.bean.zhibo.ZhiBoDetailBean;
import com.solsaza.yixue.bean.zhifu.VideoBuyBean;
import com.solsaza.yixue.utils.ActivityStackManager;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.ListViewHeigth;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.MyJZVideoPlayer;
import com.solsaza.yixue.utils.MyListView;
import com.solsaza.yixue.utils.NetworkUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.money.ZhifuActivity;
import com.solsaza.yixue.view.qidong.LoginActivity;
import com.solsaza.yixue.view.qidong.ZhuCeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class ZhiBoDetailActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_doing_share)
    ImageView ivDoingShare;
    @BindView(R.id.boFangNum)
    TextView boFangNum;
    @BindView(R.id.imgShouCang)
    ImageView imgShouCang;
    @BindView(R.id.jZVideoPlayer)
    MyJZVideoPlayer jZVideoPlayer;
    @BindView(R.id.huiFangList)
    MyListView huiFangList;
    @BindView(R.id.videoTitie)
    TextView videoTitie;
    @BindView(R.id.videoAddTime)
    TextView videoAddTime;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Mirrors the server's collect flag so the icon can be toggled locally after a successful
     * collect request without fetching the detail again.
     */
    private boolean isShouCang;
    /**
     * Live record id from the launching intent; it is sent to the detail, collect and buy
     * endpoints and passed on to the login and register screens.
     */
    private String id;
    private PromptDialog promptDialog;
    /**
     * Captured once in onCreate and not re-read in onResume, so every gate that reads this field
     * sees the login state from when the activity was created.
     */
    private String userId;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String wx_share_url;
    private String wx_share_logo;
    /**
     * Server flag copied from the detail result in setData; zero (or no user id) sends start and
     * list taps to the fee popup instead of loading a replay URL.
     */
    private int ok_view;
    /**
     * Price string from the live object, shown in the popup's price field for logged-in users.
     */
    private String danjia_price;
    private ZhiBoDetailBean.ResultBean resultBean;
    /**
     * Created anew in showPopListView; the dismiss listeners installed by setPopupData read this
     * field when clicked, so it must point at the window that holds those views.
     */
    private BackgroundDarkPopupWindow mPopupWindow;
    /**
     * Popup child views, bound again by setPopupData each time a popup is inflated, so they always
     * refer to the most recent popup.
     */
    private LinearLayout ll_zhifu;
    private LinearLayout ll_rb_year;
    private LinearLayout linearlayout_year;
    private ImageView popu_close;
    private TextView jihuo_zhanghao;
    private TextView tv_content;
    private TextView tv_content2;
    private TextView video_price;
    private RelativeLayout relativeLayout;
    private ImageView popu_imageView;
    /**
     * Share thumbnail filled in asynchronously by Glide in setData; it stays null until the load
     * finishes, and setShapre then falls back to the app icon.
     */
    private Bitmap mBitmap;
    private String wx_share_desc;
    private String wx_share_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_zhibo_details);
        promptDialog = new PromptDialog(this);
        userId = UserInfo.getUserId(this);
        bringToFront();
        // Static player setting, so every JZ player opened after this switches to landscape in
        // fullscreen, not only the one on this page.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Bundle b = getIntent().getExtras();
        // Without extras id stays null and the detail request is sent with a null id.
        if (b != null) {
            id = b.getString("id");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes any ZhuCeActivity left on the stack when the user returns here, for example after
        // coming back from the registration screen opened by the popup.
        ActivityStackManager.getInstance().finishActivity(ZhuCeActivity.class);
        // Resets the player to an empty source on every resume, so a URL loaded during an earlier
        // visit is cleared until huiFangUrl sets a new one.
        jZVideoPlayer.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        // Replaces the thumbnail's click handler with one that does nothing, so taps on the cover
        // image don't start playback; only the start button does.
        jZVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The detail is fetched again on every resume, so collect state, permission and list
        // refresh after returning from login or payment.
        huiFangDerail(id);
    }

    private void setData() {
        // Stays silent when the detail call has not succeeded yet; every field below depends on
        // resultBean.
        if (resultBean != null) {
            wx_share_url = resultBean.getWx_share_url();
            wx_share_logo = resultBean.getWx_share_logo();
            ok_view = resultBean.getOk_view();
            danjia_price = resultBean.getLive().getPrice();
            // Glide refuses requests for a destroyed activity, so both image loads are skipped
            // once the activity is finishing.
            if (!isFinishing()) {
                Glide.with(this)
                        .asBitmap()
                        .load(wx_share_logo)
                        .apply(new RequestOptions()
                                .centerCrop())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                mBitmap = bitmap;
                            }
                        });
            }
            wx_share_desc = resultBean.getWx_share_desc();
            wx_share_title = resultBean.getWx_share_title();

            videoTitie.setText(resultBean.getLive().getName());
            boFangNum.setText("播放 :" + resultBean.getLive().getClick() + "次");

            // Any non-zero collect value counts as collected: 0 gives the shoucang icon and
            // isShouCang false, 1 or 2 gives the keep icon and true.
            if (resultBean.getCollect() == 0) {
                isShouCang = false;
                imgShouCang.setImageResource(R.drawable.shoucang);
            } else {
                isShouCang = true;
                imgShouCang.setImageResource(R.drawable.keep);
            }
            videoAddTime.setText("直播时间:"+resultBean.getLive().getLive_time());
            // The player, the list and the start-button handler are wired only when at least one
            // replay exists; an empty list just closes the prompt dialog.
            if (resultBean.getVideo_log_list() != null && resultBean.getVideo_log_list().size() > 0) {
                // Writes both flags as 1 into the "user_info" preferences; commit writes
                // synchronously, unlike apply.
                SharedPreferences sp = getSharedPreferences("user_info", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("ok_view", 1);
                editor.putInt("wx_shere", 1);
                //提交当前数据

                editor.commit();
                if (!isFinishing()) {
                    Glide.with(this).load(resultBean.getLive().getOriginal_img())
                            .apply(new RequestOptions().error(R.drawable.jshg_mrt))
                            .into(jZVideoPlayer.thumbImageView);
                }

                jZVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A player with no source, or a null entry at the current index, only gets
                        // a toast.
                        if (jZVideoPlayer.dataSourceObjects == null ||
                                JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects,
                                        jZVideoPlayer.currentUrlMapIndex) == null) {
                            Toast.makeText(ZhiBoDetailActivity.this,
                                    getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Handles the button by player state: NORMAL checks the network and the
                        // gate, PLAYING pauses, PAUSE resumes and AUTO_COMPLETE restarts.
                        if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) {
                            // The library's Wi-Fi warning applies only to remote sources: anything
                            // starting with "file" or "/" is local and skips it, as does any later
                            // tap once the dialog has been shown.
                            if (!JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects,
                                    jZVideoPlayer.currentUrlMapIndex).toString().startsWith("file") &&
                                    !JZUtils.getCurrentFromDataSource(jZVideoPlayer.dataSourceObjects,
                                            jZVideoPlayer.currentUrlMapIndex).toString().startsWith("/") &&
                                    !JZUtils.isWifiConnected(ContextUtil.getContext()) && !JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                                jZVideoPlayer.showWifiDialog();
                                return;
                            }
                            // Allowed users get the first replay's URL fetched; huiFangUrl calls
                            // setUp and startVideo when the reply arrives, so the start event
                            // fired here comes before the real start.
                            if (userId != null && !TextUtils.isEmpty(userId) &&
                                    ok_view != 0) {
                                huiFangUrl(resultBean.getVideo_log_list().get(0).getRecordVideoId());
                                jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_START_ICON);
                            } else {
                                View view = LayoutInflater.from(ZhiBoDetailActivity.this).
                                        inflate(R.layout.video_poppupwindow_fee, null);
                                setPopupData(view);
                                showPopListView(view);
                            }

                        } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                            jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_PAUSE);
                            JZMediaManager.pause();
                            jZVideoPlayer.onStatePause();
                        } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                            jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_RESUME);
                            JZMediaManager.start();
                            jZVideoPlayer.onStatePlaying();
                        } else if (jZVideoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                            jZVideoPlayer.onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                            jZVideoPlayer.startVideo();
                        }
                    }
                });
                // Preselects row 0 so the list highlights the replay the start button plays.
                resultBean.getVideo_log_list().get(0).setSelect(true);
                HuiFangAdapter adapter = new HuiFangAdapter(this, resultBean.getVideo_log_list());
                huiFangList.setAdapter(adapter);
                ListViewHeigth.setListViewHeightBasedOnChildren(huiFangList);
                huiFangList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stops whatever is playing before switching entries, because the new URL
                        // is loaded into the same player.
                        JZVideoPlayer.releaseAllVideos();
                        // Keeps exactly one selected row: tapping position 2 in a list of 4 leaves
                        // only index 2 true, and notifyDataSetChanged redraws the highlight.
                        for (int i = 0; i < resultBean.getVideo_log_list().size(); i++) {
                            if (i == position) {
                                resultBean.getVideo_log_list().get(i).setSelect(true);
                            } else {
                                resultBean.getVideo_log_list().get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // Same gate as the start button, but list taps go straight to huiFangUrl
                        // without the Wi-Fi check or the start event.
                        if (userId != null && !TextUtils.isEmpty(userId) &&
                                ok_view != 0) {
                            huiFangUrl(resultBean.getVideo_log_list().get(position).getRecordVideoId());

                        } else {
                            View view1 = LayoutInflater.from(ZhiBoDetailActivity.this).
                                    inflate(R.layout.video_poppupwindow_fee, null);
                            setPopupData(view1);
                            showPopListView(view1);
                        }
                    }
                });


            } else {
                promptDialog.dismissImmediately();
            }
            // Runs even when the replay list is empty, so a guest or a user with ok_view 0 sees
            // the fee popup as soon as the detail loads, on every resume.
            if (userId == null || TextUtils.isEmpty(userId) ||
                    ok_view == 0) {
                View view = LayoutInflater.from(ZhiBoDetailActivity.this).
                        inflate(R.layout.video_poppupwindow_fee, null);
                setPopupData(view);
                showPopListView(view);
            }
        }

    }

    /**
     * One handler for the back, collect and share icons, told apart by view id.
     */
    @OnClick({R.id.img_back, R.id.imgShouCang, R.id.iv_doing_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.imgShouCang:
                // Collecting needs a user id; the request carries type "4" together with the
                // record id.
                if (userId != null && !userId.equals("")) {
                    Map map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);
                    map.put("type", "4");

                    zhiBoShouCang(map);
                } else {
                    // Guests get a login prompt; the OK button sends id and type 4 to
                    // LoginActivity, and the dialog is made non-cancelable once it exists.
                    CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?") //标题
                            .setCancelContent("取消") //取消按钮显示内容
                            .setCancelColor(Color.BLACK) // 设置Cancel按钮文字颜色
                            .setOkColor(Color.BLACK)  // 设置ok按钮文字颜色
                            .setDimAmount(0.2f) // 设置窗口背景亮度
                            .setTag("dialog2") // tag，用以区分dialog
                            .setCancelOutside(false) //  设置点击阴影是否dismiss窗口
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ZhiBoDetailActivity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 4);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment2.show();
                    // getDialog can still be null just after show, because the fragment creates
                    // its dialog later; hence the null check before making it non-cancelable.
                    Dialog dialog = customDialogFragment2.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            case R.id.iv_doing_share:
                //分享
                if (UserInfo.getUserId(this) != null && !UserInfo.getUserId(this).equals("")) {
                    // Sharing is offered only if the WeChat package is installed, since the board
                    // lists only the two WeChat targets.
                    boolean ins = IsInstallUtil.checkApkExist(this, "com.tencent.mm");
                    if (ins) {
                        // setShapre must run before open: it builds mShareAction and takes the
                        // current thumbnail and share texts.
                        setShapre();
                        mShareAction.open();
                    } else {
                        ToastUtil.showToast(this, "没有安装微信!");
                    }
                } else {
                    CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                            .setTitle("是否去登录?") //标题
                            .setCancelContent("取消") //取消按钮显示内容
                            .setCancelColor(Color.BLACK) // 设置Cancel按钮文字颜色
                            .setOkColor(Color.BLACK)  // 设置ok按钮文字颜色
                            .setDimAmount(0.2f) // 设置窗口背景亮度
                            .setTag("dialog2") // tag，用以区分dialog
                            .setCancelOutside(false) //  设置点击阴影是否dismiss窗口
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            })
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ZhiBoDetailActivity.this, LoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putInt("type", 4);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    CustomDialogFragment.dismissDialogFragment();
                                }
                            });
                    customDialogFragment2.show();
                    Dialog dialog = customDialogFragment2.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }

                break;
        }
    }

    /**
     * Sends the collect toggle; MapCanshuUtil.putData works on the map before OkGo sends it as
     * query parameters.
     */
    private void zhiBoShouCang(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ShouCang)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "视频收藏");
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Status 1 flips the local state rather than reading it back from the
                            // server; a collected item turns uncollected and back.
                            if (object.getInt("status") == 1) {
                                if (isShouCang) {
                                    isShouCang = false;
                                    imgShouCang.setImageResource(R.drawable.shoucang);
                                } else {
                                    isShouCang = true;
                                    imgShouCang.setImageResource(R.drawable.keep);
                                }
                                // The server's msg is toasted on both outcomes; malformed JSON or
                                // a missing key is caught and only printed.
                                ToastUtil.showToast(ZhiBoDetailActivity.this, object.getString("msg"));
                            } else {
                                ToastUtil.showToast(ZhiBoDetailActivity.this, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the prompt dialog is closed in
                        // both cases.
                        promptDialog.dismissImmediately();
                    }
                });
    }

    /**
     * Requests the detail with the current user id, the record id and a timestamp signed by
     * Encrypting.md5.
     */
    private void huiFangDerail(String id) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.HuiFangDetail)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("回放详情" + s, 3900, "回放详情");
                        ZhiBoDetailBean zhiBoDetailBean = new Gson().fromJson(s, ZhiBoDetailBean.class);
                        // Only status 1 stores the result and renders it; any other status shows
                        // the server message and leaves the page as it was.
                        if (zhiBoDetailBean.getStatus() == 1) {
                            resultBean = zhiBoDetailBean.getResult();
                            setData();
                        } else {
                            ToastUtil.showToast(ZhiBoDetailActivity.this, zhiBoDetailBean.getMsg());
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
     * Asks for the playable address of one replay entry; the user id is not sent here, only the
     * entry id and the timestamp signature.
     */
    private void huiFangUrl(String recordVideoId) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.HuiFangUrl)
                .params("id", recordVideoId)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog("回放地址" + s, 3900, "回放地址");
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("status") == 1) {
                                // On status 1 the "result" field is the URL string itself, and it
                                // is loaded into the player before deciding whether to start.
                                String url = obj.getString("result");
                                jZVideoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                                int wifi = NetworkUtil.getNetworkType(ZhiBoDetailActivity.this);
                                // Any network type other than 1 gets a confirmation dialog; only
                                // its OK button starts the video, and cancel leaves the player
                                // loaded but stopped.
                                if (wifi != 1) {
                                    CustomDialogFragment customDialogFragment2 = CustomDialogFragment.create(getSupportFragmentManager())
                                            .setTitle("温馨提示") //标题
                                            .setContent("监测到您当前正在使用非wifi网络播放视频,是否继续播放?")
                                            .setCancelContent("取消播放") //取消按钮显示内容
                                            .setOkContent("继续播放")
                                            .setCancelColor(Color.BLACK) // 设置Cancel按钮文字颜色
                                            .setOkColor(Color.BLACK)  // 设置ok按钮文字颜色
                                            .setDimAmount(0.2f) // 设置窗口背景亮度
                                            .setTag("dialog2") // tag，用以区分dialog
                                            .setCancelOutside(false) //  设置点击阴影是否dismiss窗口
                                            .setCancelListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CustomDialogFragment.dismissDialogFragment();
                                                }
                                            })
                                            .setOkListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CustomDialogFragment.dismissDialogFragment();
                                                    jZVideoPlayer.startVideo();
                                                }
                                            });
                                    customDialogFragment2.show();
                                    Dialog dialog = customDialogFragment2.getDialog();
                                    if (dialog != null) {
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    }
                                } else {
                                    jZVideoPlayer.startVideo();
                                }
                            } else {
                                ToastUtil.showToast(ZhiBoDetailActivity.this, obj.getString("msg"));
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
     * Builds mShareAction for the WeChat share board; the web link, title and description come
     * from the fields set by setData.
     */
    private void setShapre() {
        mShareListener = new  ZhiBoDetailActivity.CustomShareListener(this);
        UMImage image;
        // Uses the downloaded logo when Glide has finished, otherwise the bundled app icon, so the
        // share never goes out without a thumbnail.
        if(mBitmap != null){
            image = new UMImage(this, mBitmap);
        }else {
            image = new UMImage(this, R.mipmap.tubiao);
        }
        // SCALE compression shrinks the thumbnail so it fits the share SDK's size limit for
        // thumbnails.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(ZhiBoDetailActivity.this).setPlatform(share_media).withMedia(web)
                                .setCallback(mShareListener).share();
                    }
                });

    }

    /**
     * Reports the share outcome as a long toast; it holds the activity only through a
     * WeakReference, so a pending share callback does not keep a closed activity in memory.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<ZhiBoDetailActivity> mActivity;

        private CustomShareListener(ZhiBoDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // mActivity.get() returns null if the activity has already been collected; the toast
            // is still made with that value.
            Toast.makeText(mActivity.get(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), "取消分享", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the views of a freshly inflated popup into the fields and sets its texts by login
     * state; showPopListView must then be called with the same view so the dismiss handlers reach
     * the right window.
     */
    private void setPopupData(View view) {
        this.ll_zhifu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
        this.ll_rb_year = (LinearLayout) view.findViewById(R.id.ll_rb_year);
        this.linearlayout_year = (LinearLayout) view.findViewById(R.id.linearlayout_year);
        this.popu_close = (ImageView) view.findViewById(R.id.popu_close);
        this.jihuo_zhanghao = (TextView) view.findViewById(R.id.jihuo_zhanghao);
        this.tv_content = (TextView) view.findViewById(R.id.tv_content);
        this.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        this.video_price = (TextView) view.findViewById(R.id.video_price);
        this.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        this.popu_imageView = (ImageView) view.findViewById(R.id.imageView);
        // The outer layout closes the popup, while the inner image has an empty listener so that
        // taps on the card itself don't reach the outer one and close it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        popu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        popu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        jihuo_zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logged-in users start the purchase; guests are sent to registration with the
                // record id and type 4, and the popup closes in both cases.
                if (userId != null && !userId.equals("")) {
                    Map map = new HashMap<>();
                    map.put("user_id", userId);
                    map.put("id", id);

                    buyVideos(map);
                    mPopupWindow.dismiss();
                } else {
                    Intent intent = new Intent(ZhiBoDetailActivity.this, ZhuCeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the space of the yearly rows, so the popup's size stays
        // the same.
        linearlayout_year.setVisibility(View.INVISIBLE);
        ll_rb_year.setVisibility(View.INVISIBLE);
        // Logged-in users see the price row and a pay label; guests see the two activation texts
        // and an activate label, and the price row keeps the visibility set in the layout.
        if (userId != null && !userId.equals("")) {
            tv_content2.setVisibility(View.GONE);
            ll_zhifu.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            video_price.setText(danjia_price);
            jihuo_zhanghao.setText("立即支付");
        } else {
            tv_content2.setVisibility(View.VISIBLE);
            tv_content.setText(getText(R.string.video_tishi_jihuo));
            tv_content2.setText(getText(R.string.video_tishi_content));
            jihuo_zhanghao.setText("激活账号");
        }
    }
    private void showPopListView(View view) {

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the window takes
        // the size of the inflated layout.
        this.mPopupWindow = new BackgroundDarkPopupWindow(view, -2, -2);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setDarkStyle(-1);
        // 修改透明层的颜色
        this.mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        this.mPopupWindow.resetDarkPosition();
        this.mPopupWindow.darkFillScreen();
        // Gravity 17 is Gravity.CENTER; imgBack is only the anchor that supplies a window token,
        // and the popup is centred on screen.
        this.mPopupWindow.showAtLocation(this.imgBack, 17, 0, 0);
    }

    /**
     * Creates the purchase for this live record; on status 1 it opens ZhifuActivity with type 7
     * and this page's record id as "order_id", not a value taken from the reply.
     */
    private void buyVideos(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.BuyLive)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "购买直播");
                        VideoBuyBean bean = new Gson().fromJson(response.body().toString(), VideoBuyBean.class);
                        // Any other status leaves the user on the page with no message; only the
                        // prompt dialog is closed in onFinish.
                        if (bean.getStatus() == 1) {
                            Intent intent = new Intent(ZhiBoDetailActivity.this, ZhifuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", id);
                            bundle.putInt("type", 7);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        promptDialog.dismissImmediately();
                    }
                });
    }
    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave fullscreen; the activity only
        // closes when the player does not handle it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing players here pairs with the reset in onResume, so no audio keeps playing in
        // the background after leaving.
        JZVideoPlayer.releaseAllVideos();
        this.promptDialog.dismissImmediately();
        // The popup is closed on pause, because onResume fetches again and setData may show a new
        // one, which would otherwise stack on the old window.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }

        }
    }
}
