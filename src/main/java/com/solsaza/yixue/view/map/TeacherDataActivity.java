/*
 * Shows a teacher's detail page: a pager with a video and images, a description, like and comment
 * counts, and a selectable course list with a running total price. onCreate reads the teacher id
 * and name from the Intent, binds the views and wires the click handlers in initView, then getData
 * fetches the detail with OkGo, parses it with Gson and fills the pager, counters, share fields
 * and course list. The course list and its per-item selection flags are shared state: the
 * adapter's item callback, the select-all box and the pay button all read or flip the same flags,
 * and isAllCheck recomputes the total after each change. Liking goes through submitZan, which
 * changes the local like state only after the server returns status 1. Sharing uses the Umeng
 * share board that setShapre builds from the fields getData stored.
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

/**
 * Page state lives in fields so that network callbacks, click listeners and the pager listener can
 * all reach it; those callbacks run after onCreate returns, so most fields stay empty or zero
 * until getData succeeds.
 */
public class TeacherDataActivity extends AppCompatActivity {

    private TextView name_title;
    private TextView teacher_jianjie;
    private TextView tv_pinglun_num;
    private TextView tv_zan_num;
    private TextView tv_total_price;
    private TextView tv_go_pay;
    private RelativeLayout relativeLayout_pinglun;
    private RelativeLayout relativeLayout_zan;
    private RecyclerView recycler_kecheng;
    private CheckBox check_box_all;
    private TeacherKechengAdapter adapter;
    /**
     * Starts as an empty list so the select-all box, the pay button and isAllCheck can iterate
     * before any data arrives; getData replaces it only when the server's list is non-empty.
     */
    private List<TeacherDataBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Teacher id from the launching Intent, 0 when the extra is missing; it is sent with the
     * detail and like requests and passed to the booking and comment screens.
     */
    private int id=0;
    private LinearLayout title_back;
    /**
     * Like flag as the server reports it, 1 for liked and anything else for not liked; the like
     * button picks "add" or "del" from it, and submitZan flips it locally after a successful
     * request.
     */
    private int iszan=0;
    /**
     * Like count shown in tv_zan_num; it is changed by one locally on each successful like or
     * unlike rather than fetched again.
     */
    private int zan=0;
    private ImageView image_zan;
    private String name="";
    private ViewPager viewPager;
    private TextView tv_zhishiqi;
    private RelativeLayout relativeLayout_zhuanfa;
    private ImageView img_fenxiang;
    /**
     * The same list object is handed to MyFragmentPagerAdapter, so clearing and refilling it in
     * getData changes the pages that the adapter serves.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private boolean isShouCang=false;
    private boolean  isShere=false;
    //分享
    private String wx_share_desc;
    /**
     * The logo and URL are stored as Domain.HOST plus the path from the response; wx_share_url
     * stays null until a response with share data arrives, and until then both share buttons do
     * nothing.
     */
    private String wx_share_logo;
    private String wx_share_url;
    private String wx_share_title;
    /**
     * Share thumbnail loaded asynchronously by Glide in getData; it can still be null when the
     * user shares, and setShapre then uses the bundled R.mipmap.tubiao image.
     */
    private Bitmap  mBitmap;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_data);
         id=getIntent().getIntExtra("id",0);
         name=getIntent().getStringExtra("name");
        name_title=(TextView)findViewById(R.id.name_title);
        teacher_jianjie=(TextView) findViewById(R.id.teacher_jianjie);
        tv_pinglun_num=(TextView) findViewById(R.id.tv_pinglun_num);
        tv_zan_num=(TextView) findViewById(R.id.tv_zan_num);
        tv_total_price=(TextView) findViewById(R.id.tv_total_price);
        tv_go_pay=(TextView)findViewById(R.id.tv_go_pay);
        relativeLayout_pinglun=(RelativeLayout) findViewById(R.id.relativeLayout_pinglun);
        relativeLayout_zan=(RelativeLayout)findViewById(R.id.relativeLayout_zan);
        recycler_kecheng=(RecyclerView) findViewById(R.id.recycler_kecheng);
        check_box_all=(CheckBox) findViewById(R.id.check_box_all);
        title_back=(LinearLayout)findViewById(R.id.title_back);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        tv_zhishiqi=(TextView) findViewById(R.id.tv_zhishiqi);
        image_zan=(ImageView)findViewById(R.id.image_zan);
        relativeLayout_zhuanfa=(RelativeLayout)findViewById(R.id.relativeLayout_zhuanfa);
        img_fenxiang=(ImageView) findViewById(R.id.img_fenxiang);
        name_title.setText(name);
        // initView must run after every findViewById call above, because it registers listeners on
        // those views.
        initView();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before getData starts, so the adapter created later in the
        // response callback attaches to a list that is ready to lay out.
        recycler_kecheng.setLayoutManager(linearLayoutManager);
        // Disables nested scrolling on the course list, so its scroll events are not passed to a
        // nested-scrolling parent.
        recycler_kecheng.setNestedScrollingEnabled(false);
       getData();
    }

    private void getData() {
        // Requests the teacher detail for the current user and teacher id. Only onSuccess is
        // overridden, so a failed request leaves the page exactly as onCreate bound it.
        OkGo.<String>get(Domain.HOST + Domain.TeacherData)
                .params("user_id", UserInfo.getUserId(this))
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s,3900,"老师详情");
                        Gson gson = new Gson();
                        // Gson maps the whole body into TeacherDataBean; nothing on the page
                        // changes unless its status is 1.
                        TeacherDataBean teacherDataBean = gson.fromJson(s, TeacherDataBean.class);
                        if (teacherDataBean.getStatus()==1){
                             //分享
                            if (teacherDataBean.getShare()!=null) {
                                wx_share_desc = teacherDataBean.getShare().getWx_share_desc();
                                wx_share_logo = Domain.HOST + teacherDataBean.getShare().getWx_share_logo();
                                wx_share_url=Domain.HOST+teacherDataBean.getShare().getWx_share_url();
                                wx_share_title=teacherDataBean.getShare().getWx_share_title();
                                // The Glide load is skipped when the activity is already
                                // finishing, because Glide ties the request to this activity's
                                // lifecycle.
                                if (!TeacherDataActivity.this.isFinishing()) {
                                    Glide.with(TeacherDataActivity.this).asBitmap()
                                            .load(wx_share_logo)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    // Only caches the bitmap for a later share; no view
                                                    // is updated here.
                                                    mBitmap = resource;
                                                }
                                            });
                                }
                            }
                            if (teacherDataBean.getResult()!=null) {
                                // Reading getInfo() assumes the info object is present whenever
                                // the result is non-null.
                                iszan = teacherDataBean.getResult().getInfo().getIs_zan();
                                zan = teacherDataBean.getResult().getInfo().getZan_num();
                                teacher_jianjie.setText(teacherDataBean.getResult().getInfo().getDesc());
                                // A count of zero or below is shown as "0".
                                tv_zan_num.setText(zan > 0 ? String.valueOf(zan) : "0");
                                tv_pinglun_num.setText(teacherDataBean.getResult().getInfo().getComment_num() > 0 ? String.valueOf(teacherDataBean.getResult().getInfo().getComment_num()) : "0");
                                if (iszan == 1) {
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                } else {
                                    image_zan.setImageResource(R.drawable.zan);
                                }
                            }
                            //设置view
                            if (teacherDataBean.getResult()==null) return;
                            // Old pages are cleared before rebuilding, so the video page (mode 1)
                            // comes first when a video URL exists, followed by one page (mode 2)
                            // per non-empty thumbnail. Example: a video plus thumbnails "a.jpg",
                            // "" and "b.jpg" gives three pages, because the empty entry is
                            // skipped.
                            fragments.clear();
                            if (teacherDataBean.getResult().getInfo().getVideo_url()!=null && !TextUtils.isEmpty(teacherDataBean.getResult().getInfo().getVideo_url())){
                                LunBoFragment lunBoFragment=new LunBoFragment(teacherDataBean.getResult().getInfo().getVideo_url(),1);
                                fragments.add(lunBoFragment);
                            }
                            if (teacherDataBean.getResult().getInfo().getThumb()!=null  && teacherDataBean.getResult().getInfo().getThumb().size()>0){
                                for (int i=0;i<teacherDataBean.getResult().getInfo().getThumb().size();i++)
                                {
                                    if (!TextUtils.isEmpty(teacherDataBean.getResult().getInfo().getThumb().get(i))) {
                                        LunBoFragment lunBoFragment = new LunBoFragment(teacherDataBean.getResult().getInfo().getThumb().get(i), 2);
                                        fragments.add(lunBoFragment);
                                    }
                                }
                            }
                            // Called only after the fragment list is filled, so the indicator
                            // shows the right page count.
                            setViewPager();
                            //课程列表
                            if (teacherDataBean.getResult().getList()!=null && teacherDataBean.getResult().getList().size()>0){
                                // The adapter receives this same list object, so selection flags
                                // flipped in the callback below are what it draws after
                                // notifyDataSetChanged.
                                list = teacherDataBean.getResult().getList();
                                adapter = new TeacherKechengAdapter(TeacherDataActivity.this, list);
                                recycler_kecheng.setAdapter(adapter);
                                adapter.setCartItem(new TeacherKechengAdapter.IsetCartItem() {
                                    @Override
                                    public void onSelItem(int outPos) {
                                        // Toggles the tapped course's selection flag and redraws;
                                        // isAllCheck then recomputes the total and reports whether
                                        // every course is now selected, which sets the select-all
                                        // box.
                                        if (list.get(outPos).isB()){
                                            list.get(outPos).setB(false);
                                        }else{
                                            list.get(outPos).setB(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                        if (isAllCheck()){
                                            check_box_all.setChecked(true);
                                        }else{
                                            check_box_all.setChecked(false);
                                        }
                                    }
                                });
                            }
                        }


                    }
                });
    }

    private void setViewPager() {
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments));
        // The indicator starts at "1/N", for example "1/3"; with no pages it reads "1/0".
        tv_zhishiqi.setText("1"+"/"+fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position + 1 is added as a number before the string is joined, so position 1 of
                // three pages shows "2/3"; onPageScrolled fires during a drag, so the text follows
                // the page at the left edge.
                tv_zhishiqi.setText(position+1+"/"+fragments.size());
                // When a video page exists it is index 0, so any scroll that moves away from it
                // stops playback.
                if (position!=0){
                    JZVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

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

        //转发
        relativeLayout_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wx_share_url is null until getData stores share data, and TextUtils.isEmpty
                // treats null as empty, so the click does nothing before then.
                if (TextUtils.isEmpty(wx_share_url)) return;
                // The share board opens only when the package com.tencent.mm is installed;
                // otherwise a toast is shown.
                boolean b = IsInstallUtil.checkApkExist(TeacherDataActivity.this, "com.tencent.mm");
                if (b) {
                    // setShapre must run before open() because it creates mShareAction; it is
                    // rebuilt on every click, so it picks up the latest bitmap and share fields.
                    setShapre();
                    mShareAction.open();
                } else {
                    ToastUtil.showToast(TeacherDataActivity.this,"没有安装微信!");
                }

            }
        });
        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the forward button above.
                if (TextUtils.isEmpty(wx_share_url)) return;
                boolean b = IsInstallUtil.checkApkExist(TeacherDataActivity.this, "com.tencent.mm");
                if (b) {
                    setShapre();
                    mShareAction.open();
                } else {
                    ToastUtil.showToast(TeacherDataActivity.this,"没有安装微信!");
                }


            }
        });


        check_box_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle driven by the current flags, not by the box's own checked
                // state: if every course is selected it clears them all, otherwise it selects them
                // all. With an empty list isAllCheck returns true and the loop does nothing.
                if (isAllCheck()){
                    for (int i=0;i<list.size();i++){
                        list.get(i).setB(false);
                    }
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                        // Called only to refresh the total price label, so its return value is
                        // ignored; when no adapter exists, the label is not refreshed.
                        isAllCheck();
                    }
                }else{
                    for (int i=0;i<list.size();i++){
                        list.get(i).setB(true);
                    }
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                        isAllCheck();
                    }
                }
            }
        });
        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is non-empty only after getData has loaded courses; otherwise a toast
                // is shown.
                if (list!=null && list.size()>0){
                    String ids="";
                    // Joins the video ids of the selected courses with commas in list order; for
                    // example, selected ids 12 and 30 give "12,30".
                    for (int i=0;i<list.size();i++)
                    {
                        if (list.get(i).isB()){
                            if (TextUtils.isEmpty(ids)){
                                ids= String.valueOf(list.get(i).getVideo_id());
                            }else{
                                ids=ids+","+ String.valueOf(list.get(i).getVideo_id());
                            }
                        }
                    }
                    if (TextUtils.isEmpty(ids)) {
                        ToastUtil.showToast(TeacherDataActivity.this, "请选择预约课程!");
                    } else {
                        // The booking screen receives both the joined video ids and the teacher
                        // id.
                        Intent intent = new Intent(TeacherDataActivity.this, LijiYuYueActivity.class);
                        intent.putExtra("ids", ids);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.showToast(TeacherDataActivity.this,"敬请期待!");
                }
            }
        });
        relativeLayout_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request action follows the current like flag.
                if (iszan==0){
                    submitZan("add");
                }else{
                    submitZan("del");
                }

            }
        });
        relativeLayout_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen receives only the teacher id.
                Intent intent=new Intent(TeacherDataActivity.this,TeacherPingLunActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }



    /**
     * Sends a like or unlike for this teacher. On status 1 it flips iszan and moves the count by
     * one (for example, 7 becomes 8 on a like); any other status shows the server's msg; a body
     * that is not valid JSON is only printed. The flip is based on iszan at response time, not on
     * act.
     */
    private void submitZan(String act) {
        OkGo.<String>get(Domain.HOST + Domain.Teacher_DianZan)
                .params("act",act)
                .params("teacher_id",id)
                .params("user_id",UserInfo.getUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status==1){
                                if (iszan==0){
                                    iszan=1;
                                    image_zan.setImageResource(R.drawable.zan_cur);
                                    zan=zan+1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                }else{
                                    iszan=0;
                                    image_zan.setImageResource(R.drawable.zan);
                                    zan=zan-1;
                                    tv_zan_num.setText(String.valueOf(zan));
                                }
                            }else{
                                ToastUtil.showToast(TeacherDataActivity.this,jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * Sums the prices of the selected courses, writes the sum to tv_total_price and returns true
     * only when every course is selected; an empty list returns true and shows "¥0.00". A price
     * string that is not a number makes parseDouble throw NumberFormatException.
     */
    public boolean isAllCheck()
    {
        double price=0;
        boolean b=true;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isB()){
                // Both branches produce the same running sum, since adding a price to 0 is the
                // same as assigning it.
                if (price==0){
                    price=Double.parseDouble(list.get(i).getPrice());
                }else{
                    price=price+Double.parseDouble(list.get(i).getPrice());
                }
            }else {
                b=false;
            }
        }
        // The pattern always prints at least one integer digit and exactly two decimals: selected
        // prices "12.5" and "3" total 15.5, shown as "¥15.50".
        DecimalFormat df=new DecimalFormat("########0.00");
        tv_total_price.setText("¥"+df.format(price));
        return b;
    }


    private void setShapre() {
        // A fresh listener is created for each share.
        mShareListener = new TeacherDataActivity.CustomShareListener(this);
        UMImage image;
        if (mBitmap != null) {
            image = new UMImage(TeacherDataActivity.this, mBitmap);
        } else {
            image = new UMImage(TeacherDataActivity.this, R.mipmap.tubiao);
        }
        // Sets the SCALE compression style for the thumbnail image.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        final UMWeb web = new UMWeb(wx_share_url);
        web.setTitle(wx_share_title);
        web.setDescription(wx_share_desc);
        web.setThumb(image);
         // The board lists the two SHARE_MEDIA WEIXIN targets; tapping one starts a separate
         // ShareAction that sends the web link to that platform and reports through
         // mShareListener.
         mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(TeacherDataActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)//回调监听器
                                .share();
                    }
                });
    }
        /**
         * Receives share outcomes: it shows a toast for result, error and cancel, and sets isShere
         * on start, error and cancel. As an inner class it calls into the enclosing activity
         * directly.
         */
        private class CustomShareListener implements UMShareListener {

            private WeakReference<VideoItem_Activity> mActivity;

            private CustomShareListener(TeacherDataActivity activity) {
                mActivity = new WeakReference(activity);
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
                isShere=true;
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(TeacherDataActivity.this,"分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                isShere=true;
                ToastUtil.showToast(TeacherDataActivity.this,"分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                isShere=true;
                ToastUtil.showToast(TeacherDataActivity.this,"取消分享");
            }
        }

    /**
     * Pager adapter over the shared fragment list; by overriding instantiateItem and destroyItem
     * it keeps the page fragments in the fragment manager and only shows or hides them.
     */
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
            // FragmentPagerAdapter adds or reattaches the fragment first; a separate committed
            // transaction then shows it, so a page hidden earlier by destroyItem becomes visible
            // again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        // Hides the page's fragment instead of destroying it
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Reads the activity's fragments field, which is the same list this adapter holds;
            // super.destroyItem is not called, so the fragment stays attached.
            Fragment fragment = fragments.get(position);
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // The page count follows the shared list's current size.
            return listFragment.size();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
