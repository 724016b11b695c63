package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The promote center card: its title, text and link, the first promotion tool with its figure, and a recommendation.
 */
@Keep
public class PromoteCenterModel implements Serializable {
    private String title;
    private String desc;
    private String jumpUrl;
    private List<THomePageActivity> activityList;
    private TRecommend recommend;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<THomePageActivity> getActivityList() {
        return activityList;
    }

    public TRecommend getRecommend() {
        return recommend;
    }

    @Keep
    public static class THomePageActivity implements Serializable {
        private String title;
        private String tag;
        private String jumpUrl;
        private List<TNameValue> data;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<TNameValue> getData() {
            return data;
        }

        @Keep
        public static class TNameValue implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }

    @Keep
    public static class TRecommend implements Serializable {
        private String btnName;
        private String content;
        private String jumpUrl;

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
