/*
 * Models the home page response: a status code, a message, and a result bundling every home
 * section. The result holds banners whose link type and id together pick a target, cards for
 * videos, live rooms and goods, activity cards borrowed from HuoDongListBean, and three plain
 * integer lists. Each section is its own list, so any one may be null or empty while the others
 * are filled.
 */
package com.solsaza.yixue.bean.home;

import com.solsaza.yixue.bean.huodong.HuoDongListBean;

import java.util.List;

/**
 * Response of the home page (Index).
 */
public class HomeBean {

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

        /**
         * video_cateid, video_cateid2 and tip hold boxed Integer values, so an element can be null
         * and unboxing it into an int throws NullPointerException.
         */
        private List<Integer> video_cateid;
        private List<Integer> video_cateid2;
        private List<BannerBean> banner;
        private List<VideoBean> video;
        /**
         * Activity cards, the same items as the activity list.
         */
        private List<HuoDongListBean.ResultBean.ListsBean> activity;
        private List<LivevideoBean> livevideo;
        private List<GoodsBean> goods;
        private List<Integer> tip;

        public List<Integer> getVideo_cateid() {
            return video_cateid;
        }

        public List<Integer> getVideo_cateid2() {
            return video_cateid2;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<HuoDongListBean.ResultBean.ListsBean> getActivity() {
            return activity;
        }

        public List<LivevideoBean> getLivevideo() {
            return livevideo;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<Integer> getTip() {
            return tip;
        }

        public static class BannerBean {

            private String ad_img;
            /**
             * 0 none, 1 video, 2 activity, 3 goods, 4 live.
             */
            private int ad_link_type;
            /**
             * The id means something only together with the type: type 1 with id 42 names video
             * 42, while type 3 with id 42 names goods 42.
             */
            private int ad_link_id;

            public String getAd_img() {
                return ad_img;
            }

            public int getAd_link_type() {
                return ad_link_type;
            }

            public int getAd_link_id() {
                return ad_link_id;
            }
        }

        public static class VideoBean {

            private int video_id;
            private String thumb;
            private String video_name;
            private int click;
            /**
             * Prices in every card type here are strings (price, shop_price), so comparing or
             * summing them needs parsing.
             */
            private String price;

            public int getVideo_id() {
                return video_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getVideo_name() {
                return video_name;
            }

            public int getClick() {
                return click;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class LivevideoBean {

            /**
             * Live entries are keyed by id, whereas videos and goods use video_id and goods_id.
             */
            private int id;
            private String name;
            private String title;
            private String thumb;
            /**
             * Live status is text, unlike the int status codes used elsewhere in these responses.
             */
            private String status;
            private String price;
            /**
             * Address of the live room page.
             */
            private String api_view_index;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }

            public String getApi_view_index() {
                return api_view_index;
            }
        }

        public static class GoodsBean {

            private int goods_id;
            private String thumb;
            private String goods_name;
            /**
             * The goods card names its price shop_price, not price as on video and live cards.
             */
            private String shop_price;

            public int getGoods_id() {
                return goods_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }
        }
    }
}
