/*
 * Models an activity order's pay page: a status code, a message, and a result joining the activity
 * and its data, whose types come from HuoDongBaoMingBean, with the order total, use_max_point and
 * the payment methods.
 */
package com.solsaza.yixue.bean.huodong;

import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;

import java.util.List;

/**
 * Response of an activity order's pay page (Activity/act_pay_s).
 */
public class BaoMingZhiFuBean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private HuoDongBaoMingBean.ResultBean.ActivityBean activity;
        private HuoDongBaoMingBean.ResultBean.Activity_dataBean activity_data;
        private Order_infoBean order_info;
        private int use_max_point;
        /**
         * Plain ZhiFuFangShiBean items, whereas YuYueBean wraps the same type in a subclass.
         */
        private List<ZhiFuFangShiBean> paymentList;

        public HuoDongBaoMingBean.ResultBean.ActivityBean getActivity() {
            return activity;
        }

        public HuoDongBaoMingBean.ResultBean.Activity_dataBean getActivity_data() {
            return activity_data;
        }

        public Order_infoBean getOrder_info() {
            return order_info;
        }

        public int getUse_max_point() {
            return use_max_point;
        }

        public List<ZhiFuFangShiBean> getPaymentList() {
            return paymentList;
        }

        public static class Order_infoBean {

            /**
             * Text wrapped in Order_infoBean, so reading it takes getOrder_info().getZong_price()
             * with a null check at each step.
             */
            private String zong_price;

            public String getZong_price() {
                return zong_price;
            }
        }
    }
}
