/*
 * Tests the ShoucangActivity list end to end against the test backend. Two entries for user 10003
 * are stored through direct backend calls, then the screen is built and the radio_shangpin filter
 * is applied. The one remaining row is then checked, opened and deleted through its confirmation
 * dialog. Before reading rows, each step waits for the asynchronously filled list to reach an
 * expected count.
 */
package com.solsaza.yixue.view.bottomview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.shangcheng.CommodityDetailsActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoucangActivityTest {

    private static final String NOTEBOOKS = "田字格练习本（10本装）";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsGoodsFavouritesOpensOneAndRemovesIt() throws Exception {
        // The screen reads the user from the user_info preferences, so the login must be written
        // before the activity is built; commit() makes the write synchronous.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", "10003").commit();
        // Two entries of different type, 3 and 1, so the filter below has something to exclude.
        TestBackend.call(Domain.ShouCang, "user_id=10003&type=3&id=2");
        TestBackend.call(Domain.ShouCang, "user_id=10003&type=1&id=1");
        ShoucangActivity favourites = Robolectric.buildActivity(ShoucangActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.list_shoucang);
        // Waits until the unfiltered list holds at least both saved entries before the filter is
        // applied.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        favourites.findViewById(R.id.radio_shangpin).performClick();
        // After the filter only the type 3 entry with id 2 remains, which is why the started
        // intent below must carry id "2".
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(NOTEBOOKS, ((TextView) row.findViewById(R.id.tv_jieshao)).getText().toString());
        assertEquals("¥15.80", ((TextView) row.findViewById(R.id.goodsPrice)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));

        row.findViewById(R.id.delShouCang).performClick();
        ArrayList<View> ok = new ArrayList<>();
        // findViewsWithText matches any view whose text contains 确定; the first match is clicked
        // and an empty result throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 0);
        // Checks the server too: the user's type 3 list must be empty after the delete.
        assertEquals(0, TestBackend.call(Domain.ShouCangList, "user_id=10003&type=3").getJSONArray("result").length());
    }
}
