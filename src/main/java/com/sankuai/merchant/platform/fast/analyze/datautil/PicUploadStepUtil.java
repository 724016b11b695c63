/*
 * Process-wide holder for the current picture-upload session: a lazily created singleton with an
 * active flag and a RecordData holding page, poi, session, crop and timing details. getRecord
 * creates an empty record on demand, reset clears both record and flag, and setRecord ignores
 * null. PicUploadCatReporter reads session and poi ids from this record.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.support.annotation.Keep;

public class PicUploadStepUtil {
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread cannot
     * see a partly constructed instance.
     */
    public static volatile PicUploadStepUtil instance;
    public boolean active;

    public RecordData record;

    public PicUploadStepUtil() {
        active = false;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static PicUploadStepUtil getInstance() {
        if (instance == null) {
            synchronized (PicUploadStepUtil.class) {
                if (instance == null) {
                    instance = new PicUploadStepUtil();
                }
            }
        }
        return instance;
    }

    /**
     * After reset, the next getRecord returns a fresh empty record, so reports made then carry
     * null session and poi ids.
     */
    public void reset() {
        if (record != null) {
            record = null;
        }
        active = false;
    }

    public RecordData getRecord() {
        if (record == null) {
            record = new RecordData();
        }
        return record;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A null argument is ignored; reset is the way to clear the record.
     */
    public void setRecord(RecordData record) {
        if (record != null) {
            this.record = record;
        }
    }

    @Keep
    public static class RecordData {

        public long startTime;
        public long endTime;
        public int pageId;
        public String pageName;
        public String poiId;
        public String sessionId;
        public boolean isCrop;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public boolean isCrop() {
            return isCrop;
        }

        public void setCrop(boolean crop) {
            isCrop = crop;
        }
    }
}
