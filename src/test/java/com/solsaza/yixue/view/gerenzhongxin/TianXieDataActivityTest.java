/*
 * Walks the personal data form, saving at each step and checking the toast that rejects it. The
 * steps are an empty name, then a 17-digit ID number, then a missing photo. Sex and birth date
 * come from dialogs confirmed with their defaults, so only the date's format is checked. The photo
 * is an 8×8 PNG returned as the image picker's result once permissions are granted. The test waits
 * for the upload dialog to close and the upload thread to end before the last save. That save must
 * finish the form and start the exam screen with the same id 5. Every tap idles the main looper
 * first, because a click in the same frame as the previous one is not taken.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TianXieDataActivityTest {

    /**
     * The photo upload and the final save both reach the backend.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void fillsInThePersonalDataWithAPhotoAndGoesOnToTheExam() throws Exception {
        // User 10002 with course id 5, which the screen passes on to the exam screen at the end.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10002").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianXieDataActivity.class).putExtra("id", "5");
        TianXieDataActivity data = Robolectric.buildActivity(TianXieDataActivity.class, intent).setup().get();
        // With every field empty, the first missing value reported is the name.
        tap(data, R.id.tv_btn_baocun);
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());

        type(data, R.id.edit_UserName, "周明");
        // Confirming the sex dialog without a choice gives the default "男".
        tap(data, R.id.relativeLayout_sex);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("男", ((TextView) data.findViewById(R.id.tv_user_sex)).getText().toString());
        // The date dialog's default depends on the current day, so only the pattern of four, two
        // and two digits is asserted.
        tap(data, R.id.relativeLayout_time);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        String birthday = ((TextView) data.findViewById(R.id.tv_user_time)).getText().toString();
        assertEquals(true, birthday.matches("\\d{4}年\\d{2}月\\d{2}日"));
        type(data, R.id.edit_user_minzu, "汉族");
        type(data, R.id.edit_user_jiguan, "广东广州");
        // Seventeen digits are rejected. The 18-digit number typed next passes.
        type(data, R.id.edit_user_code, "44010619851103001");
        tap(data, R.id.tv_btn_baocun);
        assertEquals("请检查身份证号", ShadowToast.getTextOfLatestToast());
        type(data, R.id.edit_user_code, "440106198511030017");
        type(data, R.id.edit_user_zhengzhi, "群众");
        type(data, R.id.edit_user_xueli, "本科");
        type(data, R.id.edit_user_zhuanye, "教育学");
        type(data, R.id.edit_user_xuexiao, "华南师范大学");
        type(data, R.id.edit_user_phone, "13800000002");
        type(data, R.id.edit_user_youxiang, "zhouming@example.com");
        type(data, R.id.edit_user_address, "广州市越秀区");
        type(data, R.id.edit_user_jianli, "小学教师十年");
        // Every text field is now valid, so the photo is the only thing left to report.
        tap(data, R.id.tv_btn_baocun);
        assertEquals("请上传您的照片（二寸蓝底）", ShadowToast.getTextOfLatestToast());

        // The photo from the image picker, uploaded as base64 (the user allows storage and camera).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Permissions are granted first so the tap starts the picker, whose intent is then taken
        // from the shadow.
        tap(data, R.id.relativeLayout_pic);
        Intent picker = shadowOf(data).getNextStartedActivity();
        // Writes a real 8×8 PNG to the cache dir and returns it as the picker's result list, so
        // the screen reads and uploads an actual file.
        ImageItem photo = new ImageItem();
        photo.path = new File(data.getCacheDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(photo.path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(photo);
        // Keeping the latest dialog lets the wait below tell the upload's new dialog apart from
        // the earlier date dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(data).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images));
        // This passes only once a newer dialog has appeared and then been dismissed.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != before && shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The upload's worker thread ends with its dialog.
        TestBackend.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith(TianXieDataActivity.class.getName() + "$")));

        // The save is tapped only after the upload has ended. The screen finishes and hands id 5
        // to DatiActivity.
        tap(data, R.id.tv_btn_baocun);
        TestBackend.waitUntil(data::isFinishing);
        Intent exam = shadowOf(data).getNextStartedActivity();
        assertEquals(DatiActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("5", exam.getStringExtra("id"));
    }

    /** ButterKnife takes one click per frame. */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the EditText directly, so no input events run.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Finds views by their visible text in the dialog's window and clicks the first match. If the
     * label is missing, get(0) throws and the test fails.
     */
    private static void clickText(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
