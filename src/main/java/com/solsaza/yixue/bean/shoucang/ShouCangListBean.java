/*
 * Holds one page of favourites: status, msg and a list of rows. Each row has a favourite id, the
 * target id, its type, a thumbnail, a title, a label and a price. All fields are read-only and
 * filled reflectively by name.
 */
package com.solsaza.yixue.bean.shoucang;

import java.util.List;

/**
 * A page of favourites (User/collect_list).
 */
public class ShouCangListBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * collect_id and id are separate values; id only identifies the target when read together
         * with type.
         */
        private int collect_id;
        private int id;
        /**
         * 1 video, 2 activity, 3 goods, 4 live.
         */
        private int type;
        private String thumb;
        private String title;
        /**
         * label and price are single Strings and are null when the reply omits them.
         */
        private String label;
        private String price;

        public int getCollect_id() {
            return collect_id;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getPrice() {
            return price;
        }
    }
}
