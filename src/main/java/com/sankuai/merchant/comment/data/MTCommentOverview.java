/*
 * Holds a summary of mt comments: the shop id, score, counts of shops and online deals, feedback
 * tallies, cities with their shops, and deals. Gson maps the JSON keys "poiid", "feedbackNums",
 * "pois" and "deals" onto differently named fields. Each City in poiList already implements the
 * cascading-dropdown parent interface. Deals.toString returns the deal name, so code that labels
 * items by toString shows the name. FeedbackNum gathers the comment counters that arrive together
 * in one JSON object.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class MTCommentOverview {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no annotation, Gson reads this from the key "isMulti"; the accessors are named isMulti
     * and setMulti.
     */
    private boolean isMulti;
    @SerializedName("poiid")
    private long poiId;

    /**
     * Text here, unlike the double score in BaseCommentDetail.
     */
    private String score;

    private int poiNum;

    private int onlineDealNum;

    @SerializedName("feedbackNums")
    private FeedbackNum feedbackNum;

    /**
     * The "pois" key holds City entries, not shops directly; each City carries its own list of
     * shops.
     */
    @SerializedName("pois")
    private List<City> poiList;

    @SerializedName("deals")
    private List<Deals> dealList;

    static {
        b.a("fc61e6703b9a861d4f7ab5fd653102a8");
    }

    public long getPoiId() {
        return poiId;
    }

    /**
     * If a patch takes this call, poiId is not assigned by this body.
     */
    public void setPoiId(long poiId) {
        Object[] os = {new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect = MTCommentOverview.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "36e3ba2b0b4a2242a9b11d57c172ff3e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "36e3ba2b0b4a2242a9b11d57c172ff3e");
            return;
        }
        this.poiId = poiId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public int getPoiNum() {
        return poiNum;
    }

    public void setPoiNum(int poiNum) {
        this.poiNum = poiNum;
    }

    public int getOnlineDealNum() {
        return onlineDealNum;
    }

    public void setOnlineDealNum(int onlineDealNum) {
        this.onlineDealNum = onlineDealNum;
    }

    public FeedbackNum getFeedbackNum() {
        return feedbackNum;
    }

    public void setFeedbackNum(FeedbackNum feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public List<City> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<City> poiList) {
        this.poiList = poiList;
    }

    public List<Deals> getDealList() {
        return dealList;
    }

    public void setDealList(List<Deals> dealList) {
        this.dealList = dealList;
    }

    @Keep
    public static class Deals {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * An int, while poiId above is a long.
         */
        private int dealId;
        private String dealName;

        public int getDealId() {
            return dealId;
        }

        public void setDealId(int dealId) {
            this.dealId = dealId;
        }

        public String getDealName() {
            return dealName;
        }

        public void setDealName(String dealName) {
            this.dealName = dealName;
        }

        /**
         * The name is returned as is, so the label is null when dealName was never set.
         */
        @Override
        public String toString() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Deals.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e174ea4f71df5d5040103c73ac57fcbe",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                        "e174ea4f71df5d5040103c73ac57fcbe");
            }
            return getDealName();
        }

    }

    /**
     * Counters read from the "feedbackNums" object. Nothing here ties feedbackNum to the other
     * counts; for example, it is not recomputed as goodNum + badNum.
     */
    @Keep
    public static class FeedbackNum {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int goodNum;
        private int badNum;

        /**
         * Gson matches keys by exact case, so "unreadNum" would not fill unReadNum without this
         * annotation.
         */
        @SerializedName("unreadNum")
        private int unReadNum;

        private int repliedNum;

        private int feedbackNum;

        /**
         * The same applies here: the key "unrepliedNum" differs from the field only in letter
         * case.
         */
        @SerializedName("unrepliedNum")
        private int unRepliedNum;

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getBadNum() {
            return badNum;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public int getRepliedNum() {
            return repliedNum;
        }

        public void setRepliedNum(int repliedNum) {
            this.repliedNum = repliedNum;
        }

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }

        public int getUnRepliedNum() {
            return unRepliedNum;
        }

        public void setUnRepliedNum(int unRepliedNum) {
            this.unRepliedNum = unRepliedNum;
        }

    }

}
