/*
 * Holds the operating-data result: detail and diagnosis lists, an icon URL, an interval, a settle
 * flag with its URL, and a timestamp. These are exposed through plain getters and setters with no
 * validation. Only the constructor and setTimeStamp go through the PatchProxy redirect check;
 * every other accessor reads or writes its field directly.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OperatingDataModelV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<OperatingDataDetail> details;
    private List<OperatingDataDiagnosis> diagnosis;
    private String iconUrl;
    private int interval;
    private boolean isSettle;
    private String settleUrl;
    private long timeStamp;

    /**
     * The redirect check is the whole body, so fields keep their Java defaults (null, 0, false)
     * until setters run.
     */
    public OperatingDataModelV2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "228509e984d5c5a3479ed7da01358808", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "228509e984d5c5a3479ed7da01358808", new Class[0], Void.TYPE);
        }
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        // With a redirect, the patch handles the call and timeStamp is left unchanged here;
        // otherwise the value is stored as given.
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, "a9beb16d81c8e9ceaa50eaa99b8a2361", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, "a9beb16d81c8e9ceaa50eaa99b8a2361", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.timeStamp = timeStamp;
        }
    }

    public List<OperatingDataDiagnosis> getDiagnosis() {
        return this.diagnosis;
    }

    /**
     * Stores the caller's list reference without a copy, so later changes to that list show
     * through getDiagnosis; setDetails behaves the same way.
     */
    public void setDiagnosis(List<OperatingDataDiagnosis> diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isSettle() {
        return this.isSettle;
    }

    public void setSettle(boolean isSettle) {
        this.isSettle = isSettle;
    }

    public String getSettleUrl() {
        return this.settleUrl;
    }

    public void setSettleUrl(String settleUrl) {
        this.settleUrl = settleUrl;
    }

    public List<OperatingDataDetail> getDetails() {
        return this.details;
    }

    public void setDetails(List<OperatingDataDetail> details) {
        this.details = details;
    }
}
