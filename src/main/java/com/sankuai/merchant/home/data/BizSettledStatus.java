/*
 * Plain data holder for a settlement status record: account and partner ids, a hint text, integer
 * status codes and two lists of rejection reasons. Only the POI and qualification status codes
 * have accessors here.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BizSettledStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bizAcctId;
    private int partnerId;
    private String hint;
    private int status;
    /**
     * The only public field, so callers read and write it directly.
     */
    public int sourceProcess;
    private List<String> qualificationReasons;
    private List<String> poiRejectReasons;
    private int qualificationStatus;
    private int poiStatus;

    public int getPoiStatus() {
        return poiStatus;
    }

    public void setPoiStatus(int poiStatus) {
        this.poiStatus = poiStatus;
    }

    public int getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(int qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }
}
