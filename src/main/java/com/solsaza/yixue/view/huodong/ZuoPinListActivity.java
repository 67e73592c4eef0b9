/*
 * Shows one activity's introduction page and a paged list of submitted works, and lets a signed-in
 * user upload videos, images and Word documents and submit them as an entry. getList fetches page
 * p and fills the list adapter, the WebView and the nianji picker options. Each picker returns
 * through onActivityResult, which routes by request code to an upload method, either directly,
 * through myHandler or myHandler1, or after a short postDelayed. Every upload stores the server
 * path it gets back in shared fields and lists (videoList, photoBeanList, wordUrlList) and closes
 * the shared dialogLoging. The submit click later joins those paths into comma-separated
 * parameters, so uploads have to finish before submitting.
 */
package com.solsaza.yixue.view.huodong;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.WordAdapter;
import com.solsaza.yixue.adapter.ZuoPinVideoPicAdapter;
import com.solsaza.yixue.adapter.huodong.HuodongAdapter;
import com.solsaza.yixue.adapter.huodong.PhotoAdapter;
import com.solsaza.yixue.bean.HuodongInfoBean;
import com.solsaza.yixue.bean.PhotoBean;
import com.solsaza.yixue.cclive.PictureUtils;
import com.solsaza.yixue.network.RetrofitServer;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.GlideFit;
import com.solsaza.yixue.utils.ImageBase64;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.SpaceItemDecoration;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.utils.dialog.ImageDialog;
import com.solsaza.yixue.utils.dialog.LookAndRestImageDialog;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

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
import com.solsaza.yixue.network.Domain;

/**
 * The picked files, their encoded content and the server paths returned by uploads are kept in
 * fields, because picker results, handler messages and network callbacks all arrive in separate
 * calls on this activity.
 */
public class ZuoPinListActivity extends BaseActivity {
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.no_more)
    TextView noMore;
    @BindView(R.id.huodong_recycler)
    RecyclerView huodongRecycler;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.video_content)
    EditText etVideoContent;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.pic_content)
    EditText etPicContent;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.word_content)
    EditText etWordContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @BindView(R.id.video_Refresh)
    SmartRefreshLayout videoRefresh;
    @BindView(R.id.linear_user_data)
    LinearLayout linearUserData;
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    @BindView(R.id.relativeLayout_class)
    RelativeLayout relativeLayoutClass;
    @BindView(R.id.user_school)
    EditText userSchool;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.inputName)
    EditText inputName;
    private ZuoPinVideoPicAdapter zpvpAdapter;
    private WordAdapter wordAdapter;
    private RecyclerView videoRecyclerview, wordRecycler;
    /**
     * fileUrl holds the server path of the latest uploaded Word file, and a non-empty value makes
     * submit include url_doc. fileBase64Uri holds the encoded document between the picker result
     * and upUriFile. fileFormat is the text after the last dot of the picked file name.
     */
    private String fileUrl = "", fileBase64Uri = "", fileFormat = "";  //word网络地址,转码后的Base

    private String videoBease64 = "", imageBase64 = "";
    /**
     * Filled from the video chooser result in onActivityResult; handlerTime starts an upload only
     * when this is non-empty.
     */
    private String filePath = "";  //手机里地址
    /**
     * Set to the path returned by the last successful video upload; submit adds url and
     * content_video only when this is non-empty.
     */
    private String videoUrl = "";
    private String imageUrl = "";
    /**
     * imageBase64Uri is the encoded image sent by upUri(path) and is also copied into the new
     * PhotoBean; fileName is the picked document's name, which is shown in wordList once the
     * upload succeeds.
     */
    private String imageBase64Uri = "", fileName = "";  //图片转码后的Base
    /**
     * id comes from the intent extra and identifies the activity for listing and submitting; p is
     * the page sent by getList, set to 1 on refresh and raised by one on load more; is_zuopin is
     * copied from each list response.
     */
    private int id = 0, p = 1, is_zuopin = 0;
    HuodongAdapter adapter;
    /**
     * Replaced by the server list when page 1 loads, and extended by later pages, before being
     * passed to adapter.setList.
     */
    List<HuodongInfoBean.ResultBean.ListBean> listBean = new ArrayList<>();
    /**
     * Fetched with getInstance and configured again on every request before ImageGridActivity is
     * opened, so the settings match whichever request started the picker.
     */
    private ImagePicker imagePicker;
    /**
     * 选择图片
     */
    private PhotoAdapter photoAdapter;
    /**
     * Starts with one placeholder bean (one = true) added in setPhoto; uploaded images are
     * inserted at size() - 1 so that they sit before the last entry.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    /**
     * Set to true when an entry with no photo URL is tapped; upUri(path) adds a new PhotoBean only
     * while this is true.
     */
    private boolean isOne = false;
    private int clickPos = -1;
    /**
     * Holds the id of the chosen nianji, taken from the server list when one was loaded, otherwise
     * from nianjisid at the same index.
     */
    private int nianjiNum = 0; //年级
    /**
     * nianji is the server's list and nianjiStrs holds the labels shown in the picker; index i of
     * the labels must match index i of nianji, because showNianji reads the id by the picked
     * index.
     */
    private List<HuodongInfoBean.ResultBean.NianjiBean> nianji = new ArrayList<>();
    private List<String> nianjiStrs = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> wordList = new ArrayList<>();
    private List<String> wordUrlList = new ArrayList<>();
    /**
     * The fallback labels pair with nianjisid by index, so picking index 2 shows nianjis[2] and
     * sets nianjiNum to 3.
     */
    private String[] nianjis = new String[]{"一年级", "二年级",
            "三年级", "四年级", "五年级", "六年级"};
    private int[] nianjisid = new int[]{1, 2, 3, 4, 5, 6};
    /**
     * One shared loading dialog: each picker branch shows it before an upload, and every upload
     * callback dismisses it when it is non-null.
     */
    private Dialog dialogLoging;
    /**
     * Message 1 carries the picked image path in the bundle key "path" and runs upUri(path);
     * message 2 runs upUriFile, which reads fileBase64Uri and fileName that the sender set first.
     * Built without a Looper, it handles messages on the thread that created the activity, the
     * main thread.
     */
    public Handler myHandler1 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("path");
                    upUri(path);
                    break;
                case 2:
                    upUriFile();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Message 1 runs upUri(), which sends whatever imageBase64 holds, so the sender has to encode
     * the image before sending the message.
     */
    public Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    upUri();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * handlerTime is posted here after a video is picked. Every upVideoFile2 outcome calls
     * removeCallbacks on it, so a post that has not yet run is dropped.
     */
    private Handler handlerTimes = new Handler();
    Runnable handlerTime = new Runnable() {
        @Override
        public void run() {
            // An empty filePath means the chosen video's path could not be resolved, so the dialog
            // is closed and the user is asked to choose again instead of uploading.
            if (!TextUtils.isEmpty(filePath)){
                upVideoFile2();
            }else {
                if (dialogLoging != null) {
                    dialogLoging.dismiss();
                }
                ToastUtil.showToast(ZuoPinListActivity.this,"选择视频无效,请重新选择!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuo_pin_list);
        ButterKnife.bind(this);
        // Sets up the Retrofit service that upVideoFile2 later uses through
        // RetrofitServer.requestSerives.
        RetrofitServer.initRetrofit();
        // These two lists are looked up with findViewById instead of through @BindView fields.
        videoRecyclerview = findViewById(R.id.video_recyclerview);
        wordRecycler = findViewById(R.id.word_recycler);
        nameTitle.setText("课程介绍");
        id = getIntent().getIntExtra("id", 0);
        // An id of 0, the default when the extra is missing, or a negative id closes the screen
        // with an error toast.
        if (id <= 0) {
            finish();
            ToastUtil.showToast(this, "数据错误!");
        }
        // Each listener gets its own MyRefresh, but both change the activity's single p field
        // before calling getList.
        videoRefresh.setOnLoadMoreListener(new MyRefresh());
        videoRefresh.setOnRefreshListener(new MyRefresh());
        videoRefresh.setEnablePureScrollMode(false);
        videoRefresh.setEnableOverScrollBounce(false);
        videoRefresh.setEnableOverScrollDrag(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        huodongRecycler.setLayoutManager(linearLayoutManager);
        huodongRecycler.setNestedScrollingEnabled(false);
        adapter = new HuodongAdapter(this);
        huodongRecycler.setAdapter(adapter);

        // Uploaded videos appear in a three-column grid backed by videoList; upVideoFile2 appends
        // to videoList and then notifies this adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecyclerview.setLayoutManager(gridLayoutManager);
        videoRecyclerview.setNestedScrollingEnabled(false);
        zpvpAdapter = new ZuoPinVideoPicAdapter(this, videoList);
        videoRecyclerview.setAdapter(zpvpAdapter);

        // Uploaded document names appear in a vertical list backed by wordList; upUriFile appends
        // to it and notifies wordAdapter.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        wordRecycler.setLayoutManager(linearLayoutManager1);
        wordAdapter = new WordAdapter(this, wordList);
        wordRecycler.setAdapter(wordAdapter);
        // The image grid is set up before the first page request.
        setPhoto();
        getList();
    }

    /**
     * Sets up the image grid with its initial placeholder and wires its tap and delete callbacks.
     * An empty entry opens the picker, and a filled entry offers a preview of the uploaded image.
     */
    private void setPhoto() {
        GridLayoutManager mlinearLayoutManager = new GridLayoutManager(this, 3);
        mlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerPic.addItemDecoration(new SpaceItemDecoration(6));
        recyclerPic.setLayoutManager(mlinearLayoutManager);
        recyclerPic.setNestedScrollingEnabled(false);
        // This bean has no photo URL and is marked one = true, so tapping it starts the picker and
        // submit skips it when collecting image paths.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setOne(true);
        photoBeanList.add(photoBean);
        photoAdapter = new PhotoAdapter(this, photoBeanList);
        recyclerPic.setAdapter(photoAdapter);

        photoAdapter.onSelectItem(new PhotoAdapter.InItemSelect() {
            @Override
            public void itemSelect(int outPos) {
                // An entry with no photo URL, such as the placeholder, opens the image picker
                // through requestStorage(1), which returns with request code 2 and ends in
                // upUri(path).
                if (TextUtils.isEmpty(photoBeanList.get(outPos).getPhotoUrl())) {  //没有图片地址则去选择图片
                    isOne = true;
                    requestStorage(1);
                } else {
                    // For an uploaded image, the dialog's look button opens a full image preview.
                    final LookAndRestImageDialog dialog = new LookAndRestImageDialog(ZuoPinListActivity.this);
                    dialog.show();
                    dialog.tvBtnLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageDialog imageDialog = new ImageDialog(ZuoPinListActivity.this);
                            imageDialog.show();
                            // The image load is skipped once the activity is finishing, so Glide
                            // is not given an activity that is shutting down.
                            if (!isFinishing()) {
                                // getPhotoUrl holds the path returned by the server, so
                                // Domain.HOST is prepended to build the address to load.
                                Glide.with(ZuoPinListActivity.this)
                                        .load(Domain.HOST + photoBeanList.get(outPos).getPhotoUrl())
                                        .into(imageDialog.imagePic);
                            }
                        }
                    });
                }
            }
        });

        // Removes the bean at the tapped position and redraws the grid; the removed image's path
        // is then no longer part of url_jpeg at submit time.
        photoAdapter.onSelectItemDel(new PhotoAdapter.InItemSelectDel() {
            @Override
            public void itemSelect(int outPos) {
                for (int i = 0; i < photoBeanList.size(); i++) {
                    if (i == outPos) {
                        photoBeanList.remove(i);
                    }
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first, for example to leave its own screen mode;
        // the activity handles it only when the player returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.title_back, R.id.relativeLayout_class, R.id.tv_video, R.id.relativeLayout_add ,R.id.tv_image , R.id.tv_word , R.id.tv_submit})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any action so that pickers and dialogs are not covered by
        // it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                // Submitting needs a stored user id; without one the user is only asked to log in.
                if (UserInfo.getUserId(this) != null && !TextUtils.isEmpty(UserInfo.getUserId(this))) {
                    // isChuan turns true as soon as any video, image or document part is added,
                    // and without one no request is sent.
                    boolean isChuan = false;
                    String videoCotent = etVideoContent.getText().toString();
                    String picContent = etPicContent.getText().toString();
                    String wordContent = etWordContent.getText().toString();
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", UserInfo.getUserId(this));
                    map.put("activity_id", String.valueOf(id));
                    // videoUrl gates the video part, but every path in videoList is joined. For
                    // example, ["a.mp4", "b.mp4"] becomes "a.mp4,b.mp4". If the description is
                    // empty, the toast and break leave the switch, so nothing is submitted.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        isChuan = true;
                        String urls = "";
                        for (int i = 0; i < videoList.size(); i++) {
                            if (TextUtils.isEmpty(urls)) {
                                urls = videoList.get(i);
                            } else {
                                urls = urls + "," + videoList.get(i);
                            }
                        }
                        map.put("url", urls);
                        if (videoCotent != null && !TextUtils.isEmpty(videoCotent)) {
                            map.put("content_video", videoCotent);
                        } else {
                            ToastUtil.showToast(this, "请填写视频分析论述!");
                            break;
                        }
                    }

                    // Only beans with one = false are joined, which leaves out the placeholder. If
                    // no image was uploaded, imageUrls stays empty and the image part is skipped.
                    String imageUrls = "";
                    for (int i = 0; i < photoBeanList.size(); i++) {
                        if (!photoBeanList.get(i).isOne()) {
                            if (TextUtils.isEmpty(imageUrls)) {
                                imageUrls = photoBeanList.get(i).getPhotoUrl();
                            } else {
                                imageUrls = imageUrls + "," + photoBeanList.get(i).getPhotoUrl();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrls)) {
                        isChuan = true;
                        map.put("url_jpeg", imageUrls);
                        // An image part without a description stops the whole submit, in the same
                        // way as the video check.
                        if (picContent != null && !TextUtils.isEmpty(picContent)) {
                            map.put("content_pic", picContent);
                        } else {
                            ToastUtil.showToast(this, "请填写图片分析论述!");
                            break;
                        }
                    }

                    // fileUrl gates the document part, and all paths in wordUrlList are joined by
                    // commas in upload order.
                    if (!TextUtils.isEmpty(fileUrl)) {
                        isChuan = true;
                        String wordUrls = "";
                        for (int i = 0; i < wordUrlList.size(); i++) {
                            if (TextUtils.isEmpty(wordUrls)) {
                                wordUrls = wordUrlList.get(i);
                            } else {
                                wordUrls = wordUrls + "," + wordUrlList.get(i);
                            }
                        }
                        map.put("url_doc", wordUrls);
                        if (wordContent != null && !TextUtils.isEmpty(wordContent)) {
                            map.put("content_doc", wordContent);
                        } else {
                            ToastUtil.showToast(this, "请填写Word分析论述!");
                            break;
                        }
                    }

                    if (isChuan) {
                        submit(map);
                    } else {
                        ToastUtil.showToast(this, "请上传您的作品!");
                    }
                }else {
                    ToastUtil.showToast(this, "请先登录!");
                }
                break;
            case R.id.title_back:
                finish();
                break;
            // When no nianji labels were loaded from the server, the six fallback labels from
            // nianjis are used, so the picker never opens empty.
            case R.id.relativeLayout_class:
                if (nianjiStrs.size() > 0) {
                    showNianji();
                } else {
                    nianjiStrs.clear();
                    for (int i = 0; i < nianjis.length; i++) {
                        nianjiStrs.add(nianjis[i].toString());
                    }
                    showNianji();
                }
                break;
            // The video flow runs requestStorage, then searchVideo, then request code 100 in
            // onActivityResult, and finally upVideoFile2.
            case R.id.tv_video:
                requestStorage();
                break;
            // Request code 102 leads to upUri(), which stores the result in imageUrl instead of
            // adding to the grid.
            case R.id.relativeLayout_add:
                requestStorage2();
                break;
            case R.id.tv_image:
                // Only reveals the image grid; images are picked by tapping the placeholder inside
                // it.
                recyclerPic.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_word:
                requestFile();
                break;
        }
    }

    private void showNianji() {
        // The picked index selects from nianji when the server list is present, otherwise from
        // nianjisid. For example, with no server list, index 0 shows nianjis[0] and sets nianjiNum
        // to 1.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (nianji.size() > 0) {
                    String tx = nianji.get(options1).getName().toString();
                    tvUserClass.setText(tx);
                    nianjiNum = nianji.get(options1).getId();
                } else {
                    String tx = nianjiStrs.get(options1).toString();
                    tvUserClass.setText(tx);
                    nianjiNum = nianjisid[options1];
                }
            }
        }).build();
        // The picker shows nianjiStrs, which getList or the click handler filled, so the indexes
        // match the list read in the callback.
        pvOptions.setPicker(nianjiStrs);
        pvOptions.show();
    }

    private void requestFile() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            // Opens a single-choice file picker for .doc and .docx files starting in the Download
            // folder; its result comes back with request code 1, and onActivityResult checks the
            // extension again.
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户已授权
                new LFilePicker()
                        .withActivity(ZuoPinListActivity.this)
                        .withRequestCode(1)
                        .withIconStyle(2)
                        .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                        .withTitle("选择文件")
                        .withTitleColor("#ffffff")
                        .withFileFilter(new String[]{".docx", ".doc",})
                        .withMutilyMode(false)
                        .start();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                // Without storage permission no picker is opened and nothing changes.
                ToastUtil.showToast(ZuoPinListActivity.this, "用户拒绝了读取内存卡!");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    private void requestStorage2() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户已授权
                imagePicker = ImagePicker.getInstance();
                // The picker is limited to one image with rectangular cropping and a camera
                // button; the result returns with request code 102.
                imagePicker.setImageLoader(new GlideFit());   //设置图片加载器
                imagePicker.setCrop(true);
                imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                Intent mintent = new Intent(ZuoPinListActivity.this, ImageGridActivity.class);
                startActivityForResult(mintent, 102);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtil.showToast(ZuoPinListActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    /**
     * dp 转 px
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int dip2px(Context context, float pxValue) {
        // Multiplies by the screen density and adds 0.5 so that the cast to int rounds positive
        // values to the nearest pixel. For example, with density 2.0, a value of 10 gives 20.5,
        // which becomes 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    private void submit(Map map) {
        // The map goes through MapCanshuUtil.putData before it is sent as GET query parameters.
        MapCanshuUtil.putData(map);
        OkGo.<String>get(Domain.HOST + Domain.ZuopinTijiao)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "提交");
                        try {
                            JSONObject object = new JSONObject(s);
                            // Status 1 closes the screen after the entry is accepted; any other
                            // status shows the server's msg. An unparsable body is only printed to
                            // the log.
                            if (object.getInt("status") == 1) {
                                finish();
                                ToastUtil.showToast(ZuoPinListActivity.this, "提交成功");
                            } else {
                                ToastUtil.showToast(ZuoPinListActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getList() {
        // The request is signed with the MD5 of the current time string from
        // Encrypting.timeSeconds, and both are sent as time and sign.
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.HuoDong_zuopin)
                .params("id", id)
                .params("p", p)
                .params("user_id", UserInfo.getUserId(this))
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "活动介绍");
                        HuodongInfoBean bean = new Gson().fromJson(s, HuodongInfoBean.class);
                        // Only status 1 is processed; other statuses leave the screen unchanged
                        // apart from onFinish stopping the spinners.
                        if (bean.getStatus() == 1) {
                            is_zuopin = bean.getResult().getIs_zuopin();
                            if (bean.getResult().getInfo() != null) {
                                // The introduction URL from info is loaded into the WebView on
                                // every successful response, page changes included.
                                setMyWebView(bean.getResult().getInfo().getUrl());
                            }
                            // When the server supplies nianji, its names replace the picker
                            // labels, and showNianji then reads ids from nianji.
                            if (bean.getResult().getNianji() != null) {
                                nianji = bean.getResult().getNianji();
                                nianjiStrs.clear();
                                for (int i = 0; i < nianji.size(); i++) {
                                    nianjiStrs.add(nianji.get(i).getName());
                                }
                            }
                            if (bean.getResult() != null) {
                                if (bean.getResult().getList() != null && bean.getResult().getList().size() > 0) {
                                    noMore.setVisibility(View.GONE);
                                    huodongRecycler.setVisibility(View.VISIBLE);
                                    // Page 1 replaces listBean and turns loading more back on; a
                                    // later page, such as p = 3, is appended to the list already
                                    // shown.
                                    if (p == 1) {
                                        videoRefresh.setEnableLoadMore(true);
                                        listBean = bean.getResult().getList();
                                        adapter.setList(listBean);
                                    } else {
                                        listBean.addAll(bean.getResult().getList());
                                        adapter.setList(listBean);
                                    }
                                } else {
                                    // An empty page shows the no-more text and turns off load
                                    // more; the list itself is hidden only when page 1 is empty,
                                    // so pages already shown stay visible.
                                    noMore.setVisibility(View.VISIBLE);
                                    videoRefresh.setEnableLoadMore(false);
                                    if (p == 1) {
                                        huodongRecycler.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        videoRefresh.finishLoadMore();
                        videoRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Pull-to-refresh starts again from page 1, and pull-up asks for the next page; both go
     * through getList, which checks p to decide whether to replace or append.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p = 1;
            getList();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            p++;
            getList();
        }
    }


    /**
     * Opens the single-image picker for the grid; its result returns with request code 2 and is
     * uploaded by upUri(path). Camera permission is requested as well because the picker shows a
     * camera button.
     */
    private void requestStorage(int type) {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户已授权
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideFit());   //设置图片加载器
                imagePicker.setCrop(true);
                imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                Intent mintent = new Intent(ZuoPinListActivity.this, ImageGridActivity.class);
                startActivityForResult(mintent, 2);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtil.showToast(ZuoPinListActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, false, null);
    }

    /**
     * Asks for storage permission and then opens the system video chooser.
     */
    private void requestStorage() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户已授权
                searchVideo();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtil.showToast(ZuoPinListActivity.this, "用户拒绝了读取内存卡");
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    /**
     * 选择本机的视频文件
     */
    private void searchVideo() {
        // Below API 19 the chooser uses ACTION_GET_CONTENT, otherwise ACTION_OPEN_DOCUMENT; only
        // openable video content is listed, and the result returns with request code 100. If no
        // app can handle the intent, a toast is shown instead.
        Intent innerIntent;
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }
        innerIntent.setType("video/*");
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);//只显示可打开的文件
        String title = "请选择一个视频文件";
        try {
            startActivityForResult(Intent.createChooser(innerIntent, title), 100);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the video chooser result from searchVideo.
        if (requestCode == 100) { //如果得到视频文件，那么处理视频
            if (data != null) {
                int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
                Uri uri = data.getData();
                // The content Uri is turned into a file path in different ways below and from API
                // 19 on, because upVideoFile2 and the duration check need a real file path.
                if (sdkVersion >= 19) {
                    filePath = PictureUtils.getPath_above19(this, uri);
                } else {
                    filePath = PictureUtils.getFilePath_below19(this, uri);
                }
                if (uri != null) {
                    // The duration comes back in milliseconds and is turned into seconds before
                    // the 300-second limit is checked. For example, 250000 ms becomes 250 and is
                    // accepted, while 301000 ms becomes 301 and is rejected. If the duration
                    // cannot be read it comes back as 0, which passes the check.
                    long ability = getLocalVideoDuration(filePath) / 1000;
                    if (ability <= 5 * 60){
                            /*
                    加载中......
                     */
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The loading dialog is posted after 1 ms and the upload after 100
                                // ms, so the dialog is on screen before handlerTime runs
                                // upVideoFile2.
                                dialogLoging = DialogUIUtils.showLoadingHorizontal(ZuoPinListActivity.this, "上传中...", true, true, true).show();
                                dialogLoging.setCancelable(false);
                            }
                        }, 1);
                        //延迟后开始上传
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handlerTimes.post(handlerTime);
                            }
                        }, 100);

                    }else {
                        ToastUtil.showToast(this,"请选择5分钟以内的视频!");
                    }
                } else {
                    ToastUtil.showToast(this, "请重新选择视频!");
                }
            }
        } else if (requestCode == 102) {
            if (data != null) {
                ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "上传中...", true, true, true).show();
                dialogLoging.setCancelable(false);
                imageBase64 = ImageBase64.imageToBase64(imageItem.get(0).path);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessage(message);
                    }
                }, 100);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "上传中...", true, true, true).show();
                dialogLoging.setCancelable(false);
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("path", imageItem.get(0).path);
                message.setData(bundle);
                myHandler1.sendMessage(message);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("paths");
                File file = new File(list.get(0));

                fileName = file.getName();
                if (!TextUtils.isEmpty(fileName)) {
                    // The format is the text after the last dot. For example, "report.docx" gives
                    // "docx", while a name with no dot, such as "README", gives the whole name and
                    // is rejected as the wrong format.
                    fileFormat = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                    if (!TextUtils.isEmpty(fileFormat)) {
                        if (fileFormat.equals("docx") || fileFormat.equals("doc")) {
                            dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "上传中...", true, true, true).show();
                            dialogLoging.setCancelable(false);
                            // The document is encoded before message 2 is sent, because upUriFile
                            // reads fileBase64Uri and fileName when the message is handled.
                            fileBase64Uri = ImageBase64.fileToBase64(file);
                            fileName = file.getName();
                            Message message = new Message();
                            message.what = 2;
                            myHandler1.sendMessage(message);
                        } else {
                            fileBase64Uri = "";
                            ToastUtil.showToast(this, "文件格式错误,请重新选择!");
                        }
                    } else {
                        fileBase64Uri = "";
                        ToastUtil.showToast(this, "文件格式错误,请重新选择!");
                    }
                }
            }
        }
    }

    private void upUriFile() {
        // Sends the encoded document as the multipart field base64string3 to the same upload
        // endpoint used for images.
        OkGo.<String>post(Domain.HOST + Domain.ShipinShangchuan)
                .params("base64string3", fileBase64Uri)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "上传");
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                // The returned doc path and the file name are appended in the same
                                // order, so index i of wordUrlList and index i of wordList
                                // describe the same document.
                                fileUrl = result.getString("doc");
                                wordUrlList.add(fileUrl);
                                wordList.add(fileName);
                                wordAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(ZuoPinListActivity.this, "上传成功");
                            } else {
                                ToastUtil.showToast(ZuoPinListActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(ZuoPinListActivity.this, "上传失败!");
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

    private void upUri(String path) {
        // The image is encoded here, on the main thread, just before the request.
        imageBase64Uri = ImageBase64.imageToBase64(path);
        OkGo.<String>post(Domain.HOST + Domain.ShipinShangchuan)
                .params("base64string2", imageBase64Uri)
                .isMultipart(true)  //设置当前请求为文件上传标志,支持普通表单参数和文件同时提交,提交的参数可以和服务器端方便的接收
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "上传");
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                // The new bean is added only while isOne is set; it is inserted at
                                // size() - 1, so [A, placeholder] becomes [A, B, placeholder].
                                if (isOne) {   //最外层添加
                                    PhotoBean photoBean = new PhotoBean();
                                    photoBean.setOne(false);
                                    photoBean.setUrlPath(path);
                                    photoBean.setImageBase64(imageBase64Uri);
                                    photoBean.setPhotoUrl(result.getString("jpeg"));
                                    photoBeanList.add(photoBeanList.size() - 1, photoBean);
                                }
                                if (photoAdapter != null) {
                                    photoAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.showToast(ZuoPinListActivity.this, "上传成功");
                            } else {
                                ToastUtil.showToast(ZuoPinListActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(ZuoPinListActivity.this, "上传失败!");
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

    /**
     * 上传图片
     */
    private void upUri() {
        // Uploads the image encoded in imageBase64 by the request code 102 branch, signed with the
        // time and its MD5. On success the returned jpeg path goes into imageUrl and the submit
        // button is shown; the grid is not changed.
        String time = Encrypting.timeSeconds();
        OkGo.<String>post(Domain.HOST + Domain.ShipinShangchuan)
                .params("base64string2", imageBase64)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .isMultipart(true)  //设置当前请求为文件上传标志,支持普通表单参数和文件同时提交,提交的参数可以和服务器端方便的接收
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, " 图片");
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                JSONObject result = object.getJSONObject("result");
                                if (result != null) {
                                    imageUrl = result.getString("jpeg");
                                    tvSubmit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showToast(ZuoPinListActivity.this, object.getString("msg"));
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

    private void upVideoFile2(){
        File file = new File(filePath);
        // The picked file is sent as a multipart part named "video" with its own file name,
        // through the Retrofit service set up in onCreate.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part videoFileBody = MultipartBody.Part.createFormData("video", file.getName(), requestFile);
        RetrofitServer.requestSerives.UpVideo(videoFileBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response != null){
                        if (response.body() != null){
                                String s = response.body().string();
                                LogUtils.showLargeLog(s, 3900, "上传视频");
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("status") == 1) {
                                    // Every outcome, success, server error, missing body or
                                    // failure, removes the pending handlerTime and closes the
                                    // dialog, so a finished upload cannot be started again by a
                                    // late post.
                                    handlerTimes.removeCallbacks(handlerTime);
                                    if (dialogLoging != null) {
                                        dialogLoging.dismiss();
                                    }
                                    // The result string is the server path of the video. It
                                    // becomes videoUrl, which enables the video part of submit,
                                    // and it is appended to videoList for the grid and the joined
                                    // url parameter.
                                    if (object.getString("result") !=null && !TextUtils.isEmpty(object.getString("result"))){
                                        videoUrl = object.getString("result");
                                        tvSubmit.setVisibility(View.VISIBLE);
                                        videoList.add(videoUrl);
                                        zpvpAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    handlerTimes.removeCallbacks(handlerTime);
                                    if (dialogLoging != null) {
                                        dialogLoging.dismiss();
                                    }
                                    ToastUtil.showToast(ZuoPinListActivity.this, object.getString("msg"));
                                }

                        }else {
                            handlerTimes.removeCallbacks(handlerTime);
                            if (dialogLoging != null) {
                                dialogLoging.dismiss();
                            }
                            ToastUtil.showToast(ZuoPinListActivity.this,"上传失败!");
                            LogUtils.showLargeLog("上传视频", 3900, "上传失败!  "+"response.body() ==null");
                        }
                    }else {
                        handlerTimes.removeCallbacks(handlerTime);
                        if (dialogLoging != null) {
                            dialogLoging.dismiss();
                        }
                        ToastUtil.showToast(ZuoPinListActivity.this,"上传失败!");
                        LogUtils.showLargeLog("上传视频", 3900, "上传失败!  response==null" );
                    }
                } catch (Exception e) {
                    // A body that cannot be read or parsed as JSON ends up here, where the dialog
                    // is closed and the user is told the upload failed.
                    e.printStackTrace();
                    if (dialogLoging != null) {
                        dialogLoging.dismiss();
                    }
                    ToastUtil.showToast(ZuoPinListActivity.this,"上传失败!");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handlerTimes.removeCallbacks(handlerTime);
                if (dialogLoging != null) {
                    dialogLoging.dismiss();
                }
                ToastUtil.showToast(ZuoPinListActivity.this,"上传失败!");
                LogUtils.showLargeLog("上传视频", 3900, "onFailure"+"上传失败!");
            }
        });
    }

    /**
     * Posts the file at filePath as the raw request body to the ShipinUp endpoint using OkGo, and
     * logs upload progress as a fraction from 0 to 1. onFinish removes any pending handlerTime and
     * closes the dialog after both success and error.
     */
    private void upVideoFile() {
        HttpParams params = new HttpParams();
        params.put("", new File(filePath));
        PostRequest<String> postRequest = OkGo.<String>post(Domain.HOST + Domain.ShipinUp);
        postRequest
                .tag(this)
                .isMultipart(true)
                .upFile(new File(filePath), MediaType.parse("multipart/form-data"))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.showLargeLog(response.body().toString(), 3900, "上传视频成功");
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        LogUtils.showLargeLog(String.valueOf(progress.fraction), 3900, "上传视频");
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast(ZuoPinListActivity.this, "上传失败!");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        handlerTimes.removeCallbacks(handlerTime);
                        if (dialogLoging != null) {
                            dialogLoging.dismiss();
                        }
                    }
                });
    }

    //设置webview
    private void setMyWebView(String url) {
        // Loads the introduction URL with JavaScript enabled, page-width layout and pinch zoom
        // without on-screen zoom buttons. The cache is bypassed, and file and file-URL access are
        // turned off.
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript。否则网页无法展示
        webSettings.setJavaScriptEnabled(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //自适应模式（不设置此属性时默认也是自适应）
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        //不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this same WebView, and returning true tells the WebView that
            // the load has already been handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl(url);
    }

    //获取视频时长
    public static int getLocalVideoDuration(String videoPath) {
        // Returns the video's length in milliseconds read from its metadata. It returns 0 when the
        // path cannot be opened or the duration is missing, because the exception is caught and
        // duration keeps its starting value. The retriever is released in finally on both paths.
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

}
