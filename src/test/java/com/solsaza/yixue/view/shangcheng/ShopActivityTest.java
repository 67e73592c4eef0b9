/*
 * Robolectric tests of the shop screen: the goods list, sorting by price, search, the category
 * popup with its sub-categories and reset row, a search with no matches, and the promotion tab
 * while logged out. The tests act on the screen and then wait for the RecyclerView's laid-out
 * children to reflect the result, reading names through name. The category popup is a PopupWindow
 * reached through the application's latest popup and rebuilt each time it is opened.
 */
package com.solsaza.yixue.view.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.view.qidong.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void searchesSortsByPriceAndNarrowsToACategory() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.shop_recyclerview);
        // The unfiltered list is expected to hold five goods.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        // The price sort reorders the list only after the click is handled, so the order is
        // awaited.
        shop.findViewById(R.id.shaixuan_price).performClick();
        // Dearest first: 128.00, then 68.00 (by number, not as text).
        TestBackend.waitUntil(() -> "小小科学家实验箱".equals(name(list, 0)) && "四季绘本（全4册）".equals(name(list, 1)));

        ((EditText) shop.findViewById(R.id.title_search)).setText("绘本");
        shop.findViewById(R.id.img_search).performClick();
        // Searching for 绘本 must narrow the list to that one goods.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1 && "四季绘本（全4册）".equals(name(list, 0)));

        // The category popup: open 文具, pick its second sub-category 本册.
        shop.findViewById(R.id.all_fenlei).performClick();
        PopupWindow popup = shadowOf(shop.getApplication()).getLatestPopupWindow();
        RecyclerView categories = popup.getContentView().findViewById(R.id.fenlei_recyclerview);
        // Three top-level categories are shown before any category has been picked.
        TestBackend.waitUntil(() -> categories.getChildCount() == 3);
        categories.getChildAt(0).findViewById(R.id.item).performClick();
        // The sub-categories sit in a nested list inside the first category row and fill in after
        // that row is clicked.
        RecyclerView sub = categories.getChildAt(0).findViewById(R.id.zifenlei_recyclerview);
        TestBackend.waitUntil(() -> sub.getChildCount() == 2);
        // The second sub-category filters the goods and relabels the category header with its
        // name.
        sub.getChildAt(1).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1 && "田字格练习本（10本装）".equals(name(list, 0)));
        assertEquals("本册", ((TextView) shop.findViewById(R.id.tv_allfenlei)).getText().toString());

        // 全部分类, now first in the popup, shows every goods again.
        shop.findViewById(R.id.all_fenlei).performClick();
        RecyclerView again = shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fenlei_recyclerview);
        // The reopened popup now has four rows: the three categories plus the reset row first.
        TestBackend.waitUntil(() -> again.getChildCount() == 4);
        again.getChildAt(0).findViewById(R.id.item).performClick();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("全部分类", ((TextView) shop.findViewById(R.id.tv_allfenlei)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchesSaysSoAndHidesTheList() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.shop_recyclerview);
        TestBackend.waitUntil(() -> list.getAdapter() != null);

        ((EditText) shop.findViewById(R.id.title_search)).setText("钢琴");
        shop.findViewById(R.id.img_search).performClick();
        TestBackend.waitUntil(() -> "未搜索到商品".equals(ShadowToast.getTextOfLatestToast()));
        // No matches hide the list instead of showing it empty.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void thePromotionTabWhileLoggedOutGoesToLogin() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The toast and the login intent are checked right after the click, with no wait.
        shop.findViewById(R.id.lin_bottom_tuiguang).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    private static String name(RecyclerView list, int row) {
        // Reads laid-out children rather than adapter items and returns null when that row is not
        // laid out yet, so a wait condition using it is false instead of throwing.
        return list.getChildCount() <= row ? null : ((TextView) list.getChildAt(row).findViewById(R.id.shop_name)).getText().toString();
    }
}
