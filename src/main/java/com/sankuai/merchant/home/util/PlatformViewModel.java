package com.sankuai.merchant.home.util;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.f;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.model.OperateTabList;

/**
 * ViewModel holding one value holder per home-screen item. Each holder is a public field and is
 * also returned by a getter, so both routes reach the same instance.
 */
@Keep
public class PlatformViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public f<Long> commentPoiId;
    public f<MerchantBadgesModel> bottomBadge;
    public f<Integer> imSalesmanRedPoint;
    public f<String> dxUnReadMessage;
    public f<String> serviceUnReadMessage;
    public f<OperateTabList> operateTabList;

    static {
        com.meituan.android.paladin.a.c(6904667222607405258L);
    }

    public f<Long> storePoiId;
    public f<MerchantBadgesModel> redPoint;

    public PlatformViewModel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch redirect claims this method, the patched code runs in its place and the
        // body below is skipped. Every method in this file follows that pattern.
        if (PatchProxy.isSupport(args, this, redirect, 15388861)) {
            PatchProxy.accessDispatch(args, this, redirect, 15388861);
            return;
        }
        // All holders are created here, so the getters return non-null only when the constructor
        // body ran rather than the patched path.
        this.storePoiId = new f<>();
        this.commentPoiId = new f<>();
        this.redPoint = new f<>();
        this.bottomBadge = new f<>();
        this.imSalesmanRedPoint = new f<>();
        this.dxUnReadMessage = new f<>();
        this.serviceUnReadMessage = new f<>();
        this.operateTabList = new f<>();
    }

    public void updateRedBadge(MerchantBadgesModel merchantBadgesModel) {
        Object[] args = {merchantBadgesModel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7361474)) {
            PatchProxy.accessDispatch(args, this, redirect, 7361474);
            return;
        }
        // The model is passed through as given, including null.
        this.redPoint.p(merchantBadgesModel);
    }

    public void updateBottomBadge(MerchantBadgesModel merchantBadgesModel) {
        Object[] args = {merchantBadgesModel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5676817)) {
            PatchProxy.accessDispatch(args, this, redirect, 5676817);
            return;
        }
        this.bottomBadge.p(merchantBadgesModel);
    }

    public void updateCommentPoiId(long poiId) {
        // The boxed Long exists only for the patch dispatch; the holder receives
        // Long.valueOf(poiId).
        Object[] args = {new Long(poiId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15149680)) {
            PatchProxy.accessDispatch(args, this, redirect, 15149680);
            return;
        }
        this.commentPoiId.p(Long.valueOf(poiId));
    }

    public void updateStorePoiId(long poiId) {
        Object[] args = {new Long(poiId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8761460)) {
            PatchProxy.accessDispatch(args, this, redirect, 8761460);
            return;
        }
        this.storePoiId.p(Long.valueOf(poiId));
    }

    public void updateIMSalesmanRedPoint(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2457814)) {
            PatchProxy.accessDispatch(args, this, redirect, 2457814);
        } else {
            // Same effect as the early-return form used by the methods above; only the control
            // flow differs.
            this.imSalesmanRedPoint.p(Integer.valueOf(i));
        }
    }

    public void updateDxMessage(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15361473)) {
            PatchProxy.accessDispatch(args, this, redirect, 15361473);
        } else {
            this.dxUnReadMessage.p(str);
        }
    }

    public void updateOperateTabList(OperateTabList tabList) {
        Object[] args = {tabList};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8173323)) {
            PatchProxy.accessDispatch(args, this, redirect, 8173323);
        } else {
            this.operateTabList.p(tabList);
        }
    }

    public f<Long> getStorePoiId() {
        return this.storePoiId;
    }

    public f<Long> getCommentPoiId() {
        return this.commentPoiId;
    }

    public f<MerchantBadgesModel> getRedPoint() {
        return this.redPoint;
    }

    public f<MerchantBadgesModel> getBottomBadge() {
        return this.bottomBadge;
    }

    public f<OperateTabList> getOperateTabList() {
        return this.operateTabList;
    }

    public f<Integer> getImSalesmanRedPoint() {
        return this.imSalesmanRedPoint;
    }

    public f<String> getDxUnReadMessage() {
        return this.dxUnReadMessage;
    }

    public f<String> getServiceUnReadMessage() {
        return this.serviceUnReadMessage;
    }
}
