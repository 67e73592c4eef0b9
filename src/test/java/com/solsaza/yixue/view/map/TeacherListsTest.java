/*
 * Checks that each teacher list loads two teachers from the backend, shows the name and education
 * labels, and opens its own detail screen from the first row. openFirst waits for the rows, checks
 * row 0, clicks it and returns the intent that click started.
 */
package com.solsaza.yixue.view.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one teachers (TeacherYuyueListActivity) and the home-visit teachers (TeacherShangMenListActivity). */
@RunWith(RobolectricTestRunner.class)
public class TeacherListsTest {

    /**
     * Starts the backend before each test so the lists have data to load.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void eachListShowsItsTeachersAndOpensItsOwnDetail() throws Exception {
        Intent oneToOne = openFirst(Robolectric.buildActivity(TeacherYuyueListActivity.class).setup().get(), "姓名：王静", "学历：硕士");
        assertEquals(TeacherDataActivity.class.getName(), oneToOne.getComponent().getClassName());
        assertEquals(1, oneToOne.getIntExtra("id", 0));
        // The "name" extra carries the bare name, without the "姓名：" prefix the row shows.
        assertEquals("王静", oneToOne.getStringExtra("name"));

        TeacherShangMenListActivity homeVisits = Robolectric.buildActivity(TeacherShangMenListActivity.class).setup().get();
        Intent homeVisit = openFirst(homeVisits, "姓名：何教授", "学历：博士");
        // The home-visit list opens the home-visit detail screen, not the one-to-one one.
        assertEquals(TeacherShangMenDataActivity.class.getName(), homeVisit.getComponent().getClassName());
        assertEquals(3, homeVisit.getIntExtra("id", 0));

        // The share button needs the WeChat app, which is not installed under Robolectric, so it
        // only shows this toast.
        homeVisits.findViewById(R.id.img_fenxiang).performClick();
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
    }

    private static Intent openFirst(Activity list, String name, String xueli) throws InterruptedException {
        RecyclerView teachers = list.findViewById(R.id.teacher_recycler);
        // Both lists hold exactly two teachers in the backend's data, so two rows means loading is
        // done.
        TestBackend.waitUntil(() -> teachers.getChildCount() == 2);
        assertEquals(name, ((TextView) teachers.getChildAt(0).findViewById(R.id.teacher_name)).getText().toString());
        assertEquals(xueli, ((TextView) teachers.getChildAt(0).findViewById(R.id.tv_xueli)).getText().toString());
        teachers.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it.
        return shadowOf(list).getNextStartedActivity();
    }
}
