package com.solsaza.yixue.bean;

import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a booking (Teacher/yuyue, FamousTeacher/yuyue): the order to pay and the payment
 * methods.
 */
public class YuYueBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Handed to the pay screen through a Bundle.
     */
    public static class ResultBean implements Serializable {

        private String order_id;
        private String order_amount;
        private List<PaymentListBean> paymentList;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public List<PaymentListBean> getPaymentList() {
            return paymentList;
        }

        public static class PaymentListBean extends ZhiFuFangShiBean {
        }
    }
}
