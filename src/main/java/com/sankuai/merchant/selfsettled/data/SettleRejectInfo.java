/*
 * Holds a rejection title and reason detail. isEmpty reports the notice empty when
 * TextUtils2.isEmpty finds either string empty, so both parts must be present for it to count.
 * When PatchProxy reports a patch, the patched result is returned instead.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TextUtils2;

@Keep
public class SettleRejectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String reasonDetail;
    public String title;

    static {
        a.c(1800156477796339567L);
    }

    public String getReasonDetail() {
        return this.reasonDetail;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6948680)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6948680);
        }
        // Because this uses ||, reasonDetail is not examined once title has already been found
        // empty.
        return TextUtils2.isEmpty(this.title) || TextUtils2.isEmpty(this.reasonDetail);
    }

    public void setReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
