/*
 * Keeps one day's traffic figures: a date string plus separate Wi-Fi and mobile Traffic records,
 * each holding total, download and upload sizes as longs. Callers fill every field through
 * setters, and nothing here checks that a total equals download plus upload. getTotleSize adds the
 * two totals and treats a missing record as zero, while toString prints both records and the date.
 */
package com.sankuai.xm.monitor;

public class DayTraffic {
    /**
     * Mutable holder of three sizes that all start at 0 and are set independently, so the total is
     * whatever the caller stored.
     */
    public static class Traffic {
        private long mDownloadSize;
        private long mTotalSize;
        private long mUploadSize;

        public long getDownloadSize() {
            return this.mDownloadSize;
        }

        public long getTotalSize() {
            return this.mTotalSize;
        }

        public long getUploadSize() {
            return this.mUploadSize;
        }

        public void setDownloadSize(long downloadSize) {
            this.mDownloadSize = downloadSize;
        }

        public void setTotalSize(long totalSize) {
            this.mTotalSize = totalSize;
        }

        public void setUploadSize(long uploadSize) {
            this.mUploadSize = uploadSize;
        }

        @Override
        public String toString() {
            return "Traffic{totalSize=" + this.mTotalSize + ", downloadSize=" + this.mDownloadSize + ", uploadSize=" + this.mUploadSize + '}';
        }
    }

    private String mDate;
    private Traffic mMobileTraffic;
    private Traffic mWifiTraffic;

    public DayTraffic() {
    }

    /**
     * Copies the date and the two Traffic references, so both objects share the same Traffic
     * instances and a setter call on one record shows through the other; a null argument throws
     * NullPointerException.
     */
    public DayTraffic(DayTraffic dayTraffic) {
        this.mDate = dayTraffic.getDate();
        this.mWifiTraffic = dayTraffic.getWifiTraffic();
        this.mMobileTraffic = dayTraffic.getMobileTraffic();
    }

    public String getDate() {
        return this.mDate;
    }

    public Traffic getMobileTraffic() {
        return this.mMobileTraffic;
    }

    /**
     * Sums the totals of whichever records are present: a Wi-Fi total of 300 with mobile null
     * gives 300, both null gives 0, and Wi-Fi 300 with mobile 120 gives 420.
     */
    public long getTotleSize() {
        long totleSize = 0;
        if (this.mWifiTraffic != null) {
            totleSize = 0 + this.mWifiTraffic.getTotalSize();
        }
        if (this.mMobileTraffic != null) {
            return totleSize + this.mMobileTraffic.getTotalSize();
        }
        return totleSize;
    }

    public Traffic getWifiTraffic() {
        return this.mWifiTraffic;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setMobileTraffic(Traffic traffic) {
        this.mMobileTraffic = traffic;
    }

    public void setWifiTraffic(Traffic traffic) {
        this.mWifiTraffic = traffic;
    }

    @Override
    public String toString() {
        return "DayTraffic{wifiTraffic=" + this.mWifiTraffic + ", mobileTraffic=" + this.mMobileTraffic + ", date='" + this.mDate + '\'' + '}';
    }
}
