/*
 * Plain data holder for one snapshot of operating figures: a refresh flag, a timestamp, an
 * interval, key/value detail rows and diagnosis entries. Fields start at Java defaults (false, 0,
 * null lists) and change only through the setters. The list setters store the reference they are
 * given, so caller and model share the same list instance.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class CurrentOperatingData {
    /**
     * Shared by all instances. When PatchProxy.isSupport reports a redirect for a method's
     * signature string, that call goes through PatchProxy.accessDispatch instead of the method's
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean refresh;
    private long timeStamp;
    private int interval;
    /**
     * Detail rows use the key/value type nested in OperatingDataDetail rather than a type of their
     * own.
     */
    private List<OperatingDataDetail.OperatingDataDetailKV> dataDetails;
    private List<OperatingDataDiagnosis> diagnosis;

    /**
     * The body holds nothing but the redirect check, so the fields keep their defaults whichever
     * branch runs.
     */
    public CurrentOperatingData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acc55d987074369b5e91b5006c250cce",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "acc55d987074369b5e91b5006c250cce", new Class[0], void.class);
        }
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Unlike the other setters, this one goes through the redirect check, and when the redirect is
     * taken the timeStamp field is not written here.
     */
    public void setTimeStamp(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false,
                "d17354cd344c0280da79b8088cc5ac40", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false,
                    "d17354cd344c0280da79b8088cc5ac40", new Class[]{long.class}, void.class);
        } else {
            this.timeStamp = timeStamp;
        }
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<OperatingDataDetail.OperatingDataDetailKV> getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(List<OperatingDataDetail.OperatingDataDetailKV> dataDetails) {
        this.dataDetails = dataDetails;
    }

    public List<OperatingDataDiagnosis> getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(List<OperatingDataDiagnosis> diagnosis) {
        this.diagnosis = diagnosis;
    }
}
