/*
 * Robolectric tests cover the Word file viewer, which is given a download URL and a name, saves
 * the file under external storage and shows its details. Storage permissions are granted before
 * each screen is built. One test uploads a document through the works upload endpoint to get a
 * stored path, opens it, and checks both the shown details and the saved bytes. The other points
 * at a missing file and expects the failure toast.
 */
package com.solsaza.yixue.view.huodong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.TestBackend;
import com.solsaza.yixue.network.Domain;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordWebViewActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadsAWorksWordFileAndShowsIt() throws Exception {
        byte[] doc = "一周的沟通练习记录".getBytes(StandardCharsets.UTF_8);
        String path = uploadDoc(doc);
        // The viewer gets the full URL and a bare name, and the shown name and saved path both add
        // .doc to it.
        TextView shown = open(Domain.HOST + path, "7_0");
        TestBackend.waitUntil(() -> shown.getText().toString().startsWith("文件名称：7_0.doc"));
        // The size of 27 B is the UTF-8 length of the nine-character text at three bytes each.
        assertEquals("文件名称：7_0.doc\n文件大小：27 B\n文件类型：doc", shown.getText().toString());
        // The download lands in ttsj under external storage, named after the name extra.
        File saved = new File(Environment.getExternalStorageDirectory(), "ttsj/7_0.doc");
        assertEquals(new String(doc, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileTheServerDoesNotHaveSaysTheDownloadFailed() throws Exception {
        // No such file exists on the backend, so the download fails.
        open(Domain.HOST + "uploads/works/404.doc", "7_1");
        TestBackend.waitUntil(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView open(String path, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordWebViewActivity.class)
                .putExtra("path", path).putExtra("name", name);
        WordWebViewActivity viewer = Robolectric.buildActivity(WordWebViewActivity.class, intent).setup().get();
        // The file view's first child is the TextView that holds the details text.
        return (TextView) ((ViewGroup) viewer.findViewById(R.id.mSuperFileView)).getChildAt(0);
    }

    /** The works upload the Word entry came from (ZuoPinListActivity sends base64string3); answers the stored path. */
    private static String uploadDoc(byte[] doc) throws Exception {
        // This is a plain form POST to the upload endpoint, made outside the app's own network
        // code.
        HttpURLConnection post = (HttpURLConnection) new URL(Domain.HOST + Domain.ShipinShangchuan).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // Base64.DEFAULT adds line breaks and may use plus, slash and equals signs, so the
            // value is URL-encoded to survive form decoding.
            out.write(("base64string3=" + URLEncoder.encode(Base64.encodeToString(doc, Base64.DEFAULT), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            // The stored path comes back in result.doc, relative to the host.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getString("doc");
        }
    }
}
