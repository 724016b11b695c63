/*
 * Gson target pairing an API path with its comparison groups; the rule callback prepares each
 * group's node lists.
 */
package com.dianping.ELinkToLog.Compare.HornConfig;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class ELinkCompareRule {
    static {
        com.meituan.android.paladin.a.c(-7610654778754092540L);
    }

    @Expose
    public String apiPath;
    @Expose
    public List<ELinkCompareGroup> groups;
}
