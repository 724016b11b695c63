package com.sankuai.meituan.merchant;

/**
 * The business-settlement requests of the older workbench, each with its path on the merchant
 * API; {@link RequestHelper#getBusTaskConfig} makes a request of one.
 */
public enum BusTask {
    /** Whether the account is linked to group deals (电子凭证验证 needs it). */
    GET_DEALCHECK("/bizapi/bussettledealcheck"),
    /** Which self-service deal guide the workbench shows, if any. */
    GET_DEAL_GUIDE("/bizapi/newguidestatus/v2");

    private final String path;

    BusTask(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
