package com.solsaza.yixue.bean.zhibo;

import com.solsaza.yixue.bean.video.MuluVideoBean;

/**
 * Share data of a live (Live/wx_share): the same shape as MuluVideoBean.
 */
public class ZhiBoSheraBean extends MuluVideoBean {
}
