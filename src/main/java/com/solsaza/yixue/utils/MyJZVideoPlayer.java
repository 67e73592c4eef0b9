package com.solsaza.yixue.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solsaza.yixue.network.Domain;
import com.solsaza.yixue.view.shipin.VideoItem_Activity;
import com.solsaza.yixue.view.shipin.VideoItem_Activity2;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述：课程视频播放器。setIds记下视频id、课时id和课时状态，课时播放完毕时上报进度(VideoDataJinDu)，
 * 成功后把目录里这一课时标为已完成。
 */
public class MyJZVideoPlayer extends JZVideoPlayerStandard {

    private String videoId;
    private int catalogId;
    private int statusWc;

    public MyJZVideoPlayer(Context context) {
        super(context);
    }

    public MyJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIds(String videoId, int catalogId, int statusWc) {
        this.videoId = videoId;
        this.catalogId = catalogId;
        this.statusWc = statusWc;
    }

    @Override
    public void onAutoCompletion() {
        // In full screen the playing view is a copy made by the library; the ids stay on the
        // first-floor player that setIds was called on.
        JZVideoPlayer first = JZVideoPlayerManager.getFirstFloor();
        MyJZVideoPlayer holder = first instanceof MyJZVideoPlayer ? (MyJZVideoPlayer) first : this;
        holder.updateJinDu();
        super.onAutoCompletion();
    }

    //上报课时进度: 已完成(2)的课时不再上报
    private void updateJinDu() {
        final String userId = UserInfo.getUserId(getContext());
        if (TextUtils.isEmpty(videoId) || statusWc == 2 || TextUtils.isEmpty(userId)) {
            return;
        }
        final int catalog_id = catalogId;
        final String time = Encrypting.timeSeconds();
        OkGo.<String>get(Domain.HOST + Domain.VideoDataJinDu)
                .params("user_id", userId)
                .params("video_id", videoId)
                .params("catalog_id", catalog_id + "")
                .params("time", time)
                .params("sign", Encrypting.md5(time))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body().toString();
                        LogUtils.showLargeLog(s, 3900, "课时进度");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                if (catalogId == catalog_id) {
                                    statusWc = 2;
                                }
                                Activity activity = JZUtils.scanForActivity(getContext());
                                if (activity instanceof VideoItem_Activity) {
                                    ((VideoItem_Activity) activity).setMuluStatus(catalog_id);
                                } else if (activity instanceof VideoItem_Activity2) {
                                    ((VideoItem_Activity2) activity).setMuluStatus(catalog_id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
