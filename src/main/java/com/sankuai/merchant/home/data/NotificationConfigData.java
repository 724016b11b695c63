/*
 * Bundles notification settings: a NoticeClosedRemind with a remind flag and two counters, an
 * operating-detail URL and a hasEpoi flag. All accessors store and return fields as given.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NotificationConfigData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until set, so callers must check it before reading the nested flag or counters.
     */
    private NoticeClosedRemind noticeClosedRemind;

    private String operatingDetailUrl;

    private boolean hasEpoi;

    static {
        b.a("5678907af2441d239047bea4cec82fd0");
    }

    /**
     * No rule links shouldRemind to the counters; each is set and read on its own.
     */
    @Keep
    public static class NoticeClosedRemind {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean shouldRemind;

        /**
         * Both counters are plain ints that start at 0 and accept any value, including negatives,
         * because the setters do not check.
         */
        private int totalOpenAppTimes;

        private int backFromOrderPageTimes;

        public boolean isShouldRemind() {
            return shouldRemind;
        }

        public void setShouldRemind(boolean shouldRemind) {
            this.shouldRemind = shouldRemind;
        }

        public int getTotalOpenAppTimes() {
            return totalOpenAppTimes;
        }

        public void setTotalOpenAppTimes(int totalOpenAppTimes) {
            this.totalOpenAppTimes = totalOpenAppTimes;
        }

        public int getBackFromOrderPageTimes() {
            return backFromOrderPageTimes;
        }

        public void setBackFromOrderPageTimes(int backFromOrderPageTimes) {
            this.backFromOrderPageTimes = backFromOrderPageTimes;
        }
    }

    public NoticeClosedRemind getNoticeClosedRemind() {
        return noticeClosedRemind;
    }

    public void setNoticeClosedRemind(NoticeClosedRemind noticeClosedRemind) {
        this.noticeClosedRemind = noticeClosedRemind;
    }

    public String getOperatingDetailUrl() {
        return operatingDetailUrl;
    }

    public void setOperatingDetailUrl(String operatingDetailUrl) {
        this.operatingDetailUrl = operatingDetailUrl;
    }

    public boolean isHasEpoi() {
        return hasEpoi;
    }

    public void setHasEpoi(boolean hasEpoi) {
        this.hasEpoi = hasEpoi;
    }
}
