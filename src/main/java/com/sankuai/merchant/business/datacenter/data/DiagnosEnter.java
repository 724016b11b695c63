/*
 * Describes two optional entries, coupon and maiton, each made of a show flag and a URL string.
 * The flags default to false and the URLs to null. No method ties a flag to its URL, so a caller
 * that sees showCouponEntry as true still has to handle a missing couponEntryUrl.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DiagnosEnter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponEntryUrl;
    private String maitonEntryUrl;
    /**
     * Both flags are primitives, so an unset value reads as false rather than null.
     */
    private boolean showCouponEntry;
    private boolean showMaitonEntry;

    public DiagnosEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4417c5971d1d3eb0e8cbf79a03b53331", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4417c5971d1d3eb0e8cbf79a03b53331", new Class[0], Void.TYPE);
        }
    }

    public boolean isShowCouponEntry() {
        return this.showCouponEntry;
    }

    public void setShowCouponEntry(boolean showCouponEntry) {
        this.showCouponEntry = showCouponEntry;
    }

    public String getCouponEntryUrl() {
        return this.couponEntryUrl;
    }

    public void setCouponEntryUrl(String couponEntryUrl) {
        this.couponEntryUrl = couponEntryUrl;
    }

    public boolean isShowMaitonEntry() {
        return this.showMaitonEntry;
    }

    public void setShowMaitonEntry(boolean showMaitonEntry) {
        this.showMaitonEntry = showMaitonEntry;
    }

    public String getMaitonEntryUrl() {
        return this.maitonEntryUrl;
    }

    public void setMaitonEntryUrl(String maitonEntryUrl) {
        this.maitonEntryUrl = maitonEntryUrl;
    }
}
