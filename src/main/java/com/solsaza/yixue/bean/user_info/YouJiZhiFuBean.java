package com.solsaza.yixue.bean.user_info;

import com.solsaza.yixue.bean.zhifu.ZhiFuFangShiBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a certificate mailing order (Shiti/submit_order): the order to pay and the payment
 * methods.
 */
public class YouJiZhiFuBean {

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

    /**
     * Handed to the pay screen through a Bundle.
     */
    public static class ResultBean implements Serializable {

        private String order_id;
        private List<PaymentListBean> paymentList;

        public String getOrder_id() {
            return order_id;
        }

        public List<PaymentListBean> getPaymentList() {
            return paymentList;
        }

        public static class PaymentListBean extends ZhiFuFangShiBean {
        }
    }
}
