/*
 * Checks the profile screen for user 10003 against the test backend. Saving an empty nickname
 * shows the server's message and keeps the screen open. A new nickname and the male option from
 * the sex popup are saved, the screen finishes, and a fresh screen shows both values again.
 * Choosing an avatar through the picker's result uploads it, and the test confirms this by polling
 * the user's profile over HTTP until head_pic points into the head uploads. open() waits for the
 * sex field to be filled, which marks the profile as loaded.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZiliaoActivityTest {

    /**
     * Used by open() and headPic(), so the profile read over HTTP belongs to the same user that
     * the screen edits.
     */
    private static final String USER = "10003";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void savesTheEditedProfileAndAnEmptyNicknameShowsTheServersMessage() throws Exception {
        ZiliaoActivity ziliao = open();
        EditText nick = ziliao.findViewById(R.id.nick);
        // The nickname is cleared and saved, and the backend answers with the message that the
        // toast shows.
        nick.setText("");
        ziliao.findViewById(R.id.save).performClick();
        TestBackend.waitUntil(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected save must leave the screen open.
        assertFalse(ziliao.isFinishing());

        nick.setText("陈老师的新名字");
        // The sex choice is a popup window, not a dialog, so it is taken from the application
        // shadow.
        ziliao.findViewById(R.id.checkSex).performClick();
        View sexes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) sexes.findViewById(R.id.man)).setChecked(true);
        sexes.findViewById(R.id.queDing).performClick();
        assertEquals("男", ((TextView) ziliao.findViewById(R.id.editSex)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ziliao.findViewById(R.id.save).performClick();
        // A successful save finishes the screen, and the success toast is checked once it has
        // finished.
        TestBackend.waitUntil(ziliao::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the profile again, showing that the nickname and sex were stored.
        ZiliaoActivity again = open();
        assertEquals("陈老师的新名字", ((EditText) again.findViewById(R.id.nick)).getText().toString());
        assertEquals("男", ((TextView) again.findViewById(R.id.editSex)).getText().toString());
    }

    @Test
    public void uploadsTheChosenAvatar() throws Exception {
        ZiliaoActivity ziliao = open();
        ziliao.findViewById(R.id.linearlayout_touxiang).performClick();
        // Tapping the avatar row starts the picker's grid screen. The test does not run it and
        // only reads its intent.
        Intent picker = shadowOf(ziliao).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        // Writes an 8×8 PNG to the cache dir and returns it as the picker's result items.
        ImageItem chosen = new ImageItem();
        chosen.path = new File(ziliao.getCacheDir(), "face.png").getPath();
        try (FileOutputStream out = new FileOutputStream(chosen.path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(chosen);
        shadowOf(ziliao).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images));
        // The upload is asynchronous, so the profile is polled until head_pic holds an uploaded
        // head path.
        TestBackend.waitUntil(() -> headPic().contains("/uploads/head/"));
    }

    /**
     * Stores the user with commit(), builds the screen and waits until the sex field has text,
     * meaning the profile answer has been applied.
     */
    private static ZiliaoActivity open() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", USER).commit();
        ZiliaoActivity ziliao = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
        TextView sex = ziliao.findViewById(R.id.editSex);
        TestBackend.waitUntil(() -> sex.getText().length() > 0);
        return ziliao;
    }

    /**
     * Appends user_id with "&", so Domain.UserInfo is expected to carry a query already. The
     * answer's result.head_pic is returned.
     */
    private static String headPic() {
        try (InputStream in = new URL(Domain.HOST + Domain.UserInfo + "&user_id=" + USER).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new JSONObject(body).getJSONObject("result").getString("head_pic");
        } catch (Exception e) {
            // Any failure becomes an AssertionError, which is unchecked, so callers need no throws
            // clause and a broken answer fails the test.
            throw new AssertionError(e);
        }
    }
}
