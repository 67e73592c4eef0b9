/*
 * Opens the subjects screen with no backend started and checks only its title and that its
 * RecyclerView has no adapter set.
 */
package com.solsaza.yixue.view.shouye;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solsaza.yixue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TongBuXueKeActivityTest {

    @Test
    public void opensTheSubjectsScreenWithItsTitleAndNoList() {
        TongBuXueKeActivity subjects = Robolectric.buildActivity(TongBuXueKeActivity.class).setup().get();
        assertEquals("同步学科", ((TextView) subjects.findViewById(R.id.title_name)).getText().toString());
        assertEquals(null, ((RecyclerView) subjects.findViewById(R.id.shop_recyclerview)).getAdapter());
    }
}
