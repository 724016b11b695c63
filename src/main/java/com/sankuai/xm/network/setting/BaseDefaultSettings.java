/*
 * Provides fallback-IP storage and a mock-host default for the preset Setting implementations,
 * while subclasses supply the hosts themselves. The fallback list is one static list locked on
 * itself, so an update made through any instance is seen by every subclass and instance.
 */
package com.sankuai.xm.network.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protosingal.PAddr;
import com.sankuai.xm.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置default setting
 */
public abstract class BaseDefaultSettings implements Setting {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. Every read and write below locks on this list.
     */
    public static final List<PAddr> mFallbackIPs = new ArrayList<>();

    @Override
    public List<PAddr> getFallBackIP() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is installed, the call is handed to PatchProxy and its result is
        // returned instead of running the body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8924169)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8924169);
        }
        synchronized (mFallbackIPs) {
            // Empty means no usable list has been stored yet, so callers get null rather than an
            // empty list.
            if (mFallbackIPs.isEmpty()) {
                return null;
            }
            // A copy is returned so callers cannot change the shared list outside the lock.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(mFallbackIPs);
            return arrayList;
        }
    }

    @Override
    public void updateFallbackIP(List<PAddr> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6665153)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6665153);
            return;
        }
        // Null or empty input is ignored, so a list that is already stored is never wiped.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        synchronized (mFallbackIPs) {
            mFallbackIPs.clear();
            mFallbackIPs.addAll(list);
        }
    }

    @Override
    public String getMockHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4507165)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4507165);
        }
        return getHttpHost(false);
    }
}
