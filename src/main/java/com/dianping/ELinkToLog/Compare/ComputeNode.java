/*
 * Data holder pairing one ToComputeUnit, made fresh by the constructor, with a list of related
 * PositionInfo entries that stays null until assigned. @Keep stops shrinking tools from removing
 * or renaming the class.
 */
package com.dianping.ELinkToLog.Compare;

import android.support.annotation.Keep;

import com.dianping.ELinkToLog.Compare.HornConfig.PositionInfo;
import com.dianping.ELinkToLog.Compare.HornConfig.ToComputeUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ComputeNode {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ToComputeUnit mToComputeUnit;
    public List<PositionInfo> mRelatedPositionInfoList;

    static {
        com.meituan.android.paladin.a.c(3800367935836508720L);
    }

    public ComputeNode(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9203619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9203619);
        } else {
            mToComputeUnit = new ToComputeUnit();
        }
    }

}
