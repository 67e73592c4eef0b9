/*
 * Tests FabuShipinActivity for publishing and editing a video against the test backend. The
 * publish test drives the whole form. It chooses a category in a NumberPicker dialog and returns a
 * cover from the image picker by faking that screen's result. Then a lesson goes through
 * InputInfoActivity and a file chooser, and the saved video is read back from the server. The edit
 * test creates a video by a direct POST, opens it by id and renames it. Helpers write small PNG
 * files, click dialog text and search view trees by type.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.cclive.InputInfoActivity;
import com.solsaza.yixue.network.Domain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FabuShipinActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void publishesAVideoWithItsCoverAndAnUploadedLesson() throws Exception {
        // An empty Intent adds no extras, so the screen opens in publish mode.
        FabuShipinActivity fabu = open("10003", new Intent());
        assertEquals("发布视频", ((TextView) fabu.findViewById(R.id.name_title)).getText().toString());
        fabu.findViewById(R.id.videoFaBu).performClick();
        // Publishing without a title is refused with a toast.
        assertEquals("请填写视频标题", ShadowToast.getTextOfLatestToast());
        ((EditText) fabu.findViewById(R.id.videoTitie)).setText("专注力小课堂");
        ((EditText) fabu.findViewById(R.id.videoPrice)).setText("5");

        // Category: the sub-categories of the video list's tree; 专注力 (202) is the fourth.
        clickLater(fabu, R.id.spin_Style);
        // The category dialog shows only after its data loads, hence waiting until it is showing.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // find takes the first NumberPicker in the dialog's tree; a dialog without one would make
        // setValue throw.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        clickText(picker, "确定");
        assertEquals("专注力", ((TextView) fabu.findViewById(R.id.spin_Style)).getText().toString());

        // Cover from the image picker, sent to the server at once (the user allows storage).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage allowed, clicking videoPic starts ImageGridActivity.
        clickLater(fabu, R.id.videoPic);
        Intent grid = shadowOf(fabu).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ImageItem cover = new ImageItem();
        cover.path = file(fabu, "cover.png").getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(cover);
        // Feeds the picker's answer back as if ImageGridActivity returned it: RESULT_CODE_ITEMS
        // with one ImageItem whose path points at a real file.
        shadowOf(fabu).receiveResult(grid, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images));
        TestBackend.settle(); // the cover's upload

        // A lesson: its title first (InputInfoActivity), then the file, uploaded through Retrofit.
        clickLater(fabu, R.id.videoUpdate);
        Intent input = shadowOf(fabu).getNextStartedActivity();
        // InputInfoActivity is built from the intent the screen started, so it sees the same
        // extras.
        InputInfoActivity info = Robolectric.buildActivity(InputInfoActivity.class, input).setup().get();
        ((EditText) info.findViewById(R.id.videoTitie)).setText("第一讲");
        info.findViewById(R.id.uploadVideo).performClick();
        // uploadVideo sets result code 200; that code and its intent are passed back unchanged.
        assertEquals(200, shadowOf(info).getResultCode());
        shadowOf(fabu).receiveResult(input, 200, shadowOf(info).getResultIntent());
        // After that result the screen opens a chooser for the file; the chooser's result carries
        // the file Uri as data.
        Intent chooser = shadowOf(fabu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(fabu).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(fabu, "lesson.mp4"))));
        RecyclerView uploads = fabu.findViewById(R.id.updateVideoList);
        // Waits until the single upload row shows 上传成功, which needs the upload request to finish.
        TestBackend.waitUntil(() -> uploads.getChildCount() == 1
                && "上传成功".equals(((TextView) uploads.getChildAt(0).findViewById(R.id.videoStatus)).getText().toString()));
        assertEquals("第一讲", ((TextView) uploads.getChildAt(0).findViewById(R.id.videoTitle)).getText().toString());

        clickLater(fabu, R.id.videoFaBu);
        TestBackend.waitUntil(fabu::isFinishing);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The test relies on the new video being first in user 10003's management list.
        JSONObject mine = TestBackend.call(Domain.VideoGuanLi, "user_id=10003").getJSONArray("result").getJSONObject(0);
        assertEquals("专注力小课堂", mine.getString("video_name"));
        assertEquals("审核中", mine.getString("status_desc"));
        // FaBuVideo given an id returns the stored video, used here to check the saved fields.
        JSONObject saved = TestBackend.call(Domain.FaBuVideo, "user_id=10003&id=" + mine.getInt("video_id")).getJSONObject("result");
        assertEquals(202, saved.getInt("cat_id"));
        // The price typed as 5 is stored with two decimals.
        assertEquals("5.00", saved.getString("price"));
        // The thumb path, also used as the failure message, must lie under /uploads/thumb/,
        // showing the cover upload reached the server.
        assertTrue(saved.getString("thumb"), saved.getString("thumb").contains("/uploads/thumb/"));
        assertEquals("第一讲", saved.getJSONArray("videoCataLog").getJSONObject(0).getString("video_name"));
    }

    @Test
    public void editsAPublishedVideo() throws Exception {
        // The video to edit is created by POSTing a form straight to FaBuVideo; setDoOutput makes
        // the connection send a body.
        HttpURLConnection c = (HttpURLConnection) new URL(Domain.HOST + Domain.FaBuVideo).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("user_id=10002&video_name=OldName&cat_id=101&price=3&thumb=static/img/video1.png".getBytes(StandardCharsets.UTF_8));
        }
        // The new id is read from result.video_id of the reply.
        String id = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getString("video_id");

        FabuShipinActivity fabu = open("10002", new Intent().putExtra("id", id));
        assertEquals("编辑视频", ((TextView) fabu.findViewById(R.id.name_title)).getText().toString());
        EditText title = fabu.findViewById(R.id.videoTitie);
        // For an existing id the fields load asynchronously, so the test waits for the old title.
        TestBackend.waitUntil(() -> "OldName".equals(title.getText().toString()));
        // cat_id 101 must show as 亲子沟通, and price 3 as 3.00.
        assertEquals("亲子沟通", ((TextView) fabu.findViewById(R.id.spin_Style)).getText().toString());
        assertEquals("3.00", ((EditText) fabu.findViewById(R.id.videoPrice)).getText().toString());

        title.setText("NewName");
        fabu.findViewById(R.id.videoFaBu).performClick();
        TestBackend.waitUntil(fabu::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("NewName", TestBackend.call(Domain.FaBuVideo, "user_id=10002&id=" + id).getJSONObject("result").getString("video_name"));
    }

    /**
     * Stores the user, copies the given extras onto an explicit intent and runs setup(); an id
     * extra switches the screen to edit mode.
     */
    private static FabuShipinActivity open(String user, Intent extras) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", user).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FabuShipinActivity.class).putExtras(extras);
        return Robolectric.buildActivity(FabuShipinActivity.class, intent).setup().get();
    }

    /** ButterKnife takes one click per frame. */
    private static void clickLater(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static File file(Activity activity, String name) throws Exception {
        // Writes an 8 by 8 ARGB_8888 bitmap as PNG at quality 100 into the activity's cache
        // directory under the given name, replacing any earlier file.
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Clicks the first view in the dialog whose text contains the label; no match throws.
     */
    private static void clickText(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Depth-first search from v, v itself included, returning the first view of the given type, or
     * null if none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
