/*
 * Shows one carousel item, either a video player or an image, chosen by an integer type. The
 * two-argument constructor stores the address and type in fields and in an arguments Bundle.
 * onCreateView reads them back, shows the matching container and loads the server host plus the
 * relative address into it. onPause stops playback through a static call that releases every
 * player.
 */
package com.solsaza.yixue.fragment.my_doing_fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.MyJZVideoPlayer3;
import com.solsaza.yixue.network.Domain;

public class LunBoFragment extends Fragment
{
    private ImageView image_pic;
    private MyJZVideoPlayer3 jZVideoPlayer;
    private LinearLayout linearVideo;

    // type:1-视频，2-图片
    private String Url;    // 地址
    private int type;

    public LunBoFragment()
    {
    }

    /**
     * The values are also written into arguments, so a fragment rebuilt through the empty
     * constructor still knows what to show.
     */
    @SuppressLint("ValidFragment")
    public LunBoFragment(String url, int type)
    {
        Url = url;
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lun_bo, container, false);
        // Arguments override the fields; with the empty constructor and no arguments, type stays
        // 0, neither branch below runs and the inflated view is returned unchanged.
        if (getArguments() != null) {
            Url = getArguments().getString("url");
            type = getArguments().getInt("type");
        }
        linearVideo = (LinearLayout) view.findViewById(R.id.linear_video);
        image_pic = (ImageView) view.findViewById(R.id.image_pic);
        jZVideoPlayer = (MyJZVideoPlayer3) view.findViewById(R.id.jZVideoPlayer);

        if(1 == type)
        {
            linearVideo.setVisibility(View.VISIBLE);
            // FULLSCREEN_ORIENTATION is a static field, so this sensor orientation applies to
            // every JZVideoPlayer, not only this one.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            jZVideoPlayer.clearFloatScreen();
            jZVideoPlayer.setUp(Domain.HOST + Url
                    , 1, "");
            // The thumbnail is loaded from the same address as the video itself.
            Glide.with(this)
                    .load(Domain.HOST + Url)
                    .into(jZVideoPlayer.thumbImageView);
            jZVideoPlayer.startVideo();
        }
        else if(2 == type)
        {
            image_pic.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Domain.HOST + Url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.jshg_mrt))
                    .into(image_pic);
        }

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
