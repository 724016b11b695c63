/*
 * Gson target for one comparison group: an optional precondition, an anchor position, further
 * positions computed relative to the anchor, a sampling rate and an id.
 */
package com.dianping.ELinkToLog.Compare.HornConfig;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class ELinkCompareGroup {

    static {
        com.meituan.android.paladin.a.c(-1433461849830177802L);
    }

    @Keep
    public class PreCondition {
        @Expose
        public String position;

        @Expose
        public List<String> value;
    }

    @Expose
    public PreCondition preCondition;

    @Expose
    public PositionInfo anchor;
    @Expose
    public List<PositionInfo> restComputeItems;

    //采样率
    @Expose
    public double compareSample;

    @Expose
    public String id;
}
