/*
 * Returns what paying a live application needs: a status and message, the order amount as text and
 * the payment methods as ZhiFuFangShiBean rows.
 */
package com.solsaza.yixue.bean.zhifu;

import java.util.List;

/**
 * Response of paying a live application (Live/user_apply_live_pay).
 */
public class ZhiBoPayBean {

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

        private OrderBean order;
        private List<ZhiFuFangShiBean> paymentList;

        public OrderBean getOrder() {
            return order;
        }

        public List<ZhiFuFangShiBean> getPaymentList() {
            return paymentList;
        }

        public static class OrderBean {

            /**
             * The amount stays a string and must be parsed before arithmetic; getOrder itself may
             * be null, so check it first.
             */
            private String order_amount;

            public String getOrder_amount() {
                return order_amount;
            }
        }
    }
}
