/*
 * Screen for writing a comment, either on a video (type 1) or on a teacher (type 2), with the ids
 * and type taken from Intent extras. In teacher mode a five-star row is shown, and tapping a star
 * sets rank. The save button checks that text was entered, then sends it to the endpoint matching
 * type, signed with a timestamp. A success status closes the screen, and the server message is
 * toasted either way. A text watcher caps the input at 1000 characters and keeps a counter label
 * up to date.
 */
package com.solsaza.yixue.view.shipin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class PingLunActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_zishu_number)
    TextView tvZishuNumber;
    @BindView(R.id.tv_btn_baocun)
    TextView tvBtnBaocun;
    /**
     * Video id from the extras, sent as video_id only in type 1 mode.
     */
    private String id = "";
    private int catalog_id = 0;
    /**
     * 1 means a video comment and 2 a teacher review. Without extras it stays 0, and saving then
     * sends nothing.
     */
    private int type = 0;
    private int teacher_id = 0;
    /**
     * Defaults to 5, so a teacher review saved without touching the stars is sent with goods_rank
     * 5.
     */
    private int rank = 5;
    private LinearLayout linear_xing;
    private ImageView btnImgYixing;
    private ImageView btnImgErxing;
    private ImageView btnImgSanxing;
    private ImageView btnImgSixing;
    private ImageView btnImgWuxing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun);
        ButterKnife.bind(this);
        linear_xing = (LinearLayout) findViewById(R.id.linear_xing);
        btnImgYixing = (ImageView) findViewById(R.id.btn_img_yixing);
        btnImgErxing = (ImageView) findViewById(R.id.btn_img_erxing);
        btnImgSanxing = (ImageView) findViewById(R.id.btn_img_sanxing);
        btnImgSixing = (ImageView) findViewById(R.id.btn_img_sixing);
        btnImgWuxing = (ImageView) findViewById(R.id.btn_img_wuxing);
        initview();
        setEditNumber();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            catalog_id = extras.getInt("catalog_id");
            teacher_id = extras.getInt("teacher_id");
            type = extras.getInt("type");
            // Only teacher mode shows the star row, and only the teacher request sends rank.
            if(type == 2){//老师
                linear_xing.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initview() {
        // Each star listener first clears all five stars, then fills every star up to the tapped
        // one. For example, tapping the third star activates stars one to three and sets rank to
        // 3.
        btnImgYixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initXing();

                btnImgYixing.setImageResource(R.drawable.xingactive);
                rank = 1;
            }
        });
        btnImgErxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initXing();
                btnImgYixing.setImageResource(R.drawable.xingactive);
                btnImgErxing.setImageResource(R.drawable.xingactive);
                rank = 2;
            }
        });
        btnImgSanxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initXing();
                btnImgYixing.setImageResource(R.drawable.xingactive);
                btnImgErxing.setImageResource(R.drawable.xingactive);
                btnImgSanxing.setImageResource(R.drawable.xingactive);
                rank = 3;

            }
        });
        btnImgSixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initXing();
                btnImgYixing.setImageResource(R.drawable.xingactive);
                btnImgErxing.setImageResource(R.drawable.xingactive);
                btnImgSanxing.setImageResource(R.drawable.xingactive);
                btnImgSixing.setImageResource(R.drawable.xingactive);
                rank = 4;
            }
        });
        btnImgWuxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initXing();
                btnImgYixing.setImageResource(R.drawable.xingactive);
                btnImgErxing.setImageResource(R.drawable.xingactive);
                btnImgSanxing.setImageResource(R.drawable.xingactive);
                btnImgSixing.setImageResource(R.drawable.xingactive);
                btnImgWuxing.setImageResource(R.drawable.xingactive);
                rank = 5;
            }
        });
    }

    /**
     * Resets all five stars to the empty drawable before a listener fills the selected ones.
     */
    private void initXing() {
        btnImgYixing.setImageResource(R.drawable.xing);
        btnImgErxing.setImageResource(R.drawable.xing);
        btnImgSanxing.setImageResource(R.drawable.xing);
        btnImgSixing.setImageResource(R.drawable.xing);
        btnImgWuxing.setImageResource(R.drawable.xing);
    }

    @OnClick({R.id.title_back, R.id.tv_btn_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_btn_baocun:
                String content = etContent.getText().toString();
                // TextUtils.isEmpty does not trim, so text made only of spaces passes this check
                // and is sent.
                if (content != null && !TextUtils.isEmpty(content)) {
                    if (type == 1) {
                        submitPingjia(content);
                    } else if (type == 2) {
                        submitPingjiaTeacher(content);
                    }
                } else {
                    ToastUtil.showToast(PingLunActivity.this, "请输入评论内容");
                }
                break;

        }
    }

    private void submitPingjia(String content) {
        // The sign is computed from the same time string sent in the time parameter, so both must
        // come from this single call.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.ShipinPinglun)
                .params("video_id", id)
                .params("catalog_id", catalog_id)
                .params("content", content)
                .params("user_id", UserInfo.getUserId(this))
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        LogUtils.showLargeLog(result, 3900, "评论");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only status 1 closes the screen. The msg toast is shown for success
                            // and failure alike, and a parse error is only logged.
                            if (jsonObject.getInt("status") == 1) {
                                finish();
                            }
                            ToastUtil.showToast(PingLunActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Sends the star rank and the teacher id, not video_id or catalog_id.
     */
    private void submitPingjiaTeacher(String content) {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.Teacher_Pingjia_tijiao)
                .params("goods_rank",rank)
                .params("content", content)
                .params("user_id", UserInfo.getUserId(this))
                .params("teacher_id",teacher_id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        LogUtils.showLargeLog(result, 3900, "评论");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 1) {
                                finish();
                            }
                            ToastUtil.showToast(PingLunActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }


                    }
                });
    }

    private void setEditNumber() {
        int MaxInputNum = 1000;
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The limit is tested on trimmed text. When trimmed length exceeds 1000, the
                // untrimmed text is at least as long, so substring(0, 1000) is always in range.
                if (s.toString().trim().length() <= MaxInputNum) {
                    if (s.toString().trim().length() == 0) {
                        tvZishuNumber.setText("0" + "/" + MaxInputNum);
                    } else {
                        // The counter shows the untrimmed length. Text made only of spaces falls
                        // into the branch above and shows 0.
                        tvZishuNumber.setText(s.toString().length() + "" + "/" + MaxInputNum);
                    }

                } else {
                    // setText fires this watcher again. The truncated text then passes the length
                    // test, so the counter updates without looping.
                    etContent.setText(s.toString().substring(0, MaxInputNum));
                    // Puts the cursor at the end of the truncated 1000 characters.
                    etContent.setSelection(MaxInputNum);
                    ToastUtil.showToast(PingLunActivity.this, "超出字数限制!");
                }

            }
        });
    }
}
