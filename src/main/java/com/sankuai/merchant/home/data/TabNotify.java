/*
 * Holds three Notify entries, one each for coupons, feedbacks and notice, and each entry carries a
 * single int num. Callers either set the entries one by one or call empty(), which gives all three
 * the same fresh Notify and returns this so the call can be chained.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TabNotify {

    /**
     * This static hook is handed to PatchProxy on every guarded call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Notify coupons;
    private Notify feedbacks;
    private Notify notice;

    public TabNotify() {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch; no return
        // follows here, so the constructor still completes normally.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2379e05f210e443618b2daa7b25f689b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2379e05f210e443618b2daa7b25f689b", new Class[0], Void.TYPE);
        }
    }

    public Notify getCoupons() {
        return this.coupons;
    }

    public void setCoupons(Notify coupons) {
        this.coupons = coupons;
    }

    public Notify getFeedbacks() {
        return this.feedbacks;
    }

    public void setFeedbacks(Notify feedbacks) {
        this.feedbacks = feedbacks;
    }

    public Notify getNotice() {
        return this.notice;
    }

    public void setNotice(Notify notice) {
        this.notice = notice;
    }

    /**
     * All three fields end up pointing at one shared Notify whose num starts at 0. Calling setNum
     * on any of them therefore changes the value seen through all three.
     */
    public TabNotify empty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed62afbc95cd390024e969a01b54d7c4", 4611686018427387904L, new Class[0], TabNotify.class)) {
            return (TabNotify) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed62afbc95cd390024e969a01b54d7c4", new Class[0], TabNotify.class);
        }
        Notify uncofirmed = new Notify();
        this.coupons = uncofirmed;
        this.feedbacks = uncofirmed;
        this.notice = uncofirmed;
        return this;
    }

    @Keep
    public static class Notify {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * As an int this starts at 0, so a new Notify reads as a count of 0.
         */
        private int num;

        public Notify() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6ec3854f1258e56dcf33c0764d13b8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6ec3854f1258e56dcf33c0764d13b8e", new Class[0], Void.TYPE);
            }
        }

        public int getNum() {
            return this.num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
