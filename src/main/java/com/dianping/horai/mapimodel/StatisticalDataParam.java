/*
 * Holds a begin and end date, a start and end time and an int type, all set once in the
 * constructor and read through getters only; with no setters, a different set of values needs a
 * new instance.
 */
package com.dianping.horai.mapimodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatisticalDataParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String begindate;
    private String endtime;
    private String enddate;
    private int type;
    private String starttime;

    /**
     * Parameter order is begindate, enddate, type, starttime, endtime, unlike the field order; the
     * four Strings can be swapped without a compile error, so callers must match positions.
     */
    public StatisticalDataParam(String begindate, String enddate, int type, String starttime, String endtime) {
        Object[] args = {begindate, enddate, new Integer(type), starttime, endtime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8ceef5fe271a1afc5f7a0f66e0394439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8ceef5fe271a1afc5f7a0f66e0394439");
            return;
        }
        this.begindate = begindate;
        this.enddate = enddate;
        this.type = type;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public String getBegindate() {
        return this.begindate;
    }

    public String getEnddate() {
        return this.enddate;
    }

    public int getType() {
        return this.type;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public String getEndtime() {
        return this.endtime;
    }
}
