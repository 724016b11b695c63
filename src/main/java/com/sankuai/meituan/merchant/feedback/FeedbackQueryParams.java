package com.sankuai.meituan.merchant.feedback;

/** What the feedback list of several shops is filtered by: a deal, a shop (0 for all) and a label. */
class FeedbackQueryParams {
    int dealId;
    int poiId;
    String label;
    int pageSize = 20;

    void setDealId(int dealId) {
        this.dealId = dealId;
    }

    void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    void setLabel(String label) {
        this.label = label;
    }
}
