/*
 * Holds the payload of the desktop widget data response, with the SerializedName keys giving the
 * JSON name of each field. The top level carries the current shop id and four sections: real-time
 * revenue figures, a revenue trend with two point lists, action entries, and a list of recommended
 * questions. Every nested type is a plain holder with getters and setters, so no parsing,
 * formatting or checking happens here. Any section the JSON leaves out stays null, and callers
 * must test for that before reading nested values.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Keep preserves the class and its members through code shrinking, so the reflective JSON binding
 * still finds the fields by name.
 */
@Keep
public class AppWidgetMidPromotionUIData {
    /**
     * Static hook that PatchProxy reads in the guarded methods; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Calls paladin's a.c once when the class loads, with a fixed per-class long.
        a.c(-928416376377198046L);
    }

    /**
     * Kept as a string even though queryDesktopWidgetData sends the shop id as a long, so
     * comparing the two needs a conversion.
     */
    @SerializedName("currentPoiId")
    public String currentPoiId;
    @SerializedName("realTimeRevenue")
    public RealTimeRevenueDTO realTimeRevenue;
    @SerializedName("revenueTrend")
    public RevenueTrendDTO revenueTrend;
    @SerializedName("actionItems")
    public ActionItemsDTO actionItems;
    /**
     * May be null when the key is absent, so check it before iterating.
     */
    @SerializedName("recommendQuestions")
    public List<RecommendQuestionDTO> recommendQuestions;

    public ActionItemsDTO getActionItems() {
        return actionItems;
    }

    public String getCurrentPoiId() {
        return currentPoiId;
    }

    public RealTimeRevenueDTO getRealTimeRevenue() {
        return realTimeRevenue;
    }

    public List<RecommendQuestionDTO> getRecommendQuestions() {
        return recommendQuestions;
    }

    public RevenueTrendDTO getRevenueTrend() {
        return revenueTrend;
    }

    public void setActionItems(ActionItemsDTO actionItemsDTO) {
        this.actionItems = actionItemsDTO;
    }

    public void setCurrentPoiId(String currentPoiId) {
        this.currentPoiId = currentPoiId;
    }

    public void setRealTimeRevenue(RealTimeRevenueDTO realTimeRevenueDTO) {
        this.realTimeRevenue = realTimeRevenueDTO;
    }

    public void setRecommendQuestions(List<RecommendQuestionDTO> list) {
        this.recommendQuestions = list;
    }

    public void setRevenueTrend(RevenueTrendDTO revenueTrendDTO) {
        this.revenueTrend = revenueTrendDTO;
    }

    /**
     * A review entry and a to-do entry, each a display text paired with a link; nothing here
     * checks that both halves of a pair are present.
     */
    @Keep
    public static class ActionItemsDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("reviewLink")
        public String reviewLink;
        @SerializedName("reviewText")
        public String reviewText;
        @SerializedName("todoLink")
        public String todoLink;
        @SerializedName("todoText")
        public String todoText;

        public String getReviewLink() {
            return reviewLink;
        }

        public String getReviewText() {
            return reviewText;
        }

        public String getTodoLink() {
            return todoLink;
        }

        public String getTodoText() {
            return todoText;
        }

        public void setReviewLink(String reviewLink) {
            this.reviewLink = reviewLink;
        }

        public void setReviewText(String reviewText) {
            this.reviewText = reviewText;
        }

        public void setTodoLink(String todoLink) {
            this.todoLink = todoLink;
        }

        public void setTodoText(String todoText) {
            this.todoText = todoText;
        }
    }

    /**
     * Revenue, mark count and review count, each paired with a field of the same name ending in
     * Cmp. All six are strings as received, so any numeric formatting or sign handling belongs to
     * the caller.
     */
    @Keep
    public static class RealTimeRevenueDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("markCnt")
        public String markCnt;
        @SerializedName("markCntCmp")
        public String markCntCmp;
        @SerializedName("revenue")
        public String revenue;
        @SerializedName("revenueCmp")
        public String revenueCmp;
        @SerializedName("reviewCnt")
        public String reviewCnt;
        @SerializedName("reviewCntCmp")
        public String reviewCntCmp;

        public String getMarkCnt() {
            return markCnt;
        }

        public String getMarkCntCmp() {
            return markCntCmp;
        }

        public String getRevenue() {
            return revenue;
        }

        public String getRevenueCmp() {
            return revenueCmp;
        }

        public String getReviewCnt() {
            return reviewCnt;
        }

        public String getReviewCntCmp() {
            return reviewCntCmp;
        }

        public void setMarkCnt(String markCnt) {
            this.markCnt = markCnt;
        }

        public void setMarkCntCmp(String markCntCmp) {
            this.markCntCmp = markCntCmp;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public void setRevenueCmp(String revenueCmp) {
            this.revenueCmp = revenueCmp;
        }

        public void setReviewCnt(String reviewCnt) {
            this.reviewCnt = reviewCnt;
        }

        public void setReviewCntCmp(String reviewCntCmp) {
            this.reviewCntCmp = reviewCntCmp;
        }
    }

    /**
     * One suggested question: a title, a subtitle and the link that goes with it.
     */
    @Keep
    public static class RecommendQuestionDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("link")
        public String link;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("title")
        public String title;

        public String getLink() {
            return link;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Data for the trend card: title, subtitle, a dateRange held as one string, a link, and two
     * point series.
     */
    @Keep
    public static class RevenueTrendDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("dateRange")
        public String dateRange;
        @SerializedName("link")
        public String link;
        /**
         * Kept separate from poiRevenueList. Nothing here checks that the two lists have the same
         * length or line up by date, so a chart that pairs them must handle a mismatch.
         */
        @SerializedName("peerRevenueList")
        public List<RevenuePointDTO> peerRevenueList;
        @SerializedName("poiRevenueList")
        public List<RevenuePointDTO> poiRevenueList;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("title")
        public String title;

        public String getDateRange() {
            return dateRange;
        }

        public String getLink() {
            return link;
        }

        public List<RevenuePointDTO> getPeerRevenueList() {
            return peerRevenueList;
        }

        public List<RevenuePointDTO> getPoiRevenueList() {
            return poiRevenueList;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setDateRange(String dateRange) {
            this.dateRange = dateRange;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPeerRevenueList(List<RevenuePointDTO> list) {
            this.peerRevenueList = list;
        }

        public void setPoiRevenueList(List<RevenuePointDTO> list) {
            this.poiRevenueList = list;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One chart point: a date string and an amount as a double.
     */
    @Keep
    public static class RevenuePointDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * If the JSON omits amount, it keeps the Java default 0.0, which cannot be told apart from
         * a real zero.
         */
        @SerializedName("amount")
        public double amount;
        @SerializedName("date")
        public String date;

        public double getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public void setAmount(double d) {
            // Boxes the primitive argument so it fits the Object array that PatchProxy takes.
            Object[] args = {new Double(d)};
            ChangeQuickRedirect changeQuickRedirect = RevenuePointDTO.changeQuickRedirect;
            // When a patch supports this setter, the patch's dispatch runs in place of the
            // assignment, and amount is not set by this method. This is the only setter in the
            // file with that guard.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16323717)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16323717);
                return;
            }
            this.amount = d;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
