/*
 * Adds a notice time string and a recent order text to the base order module. update copies
 * another instance into this one field by field, so a held instance can take on a newer notice's
 * values in place.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NoticeOrderModel extends BaseOrderModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-5985946234807807826L);
    }

    public String noticeTime;
    public String recentOrderText;

    public void update(NoticeOrderModel noticeOrderModel) {
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the whole copy below is skipped.
        if (PatchProxy.isSupport(new Object[]{noticeOrderModel}, this, changeQuickRedirect, 13376662)) {
            PatchProxy.accessDispatch(new Object[]{noticeOrderModel}, this, changeQuickRedirect, 13376662);
            return;
        }
        // A null argument leaves this object unchanged. Otherwise each value is read through the
        // argument's getter and passed to this object's matching setter. That covers the two
        // fields declared here and the eight inherited ones listed; any inherited field not listed
        // keeps its current value.
        if (noticeOrderModel != null) {
            setBizId(noticeOrderModel.getBizId());
            setPoiId(noticeOrderModel.getPoiId());
            setPoiIdStr(noticeOrderModel.getPoiIdStr());
            setOrderId(noticeOrderModel.getOrderId());
            setTag(noticeOrderModel.getTag());
            setRecentOrderText(noticeOrderModel.getRecentOrderText());
            setNoticeTime(noticeOrderModel.getNoticeTime());
            setNoticeTimestamp(noticeOrderModel.getNoticeTimestamp());
            setLastUpdateTime(noticeOrderModel.getLastUpdateTime());
            setOrderType(noticeOrderModel.getOrderType());
        }
    }

    public String getNoticeTime() {
        return this.noticeTime;
    }

    public String getRecentOrderText() {
        return this.recentOrderText;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setRecentOrderText(String recentOrderText) {
        this.recentOrderText = recentOrderText;
    }
}
