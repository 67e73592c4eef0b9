/*
 * Robolectric tests of the cart screen: raising a line's quantity, checking out, deleting the last
 * line and checking out without an address. Each test writes a user id into user_info through
 * logIn, adds a goods to that user's cart with TestBackend.call, then opens CartActivity and waits
 * for the list. Rows are found by row, which binds fresh view holders from the adapter, so lookups
 * do not depend on which rows are laid out. Each test uses a different user id.
 */
package com.solsaza.yixue.view.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.gerenzhongxin.AddAddressActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * Matched against each row's shop_name; the first two tests expect it as the name of goods 3,
     * which they add.
     */
    private static final String BOOK = "四季绘本（全4册）";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void raisesTheQuantityAndChecksOut() throws Exception {
        logIn("10001");
        // The cart may already hold this goods, so the test reads the starting quantity rather
        // than assuming 1.
        TestBackend.call(Domain.AddCart, "user_id=10001&goods_id=3&goods_num=1&to_catr=0");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_recyclerview);
        TestBackend.waitUntil(() -> row(list, BOOK) != null);
        int before = Integer.parseInt(count(list));

        row(list, BOOK).findViewById(R.id.tv_add).performClick();
        // The quantity changes after the click is handled, so the test waits for before + 1, for
        // example 1 becoming 2.
        TestBackend.waitUntil(() -> String.valueOf(before + 1).equals(count(list)));

        cart.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals(XiadingdanActivity.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void deletingTheLastLineShowsTheEmptyCart() throws Exception {
        logIn("10003");
        TestBackend.call(Domain.AddCart, "user_id=10003&goods_id=3&goods_num=1&to_catr=0");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_recyclerview);
        TestBackend.waitUntil(() -> row(list, BOOK) != null);

        row(list, BOOK).findViewById(R.id.img_del_cart).performClick();
        // Deleting asks for confirmation, and clickInDialog presses the dialog button labelled 确定.
        clickInDialog("确定");
        TestBackend.waitUntil(() -> cart.findViewById(R.id.linearlayout_no_shop).isShown());
        // The server's cart for this user must be empty as well, not only the screen.
        assertEquals(0, TestBackend.call(Domain.CartList, "user_id=10003").getJSONObject("result").getJSONArray("cartList").length());
    }

    @Test
    public void checkingOutWithoutAnAddressAsksForOne() throws Exception {
        logIn("10002");
        TestBackend.call(Domain.AddCart, "user_id=10002&goods_id=2&goods_num=1&to_catr=0");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Only the adapter is awaited, as this test reads no rows.
        TestBackend.waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.cart_recyclerview)).getAdapter() != null);

        cart.findViewById(R.id.tv_go_to_pay).performClick();
        // User 10002 is expected to have no address, so checkout opens the address form instead of
        // the order screen.
        assertEquals(AddAddressActivity.class.getName(), next(cart).getComponent().getClassName());
    }

    /** The bound row of the line with this goods name, or null. */
    private static View row(RecyclerView list, String goodsName) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each pass creates and binds a new holder for position i, so the returned view is
            // detached; a click on it still reaches the listeners bound to it, and null comes back
            // when no adapter is set or no name matches.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (goodsName.equals(((TextView) holder.itemView.findViewById(R.id.shop_name)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static String count(RecyclerView list) {
        // Throws NullPointerException if the book row is absent, so it is only called after the
        // row has been awaited.
        return ((TextView) row(list, BOOK).findViewById(R.id.tv_num)).getText().toString();
    }

    private static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the label is clicked; an empty result throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    private static void logIn(String userId) {
        // Writes user_id directly into the user_info preferences, the same file the login test
        // clears, so no login screen is needed.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
