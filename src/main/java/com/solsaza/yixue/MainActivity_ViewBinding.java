/*
 * Looks up views in a MainActivity layout and stores each one in a field of the activity, then
 * clears those fields again on unbind, using ButterKnife's Unbinder contract. One constructor
 * takes the activity's window decor view as the search root, and the other takes any given root;
 * both lead to a single run of required lookups. The binding keeps a reference to the activity
 * until unbind() runs, and unbind() may succeed only once. Every view field written by the
 * constructor is nulled by unbind() in the same order, so the two lists must stay in step.
 */
package com.solsaza.yixue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.solsaza.yixue.banner.BannerLayout;

/**
 * Holds the link between one MainActivity instance and the views found for it; the returned
 * Unbinder is what the activity keeps so that it can release the views later.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set at the start of construction and set to null by the first unbind(), so a null value here
   * means the bindings were already released.
   */
  private MainActivity target;

  /**
   * Searches the whole window hierarchy through the decor view, which only finds the views if the
   * activity's content layout has already been set; otherwise the first required lookup throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups against the given root, so every id below must exist somewhere under
   * source.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The target is stored before the lookups, so if a lookup throws, the constructor fails but
    // fields assigned earlier on the activity keep their views.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class, throwing IllegalStateException if the id is absent or the view has another type; the
    // quoted "field '...'" text only names the field in that error message.
    target.home01Img = Utils.findRequiredViewAsType(source, R.id.home_01_img, "field 'home01Img'", ImageView.class);
    target.linBottomYajin = Utils.findRequiredViewAsType(source, R.id.lin_bottom_yajin, "field 'linBottomYajin'", LinearLayout.class);
    target.home02Img = Utils.findRequiredViewAsType(source, R.id.home_02_img, "field 'home02Img'", ImageView.class);
    target.linBottomTuiguang = Utils.findRequiredViewAsType(source, R.id.lin_bottom_tuiguang, "field 'linBottomTuiguang'", LinearLayout.class);
    target.home03Img = Utils.findRequiredViewAsType(source, R.id.home_03_img, "field 'home03Img'", ImageView.class);
    target.linBottomOrder = Utils.findRequiredViewAsType(source, R.id.lin_bottom_order, "field 'linBottomOrder'", LinearLayout.class);
    target.home04Img = Utils.findRequiredViewAsType(source, R.id.home_04_img, "field 'home04Img'", ImageView.class);
    target.linBottomMessage = Utils.findRequiredViewAsType(source, R.id.lin_bottom_message, "field 'linBottomMessage'", LinearLayout.class);
    target.home05Img = Utils.findRequiredViewAsType(source, R.id.home_05_img, "field 'home05Img'", ImageView.class);
    target.linBottomWode = Utils.findRequiredViewAsType(source, R.id.lin_bottom_wode, "field 'linBottomWode'", LinearLayout.class);
    // The ids come from the R class, so renaming a view in the layout XML without updating the
    // matching id here makes this constructor fail at run time rather than at compile time.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.linLaoshi = Utils.findRequiredViewAsType(source, R.id.lin_laoshi, "field 'linLaoshi'", LinearLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.linJiaoyv = Utils.findRequiredViewAsType(source, R.id.lin_jiaoyv, "field 'linJiaoyv'", LinearLayout.class);
    // findRequiredView applies no cast, so viewJt and the other view_ fields below are typed only
    // as View; any view class in the layout satisfies them, but a missing id still throws.
    target.viewJt = Utils.findRequiredView(source, R.id.view_jt, "field 'viewJt'");
    target.linQiye = Utils.findRequiredViewAsType(source, R.id.lin_qiye, "field 'linQiye'", LinearLayout.class);
    target.viewQy = Utils.findRequiredView(source, R.id.view_qy, "field 'viewQy'");
    target.linZhibo = Utils.findRequiredViewAsType(source, R.id.lin_zhibo, "field 'linZhibo'", LinearLayout.class);
    target.viewZb = Utils.findRequiredView(source, R.id.view_zb, "field 'viewZb'");
    target.linChaoshi = Utils.findRequiredViewAsType(source, R.id.lin_chaoshi, "field 'linChaoshi'", LinearLayout.class);
    target.viewJy = Utils.findRequiredView(source, R.id.view_jy, "field 'viewJy'");
    target.linYangcheng = Utils.findRequiredViewAsType(source, R.id.lin_yangcheng, "field 'linYangcheng'", LinearLayout.class);
    target.linHuodong = Utils.findRequiredViewAsType(source, R.id.lin_huodong, "field 'linHuodong'", LinearLayout.class);
    target.viewYx = Utils.findRequiredView(source, R.id.view_yx, "field 'viewYx'");
    target.linMingjia = Utils.findRequiredViewAsType(source, R.id.lin_mingjia, "field 'linMingjia'", LinearLayout.class);
    target.viewMj = Utils.findRequiredView(source, R.id.view_mj, "field 'viewMj'");
    target.linKepu = Utils.findRequiredViewAsType(source, R.id.lin_kepu, "field 'linKepu'", LinearLayout.class);
    target.viewTy = Utils.findRequiredView(source, R.id.view_ty, "field 'viewTy'");
    target.linYuyue = Utils.findRequiredViewAsType(source, R.id.lin_yuyue, "field 'linYuyue'", LinearLayout.class);
    target.linMingshi = Utils.findRequiredViewAsType(source, R.id.lin_mingshi, "field 'linMingshi'", LinearLayout.class);
    target.viewMs = Utils.findRequiredView(source, R.id.view_ms, "field 'viewMs'");
    target.linYangsheng = Utils.findRequiredViewAsType(source, R.id.lin_yangsheng, "field 'linYangsheng'", LinearLayout.class);
    target.viewJk = Utils.findRequiredView(source, R.id.view_jk, "field 'viewJk'");
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    target.linearMeiyu = Utils.findRequiredViewAsType(source, R.id.linear_meiyu, "field 'linearMeiyu'", LinearLayout.class);
    target.linearStem = Utils.findRequiredViewAsType(source, R.id.linear_stem, "field 'linearStem'", LinearLayout.class);
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linearAll'", LinearLayout.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.linearLaodong = Utils.findRequiredViewAsType(source, R.id.linear_laodong, "field 'linearLaodong'", LinearLayout.class);
    target.linearShengya = Utils.findRequiredViewAsType(source, R.id.linear_shengya, "field 'linearShengya'", LinearLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.linXueke = Utils.findRequiredViewAsType(source, R.id.lin_xueke, "field 'linXueke'", LinearLayout.class);
    target.viewTb = Utils.findRequiredView(source, R.id.view_tb, "field 'viewTb'");
    target.linearFour = Utils.findRequiredViewAsType(source, R.id.linear_four, "field 'linearFour'", LinearLayout.class);
    // The four RecyclerView lookups from here to mall_recyclerview only fetch the widgets;
    // adapters and layout managers are not set in this class and must be attached by the activity
    // after binding.
    target.videoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'videoRecyclerview'", RecyclerView.class);
    target.tvQianbuVideo = Utils.findRequiredViewAsType(source, R.id.tv_qianbu_video, "field 'tvQianbuVideo'", TextView.class);
    target.huodongRecyclerview = Utils.findRequiredViewAsType(source, R.id.huodong_recyclerview, "field 'huodongRecyclerview'", RecyclerView.class);
    target.tvQianbuHuodong = Utils.findRequiredViewAsType(source, R.id.tv_qianbu_huodong, "field 'tvQianbuHuodong'", TextView.class);
    target.liveRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'liveRecyclerview'", RecyclerView.class);
    target.tvQianbuZhibo = Utils.findRequiredViewAsType(source, R.id.tv_qianbu_zhibo, "field 'tvQianbuZhibo'", TextView.class);
    target.mallRecyclerview = Utils.findRequiredViewAsType(source, R.id.mall_recyclerview, "field 'mallRecyclerview'", RecyclerView.class);
    target.tvQianbuShop = Utils.findRequiredViewAsType(source, R.id.tv_qianbu_shop, "field 'tvQianbuShop'", TextView.class);
    // The cast uses the app's own BannerLayout class, so the layout must declare this id with that
    // exact class or a subclass of it, or the cast check throws.
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recyclerBanner, "field 'recyclerBanner'", BannerLayout.class);
    target.linVip = Utils.findRequiredViewAsType(source, R.id.lin_vip, "field 'linVip'", LinearLayout.class);
    target.viewVip = Utils.findRequiredView(source, R.id.view_vip, "field 'viewVip'");
    target.zhihuiRl = Utils.findRequiredViewAsType(source, R.id.zhihui_rl, "field 'zhihuiRl'", RelativeLayout.class);
    target.allRl = Utils.findRequiredViewAsType(source, R.id.all_rl, "field 'allRl'", RelativeLayout.class);
    target.tvYuekeAll = Utils.findRequiredViewAsType(source, R.id.tv_yueke_all, "field 'tvYuekeAll'", TextView.class);
    target.yuekeRecyclerview = Utils.findRequiredViewAsType(source, R.id.yueke_recyclerview, "field 'yuekeRecyclerview'", RecyclerView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", EditText.class);
    target.watchHistory = Utils.findRequiredViewAsType(source, R.id.watchHistory, "field 'watchHistory'", ImageView.class);
    target.linJiazhang = Utils.findRequiredViewAsType(source, R.id.lin_jiazhang, "field 'linJiazhang'", LinearLayout.class);
    // Requires a RollPagerView from the com.jude.rollviewpager library at this id; the same class
    // rule as the other typed lookups applies.
    target.liveRollpager = Utils.findRequiredViewAsType(source, R.id.live_rollpager, "field 'liveRollpager'", RollPagerView.class);
    target.shopview1 = Utils.findRequiredViewAsType(source, R.id.shopview1, "field 'shopview1'", TextView.class);
    // The shopview and mall_type fields come in four numbered pairs; each pair is looked up
    // independently, so removing one from the layout breaks binding for the whole activity.
    target.mallType1Ll = Utils.findRequiredViewAsType(source, R.id.mall_type1_ll, "field 'mallType1Ll'", LinearLayout.class);
    target.shopview2 = Utils.findRequiredViewAsType(source, R.id.shopview2, "field 'shopview2'", TextView.class);
    target.mallType2Ll = Utils.findRequiredViewAsType(source, R.id.mall_type2_ll, "field 'mallType2Ll'", LinearLayout.class);
    target.shopview3 = Utils.findRequiredViewAsType(source, R.id.shopview3, "field 'shopview3'", TextView.class);
    target.mallType3Ll = Utils.findRequiredViewAsType(source, R.id.mall_type3_ll, "field 'mallType3Ll'", LinearLayout.class);
    target.shopview4 = Utils.findRequiredViewAsType(source, R.id.shopview4, "field 'shopview4'", TextView.class);
    target.mallType4Ll = Utils.findRequiredViewAsType(source, R.id.mall_type4_ll, "field 'mallType4Ll'", LinearLayout.class);
    target.homeBottomSlogan = Utils.findRequiredViewAsType(source, R.id.home_bottom_slogan, "field 'homeBottomSlogan'", TextView.class);
    target.imageView8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", ImageView.class);
    target.linearJiajiao = Utils.findRequiredViewAsType(source, R.id.linear_jiajiao, "field 'linearJiajiao'", LinearLayout.class);
    // This is the last lookup; reaching the end of the constructor means every listed field now
    // holds a non-null view of the stated type.
    target.linKaoshi = Utils.findRequiredViewAsType(source, R.id.lin_kaoshi, "field 'linKaoshi'", LinearLayout.class);
  }

  /**
   * Releases the views so that the activity no longer refers to them; activity code that reads
   * these fields afterwards gets null.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the field assignments below
    // still reach the activity.
    MainActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing;
    // for example, calling unbind() from two lifecycle callbacks fails on the second one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding object itself stops referring to
    // the activity even though it may outlive it.
    this.target = null;

    // Fields are cleared in the same order they were assigned; adding a field to the constructor
    // without nulling it here would leave that view referenced from the activity after unbinding.
    target.home01Img = null;
    target.linBottomYajin = null;
    target.home02Img = null;
    target.linBottomTuiguang = null;
    target.home03Img = null;
    target.linBottomOrder = null;
    target.home04Img = null;
    target.linBottomMessage = null;
    target.home05Img = null;
    target.linBottomWode = null;
    target.linearlayout = null;
    target.imageView2 = null;
    target.linLaoshi = null;
    target.imageView3 = null;
    target.linJiaoyv = null;
    // The plain View fields are cleared like the typed ones; their type makes no difference to
    // release.
    target.viewJt = null;
    target.linQiye = null;
    target.viewQy = null;
    target.linZhibo = null;
    target.viewZb = null;
    target.linChaoshi = null;
    target.viewJy = null;
    target.linYangcheng = null;
    target.linHuodong = null;
    target.viewYx = null;
    target.linMingjia = null;
    target.viewMj = null;
    target.linKepu = null;
    target.viewTy = null;
    target.linYuyue = null;
    target.linMingshi = null;
    target.viewMs = null;
    target.linYangsheng = null;
    target.viewJk = null;
    target.imageView10 = null;
    target.linearMeiyu = null;
    target.linearStem = null;
    target.linearAll = null;
    target.imageView5 = null;
    target.linearLaodong = null;
    target.linearShengya = null;
    target.imageView4 = null;
    target.linXueke = null;
    target.viewTb = null;
    target.linearFour = null;
    // Nulling the RecyclerView fields drops only the activity's references; any adapter the
    // activity set on those widgets is left untouched here.
    target.videoRecyclerview = null;
    target.tvQianbuVideo = null;
    target.huodongRecyclerview = null;
    target.tvQianbuHuodong = null;
    target.liveRecyclerview = null;
    target.tvQianbuZhibo = null;
    target.mallRecyclerview = null;
    target.tvQianbuShop = null;
    target.recyclerBanner = null;
    target.linVip = null;
    target.viewVip = null;
    target.zhihuiRl = null;
    target.allRl = null;
    target.tvYuekeAll = null;
    target.yuekeRecyclerview = null;
    target.titleSearch = null;
    target.watchHistory = null;
    target.linJiazhang = null;
    target.liveRollpager = null;
    target.shopview1 = null;
    target.mallType1Ll = null;
    target.shopview2 = null;
    target.mallType2Ll = null;
    target.shopview3 = null;
    target.mallType3Ll = null;
    target.shopview4 = null;
    target.mallType4Ll = null;
    target.homeBottomSlogan = null;
    target.imageView8 = null;
    target.linearJiajiao = null;
    // After this last assignment, no field set by the constructor still points at a view, and this
    // binding cannot be reused because its target is null.
    target.linKaoshi = null;
  }
}
