/*
 * Loads a teacher list from the server into a vertical RecyclerView and lets the user share a web
 * page to the two WEIXIN targets. onCreate binds the views, shows a loading dialog and calls
 * getData. A successful response fills the adapter and stores the share title, description, url
 * and logo in fields, then starts an asynchronous Glide download of the logo into mBitmap. The
 * share button reads those fields: it does nothing until wx_share_url is set, then setShapre
 * builds the share action that opens the board. onDestroy cancels the request tagged with this
 * activity and closes the dialog.
 */
package com.solsaza.yixue.view.map;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TeacherShangMenAdapter;
import com.solsaza.yixue.bean.TeacherListBean;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.MapCanshuUtil;
import com.solsaza.yixue.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import com.solsaza.yixue.network.Domain;

public class TeacherShangMenListActivity extends AppCompatActivity {
    /**
     * Closed by whichever comes first: the request's onFinish or onDestroy.
     */
    private Dialog dialogLoging;
    private LinearLayout title_back;
    private TextView name_title;
    private RecyclerView teacher_recycler;
    private ImageView img_fenxiang;
    private boolean isFree;
    private boolean isShouCang = false;
    private boolean isShere = false;
    //分享
    private ShareAction mShareAction;
    /**
     * Stays null until Glide delivers the logo; while null, setShapre uses the bundled icon as the
     * thumbnail.
     */
    private Bitmap mBitmap;
    private String wx_share_title;
    private String wx_share_desc;
    private String wx_share_logo;
    /**
     * Null until a successful response with a share block arrives; the share click handler uses it
     * as the gate for sharing.
     */
    private String wx_share_url;
    /**
     * Replaced with a new instance on each setShapre call.
     */
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_yuyue_list);
        // Shown before any view setup, so it covers the whole time getData's request is running.
        dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "加载中,请稍等", true, true, true)
                .show();
        name_title = (TextView) findViewById(R.id.name_title);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        teacher_recycler = (RecyclerView) findViewById(R.id.teacher_recycler);
        img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
        name_title.setText("名师咨询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_recycler.setLayoutManager(linearLayoutManager);
        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a url there is nothing to build a UMWeb from, so early taps are ignored
                // with no message.
                if (wx_share_url == null) {
                    return;
                }
                // setShapre must run before open because mShareAction is created there. Rebuilding
                // it on every tap lets a logo that finished loading after an earlier tap be used
                // as the thumbnail.
                boolean b = IsInstallUtil.checkApkExist(TeacherShangMenListActivity.this, "com.tencent.mm");
                if (b) {
                    setShapre();
                    mShareAction.open();
                } else {
                    ToastUtil.showToast(TeacherShangMenListActivity.this, "没有安装微信!");
                }
            }
        });
        getData();
    }

    @Override
    protected void onDestroy() {
        // Requests in getData are tagged with this activity, so this cancels them and their
        // callbacks do not reach destroyed views.
        OkGo.getInstance().cancelTag(this);
        if (dialogLoging != null) {
            dialogLoging.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 请求网络数据
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The parameters filled in by MapCanshuUtil are the only query parameters sent.
        MapCanshuUtil.putData(params);

        OkGo.<String>get(Domain.HOST + Domain.TeacherShangmenList)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body().toString();
                        LogUtils.showLargeLog(str, 3900, "名师上门");
                        Gson gson = new Gson();
                        TeacherListBean bean = gson.fromJson(str, TeacherListBean.class);
                        // Only status 1 is acted on; any other status leaves the list without an
                        // adapter and keeps sharing disabled.
                        if (bean.getStatus() == 1) {
                            // A null result leaves the recycler empty while the share data below
                            // is still read.
                            if (bean.getResult() != null) {
                                TeacherShangMenAdapter videoFreeAdapter = new TeacherShangMenAdapter(TeacherShangMenListActivity.this, bean.getResult());
                                teacher_recycler.setAdapter(videoFreeAdapter);
                            }
                            if (bean.getShare() != null) {
                                wx_share_desc = bean.getShare().getWx_share_desc();
                                // The logo and url are plain concatenations onto Domain.HOST with
                                // no separator added, so the server paths must fit HOST's trailing
                                // form.
                                wx_share_logo = Domain.HOST + bean.getShare().getWx_share_logo();
                                wx_share_url = Domain.HOST + bean.getShare().getWx_share_url();
                                wx_share_title = bean.getShare().getWx_share_title();


                                // Skips the logo load when the activity is already closing, since
                                // the response can arrive after the user has left.
                                if (!isFinishing()) {
                                    Glide.with(TeacherShangMenListActivity.this).asBitmap()
                                            .load(wx_share_logo).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // Only stored here; it takes effect the next time
                                            // setShapre builds the thumbnail.
                                            mBitmap = resource;
                                        }
                                    });
                                }

                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (dialogLoging != null)
                            dialogLoging.dismiss();
                    }
                });
    }

    /**
     * 分享
     */
    private void setShapre() {
        mShareListener = new TeacherShangMenListActivity.CustomShareListener(TeacherShangMenListActivity.this);


        UMImage image;
        // Falls back to R.mipmap.tubiao when the logo download has not finished or did not happen.
        if (mBitmap != null) {
            image = new UMImage(TeacherShangMenListActivity.this, mBitmap);
        } else {
            image = new UMImage(TeacherShangMenListActivity.this, R.mipmap.tubiao);
        }

        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        // 网页
        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setDescription(wx_share_desc);//描述
        web.setThumb(image);  //分享图片

        // This action only shows the board limited to the two WEIXIN targets. Tapping a target
        // starts a separate ShareAction that carries the web media to the chosen platform and
        // reports to mShareListener.
        mShareAction = new ShareAction(TeacherShangMenListActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(TeacherShangMenListActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener).share();
                    }
                });
    }

    /**
     * 分享回调
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * Held weakly; the callbacks below use the outer activity instance directly.
         */
        private WeakReference<TeacherShangMenListActivity> mActivity;

        private CustomShareListener(TeacherShangMenListActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Set on start, error and cancel.
            isShere = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(TeacherShangMenListActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            isShere = true;
            ToastUtil.showToast(TeacherShangMenListActivity.this, "分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isShere = true;
            ToastUtil.showToast(TeacherShangMenListActivity.this, "取消分享");
        }

    }

}
