/*
 * Runs a timed quiz for the video id passed in the launching extras. getDati fetches the
 * questions, then a one-shot Timer posts one message to each of two main-thread handlers:
 * `handler` starts a one-hour countdown and `handler1` builds the question pager. Answers are read
 * from the static `map`, keyed by question id, when the user submits or when the countdown reaches
 * zero. Both routes go through submitJiaoJuanVideo, which opens the next screen and stops the
 * countdown. The `destroyed` flag and onDestroy's message removal keep late timer messages from
 * touching views after the activity is gone.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.gerenzhongxin.FragmentAdapter;
import com.solsaza.yixue.bean.user_info.DaAnBean;
import com.solsaza.yixue.bean.user_info.DatiBean;
import com.solsaza.yixue.bean.wode.JiaoJuanBean;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class DatiActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_hs)
    TextView tvHs;
    @BindView(R.id.tv_minutes)
    TextView tvMinutes;
    @BindView(R.id.tv_hours)
    TextView tvHours;
    @BindView(R.id.linear_daojishi)
    LinearLayout linearDaojishi;
    @BindView(R.id.ch_jishiqi)
    Chronometer chJishiqi;

    @BindView(R.id.linear_jiaojuan)
    LinearLayout linearJiaojuan;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_tv1)
    LinearLayout llTv1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_shengyu)
    TextView tvShengyu;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_max)
    TextView progressMax;
    @BindView(R.id.progress_num)
    TextView progressNum;
    @BindView(R.id.jindutiao)
    RelativeLayout jindutiao;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.shangyiti)
    LinearLayout shangyiti;
    @BindView(R.id.xiayiti)
    LinearLayout xiayiti;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    /**
     * Page labels "0" to "n-1", one per question, handed to FragmentAdapter with the questions.
     */
    private List<String> list = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    /**
     * Questions from the last successful fetch; the pager, the progress bar and both submission
     * paths all iterate this list in order.
     */
    private List<DatiBean.ResultBean> result = new ArrayList<>();
    /**
     * Looked up by question id when submitting; every id in `result` needs an entry here, because
     * getAnswer and getType are called on the lookup without a null check.
     */
    public static Map<Integer, DaAnBean> map = new HashMap<>();
    /**
     * Seconds left in the exam, starting at 3600 (one hour); the countdown handler decrements it
     * once per one-second tick.
     */
    private int syTime = 3600;
    /**
     * Manual submission is refused while syTime is above this value, so the paper can only be
     * handed in once 30 minutes have passed.
     */
    private int syTimeBukeJiao = 1800;
    /**
     * When syTime equals 180, the countdown shows a single three-minutes-left warning.
     */
    private int shengSanFen = 180;

    /**
     * Receives the one message from the fetch timer and builds the pager on the main thread, where
     * the handler was created.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            setViewPager();
        }
    };
    /**
     * Index of the page shown; updated from onPageScrolled and used by the previous and next
     * buttons.
     */
    private int vpSelect;
    /**
     * Question count, set in setViewPager; it stays 0 until the questions arrive, so the next
     * button does nothing before that.
     */
    private int nums;
    /**
     * Video id from the "id" extra; sent with both the fetch and the submission and forwarded to
     * the result screen.
     */
    private String id = "";
    /**
     * Set in onDestroy, read on the main thread so late ticks and page setup are ignored.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
        }
        // Nothing else on screen starts until this request succeeds; the countdown and the pager
        // both wait for its result.
        getDati();
    }

    /**
     * GET with user_id and video_id. A page is set up only when status is 1 and result is
     * non-null; any other reply leaves the screen empty with no countdown.
     */
    private void getDati() {
        OkGo.<String>get(Domain.HOST + Domain.Kaoshi)
                .params("user_id", UserInfo.getUserId(this))
                .params("video_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900,"答题");
                        DatiBean datiBean = new Gson().fromJson(s, DatiBean.class);
                        if (datiBean.getStatus() == 1) {
                            if (datiBean.getResult() != null) {
                                result = datiBean.getResult();
                                // The Timer runs its task on a background thread, so it only posts
                                // messages; both handlers do their view work on the main thread.
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // One message each: `handler` repeats itself every second
                                        // from here on, while `handler1` runs once.
                                        handler.sendEmptyMessage(0);
                                        handler1.sendEmptyMessage(0);
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(task, 500);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.shangyiti, R.id.xiayiti, R.id.linear_jiaojuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                backFinish();
                break;
            case R.id.shangyiti:
                // Stops at the first page; at index 0 the click does nothing.
                if (vpSelect > 0) {
                    viewpager.setCurrentItem(vpSelect - 1);
                }
                break;
            case R.id.xiayiti:
                // nums is a count, so the last index is nums-1; on the last page this asks for
                // nums, which ViewPager clamps to its last page.
                if (vpSelect < nums) {
                    viewpager.setCurrentItem(vpSelect + 1);
                }
                break;
            case R.id.linear_jiaojuan:
                // Example: with 2000 seconds left, 2000 > 1800, so only the toast shows; at 1800
                // or fewer seconds the confirm dialog opens.
                if (syTime > syTimeBukeJiao) {
                    ToastUtil.showToast(this, "30分钟内不可以交卷");
                } else {
                    jiaojuan();
                }
                break;
        }
    }

    /**
     * Confirm-exit dialog. Its cancel button ("exit") finishes the activity and its ok button
     * ("continue") only closes the dialog.
     */
    private void backFinish() {
        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("是否退出答题?")
                .setCancelContent("退出")
                .setOkContent("继续答题")
                .setCancelColor(Color.parseColor("#666666"))
                .setOkColor(Color.parseColor("#1a93e7"))
                .setDimAmount(0.2f)
                .setTag("dialog2")
                .setCancelOutside(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        CustomDialogFragment.dismissDialogFragment();
                    }
                })
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        // show() is called before getDialog, and the result is checked for null; when a dialog
        // exists, back presses and outside touches cannot dismiss it.
        customDialogFragment.show();
        // 屏蔽
        Dialog dialog = customDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void jiaojuan() {
        // Scans the questions in order and stops at the first with an empty answer, so
        // noAnswerNumber is that question's page index.
        boolean isNo = false;
        String title = "";
        int noAnswerNumber = 0;
        for (int i = 0; i < result.size(); i++) {
            // Example: answers on pages 0 and 1 filled and page 2 empty gives noAnswerNumber 2;
            // choosing "continue" then jumps to page 2.
            if (TextUtils.isEmpty(map.get(result.get(i).getId()).getAnswer())) {
                title = "您还有试题尚未完成，是否交卷?";
                isNo = true;
                noAnswerNumber = i;
                break;
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "是否确实交卷?";
        }
        // Copied into effectively final locals so the anonymous listeners below can capture them.
        boolean finalIsNo = isNo;
        int finalNoAnswerNumber = noAnswerNumber;
        // The cancel button is labelled "hand in" and performs the submission; the ok button
        // ("continue") keeps answering.
        CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle(title)
                .setCancelContent("交卷")
                .setOkContent("继续答题")
                .setCancelColor(Color.parseColor("#666666"))
                .setOkColor(Color.parseColor("#1a93e7"))
                .setDimAmount(0.2f)
                .setTag("dialog2")
                .setCancelOutside(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds one {id, answer, type} object per question in `result` order; a
                        // JSONException skips only that question.
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < result.size(); i++) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("id", result.get(i).getId());
                                object.put("answer", map.get(result.get(i).getId()).getAnswer());
                                object.put("type", map.get(result.get(i).getId()).getType());
                                jsonArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtils.showLargeLog(jsonArray.toString(), 3900, "交卷2");
                        // This local `map` hides the static answer map from here on, so the JSON
                        // array has to be complete before this line.
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", UserInfo.getUserId(DatiActivity.this));
                        map.put("video_id", id);
                        map.put("daan", jsonArray.toString());
                        submitJiaoJuanVideo(map);
                        CustomDialogFragment.dismissDialogFragment();
                    }
                })
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps to the first unanswered page only when the scan found one;
                        // otherwise "continue" just closes the dialog.
                        if (finalIsNo) {
                            viewpager.setCurrentItem(finalNoAnswerNumber);
                        }
                        CustomDialogFragment.dismissDialogFragment();
                    }
                });
        customDialogFragment.show();
        Dialog dialog = customDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Posts user_id, video_id and the JSON answer list as "daan". Status 1 with a non-null result
     * opens the follow-up screen with the zs_id; status 1 with a null result changes nothing.
     */
    private void submitJiaoJuanVideo(Map map) {
        MapCanshuUtil.putData(map);
        OkGo.<String>post(Domain.HOST + Domain.JiaoJuan)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "交卷");
                        JiaoJuanBean jiaoJuanBean = new Gson().fromJson(s, JiaoJuanBean.class);
                        if (jiaoJuanBean.getStatus() == 1) {
                            if (jiaoJuanBean.getResult() != null) {
                                //答题成功
                                Intent intent = new Intent(DatiActivity.this, TianXieDataYouJiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("zs_id", String.valueOf(jiaoJuanBean.getResult().getZs_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                DatiActivity.this.finish();
                                // Removing the pending tick stops the countdown, so it cannot
                                // reach zero and submit the paper a second time.
                                handler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            ToastUtil.showToast(DatiActivity.this, jiaoJuanBean.getMsg());
                            Intent intent = new Intent(DatiActivity.this, KaoShiZhongXinActivity.class);
                            startActivity(intent);
                            DatiActivity.this.finish();
                            handler.removeCallbacksAndMessages(null);
                        }

                    }
                });
    }

    /**
     * Runs once per successful fetch: it sizes the progress bar to the question count and attaches
     * the adapter and tabs.
     */
    private void setViewPager() {
        nums = result.size();
        for (int i = 0; i < nums; i++) {
            list.add(String.valueOf(i));
        }

        progress.setMax(nums);
        progressMax.setText("/" + nums);

        // With the limit equal to the question count, every question page stays alive while the
        // user moves between pages.
        viewpager.setOffscreenPageLimit(nums);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list, result);
        viewpager.setAdapter(fragmentAdapter);
        //tablayout和viewpager关联
        tabLayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page position is 0-based and progress is 1-based, so page 0 shows "1" out of
                // "/nums".
                vpSelect = position;
                progress.setProgress(position + 1);
                progressNum.setText((position + 1) + "");
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            // Each tick displays the time, schedules the next tick one second ahead, then
            // decrements. The display therefore shows 3600 first and 1 last before the zero
            // branch.
            if (syTime > 0) {
                // Fires once, because syTime passes 180 only a single time on its way down.
                if (syTime == shengSanFen) {
                    ToastUtil.showToast(DatiActivity.this, "距离考试结束还剩三分钟!");
                }
                secondToTime(syTime);
                this.sendEmptyMessageDelayed(0, 1000);
                syTime--;
            } else {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < result.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", result.get(i).getId());
                        object.put("answer", map.get(result.get(i).getId()).getAnswer());
                        object.put("type", map.get(result.get(i).getId()).getType());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.showLargeLog(jsonArray.toString(), 3900, "交卷2");
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserInfo.getUserId(DatiActivity.this));
                map.put("video_id", id);
                map.put("daan", jsonArray.toString());
                submitJiaoJuanVideo(map);
            }
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds. Example: 3725 gives hours 1, remainder 125,
     * minute 2, second 5, shown as "01", "02", "05".
     */
    private void secondToTime(long time) {
        long hours = (time % 86400) / 3600;
        long hour = (time % 86400) % 3600;
        long minute = hour / 60;
        long second = hour % 60;
        if (tvHours == null || tvMinutes == null || tvHs == null) {
            // A value below 10 gets a leading "0", so each field shows two digits.
            if (hours >= 10) {
                tvHours.setText(hours + "");
            } else {
                tvHours.setText("0" + hours);
            }
            if (minute >= 10) {
                tvMinutes.setText(minute + "");
            } else {
                tvMinutes.setText("0" + minute);
            }
            if (second >= 10) {
                tvHs.setText(second + "");
            } else {
                tvHs.setText("0" + second);
            }
        } else {
            if (hours >= 10) {
                tvHours.setText(hours + "");
            } else {
                tvHours.setText("0" + hours);
            }
             if (minute >= 10) {
                tvMinutes.setText(minute + "");
            } else {
                tvMinutes.setText("0" + minute);
            }
             if (second >= 10) {
                tvHs.setText(second + "");
            } else {
                tvHs.setText("0" + second);
            }
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The first back press shows the exit dialog and returns true to consume the event;
        // repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ret = true;
            backFinish();
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the messages are removed, because the fetch Timer runs on its own thread and
        // may still post after onDestroy; both handlers return early on this flag.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        handler1.removeCallbacksAndMessages(null);
    }
}
