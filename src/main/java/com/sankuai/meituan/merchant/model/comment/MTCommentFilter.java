/*
 * Serializable filter state for a comment list. It holds deal and poi ids, a type, an optional
 * label, and read and reply statuses. The three string criteria all start as "all", taken from the
 * shared keyword array.
 */
package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class MTCommentFilter implements Serializable {
    /**
     * One array supplies the defaults for type, readStatus and replyStatus alike, so each begins
     * as index 0, "all".
     */
    public static final String[] sFiterArrs = {"all", "bad", "unread", "unreplied"};
    private long dealId = 0;
    private long poiId = 0;
    private String type = sFiterArrs[0];
    /**
     * Unlike the other criteria this one has no default and starts as null; reset puts it back to
     * null.
     */
    private String label;
    private String readStatus = sFiterArrs[0];
    private String replyStatus = sFiterArrs[0];

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        this.dealId = dealId;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * Restores the four string criteria but keeps dealId and poiId, unlike DPCommentFilter.reset,
     * which zeroes its ids.
     */
    public void reset() {
        this.type = sFiterArrs[0];
        this.label = null;
        this.readStatus = sFiterArrs[0];
        this.replyStatus = sFiterArrs[0];
    }

}
