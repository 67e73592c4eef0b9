/*
 * Shows a two-pane category browser built from in-memory sample data: the left list holds
 * top-level categories and the right list shows the brand entries of the chosen one. onCreate
 * builds the data in moni before setData reads it, because setData fills the right pane with the
 * first category straight away. Tapping a left item marks it selected in MenAdapter and swaps in a
 * new HomeAdapter for that category's list. The nested Bean, One and Two classes hold the
 * category, brand and item names with their child lists.
 */
package com.solsaza.yixue.view.shangcheng;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.shangcheng.quanbu.HomeAdapter;
import com.solsaza.yixue.adapter.shangcheng.quanbu.MenAdapter;
import com.solsaza.yixue.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QuanbuFenleiActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_name;
    private ListView lv_menu, lv_home;
    private MenAdapter men;
    private HomeAdapter home;
    List<Bean> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_quanbu_fenlei);

        bringToFront();
        initView();
        // Must run before setData, which reads beanList.get(0).
        moni();         //假数据
        initData();
        setData();
    }

    private void initView() {
        lv_menu = findViewById(R.id.lv_menu);
        lv_home = findViewById(R.id.lv_home);
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText("全部分类");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void setData() {
        men = new MenAdapter(this, beanList);
        lv_menu.setAdapter(men);
        men.notifyDataSetChanged();

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is stored in the adapter, and notifyDataSetInvalidated
                // makes every row rebind so the highlight moves.
                men.setDefSelect(position);
                men.notifyDataSetInvalidated();
                // A fresh adapter per tap rather than updating the old one's data.
                home = new HomeAdapter(QuanbuFenleiActivity.this, beanList.get(position).getOne());
                lv_home.setAdapter(home);
                home.notifyDataSetChanged();
            }
        });
        // The right pane starts on the first category, so it is filled before any tap.
        home = new HomeAdapter(QuanbuFenleiActivity.this, beanList.get(0).getOne());
        lv_home.setAdapter(home);

    }

    private void moni() {
        beanList = new ArrayList<>();
        // One twoList and one oneList are shared by every entry, so all four categories show the
        // same five brands, each with the same five items; changing either list changes what every
        // category shows.
        List<Bean.One.Two> twoList = new ArrayList<>();         //分类
        List<Bean.One> oneList = new ArrayList<>();

        Bean bean0 = new Bean();
        Bean bean1 = new Bean();
        Bean bean2 = new Bean();
        Bean bean3 = new Bean();

        //分类类型
        Bean.One.Two two0 = new Bean.One.Two();
        Bean.One.Two two1 = new Bean.One.Two();
        Bean.One.Two two2 = new Bean.One.Two();
        Bean.One.Two two3 = new Bean.One.Two();
        Bean.One.Two two4 = new Bean.One.Two();

        two0.setItme("itme0");
        two1.setItme("itme1");
        two2.setItme("itme2");
        two3.setItme("itme3");
        two4.setItme("itme4");

        twoList.add(two0);
        twoList.add(two1);
        twoList.add(two2);
        twoList.add(two3);
        twoList.add(two4);

        //品牌
        Bean.One one0 = new Bean.One();
        Bean.One one1 = new Bean.One();
        Bean.One one2 = new Bean.One();
        Bean.One one3 = new Bean.One();
        Bean.One one4 = new Bean.One();

        one0.setPinpai("品牌0");
        one0.setTwo(twoList);

        one1.setPinpai("品牌1");
        one1.setTwo(twoList);

        one2.setPinpai("品牌2");
        one2.setTwo(twoList);

        one3.setPinpai("品牌3");
        one3.setTwo(twoList);

        one4.setPinpai("品牌4");
        one4.setTwo(twoList);

        oneList.add(one0);
        oneList.add(one1);
        oneList.add(one2);
        oneList.add(one3);
        oneList.add(one4);


        bean0.setFenlei("分类1");
        bean0.setOne(oneList);

        bean1.setOne(oneList);
        bean1.setFenlei("分类2");

        bean2.setOne(oneList);
        bean2.setFenlei("分类3");

        bean3.setOne(oneList);
        bean3.setFenlei("分类4");

        beanList.add(bean0);
        beanList.add(bean1);
        beanList.add(bean2);
        beanList.add(bean3);


        // Logs the shared item list size, which is 5 here.
        Log.i("xing", "twoList.size() : " + twoList.size());
    }

    /**
     * Three-level holder: Bean is a category with its One list, One is a brand with its Two list,
     * and Two is a single item name; fields are package-private with plain getters and setters.
     */
    public static class Bean {

        String fenlei;

        List<One> one;
        public void setOne(List<One> one) {
            this.one = one;
        }
        public List<One> getOne() {
            return one;
        }


        public String getFenlei() {
            return fenlei;
        }

        public void setFenlei(String fenlei) {
            this.fenlei = fenlei;
        }

        public static class One {
            String pinpai;
            List<Two> two;

            public void setTwo(List<Two> two) {
                this.two = two;
            }

            public List<Two> getTwo() {
                return two;
            }

            public void setPinpai(String pinpai) {
                this.pinpai = pinpai;
            }

            public String getPinpai() {
                return pinpai;
            }


            public static class Two {
                String itme;

                public String getItme() {
                    return itme;
                }

                public void setItme(String itme) {
                    this.itme = itme;
                }
            }
        }

    }
}
