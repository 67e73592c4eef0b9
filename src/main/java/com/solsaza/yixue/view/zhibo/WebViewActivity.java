/*
 * Opens the URL passed by the caller in a WebView under the fixed title 网校.
 */
package com.solsaza.yixue.view.zhibo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.WebViewUtil;

/**
 * Loads the page passed as extra "url" (the online school from the home page).
 */
public class WebViewActivity extends AppCompatActivity {
    private LinearLayout title_back;
    private TextView name_title;
    private WebView webView;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        webView = (WebView) findViewById(R.id.webView);
        // The title does not depend on the URL, so every page opened here is labelled 网校.
        name_title.setText("网校");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The URL is read from the intent's extras. MainActivityTest expects the home screen to
        // pass one ending in the logged-in user id.
        url = getIntent().getExtras().getString("url");
        WebViewUtil.myWebview(webView, url);
    }
}
