/*
 * Carries one link string and a list of entries, each describing an item with an int id, several
 * display strings, a colour string, an enrolment window as two long values, an int status, a tip
 * and a second int id. Getters and setters only move values in and out. The two window setters are
 * the exception: they route through the Robust patch check before assigning. Nothing enforces that
 * the begin value does not come after the end value.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 推广产品中心
 */
@Keep
public class PromoteBizModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String moreJumpUrl;
    /**
     * Null when never set; getActivityList returns this same list, so edits through it change the
     * model.
     */
    private List<ActivityListBean> activityList;

    static {
        b.a("5da9467f607de81e09ad6c51d7627f19");
    }

    public String getMoreJumpUrl() {
        return moreJumpUrl;
    }

    public void setMoreJumpUrl(String moreJumpUrl) {
        this.moreJumpUrl = moreJumpUrl;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * Static nested, so entries can be created on their own without a PromoteBizModel.
     */
    @Keep
    public static class ActivityListBean {
        /**
         * Shared by setEnrollBeginDate and setEnrollEndDate as the redirect for their patch
         * checks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private int activityId;
        private String activityName;
        private String activityImgUrl;
        private String activityFeature;
        private String activityValue;
        /**
         * Both window values are independent longs; an entry whose begin and end were never set
         * reads 0 and 0.
         */
        private long enrollBeginDate;
        private long enrollEndDate;
        private String detailUrl;
        /**
         * Kept as a raw string; nothing here parses it, so a malformed value only fails where it
         * is later parsed.
         */
        private String backgroundColor;
        /**
         * Int status with no named values in this class; it defaults to 0.
         */
        private int enrollStatus;
        private String enrollTip;
        private int venueId;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityImgUrl() {
            return activityImgUrl;
        }

        public void setActivityImgUrl(String activityImgUrl) {
            this.activityImgUrl = activityImgUrl;
        }

        public String getActivityFeature() {
            return activityFeature;
        }

        public void setActivityFeature(String activityFeature) {
            this.activityFeature = activityFeature;
        }

        public String getActivityValue() {
            return activityValue;
        }

        public void setActivityValue(String activityValue) {
            this.activityValue = activityValue;
        }

        public long getEnrollBeginDate() {
            return enrollBeginDate;
        }

        public void setEnrollBeginDate(long enrollBeginDate) {
            // Robust 补丁分发
            Object[] args = {new Long(enrollBeginDate)};
            ChangeQuickRedirect redirect = ActivityListBean.changeQuickRedirect;
            // If isSupport reports a patch, accessDispatch runs it and the method returns before
            // enrollBeginDate is assigned.
            if (PatchProxy.isSupport(args, this, redirect, false, "3991480dd207978c3894c30ec4313842",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "3991480dd207978c3894c30ec4313842");
                return;
            }
            this.enrollBeginDate = enrollBeginDate;
        }

        public long getEnrollEndDate() {
            return enrollEndDate;
        }

        public void setEnrollEndDate(long enrollEndDate) {
            // Robust 补丁分发
            Object[] args = {new Long(enrollEndDate)};
            ChangeQuickRedirect redirect = ActivityListBean.changeQuickRedirect;
            // Has its own identifier string, separate from the begin setter's; enrollEndDate is
            // written below only when isSupport is false.
            if (PatchProxy.isSupport(args, this, redirect, false, "c0b0ee8814af4daf79441e2dc0f165a4",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "c0b0ee8814af4daf79441e2dc0f165a4");
                return;
            }
            this.enrollEndDate = enrollEndDate;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getEnrollStatus() {
            return enrollStatus;
        }

        public void setEnrollStatus(int enrollStatus) {
            this.enrollStatus = enrollStatus;
        }

        public String getEnrollTip() {
            return enrollTip;
        }

        public void setEnrollTip(String enrollTip) {
            this.enrollTip = enrollTip;
        }

        public int getVenueId() {
            return venueId;
        }

        public void setVenueId(int venueId) {
            this.venueId = venueId;
        }
    }
}
