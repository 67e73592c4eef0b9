/*
 * Shows a deposit screen with a payment-method list: the title back button closes it, tapping a
 * row marks it selected and toasts its position, and zhifu only toasts a message.
 */
package com.solsaza.yixue.view.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.money.ZhifuAdapter;

public class ChongzhiActivity extends AppCompatActivity {

    private ListView listView_zhifu;
    private LinearLayout title_back;
    private TextView title_name;
    private ZhifuAdapter zhifuAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        initView();
        // Views must be looked up before initData and setView use them, so the order of these
        // three calls matters.
        initData();
        setView();
    }

    private void initView() {
        listView_zhifu = (ListView) findViewById(R.id.listView_zhifu);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.name_title);

    }

    private void initData() {
        title_name.setText("交纳押金");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        // zhifuAdapter is the only adapter this screen installs; row clicks mark the selection on
        // it and redraw.
        listView_zhifu.setAdapter(zhifuAdapter);

        listView_zhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhifuAdapter.setSelectID(position);
                zhifuAdapter.notifyDataSetChanged();
                Toast.makeText(ChongzhiActivity.this,"点击了："+position,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public with a single View parameter, the signature a layout's onClick attribute calls.
     */
    public void zhifu(View v){
        Toast.makeText(this,"去支付了",Toast.LENGTH_SHORT).show();
    }
}
