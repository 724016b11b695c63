/*
 * One configured data position plus its transform settings; nodeList is filled after parsing by
 * HornCompareConfig.buildNodeList from the text after the last '/'.
 */
package com.dianping.ELinkToLog.Compare.HornConfig;

import android.support.annotation.Keep;

import com.dianping.ELinkToLog.Compare.ComputeNode;
import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class PositionInfo {
    static {
        com.meituan.android.paladin.a.c(-2838700689146208253L);
    }

    @Expose
    public String position;
    @Expose
    public String type;
    @Expose
    public String transformType;
    @Expose
    public String transformRule;
    @Expose
    public String key;


    @Expose(serialize = false)
    public List<ComputeNode> nodeList;
}
