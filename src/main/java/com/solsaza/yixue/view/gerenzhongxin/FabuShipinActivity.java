/*
 * Collects a video's details in a form and posts them to the FaBuVideo endpoint; in edit mode it
 * first fetches the video from that endpoint and fills the form. Categories are fetched lazily and
 * cached for a picker. A cover is picked, cropped and uploaded at once, and only its returned URL
 * is kept. Each new video goes title screen (request 1), then file chooser (request 100), then
 * Retrofit upload, and each success appends to two parallel lists that faBu joins with commas.
 * faBu refuses to publish while uploadInfos holds more entries than videoUrls, which means an
 * upload is still running.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.video.FaBuVideo_Bean;
import com.solsaza.yixue.bean.video.VideoListsBean;
import com.solsaza.yixue.cclive.InputInfoActivity;
import com.solsaza.yixue.cclive.PictureUtils;
import com.solsaza.yixue.cclive.UpdateVideoListAdapter;
import com.solsaza.yixue.cclive.UploadInfo;
import com.solsaza.yixue.cclive.UploadViewAd;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.network.RetrofitServer;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.GlideFit;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 发布视频: title, category, price, teacher, tag, intro, content, cover and the uploaded videos,
 * sent to User/video_info. With extra "id" (from the video management list) the video is loaded
 * first and the same form edits it.
 */
public class FabuShipinActivity extends BaseActivity {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.videoTitie)
    EditText videoTitie;
    @BindView(R.id.spin_Style)
    TextView spinStyle;
    @BindView(R.id.videoPrice)
    EditText videoPrice;
    @BindView(R.id.videoTearcher)
    EditText videoTearcher;
    @BindView(R.id.videoUpdate)
    Button videoUpdate;
    @BindView(R.id.videoContent)
    EditText videoContent;
    @BindView(R.id.videoFaBu)
    TextView videoFaBu;
    @BindView(R.id.videoJianJie)
    EditText videoJianJie;
    @BindView(R.id.videoPic)
    ImageView videoPic;
    @BindView(R.id.videoTag)
    EditText videoTag;
    @BindView(R.id.videoList)
    RecyclerView videoList;
    @BindView(R.id.updateVideoList)
    RecyclerView updateVideoList;
    @BindView(R.id.ll_updateVideo)
    LinearLayout llUpdateVideo;

    /**
     * An empty value means a new video: faBu then sends an empty id, and getVideoInfo is not
     * called. It is set only from the "id" extra in onCreate.
     */
    private String id = "";        //编辑时的视频id
    /**
     * 0 means no category has been chosen, and faBu refuses to publish while it is 0. It is set by
     * the picker or by getVideoInfo, where optInt gives 0 if the server omits cat_id.
     */
    private int cat_id = 0;        //分类
    /**
     * Holds the server URL of the cover, not a local path, set by getVideoInfo or by upThumb's
     * response. While it is empty, faBu blocks publishing.
     */
    private String thumb = "";     //封面地址
    /**
     * The title typed in InputInfoActivity, kept between request 1's result and the file chooser's
     * later result, where it is attached to the chosen file.
     */
    private String uploadTitle = "";
    //已有的视频目录
    private List<FaBuVideo_Bean.ResultBean.VideoCataLogBean> videoCataLogBeanList = new ArrayList<>();
    /**
     * Reads videoCataLogBeanList directly, so the activity adds entries and then notifies it.
     */
    private UpdateVideoListAdapter updateVideoListAdapter;
    //本次上传
    private List<UploadInfo> uploadInfos = new ArrayList<>();
    /**
     * Reads uploadInfos directly; every add or remove elsewhere is followed by
     * notifyDataSetChanged.
     */
    private UploadViewAd uploadViewAd;
    /**
     * Parallel with videoTitles: index i of each belongs to the same successful upload. Entries
     * are added in the order uploads finish, which can differ from the order the files were
     * chosen.
     */
    private List<String> videoUrls = new ArrayList<>();
    private List<String> videoTitles = new ArrayList<>();
    //分类
    private List<VideoListsBean.ResultBean.VideoCategoryTreeBean.SubBean> styleList = new ArrayList<>();
    /**
     * Parallel with styleList, so one picker index selects both the shown name and the cat_id.
     */
    private List<String> styleNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_fabu_shipin);
        bringToFront();
        // upVideo goes through RetrofitServer.requestSerives, so Retrofit is set up here before
        // any upload can start.
        RetrofitServer.initRetrofit();
        nameTitle.setText("发布视频");
        Bundle bundle = getIntent().getExtras();
        // The bundle and the "id" string may each be absent; only when both exist does the form
        // switch to edit mode.
        if (bundle != null && bundle.getString("id") != null) {
            id = bundle.getString("id");
            nameTitle.setText("编辑视频");
        }

        // videoList shows the catalog the server already holds for an edited video, and
        // updateVideoList below shows this session's uploads. Nested scrolling is turned off for
        // both.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoList.setLayoutManager(linearLayoutManager);
        videoList.setNestedScrollingEnabled(false);
        updateVideoListAdapter = new UpdateVideoListAdapter(this, videoCataLogBeanList);
        videoList.setAdapter(updateVideoListAdapter);

        LinearLayoutManager uploadLayoutManager = new LinearLayoutManager(this);
        uploadLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        updateVideoList.setLayoutManager(uploadLayoutManager);
        updateVideoList.setNestedScrollingEnabled(false);
        uploadViewAd = new UploadViewAd(this, uploadInfos);
        updateVideoList.setAdapter(uploadViewAd);

        // This runs after both adapters exist, because getVideoInfo's response adds to
        // videoCataLogBeanList and notifies updateVideoListAdapter.
        if (!TextUtils.isEmpty(id)) {
            getVideoInfo();
        }
    }

    @OnClick({R.id.title_back, R.id.spin_Style, R.id.videoUpdate, R.id.videoFaBu, R.id.videoPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.spin_Style:
                // Categories are fetched once. After the first successful load, styleNames is
                // non-empty and the picker opens without a request. Until then each tap refetches,
                // and getStyle opens the picker itself.
                if (styleNames.size() > 0) {
                    showStyle();
                } else {
                    getStyle();
                }
                break;
            // Uses request code 1. onActivityResult accepts only result code 200 from it before
            // opening the video chooser.
            case R.id.videoUpdate:
                //先填写视频标题, 返回后选择视频
                startActivityForResult(new Intent(this, InputInfoActivity.class), 1);
                break;
            case R.id.videoFaBu:
                faBu();
                break;
            case R.id.videoPic:
                requestImage();
                break;
        }
    }

    /**
     * 编辑: 读取视频信息
     */
    private void getVideoInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(this));
        map.put("id", id);
        MapCanshuUtil.putData(map);
        // Sends a GET with user_id and id. The callback runs when the reply arrives, so anything
        // typed before then is overwritten by setText.
        OkGo.<String>get(Domain.HOST + Domain.FaBuVideo)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "视频信息");
                        try {
                            // The body is parsed twice: org.json reads the plain fields and Gson
                            // below reads the nested catalog list.
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                // optString and optInt give "" and 0 for missing keys, so a field
                                // absent from the reply clears its input. A missing cat_id leaves
                                // 0, which faBu then rejects.
                                videoTitie.setText(result.optString("video_name"));
                                spinStyle.setText(result.optString("cat_name"));
                                cat_id = result.optInt("cat_id");
                                videoPrice.setText(result.optString("price"));
                                videoTearcher.setText(result.optString("author"));
                                videoTag.setText(result.optString("tag"));
                                videoJianJie.setText(result.optString("jianjie"));
                                videoContent.setText(result.optString("content"));
                                thumb = result.optString("thumb");
                                // An empty thumb skips loading the image and leaves faBu asking
                                // for a cover.
                                if (!TextUtils.isEmpty(thumb)) {
                                    Glide.with(FabuShipinActivity.this).load(thumb).into(videoPic);
                                }
                                FaBuVideo_Bean bean = new Gson().fromJson(s, FaBuVideo_Bean.class);
                                // addAll appends to the list; this callback comes from the single
                                // call in onCreate.
                                if (bean.getResult().getVideoCataLog() != null) {
                                    videoCataLogBeanList.addAll(bean.getResult().getVideoCataLog());
                                    updateVideoListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showToast(FabuShipinActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the form keeps what it had.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 分类: 视频列表的分类树里的二级分类
     */
    private void getStyle() {
        Map<String, String> map = new HashMap<>();
        // p=1 asks for the first page of the video list; only that page's video_category_tree is
        // used here.
        map.put("p", "1");
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.VideoList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        VideoListsBean bean = new Gson().fromJson(response.body().toString(), VideoListsBean.class);
                        if (bean.getStatus() == 1 && bean.getResult().getVideo_category_tree() != null) {
                            // Both lists are cleared before refilling so a repeated fetch adds no
                            // duplicates, and only sub entries are added, never top-level
                            // categories. Example: tree [A{a1,a2}, B{}, C{c1}] gives styleNames
                            // [a1, a2, c1], so picker row 2 sets cat_id to c1's.
                            styleList.clear();
                            styleNames.clear();
                            for (VideoListsBean.ResultBean.VideoCategoryTreeBean tree : bean.getResult().getVideo_category_tree()) {
                                if (tree.getSub() != null) {
                                    for (VideoListsBean.ResultBean.VideoCategoryTreeBean.SubBean sub : tree.getSub()) {
                                        styleList.add(sub);
                                        styleNames.add(sub.getCat_name());
                                    }
                                }
                            }
                        }
                        // This is also reached when status is not 1 or the tree is null. Since
                        // getStyle runs only while styleNames is empty, that case ends in the 暂无分类
                        // toast.
                        if (styleNames.size() > 0) {
                            showStyle();
                        } else {
                            ToastUtil.showToast(FabuShipinActivity.this, "暂无分类");
                        }
                    }
                });
    }

    private void showStyle() {
        // A new single-column picker is built on each call. options1 is the row index into
        // styleNames, and the same index into styleList gives the cat_id that faBu later sends.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                spinStyle.setText(styleNames.get(options1));
                cat_id = styleList.get(options1).getCat_id();
            }
        }).build();
        pvOptions.setPicker(styleNames);
        pvOptions.show();
    }

    /**
     * 封面: 选一张图片
     */
    private void requestImage() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // ImagePicker is a shared singleton, so these settings are applied again on each
                // call and stay in force for any later use: one image, a rectangular crop, camera
                // allowed.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideFit());
                imagePicker.setCrop(true);
                imagePicker.setShowCamera(true);
                imagePicker.setSaveRectangle(true);
                imagePicker.setSelectLimit(1);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                // Request code 102; onActivityResult uploads the first returned item as the cover.
                startActivityForResult(new Intent(FabuShipinActivity.this, ImageGridActivity.class), 102);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtil.showToast(FabuShipinActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    /**
     * 视频: 选择本机的视频文件
     */
    private void requestVideo() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                Intent innerIntent;
                // ACTION_OPEN_DOCUMENT exists from API 19, and older devices use
                // ACTION_GET_CONTENT. onActivityResult picks the PictureUtils path converter with
                // the same API 19 split.
                if (Build.VERSION.SDK_INT < 19) {
                    innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                } else {
                    innerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                }
                innerIntent.setType("video/*");
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // Request code 100; onActivityResult turns the returned Uri into a file path
                    // and starts the upload.
                    startActivityForResult(Intent.createChooser(innerIntent, "请选择一个视频文件"), 100);
                } catch (ActivityNotFoundException ex) {
                    ToastUtil.showToast(FabuShipinActivity.this, "请安装文件管理器");
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtil.showToast(FabuShipinActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 needs both result code 200 and data; anything else, such as backing out of
        // InputInfoActivity, ends the flow without a chooser. The title is stored first because
        // the chooser's result arrives in a later call.
        if (requestCode == 1 && resultCode == 200 && data != null) {
            uploadTitle = data.getStringExtra("title");
            requestVideo();
        } else if (requestCode == 100 && data != null) {
            Uri uri = data.getData();
            String filePath;
            if (Build.VERSION.SDK_INT >= 19) {
                filePath = PictureUtils.getPath_above19(this, uri);
            } else {
                filePath = PictureUtils.getFilePath_below19(this, uri);
            }
            // A Uri that cannot be resolved gives an empty path. Nothing is then added, so the
            // upload counts stay as they were.
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.showToast(this, "请重新选择视频!");
                return;
            }
            UploadInfo.VideoInfo videoInfo = new UploadInfo.VideoInfo();
            videoInfo.setFilePath(filePath);
            videoInfo.setTitle(uploadTitle);
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setVideoInfo(videoInfo);
            // Status 200 with progress 0 marks a running upload; upVideo sets 400 and 100 on
            // success.
            uploadInfo.setStatus(200);
            uploadInfo.setProgress(0);
            // The entry is added before the upload starts. From here until upVideo answers,
            // uploadInfos has one more entry than videoUrls, which is how faBu tells that an
            // upload is pending.
            uploadInfos.add(uploadInfo);
            // The upload section stays hidden until the first file is chosen.
            llUpdateVideo.setVisibility(View.VISIBLE);
            uploadViewAd.notifyDataSetChanged();
            upVideo(uploadInfo);
        } else if (requestCode == 102 && data != null) {
            ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first item is used, matching the limit of one set in requestImage.
            if (imageItem != null && imageItem.size() > 0) {
                upThumb(new File(imageItem.get(0).path));
            }
        }
    }

    /**
     * 上传视频文件, 成功后记下服务器返回的地址和标题
     */
    private void upVideo(final UploadInfo uploadInfo) {
        File file = new File(uploadInfo.getVideoInfo().getFilePath());
        // The file goes as one multipart part named "video" under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part videoFileBody = MultipartBody.Part.createFormData("video", file.getName(), requestFile);
        // The call is asynchronous. Retrofit on Android runs these callbacks on the main thread,
        // which is where the lists and adapter are changed.
        RetrofitServer.requestSerives.UpVideo(videoFileBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtils.showLargeLog(s, 3900, "上传视频");
                        JSONObject object = new JSONObject(s);
                        // On success the entry stays, marked done. The server's URL from result
                        // and the entry's title are appended at the same index of videoUrls and
                        // videoTitles.
                        if (object.getInt("status") == 1) {
                            uploadInfo.setStatus(400);
                            uploadInfo.setProgress(100);
                            videoUrls.add(object.getString("result"));
                            videoTitles.add(uploadInfo.getVideoInfo().getTitle());
                        } else {
                            // Each failure path removes the entry, so uploadInfos shrinks back to
                            // videoUrls' size and faBu is not blocked. Example: two files, one
                            // fails and one succeeds, so both lists end with one entry.
                            uploadInfos.remove(uploadInfo);
                            ToastUtil.showToast(FabuShipinActivity.this, object.getString("msg"));
                        }
                    } else {
                        uploadInfos.remove(uploadInfo);
                        ToastUtil.showToast(FabuShipinActivity.this, "上传失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadInfos.remove(uploadInfo);
                    ToastUtil.showToast(FabuShipinActivity.this, "上传失败!");
                }
                // One notify covers every branch above.
                uploadViewAd.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploadInfos.remove(uploadInfo);
                uploadViewAd.notifyDataSetChanged();
                ToastUtil.showToast(FabuShipinActivity.this, "上传失败!");
            }
        });
    }

    /**
     * 上传封面, 成功后显示服务器返回的图片地址
     */
    private void upThumb(File file) {
        // The request carries user_id, the file as thumb, the current time in seconds, and
        // Encrypting.md5 of that time as sign.
        String time = Encrypting.timeSeconds();
        OkGo.<String>post(Domain.HOST + Domain.UploadVideoThumb)
                .isMultipart(true)
                .params("user_id", UserInfo.getUserId(this))
                .params("thumb", file)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "上传封面");
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                // thumb changes only on success. After a failure, the earlier
                                // cover URL stays and is what faBu sends.
                                thumb = object.getString("result");
                                Glide.with(FabuShipinActivity.this).load(thumb).into(videoPic);
                            } else {
                                ToastUtil.showToast(FabuShipinActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(FabuShipinActivity.this, "上传失败!");
                    }
                });
    }

    /**
     * 发布: 没有id时新建, 有id时修改
     */
    private void faBu() {
        // Checks run in this order, and the first failure shows its toast and stops: title,
        // category, cover, pending uploads. Price, teacher, tag, intro and content may be empty.
        String title = videoTitie.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, "请填写视频标题");
            return;
        }
        if (cat_id == 0) {
            ToastUtil.showToast(this, "请选择分类");
            return;
        }
        if (TextUtils.isEmpty(thumb)) {
            ToastUtil.showToast(this, "请上传封面");
            return;
        }
        // More entries than URLs means some upload has no answer yet. Example: three files chosen
        // and two finished gives 3 > 2, so publishing waits.
        if (uploadInfos.size() > videoUrls.size()) {
            ToastUtil.showToast(this, "视频正在上传, 请稍候");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(this));
        // An empty id makes this a new video; the id from the intent makes it an edit of that
        // video.
        map.put("id", id);
        map.put("video_name", title);
        map.put("cat_id", String.valueOf(cat_id));
        map.put("price", videoPrice.getText().toString().trim());
        map.put("author", videoTearcher.getText().toString().trim());
        map.put("tag", videoTag.getText().toString().trim());
        map.put("jianjie", videoJianJie.getText().toString().trim());
        map.put("content", videoContent.getText().toString().trim());
        map.put("thumb", thumb);
        // Example: uploads giving u1 then u2, titled t1 and t2, send video_url "u1,u2" and
        // video_title "t1,t2". With no uploads this session, both are empty strings.
        map.put("video_url", TextUtils.join(",", videoUrls));
        map.put("video_title", TextUtils.join(",", videoTitles));
        MapCanshuUtil.putData(map);
        OkGo.<String>post(Domain.HOST + Domain.FaBuVideo)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "发布视频");
                        try {
                            JSONObject object = new JSONObject(s);
                            // The server's msg is shown for any status; only status 1 closes the
                            // form.
                            ToastUtil.showToast(FabuShipinActivity.this, object.getString("msg"));
                            if (object.getInt("status") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(FabuShipinActivity.this, "发布失败!");
                    }
                });
    }
}
