/*
 * Filter state for a comment list: an intent type, deal and poi ids, and a filter keyword taken
 * from a fixed set. Ids start at 0 and the filter at "all".
 */
package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class DPCommentFilter {
    /**
     * Allowed filter keywords; index 0 is the default used at construction and by reset.
     */
    public static final String[] sFiterArrs = {"all", "unreplied", "bad",};
    private int intentType;
    private long dealId = 0;
    private long poiId = 0;
    private String filter = sFiterArrs[0];

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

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

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * intentType is left unchanged, so only the deal, poi and filter selections go back to their
     * defaults.
     */
    public void reset() {
        this.dealId = 0;
        this.poiId = 0;
        this.filter = sFiterArrs[0];
    }
}
