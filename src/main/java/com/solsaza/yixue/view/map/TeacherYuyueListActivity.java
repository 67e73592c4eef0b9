/*
 * Shows a teacher list loaded in one unpaged request and lets the user share a link to it on
 * WeChat through the UMeng share library. A successful reply fills the list, stores the share
 * text, link and logo address, and starts loading the logo as a bitmap in the background. The
 * share button does nothing until a share link has arrived; clicking it then builds the share
 * content from the stored fields, using the loaded logo or a bundled icon if the logo is not
 * ready, and opens a board listing WeChat chat and moments.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.YuYueListAdapter;
import com.solsaza.yixue.bean.TeacherListBean;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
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
import com.solsaza.yixue.network.Domain;

public class TeacherYuyueListActivity extends AppCompatActivity {
    private LinearLayout title_back;
    private TextView name_title;
    private RecyclerView teacher_recycler;
    private Dialog dialogLoging;
    private boolean isShouCang = false;


    private ImageView img_fenxiang;
    private boolean isFree;
    private boolean isShere = false;
    private String wx_share_desc;
    private String wx_share_logo;
    private String wx_share_url;
    private String wx_share_title;
    private Bitmap mBitmap;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_yuyue_list);
        // Loading dialog shown before the request and dismissed in the request's onFinish, whether
        // the request succeeds or fails.
        dialogLoging = DialogUIUtils.showLoadingHorizontal(this, "加载中,请稍等", true, true, true).show();

        name_title = findViewById(R.id.name_title);
        title_back = findViewById(R.id.title_back);
        teacher_recycler = findViewById(R.id.teacher_recycler);
        img_fenxiang = findViewById(R.id.img_fenxiang);

        name_title.setText("我要约课");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_recycler.setLayoutManager(linearLayoutManager);

        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wx_share_url is set only from a successful reply that carries share data, so
                // tapping before that does nothing.
                if (TextUtils.isEmpty(wx_share_url)) return;
                // Checks that the WeChat package is installed, since both targets on the share
                // board go through that app.
                boolean wexiAPP = IsInstallUtil.checkApkExist(TeacherYuyueListActivity.this, "com.tencent.mm");
                if(wexiAPP) {
                    // setShapre must run first because it is where mShareAction is created;
                    // rebuilding on each click also picks up a logo that has loaded since the last
                    // click.
                    setShapre();
                    mShareAction.open();
                }else {
                    ToastUtil.showToast(TeacherYuyueListActivity.this, "没有安装微信!");
                }
            }
        });

        getData();
    }

    private void getData() {
        // No parameters are sent; the whole list comes back in one reply.
        OkGo.<String>get(Domain.HOST + Domain.TeacherList).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body().toString();
                LogUtils.showLargeLog(body, 3900, "名师列表");
                TeacherListBean teacherListBean = new Gson().fromJson(body, TeacherListBean.class);
                // Status 1 is the only case acted on; any other status leaves the list empty and
                // sharing inert, and only the dialog is dismissed.
                if (teacherListBean.getStatus() == 1) {
                    if(teacherListBean.getResult() != null){
                        YuYueListAdapter adapter = new YuYueListAdapter(TeacherYuyueListActivity.this, teacherListBean.getResult());
                        teacher_recycler.setAdapter(adapter);
                    }

                    if(teacherListBean.getShare() != null){
                        wx_share_desc = teacherListBean.getShare().getWx_share_desc();
                        // Logo and link come back as paths and are prefixed with the host; title
                        // and description are used as given.
                        wx_share_logo = Domain.HOST + teacherListBean.getShare().getWx_share_logo();
                        wx_share_url = Domain.HOST + teacherListBean.getShare().getWx_share_url();
                        wx_share_title = teacherListBean.getShare().getWx_share_title();
                        // Glide is not started for an activity that is already finishing.
                        if(!TeacherYuyueListActivity.this.isFinishing()) {
                            Glide.with(TeacherYuyueListActivity.this)
                                    .asBitmap()
                                    .load(wx_share_logo)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // Only stores the bitmap; it is read the next time the
                                            // share content is built.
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
                if (dialogLoging != null) {
                    dialogLoging.dismiss();
                }
            }
        });
    }

    private void setShapre(){
        // A new listener replaces the previous one each time the share content is built.
        mShareListener = new TeacherYuyueListActivity.CustomShareListener(this);
        UMImage image;
        // Falls back to the bundled icon when the logo has not finished loading or did not load.
        if(mBitmap != null) {
            image = new UMImage(TeacherYuyueListActivity.this, mBitmap);
        } else {
            image = new UMImage(TeacherYuyueListActivity.this, R.mipmap.tubiao);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
        // The board lists only two targets; picking one starts a separate ShareAction that sends
        // the prepared web content to the chosen platform with the listener above.
        mShareAction = new ShareAction(TeacherYuyueListActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(TeacherYuyueListActivity.this).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
    }

    /**
     * Reports share outcomes with toasts; isShere is set on start, error and cancel but not on
     * success.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<TeacherYuyueListActivity> mActivity;

        private CustomShareListener(TeacherYuyueListActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            isShere = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(TeacherYuyueListActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            isShere = true;
            ToastUtil.showToast(TeacherYuyueListActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isShere = true;
            ToastUtil.showToast(TeacherYuyueListActivity.this, "取消分享");
        }
    }
}
