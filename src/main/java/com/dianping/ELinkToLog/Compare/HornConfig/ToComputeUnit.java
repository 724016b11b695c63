/*
 * One step of a parsed position path: the kind of access, the field name and, for indexed array
 * access, the element index.
 */
package com.dianping.ELinkToLog.Compare.HornConfig;

import android.support.annotation.Keep;

@Keep public class ToComputeUnit {
    static {
        com.meituan.android.paladin.a.c(495387085188434356L);
    }

    public ComputeUnitType type;

    public String name;

    public int index;

    public ToComputeUnit(){

    }
    public ToComputeUnit(ComputeUnitType type, String name, int index) {
        this.type = type;
        this.name = name;
        this.index = index;
    }

}
