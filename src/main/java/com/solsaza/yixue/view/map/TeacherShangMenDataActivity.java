/*
 * Shows one teacher's detail screen: a carousel of an optional video plus images, a description,
 * like and comment counts, and a list of selectable courses whose checked prices are summed into a
 * total. onCreate reads the teacher id and name from the Intent, binds views and wires all click
 * handlers in initView, then calls getData, which loads the detail and fills the fields those
 * handlers read later. So each handler has to cope with the state before any data arrives: an
 * empty list, a null adapter or a missing share URL. Course selection lives as flags on the items
 * of list; isAllCheck recomputes the total and the select-all state from those flags, and the pay
 * button turns them into a comma-separated id string for the booking screen. Liking calls
 * submitZan, and sharing builds a share board through setShapre.
 */
package com.solsaza.yixue.view.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solsaza.yixue.R;
import com.solsaza.yixue.adapter.TeacherKechengAdapter;
import com.solsaza.yixue.bean.TeacherDataBean;
import com.solsaza.yixue.fragment.my_doing_fragment.LunBoFragment;
import com.solsaza.yixue.utils.Encrypting;
import com.solsaza.yixue.utils.IsInstallUtil;
import com.solsaza.yixue.utils.LogUtils;
import com.solsaza.yixue.utils.ToastUtil;
import com.solsaza.yixue.utils.UserInfo;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.solsaza.yixue.network.Domain;

public class TeacherShangMenDataActivity extends AppCompatActivity {
    private TextView name_title,teacher_jianjie,tv_pinglun_num,tv_zan_num;/*标题*/
    private TextView tv_total_price,tv_go_pay;/*底部的价钱 去预约*/
    private RelativeLayout relativeLayout_pinglun,relativeLayout_zan,relativeLayout_zhuanfa;/*评论 点赞 */
    private RecyclerView recycler_kecheng;/*课程*/
    private CheckBox check_box_all;
    private LinearLayout title_back; // 返回按钮
    private ViewPager viewPager;  // 图片轮播
    private TextView tv_zhishiqi;//指示器
    private ImageView image_zan;
    private ImageView img_fenxiang; // 分享按钮
    /**
     * Carousel pages in display order, with the video page (if any) first; it is rebuilt on each
     * successful getData and is also read by the pager adapter and the page indicator.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean isFree;
    private boolean isShouCang = false;
    private boolean isShere = false;
    private ShareAction mShareAction ;

    /*分享*/
    private String wx_share_desc;
    private String wx_share_logo;
    private String wx_share_url;
    private String wx_share_title;
    private UMShareListener mShareListener;
    private Bitmap mBitmap;


    private TeacherKechengAdapter adapter;
    /**
     * Courses from the last detail response. Each item's isB flag is the checkbox state that
     * isAllCheck, the select-all box and the pay button all read.
     */
    private List<TeacherDataBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Teacher id from the Intent, defaulting to 0; it is sent to the detail, like, comment and
     * booking requests.
     */
    private int id = 0;

    /**
     * 1 when the current user has liked this teacher, otherwise 0; it picks whether a like tap
     * sends "add" or "del" and is flipped locally once the server confirms.
     */
    private int iszan = 0;
    /**
     * Like count shown beside the icon, adjusted by plus or minus one after each confirmed toggle
     * rather than re-read from the server.
     */
    private int zan = 0;
    private String name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_data);
        // Both extras are read before the views are bound, because the title is set from name just
        // below and getData needs id.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        name_title = findViewById(R.id.name_title);
        teacher_jianjie = findViewById(R.id.teacher_jianjie);
        tv_pinglun_num = findViewById(R.id.tv_pinglun_num);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        relativeLayout_pinglun = findViewById(R.id.relativeLayout_pinglun);
        relativeLayout_zan = findViewById(R.id.relativeLayout_zan);
        recycler_kecheng = findViewById(R.id.recycler_kecheng);
        check_box_all = findViewById(R.id.check_box_all);
        title_back = findViewById(R.id.title_back);
        viewPager = findViewById(R.id.viewpager);  // 轮播

        tv_zhishiqi = findViewById(R.id.tv_zhishiqi);
        image_zan = findViewById(R.id.image_zan);
        relativeLayout_zhuanfa = findViewById(R.id.relativeLayout_zhuanfa);
        img_fenxiang = findViewById(R.id.img_fenxiang);
        name_title.setText(name);
        // Listeners are attached before any data is loaded, which is why the share, pay and
        // select-all handlers guard against empty state.
        initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_kecheng.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the course list scrolls with its outer container
        // rather than on its own.
        recycler_kecheng.setNestedScrollingEnabled(false);
        getData();
    }

    /**
     * Requests the teacher detail with the user id, teacher id, a seconds timestamp and an MD5
     * sign of that timestamp. On status 1 it stores the share data, sets the counts and like icon,
     * rebuilds the carousel, and installs the course adapter and its selection callback. A status
     * other than 1 leaves the screen as it is.
     */
    private void getData() {
        String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.TeacherShangMenData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id", id)
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "老师详情");
                        TeacherDataBean bean = new Gson().fromJson(s, TeacherDataBean.class);
                        if (bean.getStatus() == 1) {
                            if (bean.getShare() != null) {
                                wx_share_desc = bean.getShare().getWx_share_desc();
                                // Share logo and URL come back as paths relative to Domain.HOST,
                                // so the host is prepended here; the title and description are
                                // used as given.
                                wx_share_logo = Domain.HOST + bean.getShare().getWx_share_logo();
                                wx_share_url = Domain.HOST + bean.getShare().getWx_share_url();
                                wx_share_title = bean.getShare().getWx_share_title();
                                // The response can arrive after the user has left, so the logo
                                // load is skipped once the activity is finishing.
                                if (!isFinishing()) {
                                    Glide.with(TeacherShangMenDataActivity.this).asBitmap().load(wx_share_logo).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The bitmap arrives asynchronously. If the user
                                            // shares before it loads, setShapre falls back to the
                                            // bundled icon.
                                            mBitmap = resource;
                                        }
                                    });
                                }
                            }
                            if (bean.getResult() != null) {

                                iszan = bean.getResult().getInfo().getIs_zan();
                                zan = bean.getResult().getInfo().getZan_num();
                                teacher_jianjie.setText(bean.getResult().getInfo().getDesc());
                                // Both counts fall back to "0" for zero or negative values, so a
                                // negative count from the server is never shown.
                                tv_zan_num.setText(zan > 0 ? String.valueOf(zan) : "0");
                                tv_pinglun_num.setText(bean.getResult().getInfo().getComment_num() > 0 ? String.valueOf(bean.getResult().getInfo().getComment_num()) : "0");
                                if (iszan == 1) {
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                } else {
                                    image_zan.setImageResource(R.drawable.zan);
                                }
                            }
                            // Without a result there is nothing for the carousel or the course
                            // list, so both are left untouched.
                            if (bean.getResult() == null) {
                                return;
                            }
                            fragments.clear();
                            // The video is added first so it becomes page 0; onPageScrolled relies
                            // on this when it stops playback on any other page. The fragment gets
                            // 1 here and 2 for images.
                            if (bean.getResult().getInfo().getVideo_url() != null && !TextUtils.isEmpty(bean.getResult().getInfo().getVideo_url())) {

                                LunBoFragment fragment = new LunBoFragment(bean.getResult().getInfo().getVideo_url(), 1);
                                fragments.add(fragment);
                            }
                            if (bean.getResult().getInfo().getThumb() != null && bean.getResult().getInfo().getThumb().size() > 0) {
                                // 添加图片到轮播图中
                                for (int i = 0; i < bean.getResult().getInfo().getThumb().size(); i++) {
                                    // Empty image entries are skipped, so the page count can be
                                    // smaller than the thumb list size. For example, three thumbs
                                    // with one empty and a video give 3 pages.
                                    if (!TextUtils.isEmpty(bean.getResult().getInfo().getThumb().get(i))) {
                                        LunBoFragment fragment = new LunBoFragment(bean.getResult().getInfo().getThumb().get(i), 2);
                                        fragments.add(fragment);
                                    }
                                }
                            }
                            // 播放视频和图片
                            setViewPager();
                            // The adapter and its callback are only installed when there are
                            // courses. With an empty list, adapter stays null and the pay button
                            // shows its "coming soon" toast.
                            if (bean.getResult().getList() != null && bean.getResult().getList().size() > 0) {
                                list = bean.getResult().getList();
                                adapter = new TeacherKechengAdapter(TeacherShangMenDataActivity.this, list);
                                recycler_kecheng.setAdapter(adapter);
                                adapter.setCartItem(new TeacherKechengAdapter.IsetCartItem() {
                                    @Override
                                    public void onSelItem(int outPos) {
                                        // Toggles the tapped course's flag, redraws the list, then
                                        // calls isAllCheck. That call both refreshes the total
                                        // price and gives the value for the select-all box, so one
                                        // tap that unchecks any course also unchecks select-all.
                                        if (list.get(outPos).isB()) {
                                            list.get(outPos).setB(false);
                                        } else {
                                            list.get(outPos).setB(true);
                                        }
                                        adapter.notifyDataSetChanged();

                                        if (isAllCheck()) {
                                            check_box_all.setChecked(true);
                                        } else {
                                            check_box_all.setChecked(false);
                                        }
                                    }
                                });
                            }
                        }

                    }
                });
    }
    /**
     * Installs a new pager adapter over fragments and resets the indicator to the first page. For
     * example, with a video and two images it shows "1/3".
     */
    private void setViewPager() {
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tv_zhishiqi.setText("1"+"/"+fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            //当前页面被滑动时调用
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // position + 1 is evaluated as integer addition before the string concatenation,
                // so page index 1 of 3 shows "2/3". The indicator changes during the drag as well
                // as after it settles.
                tv_zhishiqi.setText(position+1+"/"+fragments.size());
                if(position!=0){
                    // Any page other than 0 cannot hold the video, so leaving page 0 releases all
                    // players and keeps it from playing off screen.
                    JZVideoPlayer.releaseAllVideos();
                }

            }

            //当新的页面被选中时调用
            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }
    private void initView() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relativeLayout_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until getData has delivered a share URL, the tap does nothing. Otherwise the
                // handler checks that the "com.tencent.mm" package is installed before opening the
                // share board, and shows a toast if it is not.
                if (TextUtils.isEmpty(wx_share_url)) return;
                boolean b = IsInstallUtil.checkApkExist(TeacherShangMenDataActivity.this, "com.tencent.mm");
                if(b){
                    // The share action is rebuilt on every tap so that it uses the logo bitmap if
                    // it has loaded since the last tap.
                    setShapre();
                    mShareAction.open();
                }else {
                    ToastUtil.showToast(TeacherShangMenDataActivity.this,"没有安装微信!");
                }

            }
        });
        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the share row above: it is ignored until a share URL exists and
                // needs the checked package to be installed.
                if (TextUtils.isEmpty(wx_share_url)) return;
                boolean b = IsInstallUtil.checkApkExist(TeacherShangMenDataActivity.this, "com.tencent.mm");
                if(b){
                    setShapre();
                    mShareAction.open();
                }else {
                    ToastUtil.showToast(TeacherShangMenDataActivity.this,"没有安装微信!");
                }
            }
        });
        check_box_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every course is checked, this clears them all; otherwise it checks them all,
                // so a partly checked list becomes fully checked. isAllCheck is called afterwards
                // only for its side effect of refreshing the total price; its return value is
                // ignored. Before data arrives, list is empty and adapter is null, so nothing
                // changes.
                if (isAllCheck()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setB(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        isAllCheck();
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setB(true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        isAllCheck();
                    }
                }
            }
        });
        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    // Builds a comma-separated list of the checked courses' video ids in list
                    // order. For example, if the first and third items are checked with video ids
                    // 7 and 9, ids becomes "7,9". If nothing is checked, ids stays empty and a
                    // prompt toast is shown instead of opening the booking screen.
                    String ids = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isB()) {
                            if (TextUtils.isEmpty(ids)) {
                                ids = String.valueOf(list.get(i).getVideo_id());
                            } else {
                                ids = ids + "," + list.get(i).getVideo_id();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(ids)) {
                        ToastUtil.showToast(TeacherShangMenDataActivity.this, "请选择预约课程!");
                    } else {
                        Intent intent = new Intent(TeacherShangMenDataActivity.this, ShangMenLijiYuYueActivity.class);
                        intent.putExtra("ids", ids);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(TeacherShangMenDataActivity.this, "敬请期待!");
                }
            }
        });
        relativeLayout_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The act sent depends on the current iszan value, so repeated taps alternate
                // between "add" and "del" only after each response has flipped iszan.
                if (iszan == 0) {
                    submitZan("add");
                } else {
                    submitZan("del");
                }
            }
        });
        relativeLayout_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherShangMenDataActivity.this,TeacherPingLunActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

    }
    /*点赞*/
    private void submitZan(String str) {
        // Sends the like toggle; it carries no timestamp or sign, unlike the detail request. On
        // status 1 it flips iszan, swaps the icon and moves the count by one. Otherwise it shows
        // the server's msg. A body that is not JSON is only printed.
        OkGo.<String>get(Domain.HOST + Domain.Teacher_DianZan)
                .params("act", str)
                .params("teacher_id", id)
                .params("user_id", UserInfo.getUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                if (iszan == 0) {
                                    iszan = 1;
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                    zan = zan + 1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                } else {
                                    iszan = 0;
                                    image_zan.setImageResource(R.drawable.zan);
                                    zan = zan - 1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                }
                            } else {
                                ToastUtil.showToast(TeacherShangMenDataActivity.this, object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*是否全选*/
    public boolean isAllCheck() {
        double allPrice = 0;
        boolean b = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isB()) {
                b = false;
            } else {
                // Starting from 0 and adding gives the same sum as this first-item branch, so both
                // branches produce the running total.
                if (allPrice == 0) {
                    allPrice = Double.parseDouble(list.get(i).getPrice());
                } else {
                    allPrice = allPrice + Double.parseDouble(list.get(i).getPrice());
                }
            }
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so 0 formats as
        // "0.00" and 5 as "5.00".
        DecimalFormat df = new DecimalFormat("########0.00");
        tv_total_price.setText("¥" + df.format(allPrice));
        return b;
    }
    /*分享*/
    private void setShapre(){
        // Builds the share board limited to the WEIXIN and WEIXIN_CIRCLE targets. The web card
        // uses the stored URL, title and description, with the loaded logo or the bundled icon as
        // its thumbnail. The board only shows the choices; picking one starts a second ShareAction
        // for that platform with the card and the result listener.
        mShareListener = new CustomShareListener(TeacherShangMenDataActivity.this);
        UMImage mUMImage;
        if(mBitmap!=null){
            mUMImage = new UMImage(TeacherShangMenDataActivity.this,mBitmap);
        }else {
            mUMImage = new UMImage(TeacherShangMenDataActivity.this,R.mipmap.tubiao);
        }
        // SCALE compression is set on the thumbnail image before it is attached to the web card.
        mUMImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);//标题
        web.setDescription(wx_share_desc);//描述
        web.setThumb(mUMImage);
        mShareAction = new ShareAction(TeacherShangMenDataActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(TeacherShangMenDataActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }
    /**
     * Receives share callbacks from the share library. It sets isShere on start, error and cancel,
     * and shows a toast for success, error and cancel.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<VideoItem_Activity> mActivity;

        private CustomShareListener(TeacherShangMenDataActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            isShere = true;
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(TeacherShangMenDataActivity.this,"分享成功");

        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            isShere = true;
            ToastUtil.showToast(TeacherShangMenDataActivity.this,"分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            isShere = true;
            ToastUtil.showToast(TeacherShangMenDataActivity.this,"取消分享");
        }
    }
    /*轮播图*/
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> listFragment;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The fragment may have been hidden by destroyItem earlier, so it is shown again each
            // time its page is instantiated.
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is looked up in the activity's fragments list, which setViewPager
            // passed in as listFragment, and the base class's destroyItem is not called, so the
            // fragment is hidden rather than detached.
            Fragment fragment = fragments.get(position);
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, for example to leave fullscreen, the
        // activity stays open; otherwise back finishes as usual.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // All video players are released whenever the screen is paused, so playback does not
        // continue in the background.
        JZVideoPlayer.releaseAllVideos();
    }
}
