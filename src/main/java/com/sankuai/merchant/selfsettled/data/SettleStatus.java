/*
 * Carries two int codes, poiStatus and qualificationStatus, as public fields with getters and
 * setters; there is no declared constructor, so a new instance holds 0 in both.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SettleStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int poiStatus;
    public int qualificationStatus;

    static {
        a.c(-2280166956171734016L);
    }

    public int getPoiStatus() {
        return poiStatus;
    }

    public int getQualificationStatus() {
        return qualificationStatus;
    }

    public void setPoiStatus(int poiStatus) {
        this.poiStatus = poiStatus;
    }

    public void setQualificationStatus(int qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }
}
