/*
 * Launches the app the way a device would, through the launcher intent the package manager
 * resolves from the manifest, once TestBackend has a fresh store running. The test waits for the
 * home screen's two lists to get adapters and renders the window with native graphics into
 * target/screens/home.png. Only then does it assert that the launcher is MainActivity, that both
 * lists have items and that five bottom tabs are on screen.
 */
package com.solsaza.yixue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the backend replacement, then the manifest's launcher activity, and a screenshot in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so the app's requests reach a backend replacement whose store
        // starts fresh.
        TestBackend.start();
    }

    @Test
    public void startsAtTheLauncherAndShowsTheHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView videos = home.findViewById(R.id.video_recyclerview);
        RecyclerView goods = home.findViewById(R.id.mall_recyclerview);
        // The adapters are set only once the backend answers, so waitUntil keeps running the main
        // looper for up to 15 seconds until both exist.
        TestBackend.waitUntil(() -> videos.getAdapter() != null && goods.getAdapter() != null);
        // The screenshot is saved before the assertions, so a failing run still leaves it to look
        // at.
        save(home, "home");

        assertEquals(MainActivity.class, launcher);
        assertTrue(videos.getAdapter().getItemCount() > 0);
        assertTrue(goods.getAdapter().getItemCount() > 0);
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        for (int id : new int[]{R.id.lin_bottom_order, R.id.lin_bottom_wode, R.id.lin_zhibo, R.id.lin_chaoshi, R.id.lin_huodong}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the decor view that setup() laid out, and Bitmap.createBitmap throws
        // if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, and that result is not needed; the
        // path is relative to the working directory.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
