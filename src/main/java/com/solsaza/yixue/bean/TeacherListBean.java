/*
 * Models a teacher list response: a status code, a list of teacher summaries, and share data whose
 * type is borrowed from TeacherDataBean.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * Response of a teacher list (teacher/index, FamousTeacher/index), with the share data beside
 * result.
 */
public class TeacherListBean {

    private int status;
    private List<ResultBean> result;
    /**
     * Reuses TeacherDataBean.ShareBean, so a change to that class changes what this response
     * exposes too.
     */
    private TeacherDataBean.ShareBean share;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public TeacherDataBean.ShareBean getShare() {
        return share;
    }

    public static class ResultBean {

        /**
         * An int, so an entry whose id was never filled reads 0.
         */
        private int id;
        private String name;
        private String original_img;
        private String xueli;
        private String zhiwei;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getXueli() {
            return xueli;
        }

        public String getZhiwei() {
            return zhiwei;
        }
    }
}
