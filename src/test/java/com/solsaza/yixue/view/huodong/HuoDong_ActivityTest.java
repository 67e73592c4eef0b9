/*
 * A Robolectric test walks the activity list screen against the test backend. It covers the full
 * list, sorting by price, narrowing through the category popup and its sub-categories, opening an
 * item, and returning to all categories. Category rows live in a popup window reached through the
 * application's latest popup, and clicking a category row expands a nested sub-category list. Row
 * titles are read through a helper that tolerates rows not yet laid out.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuoDong_ActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsActivitiesSortsByPriceNarrowsToACategoryAndOpensOne() throws Exception {
        HuoDong_Activity huoDong = Robolectric.buildActivity(HuoDong_Activity.class).setup().get();
        RecyclerView list = huoDong.findViewById(R.id.huodong_recyclerview);
        // The adapter is only set after the list response, so both null and the count are checked;
        // there are four activities in all.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Dearest first: 1280.00, then 380.00.
        huoDong.findViewById(R.id.ll_price).performClick();
        // Sorted results arrive asynchronously, so the first two row titles are polled rather than
        // asserted once.
        TestBackend.waitUntil(() -> "少年编程夏令营".equals(title(list, 0)) && "古城文化研学".equals(title(list, 1)));

        // The category popup: open 研学旅行 and pick its second sub-category 人文历史.
        huoDong.findViewById(R.id.ll_feiLei).performClick();
        RecyclerView categories = shadowOf(huoDong.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fenlei_recyclerview);
        TestBackend.waitUntil(() -> categories.getChildCount() == 3);
        // Clicking a category row expands its sub-category list inside that same row.
        categories.getChildAt(1).findViewById(R.id.item).performClick();
        RecyclerView sub = categories.getChildAt(1).findViewById(R.id.zifenlei_recyclerview);
        TestBackend.waitUntil(() -> sub.getChildCount() == 2);
        sub.getChildAt(1).performClick();
        // Only one activity falls under the chosen sub-category, and the category label changes to
        // that sub-category's name.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1 && "古城文化研学".equals(title(list, 0)));
        assertEquals("人文历史", ((TextView) huoDong.findViewById(R.id.tv_feiLei)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent detail = shadowOf(huoDong).getNextStartedActivity();
        assertEquals(DoingItem_Activity.class.getName(), detail.getComponent().getClassName());
        // The id extra is the activity id as a string, here 2.
        assertEquals("2", detail.getStringExtra("id"));

        // Sorting by price keeps the category.
        huoDong.findViewById(R.id.ll_price).performClick();
        // Nothing new appears to wait for, so the test settles the backend and then checks the
        // count is still 1.
        TestBackend.settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // 全部, first in the popup, shows every activity again.
        huoDong.findViewById(R.id.ll_feiLei).performClick();
        RecyclerView again = shadowOf(huoDong.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fenlei_recyclerview);
        TestBackend.waitUntil(() -> again.getChildCount() == 3);
        // Row 0 of the popup is the all-categories entry.
        again.getChildAt(0).findViewById(R.id.item).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("全部分类", ((TextView) huoDong.findViewById(R.id.tv_feiLei)).getText().toString());
    }

    private static String title(RecyclerView list, int row) {
        // A row that is not yet laid out gives null, so the waits keep polling instead of failing.
        View child = list.getChildCount() <= row ? null : list.getChildAt(row);
        return child == null ? null : ((TextView) child.findViewById(R.id.activity_name)).getText().toString();
    }
}
