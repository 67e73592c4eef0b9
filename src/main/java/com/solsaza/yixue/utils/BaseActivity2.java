/*
 * Base screen for activities that share a floating fan menu. onCreate installs a common layout
 * holding a container and seven image buttons; a subclass then calls setMyContentView to place its
 * own layout into the container and bind its ButterKnife fields. One button, iv1, toggles the
 * menu: opening slides the other six out along a half circle and closing slides them back. Tapping
 * one of the six starts another screen and folds the fan, and bringToFront lets a subclass lift
 * the buttons above content it added later.
 */
package com.solsaza.yixue.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solsaza.yixue.MainActivity;
import com.solsaza.yixue.R;
import com.solsaza.yixue.view.huodong.HuoDong_Activity;
import com.solsaza.yixue.view.shangcheng.ShopActivity;
import com.solsaza.yixue.view.shipin.VideoActivity;
import com.solsaza.yixue.view.shouye.TongBuXueKeActivity;
import com.solsaza.yixue.view.zhibo.ZhiboActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity2 extends AppCompatActivity {
    FrameLayout framelayout;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;
    /**
     * The six fan buttons, in the order assignViews adds them; a button's index here picks both
     * its angle on the arc and the screen it opens.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Arc radius, used as the translation distance, which is in pixels.
     */
    private final int radius1 = 170;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base2);
        framelayout= (FrameLayout) findViewById(R.id.framelayout);
       assignViews();
    }

    public void setMyContentView(int layoutResID) {
        // Inflated without a parent, so the root element's layout_ attributes are ignored and
        // addView applies FrameLayout's default match_parent size in both directions.
        View view = LayoutInflater.from(this).inflate(layoutResID,null);
        framelayout.addView(view);
        // Must follow addView, because binding looks the views up in the activity's window, and
        // the inflated layout is only there once attached.
        ButterKnife.bind(this);
    }

    /**
     * The order of adding fixes the index map: iv7 is 0 (ShopActivity), iv6 is 1, iv5 is 2, iv4 is
     * 3, iv3 is 4 and iv2 is 5 (MainActivity). iv1 is left out because it is the toggle.
     */
    private void assignViews() {
        iv7 = (ImageView) findViewById(R.id.iv7);
        imageViews.add(iv7);
        iv6 = (ImageView) findViewById(R.id.iv6);
        imageViews.add(iv6);
        iv5 = (ImageView) findViewById(R.id.iv5);
        imageViews.add(iv5);
        iv4 = (ImageView) findViewById(R.id.iv4);
        imageViews.add(iv4);
        iv3 = (ImageView) findViewById(R.id.iv3);
        imageViews.add(iv3);
        iv2 = (ImageView) findViewById(R.id.iv2);
        imageViews.add(iv2);
        iv1 = (ImageView) findViewById(R.id.iv1);
    }

    //显示按钮
    private void showSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF p = new PointF();
            // Integer division spreads the buttons over 0–180 degrees. With six buttons the step
            // is 180/5 = 36, giving 0, 36, 72, 108, 144 and 180. A count that does not divide 180
            // leaves a gap (eight buttons would step by 25 and end at 175), and a single button
            // would divide by zero.
            int a = 180 / (imageViews.size() - 1) * i;
            Log.d("sector", "angle=" + a);
            // Sine drives x and cosine drives y. Angle 0 lands at (0, 170), straight below; 72
            // lands at about (161.7, 52.5); 180 lands at (0, −170), above. The fan therefore opens
            // as a half circle to the right.
            p.x = (float) Math.sin(a * (Math.PI / 180)) * radius1;
            p.y = (float) Math.cos(a * (Math.PI / 180)) * radius1;
            Log.d("sector", p.toString());
            ObjectAnimator ox = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0.0f, p.x);
            ObjectAnimator oy = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", 0.0f, p.y);
            AnimatorSet a1 = new AnimatorSet();
            a1.setDuration(500);
            a1.play(ox).with(oy);
            a1.start();
        }
    }
    //隐藏按钮
    private void closeSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF p = new PointF();
            int a = 180 / (imageViews.size() - 1) * i;
            Log.d("sector", "angle=" + a);
            p.x = (float) Math.sin(a * (Math.PI / 180)) * radius1;
            p.y = (float) Math.cos(a * (Math.PI / 180)) * radius1;
            Log.d("sector", p.toString());
            ObjectAnimator ox = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", p.x, 0.0f);
            ObjectAnimator oy = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", p.y, 0.0f);
            AnimatorSet a1 = new AnimatorSet();
            a1.setDuration(500);
            a1.play(ox).with(oy);
            a1.start();
        }
    }

    //按钮点击事件
    public void onClickFloating(View v) {
        if (v.getId() == iv1.getId()) {

            // The tag holds the open state. A null tag, before any toggle, counts as closed, so
            // the first tap opens the menu.
            Boolean b = (Boolean) iv1.getTag();
            if (b != null && b) {
                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                closeSectorMenu();
            } else {
                iv1.setImageResource(R.drawable.nav1);
                iv1.setTag(true);
                showSectorMenu();
            }
        } else {
            // iv1 is not in the list, so these branches match only the six fan buttons; any other
            // view gives -1 and does nothing.
            if (imageViews.indexOf(v)==5){
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() only schedules the close, so the reset below still runs.
                finish();

                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                // Each branch resets the toggle the same way: closed tag, closed icon, rotation
                // animated back to 0, then the fan folds.
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }else if (imageViews.indexOf(v)==4){
                Intent intent = new Intent(this, ZhiboActivity.class);
                startActivity(intent);

                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }else if (imageViews.indexOf(v)==3){
                Intent intent = new Intent(this, HuoDong_Activity.class);
                startActivity(intent);
                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }else if (imageViews.indexOf(v)==2){
                Intent intent = new Intent(this, TongBuXueKeActivity.class);
                startActivity(intent);
                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }else if (imageViews.indexOf(v)==1){
                Intent intent = new Intent(this, VideoActivity.class);
                startActivity(intent);
                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }else if (imageViews.indexOf(v)==0){
                Intent intent = new Intent(this, ShopActivity.class);
                Bundle b=new Bundle();
                // Only this branch passes an extra to the screen it starts: 1 under the key
                // "type".
                b.putInt("type",1);
                intent.putExtras(b);
                startActivity(intent);
                iv1.setTag(false);
                iv1.setImageResource(R.drawable.nav);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv1, "rotation", iv1.getRotation(), 0.0f);
                animator.setDuration(500);
                animator.start();
                //收回按钮
                closeSectorMenu();
            }


        }
    }

    //把按钮提到最前
    public void bringToFront(){
        // Each call moves a view to the top of its parent's drawing order, so the last one, iv1,
        // ends uppermost and the toggle stays above the fan.
        iv2.bringToFront();//前景
        iv3.bringToFront();//前景
        iv4.bringToFront();//前景
        iv5.bringToFront();//前景
        iv6.bringToFront();//前景
        iv7.bringToFront();//前景
        iv1.bringToFront();//前景
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
