package com.sankuai.meituan.merchant.feedback;

/**
 * What the feedback list of one shop is filtered by: offset holds the deal id (0 for all deals),
 * type the shop (0, the account's own), and the label.
 */
class FeedbackQueryParams2 {
    int offset;
    int type;
    String label;
    int pageSize = 20;

    void setOffset(int offset) {
        this.offset = offset;
    }

    void setLabel(String label) {
        this.label = label;
    }
}
