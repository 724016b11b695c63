/*
 * Plain parameter holder whose public fields carry a record's type, tags, page path and URL,
 * render rate and timing values.
 */
package com.meituan.msi.metrics.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class FspRecordParam {
    public String eType;
    public Object tags;

    public String pagePath;
    public String pageUrl;
    public float renderRate;
    public int costMs;
    public long createMs;
    public String reachBottom;

    static {
        a.c(-2275847591173044622L);
    }
}
