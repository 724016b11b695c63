package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's my-promotion card: its name, tip and link, and one entry a promotion the shop runs.
 */
@Keep
public class MyPromotionModel implements Serializable {
    private String cardName;
    private String cardTip;
    private String cardUrl;
    private List<PromotionCardData> promoteCardDataList;

    public String getCardName() {
        return cardName;
    }

    public String getCardTip() {
        return cardTip;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public List<PromotionCardData> getPromoteCardDataList() {
        return promoteCardDataList;
    }

    @Keep
    public static class PromotionCardData implements Serializable {
        private String mainIconUrl;
        private String mainTitle;
        private String subTitle;
        private String activityMainTitle;
        private String activitySubTitle;
        private String activityIconUrl;
        private List<String> activityIndexStrList;
        private OperateData operateData;
        private String detailLinkUrl;

        public String getMainIconUrl() {
            return mainIconUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getActivityMainTitle() {
            return activityMainTitle;
        }

        public String getActivitySubTitle() {
            return activitySubTitle;
        }

        public String getActivityIconUrl() {
            return activityIconUrl;
        }

        public List<String> getActivityIndexStrList() {
            return activityIndexStrList;
        }

        public OperateData getOperateData() {
            return operateData;
        }

        public String getDetailLinkUrl() {
            return detailLinkUrl;
        }
    }

    @Keep
    public static class OperateData implements Serializable {
        private String description;
        private String linkName;
        private String linkUrl;

        public String getDescription() {
            return description;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
