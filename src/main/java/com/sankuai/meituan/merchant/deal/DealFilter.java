/*
 * Deal list filter values, each with a code and a label that are equal for every constant.
 * fromCode maps a code back to its constant and falls back to ALL for null or unknown input; for
 * example, "bizapi" gives BIZAPI and "x" gives ALL.
 */
package com.sankuai.meituan.merchant.deal;

enum DealFilter {
    ALL("all", "all"),
    ONLINE("online", "online"),
    OFFLINE("offline", "offline"),
    TBD("waitonline", "waitonline"),
    BIZAPI("bizapi", "bizapi"),
    ;

    public String getCode() {
        return code;
    }

    String code;
    String label;

    DealFilter(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public static DealFilter fromCode(String code) {
        if (code != null) {
            for (DealFilter e: values()) {
                if (e.code.equals(code)) {
                    return e;
                }
            }
            return ALL;
        } else {
            return ALL;
        }
    }
}
