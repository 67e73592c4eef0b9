/*
 * Tests AddressListActivity against the test backend. It covers picking an address for a caller,
 * switching the default, deleting, and editing through AddAddressActivity. Addresses are created
 * and read back with direct backend calls keyed by consignee name. Rows are found either by
 * binding fresh view holders from the list's adapter or by taking the list's laid-out children.
 * After each click the server state is checked, with settle or waitUntil placed between the action
 * and the check.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void pickingAnAddressHandsItBackToTheOrder() throws Exception {
        logIn("10001");
        // With isok true, tapping a row's addre view must finish the screen and hand the address
        // back.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("isok", true);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        TestBackend.waitUntil(() -> row(rows, "林晓") != null);

        row(rows, "林晓").findViewById(R.id.addre).performClick();
        assertTrue(list.isFinishing());
        // The caller receives result code 6 with the Address_id and Address extras; here they
        // belong to address 501 of user 10001.
        assertEquals(6, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("501", picked.getStringExtra("Address_id"));
        assertEquals("广东省广州市天河区体育西路1号", picked.getStringExtra("Address"));
    }

    @Test
    public void makesAnotherAddressTheDefaultAndDeletesOne() throws Exception {
        logIn("10003");
        // Both addresses share every field but the consignee, so the name is the only key row()
        // and address() can tell them apart by.
        saveAddress("10003", "甲先生");
        saveAddress("10003", "乙女士");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        TestBackend.waitUntil(() -> row(rows, "乙女士") != null);

        row(rows, "乙女士").findViewById(R.id.default_address).performClick();
        // settle lets the request started by the click complete before the server is read.
        TestBackend.settle();
        assertEquals(1, address("10003", "乙女士").getInt("is_default"));
        // Only one default is expected: marking 乙女士 must clear 甲先生.
        assertEquals(0, address("10003", "甲先生").getInt("is_default"));

        row(rows, "甲先生").findViewById(R.id.del_address).performClick();
        TestBackend.settle();
        assertEquals(null, address("10003", "甲先生"));
        // The list itself must drop the row too, not only the server.
        assertEquals(null, row(rows, "甲先生"));
    }

    @Test
    public void theRowBelowADeletedAddressMakesItsOwnAddressTheDefault() throws Exception {
        logIn("10003");
        saveAddress("10003", "甲先生");
        saveAddress("10003", "乙女士");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        // Uses the laid-out children rather than row(), so the test holds the real view shown
        // second.
        TestBackend.waitUntil(() -> rows.getChildCount() == 2);
        // below is kept across the delete, so its later click comes from a row that has moved from
        // position 1 to 0.
        View below = rows.getChildAt(1);
        // The consignee is read before the delete so the server check can still find that address
        // afterwards.
        String consignee = ((TextView) below.findViewById(R.id.address_name)).getText().toString();

        rows.getChildAt(0).findViewById(R.id.del_address).performClick();
        TestBackend.settle();
        below.findViewById(R.id.default_address).performClick();
        TestBackend.settle();
        assertEquals(1, address("10003", consignee).getInt("is_default"));
    }

    @Test
    public void editsAnAddressFromItsRow() throws Exception {
        logIn("10003");
        saveAddress("10003", "丁先生");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        TestBackend.waitUntil(() -> row(rows, "丁先生") != null);
        row(rows, "丁先生").findViewById(R.id.write_address).performClick();

        // The edit screen is built from the intent that write_address started, so it gets exactly
        // the extras the list passed.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("修改收货地址", ((TextView) edit.findViewById(R.id.name_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_xiangXi)).setText("锦里2号");
        edit.findViewById(R.id.address_ok).performClick();
        TestBackend.waitUntil(edit::isFinishing);
        // The server's address field for that consignee must hold the new street.
        assertEquals("锦里2号", address("10003", "丁先生").getString("address"));
    }

    /** The bound row of the address with this consignee, or null. */
    private static View row(RecyclerView list, String consignee) {
        // A fresh holder is created and bound for each position, so the returned view is detached
        // from the RecyclerView yet carries what binding sets on it; the first match in adapter
        // order wins, and a missing adapter yields null.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (consignee.equals(((TextView) holder.itemView.findViewById(R.id.address_name)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static void saveAddress(String userId, String consignee) throws Exception {
        // The consignee is URL-encoded as UTF-8 because it goes into a query string; all other
        // fields are fixed.
        TestBackend.call(Domain.AddAddress, "user_id=" + userId + "&consignee=" + URLEncoder.encode(consignee, "UTF-8")
                + "&mobile=13900000003&province=2&city=201&district=20101&address=1");
    }

    private static JSONObject address(String userId, String consignee) throws Exception {
        // Returns the first entry whose consignee matches, or null once it has been deleted.
        JSONArray all = TestBackend.call(Domain.AddressList, "user_id=" + userId).getJSONArray("result");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("consignee").equals(consignee)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", userId).commit();
    }
}
