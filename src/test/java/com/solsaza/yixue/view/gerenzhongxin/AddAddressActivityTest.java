/*
 * Tests AddAddressActivity for user 10003 with the test backend. One test picks a region from the
 * dialog, fills the form, saves it and then finds the new street in the server's address list. The
 * other shows that a short mobile number is refused on the spot and the screen stays open. Small
 * helpers type into fields and click dialog buttons by their text.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.time.Duration;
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
public class AddAddressActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
    }

    @Test
    public void addsAnAddressInARegionChosenFromThePicker() throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the regions are read from assets/city.json
        add.findViewById(R.id.check_address).performClick();
        // Confirming without scrolling keeps the picker's initial choice, which the next line
        // expects to read 广东省广州市天河区.
        clickInDialog("确定");
        assertEquals("广东省广州市天河区", ((TextView) add.findViewById(R.id.check_address)).getText().toString());

        type(add, R.id.add_name, "丙先生");
        type(add, R.id.add_phone, "13900000033");
        type(add, R.id.add_xiangXi, "花城大道3号");
        add.findViewById(R.id.address_ok).performClick();
        // The screen finishes only after the backend answers, so the toast is read after
        // isFinishing turns true.
        TestBackend.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The server's list for the user must contain the street, so it was saved and not just
        // shown.
        assertTrue(TestBackend.call(Domain.AddressList, "user_id=10003").toString().contains("花城大道3号"));
    }

    @Test
    public void aMalformedMobileNumberIsRefused() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.add_name, "丙先生");
        // Seven digits, against the eleven accepted in the other test.
        type(add, R.id.add_phone, "1390000");
        add.findViewById(R.id.address_ok).performClick();
        // Checked right after the click with no wait, so the refusal is synchronous and precedes
        // any request.
        assertEquals("请检查您的手机号!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the first view in the latest dialog whose text contains the label; no match throws
     * IndexOutOfBoundsException.
     */
    private static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
