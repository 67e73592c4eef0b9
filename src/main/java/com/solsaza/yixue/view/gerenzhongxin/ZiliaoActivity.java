/*
 * Lets the user view and edit their profile: avatar, nickname, real name, sex, birthday and a
 * province/city/district address. On create it fetches the current profile into the form and, 100
 * ms later, parses a bundled city JSON asset into three parallel lists that drive a three-level
 * address picker. Sex comes from a popup of radio buttons, birthday from a date picker, and the
 * address from the options picker, which also records the three region ids in adr1, adr2 and adr3.
 * Picking an avatar uploads it at once through its own request. Save sends the remaining fields
 * together, and the activity closes only when the server reports status 1.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.address.AllAddressBean;
import com.solsaza.yixue.bean.user_info.UserInfoBean;
import com.solsaza.yixue.utils.DeviceIdUtil;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.GlideFit;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.taopao.rxdatepicker.widget.RxDatePicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class ZiliaoActivity extends AppCompatActivity {

	@BindView(R.id.linearlayout_touxiang)
	LinearLayout linearlayoutTouxiang;
	@BindView(R.id.inputName)
	EditText inputName;
	@BindView(R.id.checkSex)
	RelativeLayout checkSex;
	@BindView(R.id.checkDate)
	RelativeLayout checkDate;
	@BindView(R.id.checkCity)
	RelativeLayout checkCity;
	@BindView(R.id.touXiang)
	ImageView touXiang;
	@BindView(R.id.nick)
	EditText nick;
	@BindView(R.id.editSex)
	TextView editSex;
	@BindView(R.id.editDate)
	TextView editDate;
	@BindView(R.id.editCity)
	TextView editCity;
	@BindView(R.id.save)
	Button save;
	@BindView(R.id.title_back)
	LinearLayout titleBack;
	@BindView(R.id.name_title)
	TextView nameTitle;
	/**
	 * Full parsed province list from the asset; jsonAddress replaces it and assigns the same list
	 * to options1Items.
	 */
	private List<AllAddressBean.ResultBean> provinceBean = new ArrayList<>();
	private ImagePicker imagePicker;
	/**
	 * sex holds the popup's current radio choice as display text; id holds the code sent on save,
	 * derived from editSex text ("1", "2" or "0").
	 */
	private String id, sex;
	private BackgroundDarkPopupWindow mPopupWindow;
	private PromptDialog promptDialog;
	private InputMethodManager imm;
	private int addressid;
	/**
	 * Province, city and district ids sent on save; they start at 0, are filled from the fetched
	 * profile and are overwritten by each picker selection.
	 */
	private int adr1, adr2, adr3;
	//省
	private List<AllAddressBean.ResultBean> options1Items = new ArrayList<>();
	//市
	private List<ArrayList<AllAddressBean.ResultBean.ItemBeanXX>> options2Items = new ArrayList<>();
	//区
	private List<ArrayList<ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX>>> options3Items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ziliao);
		ButterKnife.bind(this);
		promptDialog = new PromptDialog(this);
		nameTitle.setText("我的资料");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The profile request starts first; the address JSON is parsed 100 ms later on the main
		// thread via the Handler, so the city picker shows nothing until that runs.
		getUserInfo();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				jsonAddress();
			}
		}, 100);
	}

	/*
	 * 个人信息
	 * user_id
	 * unique_id
	 * */
	private void getUserInfo() {
		Map<String, String> map = new HashMap<>();
		map.put("user_id", UserInfo.getUserId(this));
		map.put("unique_id", DeviceIdUtil.getDeviceId(this));
		// MapCanshuUtil.putData runs after user_id and unique_id are put, so if it sets either key
		// its value wins.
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
						String s = response.body().toString();
						LogUtils.showLargeLog("个人信息:" + s, 3900, "个人信息");
						UserInfoBean userInfoBean = new Gson().fromJson(s, UserInfoBean.class);
						// Status 1 means success and fills the form; any other status shows the
						// server's msg as a toast.
						if (userInfoBean.getStatus() == 1) {

							// Skips the avatar load when the response arrives after the activity
							// began finishing; Glide.with on a finishing or destroyed activity is
							// not used.
							if (!ZiliaoActivity.this.isFinishing()) {
								Glide.with(ZiliaoActivity.this)
										.asBitmap()
										.load(userInfoBean.getResult().getHead_pic())
										.apply(new RequestOptions().placeholder(R.drawable.touxiang))
										.into(new SimpleTarget<Bitmap>() {
											@Override
											public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
												touXiang.setImageBitmap(resource);
											}
										});
							}

							nick.setText(userInfoBean.getResult().getNickname());
							inputName.setText(userInfoBean.getResult().getTruename());
							editSex.setText(userInfoBean.getResult().getSex());
							editDate.setText(userInfoBean.getResult().getBirthday());
							// Region names are concatenated with no separator, e.g. province, city
							// and district names joined into one string, matching what the picker
							// writes later.
							editCity.setText(userInfoBean.getResult().getProvince_name() + userInfoBean.getResult().getCity_name() + userInfoBean.getResult().getDistrict_name());
							// Region ids are kept so an unchanged address is re-sent as the same
							// ids on save.
							adr1 = userInfoBean.getResult().getProvince();
							adr2 = userInfoBean.getResult().getCity();
							adr3 = userInfoBean.getResult().getDistrict();

						} else {
							ToastUtil.showToast(ZiliaoActivity.this, userInfoBean.getMsg());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@OnClick({R.id.title_back, R.id.linearlayout_touxiang, R.id.checkSex, R.id.checkDate, R.id.checkCity, R.id.save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.linearlayout_touxiang:
				// Configures the shared ImagePicker instance for a single photo with a circular
				// crop; these settings must be in place before ImageGridActivity starts.
				imagePicker = ImagePicker.getInstance();
				imagePicker.setImageLoader(new GlideFit());
				imagePicker.setMultiMode(false);
				imagePicker.setCrop(true);//是否裁剪
				imagePicker.setShowCamera(true);  //显示拍照按钮
				imagePicker.setSaveRectangle(false); //是否按矩形区域保存
				int selectLimit = 1;
				imagePicker.setSelectLimit(selectLimit);    //选中数量限制
				imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
				Integer size = 110;

				Integer focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
						this.getResources().getDisplayMetrics());
				// Crop box and saved output are both 250 dp converted to pixels; at density 3.0
				// that is dip2px giving 750 px.
				imagePicker.setFocusWidth(dip2px(this,250));  //裁剪框的宽度。单位像素
				imagePicker.setFocusHeight(dip2px(this,250)); //裁剪框的高度。单位像素
				imagePicker.setOutPutX(dip2px(this,250));  //保存文件的宽度。单位像素
				imagePicker.setOutPutY(dip2px(this,250)); //保存文件的高度。单位像素
				Intent intent = new Intent(this, ImageGridActivity.class);
				// Request code 51 is checked again in onActivityResult to recognise this result.
				startActivityForResult(intent, 51);
				break;
			case R.id.checkSex:
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// A second tap while the sex popup is showing does nothing, so popups never stack.
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					break;
				}
				setShoppingSpec();
				break;
			case R.id.checkDate:
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// The current time, in the picker's "yyyy-MM-dd HH:mm" form, becomes the latest
				// selectable date; the earliest is 1919-01-01 00:00.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				String mNow = sdf.format(new Date());
				RxDatePicker mRxDatePicker1 = new RxDatePicker(this, new RxDatePicker.ResultHandler() {
					@Override
					public void handle(String time) {
						// Keeps only the date part; for example "1990-05-12 00:00" becomes
						// "1990-05-12".
						editDate.setText(time.split(" ")[0]);
					}
				}, "1919-01-01 00:00", mNow);
				mRxDatePicker1.showSpecificTime(false);
				mRxDatePicker1.setIsLoop(false);
				// Opens the picker on the date already shown in editDate.
				mRxDatePicker1.show(editDate.getText().toString());
				break;
			case R.id.checkCity:
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				showPickerView();
				break;
			case R.id.save:
				String sexId = editSex.getText().toString().trim();
				// Maps the displayed sex text to the server code: "男" to "1", "女" to "2", and
				// anything else (including "保密" or empty) to "0".
				if (sexId.equals("男")) {
					id = "1";
				} else if (sexId.equals("女")) {
					id = "2";
				} else {
					id = "0";
				}
				saveUserInfo();
				break;
		}
	}


	private void setShoppingSpec() {
		View contentview = LayoutInflater.from(this).inflate(R.layout.sex_layout, null);
		// Width -1 and height -2 are the MATCH_PARENT and WRAP_CONTENT layout constants.
		mPopupWindow = new BackgroundDarkPopupWindow(contentview,
				-1, -2);

		setSexPupo(contentview);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.setDarkStyle(-1);
		mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
		mPopupWindow.resetDarkPosition();
		// Drops the popup below the sex row, shifted right by half of that row's right edge.
		mPopupWindow.showAsDropDown(checkSex, checkSex.getRight() / 2, 0);
	}

	/**
	 * Wires the popup: radio changes update the sex field through listen, and the confirm view
	 * closes the popup and copies sex into editSex.
	 */
	private void setSexPupo(View contentview) {
		RadioGroup RGsex = contentview.findViewById(R.id.RGsex);
		RadioButton button = contentview.findViewById(R.id.man);
		RadioButton button1 = contentview.findViewById(R.id.woman);
		RadioButton button2 = contentview.findViewById(R.id.baomi);
		TextView queDing = contentview.findViewById(R.id.queDing);
		RGsex.setOnCheckedChangeListener(listen);
		queDing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				editSex.setText(sex);
			}
		});
	}

	/**
	 * Tracks the checked radio button and stores its display text in sex; it does not touch
	 * editSex except to clear it when no known button is checked.
	 */
	private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() {

		@Override

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (group.getCheckedRadioButtonId()) {
				case R.id.man:
					sex = "男";
					break;
				case R.id.woman:
					sex = "女";
					break;
				case R.id.baomi:
					sex = "保密";
					break;
				default:
					editSex.setText("");
					break;

			}
		}

	};

	//地址
	private void jsonAddress() {
		//去解析地址里的json
		StringBuilder newstringBuilder = new StringBuilder();
		// Reads the asset line by line into one string; on an IOException the stack trace is
		// printed and parsing continues with whatever was read.
		try {
			InputStream inputStream = getResources().getAssets().open("city.json");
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
		// Gson maps the whole file onto AllAddressBean; its result list is the province level.
		AllAddressBean common = gson.fromJson(result, AllAddressBean.class);
		provinceBean = common.getResult();
		options1Items = provinceBean;
		initJsonData();
	}

	/**
	 * Builds options2Items and options3Items so that, for province i and city c,
	 * options2Items.get(i).get(c) is the city and options3Items.get(i).get(c) its district list.
	 * The lists are appended to, not cleared, so the indices match options1Items only when this
	 * runs once per activity.
	 */
	private void initJsonData() {
		// Closes any prompt dialog before the loop runs.
		promptDialog.dismissImmediately();
		/**
		 * 省
		 * */
		for (int i = 0; i < options1Items.size(); i++) {//遍历省份
			//市
			ArrayList<AllAddressBean.ResultBean.ItemBeanXX> CityList = new ArrayList<>();
			//地区
			ArrayList<ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX>> DistrictList = new ArrayList<>();

			// A province with no cities takes the else branch below.
			if (options1Items.get(i).getItem().size() != 0) {
				for (int c = 0; c < options1Items.get(i).getItem().size(); c++) {//遍历该省份的所有城市
					CityList.add(options1Items.get(i).getItem().get(c));
					ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> District_AreaList = new ArrayList<>();//该城市的所有地区列表
					//如果无地区数据，添加空字符串，防止三个选项长度不匹配
					if (options1Items.get(i).getItem().get(c).getName() == null ||
							options1Items.get(i).getItem().get(c).getItem() == null ||
							options1Items.get(i).getItem().get(c).getItem().size() == 0) {
						// A city with no name or no districts gets one district with an empty
						// name, so index [i][c][0] still exists when the picker reads it.
						AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX dlistBean = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
						dlistBean.setName("");
						District_AreaList.add(dlistBean);
					} else {

						if (options1Items.get(i).getItem().get(c).getItem() != null && options1Items.get(i).getItem().get(c).getItem().size() > 0) {
							for (int d = 0; d < options1Items.get(i).getItem().get(c).getItem().size(); d++) {//该城市对应地区所有数据
								District_AreaList.add(options1Items.get(i).getItem().get(c).getItem().get(d));
							}
						}
					}
					DistrictList.add(District_AreaList);//添加该省所有地区数据
				}

				//添加城市数据
				options2Items.add(CityList);
				//添加地区数据
				options3Items.add(DistrictList);
			} else {

				// A province with no cities gets one empty-named city with one empty-named
				// district, keeping all three levels the same length; the picker then returns 0
				// for both lower levels.
				AllAddressBean.ResultBean.ItemBeanXX clistBean = new AllAddressBean.ResultBean.ItemBeanXX();
				clistBean.setName("");
				CityList.add(clistBean);
				options2Items.add(CityList);

				ArrayList<AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX> District_AreaList = new ArrayList<>();//该城市的所有地区列表
				AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX dlistBean = new AllAddressBean.ResultBean.ItemBeanXX.ItemBeanX();
				dlistBean.setName("");
				District_AreaList.add(dlistBean);
				DistrictList.add(District_AreaList);//添加该省所有地区数据
				options3Items.add(DistrictList);
			}

		}
	}

	/**
	 * Shows the three-level region picker; a selection writes the joined names to editCity and
	 * stores the three ids.
	 */
	private void showPickerView() {// 弹出选择器
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				editCity.setText(options1Items.get(options1).getPickerViewText() +
						options2Items.get(options1).get(options2).getName() +
						options3Items.get(options1).get(options2).get(options3).getName());
				// The three positions index the same parallel lists built in initJsonData, so
				// options2 and options3 are always valid for options1.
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

		//三级选择器
		if (options1Items.size() > 0) {
			// The picker only opens once the asset has been parsed; before that the tap does
			// nothing.
			pvOptions.setPicker(options1Items, options2Items, options3Items);
			pvOptions.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//裁剪图片
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the image picker returned items and the request code matches the 51 used
		// when it was started.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS)  //图片选择，将其设置到imageview上面
		{
			if (data != null && requestCode == 51) { //返回的data是所选择的图片
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				// Only the first item is used, matching the select limit of 1 set before launch.
				String touXiangUrl = images.get(0).path; //图片的本地路径
				// Shows the local file at once at 50 by 50 while the upload runs separately.
				imagePicker.getImageLoader().displayImage(ZiliaoActivity.this, touXiangUrl, touXiang, 50, 50);
				File file = new File(touXiangUrl);
				ModifyAvatar(file);
			}
		}
	}

	/*
	 * 修改头像
	 * user_id
	 * head_pic 图片
	 * time  时间戳
	 * sign md5(time)
	 * */
	private void ModifyAvatar(File file) {
		// The sign sent with the upload is the value Encrypting.md5 returns for this same time
		// string.
		String time = Encrypting.timeSeconds();
		// Multipart POST carrying the image file; the response is only logged, and the avatar
		// already shown is not changed by it.
		OkGo.<String>post(Domain.HOST + Domain.ModifyAvatar)
				.isMultipart(true)
				.params("user_id", UserInfo.getUserId(this))
				.params("head_pic", file)
				.params("time", time)
				.params("sign", Encrypting.md5(time))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtils.showLargeLog(response.body().toString(), 3900, "修改头像");
					}
				});
	}

	/*
	 * 保存个人信息
    user_id:10050
    nickname:昵称
    sex:1=男,2=女
    province:省id
    city:市id
    district:区id
    birthday:生日
    truename:真实名字*/
	private void saveUserInfo() {
		Map<String, String> map = new HashMap<>();
		// MapCanshuUtil.putData runs before the form fields are put, so any of these keys it had
		// set are replaced by the values below.
		MapCanshuUtil.putData(map);
		map.put("user_id", UserInfo.getUserId(this));
		map.put("nickname", nick.getText().toString());
		map.put("truename", inputName.getText().toString());
		map.put("sex", id);
		// Region ids are sent as decimal strings; with no profile data and no pick they go out as
		// "0".
		map.put("province", String.valueOf(adr1));
		map.put("city", String.valueOf(adr2));
		map.put("district", String.valueOf(adr3));
		map.put("birthday", editDate.getText().toString());
		// isSpliceUrl(true) asks OkGo to append the params to the POST URL.
		OkGo.<String>post(Domain.HOST + Domain.SaveUserInfo)
				.params(map)
				.isSpliceUrl(true)
				.execute(new StringCallback() {
					@Override
					public void onStart(Request<String, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onSuccess(Response<String> response) {
						String s = response.body().toString();
						LogUtils.showLargeLog("保存个人信息：" + s, 3900, "保存个人信息");
						try {
							JSONObject object = new JSONObject(s);
							// Status 1 shows a success toast and closes the screen; any other
							// status shows the server's msg and keeps the form open.
							if (object.getInt("status") == 1) {
								ToastUtil.showToast(ZiliaoActivity.this, "保存成功");
								finish();
							} else {

								ToastUtil.showToast(ZiliaoActivity.this, object.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not JSON or lacks the expected keys is reported as a
							// save failure.
							ToastUtil.showToast(ZiliaoActivity.this, "保存失败");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or error, closing the prompt dialog either way.
						promptDialog.dismissImmediately();
					}
				});
	}

	/**
	 * Converts dp to pixels by multiplying by the screen density and rounding half up; 250 dp at
	 * density 1.5 is 375 + 0.5, truncated to 375.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素无关)
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The reverse of dip2px, rounding the same way; 100 px at density 1.5 is about 66.67 +
		// 0.5, truncated to 67.
		return (int) (pxValue / scale + 0.5f);
	}
}
