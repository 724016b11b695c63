/*
 * Holds a rejection title and reason detail. isEmpty reports the rejection as empty when either
 * string is empty by StringUtils.isEmpty.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;

@Keep
public class SettleRejectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String reasonDetail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public String getReasonDetail() {
        return reasonDetail;
    }

    public void setReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public boolean isEmpty() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18439)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18439);
        }
        // Uses ||, so title "x" with an empty reasonDetail is still empty and only both present
        // gives false.
        return StringUtils.isEmpty(title) || StringUtils.isEmpty(reasonDetail);
    }
}
