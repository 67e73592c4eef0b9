/*
 * Robolectric tests cover the works screen of an activity, opened with activity id 3001 after a
 * user id is stored. The screen counts as loaded once its WebView has a URL. A Word upload goes
 * through the file picker's result and a written analysis is submitted. A second user then opens
 * the same screen, sees the entry and can open its file in the Word viewer. A video upload goes
 * through a system chooser and a short delay, and submitting with no work only shows a toast.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZuoPinListActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void uploadsAWordFileSubmitsItAndTheEntryIsShownWithIt() throws Exception {
        ZuoPinListActivity zuoPin = open("10002");
        // Permissions are granted before the click that opens the picker.
        shadowOf(zuoPin.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        zuoPin.findViewById(R.id.tv_word).performClick();
        Intent picker = shadowOf(zuoPin).getNextStartedActivity();
        assertEquals(LFilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The file must exist on disk, because the upload reads it from the path the picker
        // returns.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "沟通记录.docx");
        Files.write(doc.toPath(), "对话记录".getBytes(StandardCharsets.UTF_8));
        // receiveResult answers the intent the screen started, and the picker returns its choice
        // as a string list under paths, here one file.
        shadowOf(zuoPin).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(doc.getPath()))));
        TestBackend.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView words = zuoPin.findViewById(R.id.word_recycler);
        // The uploaded file is listed by its original name.
        assertEquals("沟通记录.docx", ((TextView) words.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        zuoPin.findViewById(R.id.tv_submit).performClick();
        // A Word file alone is not enough; the analysis text is required before submitting.
        assertEquals("请填写Word分析论述!", ShadowToast.getTextOfLatestToast());
        ((EditText) zuoPin.findViewById(R.id.word_content)).setText("一周的沟通练习记录");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        zuoPin.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the screen.
        TestBackend.waitUntil(zuoPin::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // User 10001 opens the same activity and sees user 10002's entry in row 0.
        ZuoPinListActivity again = open("10001");
        RecyclerView entries = again.findViewById(R.id.huodong_recycler);
        TestBackend.waitUntil(() -> entries.getChildCount() > 0);
        View entry = entries.getChildAt(0);
        assertEquals("周明", ((TextView) entry.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("一周的沟通练习记录", ((TextView) entry.findViewById(R.id.tv_word_content)).getText().toString());
        RecyclerView entryWords = entry.findViewById(R.id.word_recycler);
        // Tapping the file name opens the viewer with the file's stored URL.
        entryWords.getChildAt(0).findViewById(R.id.tv_name).performClick();
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(WordWebViewActivity.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("path");
        // The stored copy sits under uploads/works on the host and ends in .doc, even though a
        // .docx was picked.
        assertTrue(path, path.startsWith(Domain.HOST + "uploads/works/") && path.endsWith(".doc"));
    }

    @Test
    public void uploadsAWorksVideoWithAChineseFileName() throws Exception {
        ZuoPinListActivity zuoPin = open("10002");
        shadowOf(zuoPin.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        zuoPin.findViewById(R.id.tv_video).performClick();
        Intent chooser = shadowOf(zuoPin).getNextStartedActivity();
        // Video is picked through a chooser, so the test checks the intent's action rather than a
        // target class.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "作品.mp4");
        Files.write(video.toPath(), "mp4".getBytes(StandardCharsets.UTF_8));
        // The chosen video comes back as a file URI with a Chinese name.
        shadowOf(zuoPin).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the upload starts after 100 ms
        RecyclerView videos = zuoPin.findViewById(R.id.video_recyclerview);
        // The adapter count is polled because the row appears only after the upload answers.
        TestBackend.waitUntil(() -> videos.getAdapter().getItemCount() == 1);
        // Once a work is present, the submit button is visible.
        assertEquals(View.VISIBLE, zuoPin.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void submittingWithoutAWorkAsksForOne() throws Exception {
        ZuoPinListActivity zuoPin = open("10002");
        zuoPin.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的作品!", ShadowToast.getTextOfLatestToast());
        // Without a work, the screen stays open.
        assertEquals(false, zuoPin.isFinishing());
    }

    private static ZuoPinListActivity open(String userId) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuoPinListActivity.class).putExtra("id", 3001);
        ZuoPinListActivity zuoPin = Robolectric.buildActivity(ZuoPinListActivity.class, intent).setup().get();
        // A loaded URL in the WebView is taken as the sign that the screen has its data.
        TestBackend.waitUntil(() -> shadowOf((WebView) zuoPin.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return zuoPin;
    }
}
