/*
 * Holds shared observable state in a ViewModel so that it outlives configuration changes: store
 * and comment poi ids, badge models, the IM salesman red point, unread-message texts and the
 * operate tab list. Each update method writes through postValue, which can be called from any
 * thread and delivers on the main thread. The getters hand out the same LiveData instances that
 * the public fields expose. Every holder starts without a value, so observers receive nothing
 * until the first post.
 */
package com.sankuai.merchant.home.util;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.model.OperateTabList;

@Keep
public class PlatformViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holders are public and mutable, so callers can post through a field directly as well as
     * through the update methods.
     */
    public MutableLiveData<Long> commentPoiId;
    public MutableLiveData<MerchantBadgesModel> bottomBadge;
    public MutableLiveData<Integer> imSalesmanRedPoint;
    public MutableLiveData<String> dxUnReadMessage;
    public MutableLiveData<String> serviceUnReadMessage;
    public MutableLiveData<OperateTabList> operateTabList;

    static {
        com.meituan.android.paladin.a.c(6904667222607405258L);
    }

    public MutableLiveData<Long> storePoiId;
    public MutableLiveData<MerchantBadgesModel> redPoint;

    /**
     * Creates all holders here, before any getter or update method can run.
     */
    public PlatformViewModel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15388861)) {
            PatchProxy.accessDispatch(args, this, redirect, 15388861);
            return;
        }
        this.storePoiId = new MutableLiveData<>();
        this.commentPoiId = new MutableLiveData<>();
        this.redPoint = new MutableLiveData<>();
        this.bottomBadge = new MutableLiveData<>();
        this.imSalesmanRedPoint = new MutableLiveData<>();
        this.dxUnReadMessage = new MutableLiveData<>();
        this.serviceUnReadMessage = new MutableLiveData<>();
        this.operateTabList = new MutableLiveData<>();
    }

    public void updateRedBadge(MerchantBadgesModel merchantBadgesModel) {
        Object[] args = {merchantBadgesModel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7361474)) {
            PatchProxy.accessDispatch(args, this, redirect, 7361474);
            return;
        }
        // postValue hands the value to the main thread. If several posts arrive before that runs,
        // observers see only the last one.
        this.redPoint.postValue(merchantBadgesModel);
    }

    public void updateBottomBadge(MerchantBadgesModel merchantBadgesModel) {
        Object[] args = {merchantBadgesModel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5676817)) {
            PatchProxy.accessDispatch(args, this, redirect, 5676817);
            return;
        }
        this.bottomBadge.postValue(merchantBadgesModel);
    }

    public void updateCommentPoiId(long poiId) {
        Object[] args = {new Long(poiId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15149680)) {
            PatchProxy.accessDispatch(args, this, redirect, 15149680);
            return;
        }
        // The id is boxed into a Long and posted as given, with no check for zero or negative ids.
        this.commentPoiId.postValue(Long.valueOf(poiId));
    }

    public void updateStorePoiId(long poiId) {
        Object[] args = {new Long(poiId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8761460)) {
            PatchProxy.accessDispatch(args, this, redirect, 8761460);
            return;
        }
        this.storePoiId.postValue(Long.valueOf(poiId));
    }

    public void updateIMSalesmanRedPoint(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2457814)) {
            PatchProxy.accessDispatch(args, this, redirect, 2457814);
        } else {
            // Posted as is, so observers of imSalesmanRedPoint get the raw count, including zero.
            this.imSalesmanRedPoint.postValue(Integer.valueOf(i));
        }
    }

    public void updateDxMessage(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15361473)) {
            PatchProxy.accessDispatch(args, this, redirect, 15361473);
        } else {
            // A null string is posted unchanged, so observers of dxUnReadMessage must handle null.
            this.dxUnReadMessage.postValue(str);
        }
    }

    public void updateOperateTabList(OperateTabList tabList) {
        Object[] args = {tabList};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8173323)) {
            PatchProxy.accessDispatch(args, this, redirect, 8173323);
        } else {
            // The same OperateTabList reference is posted, so observers share the caller's object
            // rather than a copy made here.
            this.operateTabList.postValue(tabList);
        }
    }

    /**
     * Returns the same holder as the public storePoiId field, so observing either one sees the
     * same updates.
     */
    public MutableLiveData<Long> getStorePoiId() {
        return this.storePoiId;
    }

    public MutableLiveData<Long> getCommentPoiId() {
        return this.commentPoiId;
    }

    public MutableLiveData<MerchantBadgesModel> getRedPoint() {
        return this.redPoint;
    }

    public MutableLiveData<MerchantBadgesModel> getBottomBadge() {
        return this.bottomBadge;
    }

    public MutableLiveData<OperateTabList> getOperateTabList() {
        return this.operateTabList;
    }

    public MutableLiveData<Integer> getImSalesmanRedPoint() {
        return this.imSalesmanRedPoint;
    }

    public MutableLiveData<String> getDxUnReadMessage() {
        return this.dxUnReadMessage;
    }

    public MutableLiveData<String> getServiceUnReadMessage() {
        return this.serviceUnReadMessage;
    }
}
