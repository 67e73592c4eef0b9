/*
 * Holds an exam's questions: status and a list of questions, each with an id, a title, a type and
 * up to four option texts. Only ResultBean is Serializable, so a single question can be written
 * out with Java serialization but the wrapper cannot.
 */
package com.solsaza.yixue.bean.user_info;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of an exam (Shiti/index).
 */
public class DatiBean {

    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing a field changes it, and bytes written before the change then fail to read back.
     */
    public static class ResultBean implements Serializable {

        private int id;
        private String title;
        /**
         * 1 single choice, 2 true/false, 3 multiple choice.
         */
        private int type;
        /**
         * Options are four fixed fields rather than a list; any that are absent stay null, so
         * check each before showing it.
         */
        private String xuanxiang1;
        private String xuanxiang2;
        private String xuanxiang3;
        private String xuanxiang4;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getXuanxiang1() {
            return xuanxiang1;
        }

        public String getXuanxiang2() {
            return xuanxiang2;
        }

        public String getXuanxiang3() {
            return xuanxiang3;
        }

        public String getXuanxiang4() {
            return xuanxiang4;
        }
    }
}
