/*
 * Loads a course detail page. The "id" extra (default 0) is sent to Domain.HOST +
 * Domain.KechengData, the JSON reply is parsed into KeChengDataBean, and its result content is
 * loaded into the WebView as a URL. Only onSuccess is handled, so the page stays blank unless a
 * reply arrives with status 1 and a non-null result.
 */
package com.solsaza.yixue.view.map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.KeChengDataBean;
import com.solsaza.yixue.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solsaza.yixue.network.Domain;

public class KeChengDataActivity extends AppCompatActivity {
    private LinearLayout title_back;
    private TextView name_title;
    private int id = 0;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_data);
        id = getIntent().getIntExtra("id", 0);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        webView = (WebView) findViewById(R.id.webView);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        OkGo.<String>get(Domain.HOST + Domain.KechengData)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Gson maps the whole body; a body that is not valid JSON makes fromJson
                        // throw inside the callback.
                        String body = response.body().toString();
                        LogUtils.showLargeLog(body, 3900, "课程详情");
                        KeChengDataBean bean = new Gson().fromJson(body, KeChengDataBean.class);
                        if (bean.getStatus() == 1) {
                            if (bean.getResult() != null) {
                                setMyWebView(bean.getResult().getContent());
                            }
                        }
                    }
                });
    }

    private void setMyWebView(String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the WebView always fetch from the network, so changes to the course
        // page show on the next open.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        // content is used as a URL to load, not as HTML markup.
        webView.loadUrl(content);
    }
}
