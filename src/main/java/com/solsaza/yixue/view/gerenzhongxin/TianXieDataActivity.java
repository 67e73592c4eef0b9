/*
 * Collects a user's personal details for the item whose id comes in with the launching intent,
 * lets the user upload one photo, and posts the form to the server before opening DatiActivity.
 * Clicks go through onViewClicked: the sex and date rows open pickers that store their choice in
 * userSex and chushengTime, and the photo row asks for permissions and then launches an image
 * grid. onActivityResult turns the chosen image into Base64 and hands it to upUri, which saves the
 * returned address in pic2Cun. The save button checks the fields in a fixed order and calls
 * submitZhengshu only when every checked value, pic2Cun included, is present. A reply status of 1
 * opens DatiActivity with the same id and finishes this screen.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.GlideFit;
import com.solsaza.yixue.utils.ImageBase64;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.PhoneNumberIsOk;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

/**
 * 填写个人资料
 */
public class TianXieDataActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null before that call. The ids listed in the
     * OnClick annotation must be among these views.
     */
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.relativeLayout_pic)
    RelativeLayout relativeLayoutPic;
    @BindView(R.id.image_touxiang)
    ImageView imageTouxiang;
    @BindView(R.id.edit_user_code)
    EditText editUserCode;
    @BindView(R.id.relativeLayout_sex)
    RelativeLayout relativeLayoutSex;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.relativeLayout_time)
    RelativeLayout relativeLayoutTime;
    @BindView(R.id.tv_user_time)
    TextView tvUserTime;
    @BindView(R.id.edit_UserName)
    EditText editUserName;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_user_youxiang)
    EditText editUserYouxiang;
    @BindView(R.id.edit_user_zhengzhi)
    EditText editUserZhengzhi;
    @BindView(R.id.edit_user_jiguan)
    EditText editUserJiguan;
    @BindView(R.id.edit_user_minzu)
    EditText editUserMinzu;
    @BindView(R.id.edit_user_xuexiao)
    EditText editUserXuexiao;
    @BindView(R.id.edit_user_zhuanye)
    EditText editUserZhuanye;
    @BindView(R.id.edit_user_xueli)
    EditText editUserXueli;
    @BindView(R.id.edit_user_address)
    EditText editUserAddress;
    @BindView(R.id.edit_user_jianli)
    EditText editUserJianli;
    @BindView(R.id.edit_user_chengguo)
    EditText editUserChengguo;
    @BindView(R.id.tv_btn_baocun)
    TextView tvBtnBaocun;
    /**
     * Shared ImagePicker instance, fetched and configured again each time the permissions are
     * granted.
     */
    private ImagePicker imagePicker;
    /**
     * Upload progress dialog, shown on the worker thread in onActivityResult and dismissed in
     * upUri's onFinish. Dismissing it also ends that thread's message loop.
     */
    private Dialog dialogLoging;
    /**
     * Choices for the sex picker. The picker returns an index into this list, so the order of the
     * adds in onCreate fixes what each index means.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Base64 text of the last chosen image. It is only passed on to upUri.
     */
    private String imageBase64Uri = "";
    /**
     * Image address returned by a successful upload. It stays empty until then, and the save check
     * refuses to submit while it is empty.
     */
    private String pic2Cun = "";
    /**
     * Empty until the sex picker reports a choice. The save check rejects an empty value.
     */
    private String userSex = "";
    /**
     * Empty until a date is picked. Once set, it holds the formatted text that is sent as
     * birthday.
     */
    private String chushengTime = "";
    /**
     * Id from the launching intent. It stays empty when the intent has no extras, becomes null if
     * the extras lack "id", and is sent both in the form and on to DatiActivity.
     */
    private String video_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_xie_data);
        // Has to follow setContentView, because the binding looks the views up in the layout
        // inflated there.
        ButterKnife.bind(this);
        //参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            video_id = bundle.getString("id");
        }
        // Index 0 of the sex picker gives the first entry and index 1 the second.
        sexList.add("男");
        sexList.add("女");
    }

    @OnClick({R.id.title_back, R.id.relativeLayout_pic, R.id.tv_btn_baocun, R.id.relativeLayout_sex, R.id.tv_user_sex, R.id.relativeLayout_time, R.id.tv_user_time})
    public void onViewClicked(View view) {
        // Hides the soft keyboard before any action, so pickers and dialogs are not covered by it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_btn_baocun:
                //判断信息是否为空，不为空则上传
                String name = editUserName.getText().toString().trim();
                String minzu = editUserMinzu.getText().toString().trim();
                String jiguang = editUserJiguan.getText().toString().trim();
                String shenfenzhenghao = editUserCode.getText().toString().trim();
                String zhengzhimianmao = editUserZhengzhi.getText().toString().trim();
                String xueli = editUserXueli.getText().toString().trim();
                String zhuanye = editUserZhuanye.getText().toString().trim();
                String biyeSchool = editUserXuexiao.getText().toString().trim();
                String phone = editUserPhone.getText().toString().trim();
                String youxiang = editUserYouxiang.getText().toString().trim();
                String zhuzhi = editUserAddress.getText().toString().trim();
                String jianli = editUserJianli.getText().toString().trim();
                String chengguo = editUserChengguo.getText().toString().trim();


                if (TextUtils.isEmpty(name) || name == null) {
                    ToastUtil.showToast(this, "请填写您的姓名");
                } else {
                    if (TextUtils.isEmpty(userSex) || userSex == null) {
                        ToastUtil.showToast(this, "请选择您的性别");
                    } else {
                        if (TextUtils.isEmpty(chushengTime) || chushengTime == null) {
                            ToastUtil.showToast(this, "请选择您的出生日期");
                        } else {
                            if (TextUtils.isEmpty(minzu) || minzu == null) {
                                ToastUtil.showToast(this, "请填写您的民族");
                            } else {
                                if (TextUtils.isEmpty(jiguang) || jiguang == null) {
                                    ToastUtil.showToast(this, "请填写您的籍贯");
                                } else {
                                    if (TextUtils.isEmpty(shenfenzhenghao) || shenfenzhenghao == null) {
                                        ToastUtil.showToast(this, "请检查身份证号");
                                    } else {
                                        // Only the length is tested. Exactly 18 characters passes,
                                        // and a 17-character entry gets the same toast as an empty
                                        // one.
                                        if (shenfenzhenghao.length() == 18) {
                                            if (TextUtils.isEmpty(zhengzhimianmao) || zhengzhimianmao == null) {
                                                ToastUtil.showToast(this, "请填写您的政治面貌");
                                            } else {
                                                if (TextUtils.isEmpty(xueli) || xueli == null) {
                                                    ToastUtil.showToast(this, "请填写您的学历");
                                                } else {
                                                    if (TextUtils.isEmpty(zhuanye) || zhuanye == null) {
                                                        ToastUtil.showToast(this, "请填写您的专业");
                                                    } else {
                                                        if (TextUtils.isEmpty(biyeSchool) || biyeSchool == null) {
                                                            ToastUtil.showToast(this, "请填写您的毕业院校");
                                                        } else {
                                                            // PhoneNumberIsOk.isMobileNO decides whether the
                                                            // phone is valid. A failure shows the phone toast in
                                                            // the matching else branch further down.
                                                            if (PhoneNumberIsOk.isMobileNO(phone) && phone != null) {
                                                                // The email must be non-empty and also pass isEmail.
                                                                if (TextUtils.isEmpty(youxiang) || youxiang == null || !isEmail(youxiang)) {
                                                                    ToastUtil.showToast(this, "请检查您的邮箱");
                                                                } else {
                                                                    if (TextUtils.isEmpty(zhuzhi) || zhuzhi == null) {
                                                                        ToastUtil.showToast(this, "请填写您的家庭住址");
                                                                    } else {
                                                                        // pic2Cun is set only by a successful upload, so
                                                                        // submission is blocked until upUri has stored an
                                                                        // address.
                                                                        if (TextUtils.isEmpty(pic2Cun) || pic2Cun == null) {
                                                                            ToastUtil.showToast(this, "请上传您的照片（二寸蓝底）");
                                                                        } else {
                                                                            if (TextUtils.isEmpty(jianli) || jianli == null) {
                                                                                ToastUtil.showToast(this, "请填写您的工作简历");
                                                                            } else {
                                                                                //上传后台
                                                                                Map<String, String> map = new HashMap<>();
                                                                                // putData adds its entries first. Since this is a
                                                                                // HashMap, any key it shares with the puts below is
                                                                                // overwritten by them.
                                                                                MapCanshuUtil.putData(map);
                                                                                map.put("user_id", UserInfo.getUserId(this));
                                                                                map.put("video_id", video_id);
                                                                                map.put("nickname", name);
                                                                                map.put("sex", userSex);
                                                                                map.put("birthday", chushengTime);
                                                                                map.put("minzu", minzu);
                                                                                map.put("jiguan", jiguang);
                                                                                map.put("shenfenzheng", shenfenzhenghao);
                                                                                map.put("zhengzhi", zhengzhimianmao);
                                                                                map.put("xueli", xueli);
                                                                                map.put("zhuanye", zhuanye);
                                                                                map.put("school", biyeSchool);
                                                                                map.put("mobile", phone);
                                                                                map.put("email", youxiang);
                                                                                map.put("address", zhuzhi);
                                                                                map.put("head_pic", pic2Cun);
                                                                                map.put("jianli", jianli);
                                                                                // chengguo is sent even when empty. It is the one
                                                                                // text field the checks above never test.
                                                                                map.put("chengguo", chengguo);
                                                                                submitZhengshu(map);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                ToastUtil.showToast(this, "请检查手机号");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast(this, "请检查身份证号");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.relativeLayout_sex:
                // The row and its text both open the same picker.
                showSex();
                break;
            case R.id.tv_user_sex:
                showSex();
                break;
            case R.id.relativeLayout_time:
                selectStartTime();
                break;
            case R.id.tv_user_time:
                selectStartTime();
                break;
            case R.id.relativeLayout_pic:
                // Choosing a photo starts with a permission request, and the picker opens only
                // once it is granted.
                requestStorage();
                break;
        }
    }

    /**
     * 上传个人基本信息
     */
    private void submitZhengshu(Map<String, String> map) {
        // Posts the collected form. Only onSuccess is overridden here.
        OkGo.<String>post(Domain.HOST + Domain.ZhengShuData)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as JSON with an integer status. 1 means accepted, and
                        // any other value shows the server's msg.
                        String str = response.body().toString();
                        LogUtils.showLargeLog(str, 3900, "证书");
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                //跳转到试题界面，答题
                                Intent intent = new Intent(TianXieDataActivity.this,DatiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id",video_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing removes this form from the back stack, so pressing
                                // Back in DatiActivity does not return here.
                                finish();
                            } else {
                                ToastUtil.showToast(TianXieDataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请权限
     */
    private void requestStorage() {
        // Asks for storage read, storage write and camera together. The picker opens only on
        // grant.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // Sets the shared picker to one photo at a time, no cropping, with a camera entry.
                // Request code 2 is what onActivityResult checks for.
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideFit());
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(false);
                imagePicker.setShowCamera(true);
                imagePicker.setSaveRectangle(false);
                imagePicker.setSelectLimit(1);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                Intent intent1 = new Intent(TianXieDataActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, 2);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                // On denial a toast is shown and nothing opens, so pic2Cun stays as it was.
                ToastUtil.showToast(TianXieDataActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, false, null);
    }

    /**
     * 选择性别
     */
    private void showSex() {
        // Builds a new picker on each call. Its listener writes the chosen entry into userSex and
        // shows it, which later satisfies the sex check on save.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes sexList. For example, 1 gives the second entry added in
                // onCreate.
                userSex = sexList.get(options1).toString();
                tvUserSex.setText(userSex);
            }
        })
                .build();
        pvOptions.setPicker(sexList);
        pvOptions.show();
    }

    /**
     * 选择出生日期
     */
    private void selectStartTime() {
        // Formats the date as year, month and day with unit characters. For example, 5 March 1990
        // becomes 1990年03月05日, and that exact text is sent as birthday.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The listener saves the picked date into chushengTime and shows it. The save check only
        // needs that value to be non-empty.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                chushengTime = simpleDateFormat.format(date);
                tvUserTime.setText(chushengTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择出生日期")
                .isCyclic(true)// 是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker returns its items result for request 2 with non-null data. Any
        // other result leaves the photo unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2) {
                //选择成功
                final ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Runs the Base64 conversion off the main thread. Looper.prepare gives this thread
                // a message queue, so it can show the dialog and then block in Looper.loop until
                // the dismiss listener quits it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Looper.prepare();
                        try {
                            dialogLoging = DialogUIUtils.showLoadingHorizontal(TianXieDataActivity.this, "上传中...", true, true, true).show();
                            dialogLoging.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Ends the Looper.loop call below, so the worker thread exits
                                    // once the dialog closes.
                                    Looper.myLooper().quit();
                                }
                            });
                            // Reads the file at the first selected item's path and encodes it as
                            // Base64 text.
                            imageBase64Uri = ImageBase64.imageToBase64(imageItem.get(0).path);
                            upUri(imageBase64Uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blocks this thread until the dismiss listener quits the loop.
                        Looper.loop();
                    }
                }.start();

            }
        }
    }

    /**
     * 上传照片
     */
    private void upUri(String base64) {
        // Sends the Base64 text under the key base64string. A status of 1 brings back the stored
        // image address in result.
        OkGo.<String>post(Domain.HOST + Domain.UpImg)
                .params("base64string", base64)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body().toString();
                        LogUtils.showLargeLog(str, 3900, "图片");
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                // Saving the address here is what satisfies the photo check on
                                // save. The same address is loaded into the avatar view as a
                                // preview.
                                pic2Cun = jsonObject.getString("result");
                                Glide.with(TianXieDataActivity.this).load(pic2Cun).into(imageTouxiang);
                            } else {
                                // On a status other than 1, pic2Cun keeps its earlier value and
                                // the server's msg is shown.
                                ToastUtil.showToast(TianXieDataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (dialogLoging != null) {
                            dialogLoging.dismiss();
                        }
                    }
                });
    }


    public static boolean isEmail(String email) {
        boolean isValid = false;
        if (email != null && !"".equals(email)) {
            String regEx1 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regEx1);
            Matcher m = p.matcher(email);
            if (m.matches()) {
                isValid = true;
            }
        }
        return isValid;
    }

}
