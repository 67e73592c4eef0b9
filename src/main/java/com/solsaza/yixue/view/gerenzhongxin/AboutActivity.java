/*
 * Shows one of the backend's text pages in a WebView under a title chosen from the "type" extra.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.utils.WebViewUtil;

/**
 * The backend's about page. Extra "type": 1 about us, 2 user agreement, 3 privacy policy; the
 * page for that type is loaded in the WebView.
 */
public class AboutActivity extends AppCompatActivity {
    private LinearLayout title_back;
    private TextView name_title;
    private WebView webView;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // A missing extra gives 1. Any value other than 2 or 3 gets the about-us title but is
        // still sent unchanged in the query.
        type = getIntent().getIntExtra("type", 1);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        webView = (WebView) findViewById(R.id.webView);
        if (type == 2) {
            name_title.setText("用户协议");
        } else if (type == 3) {
            name_title.setText("隐私政策");
        } else {
            name_title.setText("关于我们");
        }
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Example: type 3 loads Domain.HOST + Domain.Adout + "?type=3", and WebViewUtil.myWebview
        // does the loading.
        WebViewUtil.myWebview(webView, Domain.HOST + Domain.Adout + "?type=" + type);
    }
}
