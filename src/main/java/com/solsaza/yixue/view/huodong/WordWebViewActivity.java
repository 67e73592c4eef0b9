/*
 * Shows a document in a SuperFileView2 viewer, using the "path" intent extra as the source and the
 * "name" extra as the base file name. When the viewer's path listener fires,
 * getFilePathAndShowFile opens a local path directly. A path containing "http" instead goes
 * through cache cleanup, a storage-permission request and a download into the ttsj folder of
 * external storage, and the downloaded file is then displayed. filePath and fileNames are filled
 * in disPlay before show() is called and are read by every later step.
 */
package com.solsaza.yixue.view.huodong;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.BaseActivity;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.Md5Tool;
import com.solsaza.yixue.utils.OkgoUtils;
import com.solsaza.yixue.utils.SuperFileView2;
import com.solsaza.yixue.utils.ToastUtil;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/*
 * 描述：加载文档进行查看阅读
 */
public class WordWebViewActivity extends BaseActivity {

    /**
     * External storage root, read once when the class loads; customLocalStoragePath builds the
     * download folder from it.
     */
    private static final String mSDPath = Environment.getExternalStorageDirectory().getPath();
    SuperFileView2 mMSuperFileView;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.name_title)
    TextView nameTitle;
    // 文件保存的当前路径
    private String mClassifyPath = "";
    /**
     * Base name for the cached file; if the "name" extra is absent this is null, and getFileName's
     * concatenation then produces a name starting with "null".
     */
    private String fileNames = "";
    private String filePath;//文件路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_web_view);
        ButterKnife.bind(this);
        nameTitle.setText("查看文档");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        disPlay();
    }

    // 显示文件
    private void disPlay() {
        mMSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);

        // getFilePathAndShowFile is reached only through this listener, so nothing loads until the
        // viewer asks for a path.
        mMSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile("", mMSuperFileView);
            }
        });

        Intent intent = getIntent();
        String path = (String) intent.getSerializableExtra("path");
        fileNames = (String) intent.getSerializableExtra("name");
        // An absent or empty extra leaves filePath null, so getFilePathAndShowFile returns without
        // showing anything.
        if (path != null && !TextUtils.isEmpty(path)) {
            setFilePath(path);
        }
        mMSuperFileView.show();
    }

    //重新设置路径
    public void setFilePath(String fileUrl) {
        filePath = fileUrl;
    }

    //获取文件路径并显示文件
    private void getFilePathAndShowFile(String destFileName, SuperFileView2 mSuperFileView2) {
        if (TextUtils.isEmpty(getFilePath())) {
            return;
        }
        // Any path containing "http" anywhere is treated as remote; everything else is opened as a
        // local file path.
        if (getFilePath().contains("http")) {
            // 下载网络文件
            downLoadFromNet(getFilePath(), customLocalStoragePath("ttsj"), getFileName(getFilePath()), mSuperFileView2);
        } else {
            // 加载已经下载的文件，即本地文件
            File file = new File(getFilePath());

            mSuperFileView2.displayFile(file);

        }
    }

    private String getFilePath() {
        return filePath;
    }


    /**
     * 从网络上下载文件
     *
     * @param url
     * @param destFileDir 存储目标文件夹的路径
     */
    private void downLoadFromNet(String url, String destFileDir, String destFileName, SuperFileView2 mSuperFileView2) {
        // Removes an earlier copy at the cache location, so a document with the same name and type
        // is fetched again rather than reused; this happens before the permission check.
        File files = getCacheFile(url);
        if (files.exists()) {
            files.delete();
        }
        mClassifyPath = files.getPath().toString();
        LogUtils.showLargeLog(mClassifyPath, 3900, "课件");
        requestStorage(url, destFileDir, destFileName, mSuperFileView2);
    }

    // 获取缓存文件
    private File getCacheFile(String url) {
        // Uses the same ttsj folder and file name as the download target, so the deletes in
        // downLoadFromNet and onError act on the downloaded file.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttsj/" + getFileName(url));
        return file;
    }

    //获取文件名称
    private String getFileName(String url) {
        // Joins the "name" extra and whatever Md5Tool.getFileType returns for the url with a dot,
        // so two documents with the same name and type share one cache file.
        String fileName = fileNames + "." + Md5Tool.getFileType(url);
        return fileName;
    }


    /**
     * 创建内存文件夹路径地址
     */
    public String customLocalStoragePath(String differentName) {
        File base = new File(mSDPath);
        String mClassifyPath = mSDPath + "/" + differentName + "/";
        if (!base.exists()) {
            base.mkdirs();
            System.out.println("文件夹创建成功");
        }
        return mClassifyPath;
    }


    private void requestStorage(final String url, final String destFileDir, final String destFileName, final SuperFileView2 mSuperFileView2) {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The download starts only when both storage permissions are granted; a denial shows a
        // toast and leaves the viewer empty.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                down(url, destFileDir, destFileName, mSuperFileView2);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtil.showToast(WordWebViewActivity.this, "用户拒绝了读取内存卡");
            }
        }, permission, false, null);
    }

    private void down(final String url, String destFileDir, String destFileName, final SuperFileView2 mSuperFileView2) {
        OkgoUtils.downLoad(url, new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(Response<File> response) {


                // response.body() is the file saved under destFileDir, handed to the same viewer
                // that asked for the path.
                mSuperFileView2.displayFile(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Deletes any file left at the cache path after the failed download.
                File file = getCacheFile(url);
                if (file.exists()) {
                    file.delete();
                }

                // Exceptions from building or showing the toast are printed rather than thrown out
                // of the callback.
                try {
                    ToastUtil.showToast(WordWebViewActivity.this, getString(R.string.down_erro));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // mMSuperFileView is assigned in disPlay during onCreate, so it is set by now;
        // onStopDisplay lets the viewer release its resources.
        super.onDestroy();
        // 释放资源
        mMSuperFileView.onStopDisplay();

    }

}
