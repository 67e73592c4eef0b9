// Stand-in for AllenVersionChecker's download mission builder: written from this app's calls.
// executeMission asks whether to update; on yes it downloads the APK through OkHttp to
// <external files>/Download/<apkName>.apk (progress in a dialog and a notification when asked),
// reports to the APKDownloadListener on the main thread and offers to install the file.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.APKDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download runs here on a plain thread started by this builder, unlike the library, which
 * hands the mission to its own service.
 */
public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String CHANNEL = "version_update";
    private static final int NOTIFICATION_ID = 0x7e51;

    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean forceRedownload;
    private boolean showDownloadingDialog;
    private boolean showNotification;
    private String apkName = "update";
    private APKDownloadListener listener;

    private Context context;
    private AlertDialog downloadingDialog;
    private ProgressBar progressBar;
    private Notification.Builder notification;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Downloads again even when the APK file is already there. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void executeMission(Context context) {
        this.context = context;
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setPositiveButton("立即更新", (d, w) -> startDownload())
                .setNegativeButton("取消", null)
                .show();
    }

    private void startDownload() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(dir, apkName.endsWith(".apk") ? apkName : apkName + ".apk");
        if (!forceRedownload && file.exists()) {
            downloaded(file);
            return;
        }
        final Call call = CLIENT.newCall(new Request.Builder().url(uiData.downloadUrl).build());
        if (showDownloadingDialog) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            progressBar.setPadding(pad, pad, pad, pad);
            downloadingDialog = new AlertDialog.Builder(context)
                    .setTitle("正在下载")
                    .setView(progressBar)
                    .setCancelable(false)
                    .setNegativeButton("取消", (d, w) -> call.cancel())
                    .show();
        }
        if (showNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
                notification = new Notification.Builder(context, CHANNEL);
            } else {
                notification = new Notification.Builder(context);
            }
            notification.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(uiData.title)
                    .setOnlyAlertOnce(true);
        }
        progress(0);
        new Thread(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                dir.mkdirs();
                long total = response.body().contentLength();
                long done = 0;
                int last = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            main.post(() -> progress(percent));
                        }
                    }
                }
                main.post(() -> downloaded(file));
            } catch (Exception e) {
                file.delete();
                main.post(this::failed);
            }
        }).start();
    }

    private void progress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (notification != null) {
            notification.setContentText(percent + "%").setProgress(100, percent, false);
            notify(notification.build());
        }
        if (listener != null) {
            listener.onDownloading(percent);
        }
    }

    private void downloaded(final File file) {
        closeProgress();
        if (notification != null) {
            notification.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText("下载完成").setProgress(0, 0, false);
            notify(notification.build());
        }
        if (listener != null) {
            listener.onDownloadSuccess(file);
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage("下载完成，是否安装?")
                .setPositiveButton("安装", (d, w) -> install(file))
                .setNegativeButton("取消", null)
                .show();
    }

    private void failed() {
        closeProgress();
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
        if (listener != null) {
            listener.onDownloadFail();
        }
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }

    private void closeProgress() {
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
        }
    }

    private void notify(Notification n) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
    }

    /** Hands the APK to the package installer (through the app's FileProvider from Android 7). */
    private void install(File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
