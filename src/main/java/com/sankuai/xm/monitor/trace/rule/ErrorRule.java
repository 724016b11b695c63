/*
 * Keeps a report limit for each message in a map that can be replaced as a whole; a message
 * without an entry gets a limit of 100.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Map;

public class ErrorRule extends Rule {

    static {
        a.c(-4232338053452819693L);
    }

    public volatile Map<String, Integer> mErrorReportMap;

    public ErrorRule() {
        mErrorReportMap = new HashMap<>();
    }

    public int getLimit(String msg) {
        Integer integer = mErrorReportMap.get(msg);
        if (integer == null) {
            return 100;
        }

        return integer;
    }

    public void setErrorReportMap(Map<String, Integer> errorReportMap) {
        if (errorReportMap == null) {
            // A null argument empties the current map in place instead of replacing it.
            mErrorReportMap.clear();
        } else {
            // The caller's map is stored directly, not copied.
            mErrorReportMap = errorReportMap;
        }
    }
}
