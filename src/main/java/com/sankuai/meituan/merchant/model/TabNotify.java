package com.sankuai.meituan.merchant.model;

/**
 * The unread counts of the tabs.
 */
public class TabNotify {
    private Count notice;

    public Count getNotice() {
        return notice;
    }

    /** An unread count. */
    public static class Count {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
