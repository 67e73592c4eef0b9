/*
 * Holds a shop order ready to pay: a status, then a result with the amount as text and the payment
 * method rows.
 */
package com.solsaza.yixue.bean.zhifu;

import java.util.List;

/**
 * Response of a shop order to pay (Cart/cart4, status 2).
 */
public class ZhiFuTypeBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_amount;
        /**
         * Same row type as the live and video pay responses.
         */
        private List<ZhiFuFangShiBean> paymentList;

        public String getOrder_amount() {
            return order_amount;
        }

        public List<ZhiFuFangShiBean> getPaymentList() {
            return paymentList;
        }
    }
}
