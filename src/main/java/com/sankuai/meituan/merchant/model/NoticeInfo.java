package com.sankuai.meituan.merchant.model;

/**
 * A notice for the workbench: shown when result is set, with its text.
 */
public class NoticeInfo {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
