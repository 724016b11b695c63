/*
 * Serves three storage calls backed by CIPSStrategy. getAppStorageInfo gathers sizes, the
 * auto-clean flag and the last clean sizes into one response. setAppStorageStrategy switches
 * auto-clean on or off. clearAppAllStorage starts a clean and reports how much was removed.
 * getAppStorageInfo and clearAppAllStorage reply only from inside a CIPSStrategy callback, so
 * their answer arrives when that callback fires, not when the method returns.
 */
package com.meituan.msi.api.storage;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.addapter.storage.ClearAllStorageResponse;
import com.meituan.msi.addapter.storage.ClearAppAllStorageParam;
import com.meituan.msi.addapter.storage.GetAppStorageInfoResponse;
import com.meituan.msi.addapter.storage.IAppStorageStrategyApi;
import com.meituan.msi.addapter.storage.IClearAppAllStorage;
import com.meituan.msi.addapter.storage.SetAppStorageStrategyParam;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.MsiCallback;

public class StorageOverrideApi implements IClearAppAllStorage, IAppStorageStrategyApi {
    /**
     * Static redirect passed to PatchProxy at the top of each method. When PatchProxy.isSupport
     * accepts it for that method's id, accessDispatch runs in place of the body and the method
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8852282333747391851L);
    }

    @MsiApiDefaultImpl
    @Override
    public void getAppStorageInfo(@NonNull MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = StorageOverrideApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5032842)) {
            PatchProxy.accessDispatch(args, this, redirect, 5032842);
            return;
        }
        GetAppStorageInfoResponse storageInfo = new GetAppStorageInfoResponse();
        storageInfo.appSize = CIPSStrategy.getMetricsUsedSize();
        storageInfo.appCacheSize = CIPSStrategy.getMetricsTotalSize();
        storageInfo.deviceTotalStorageSize = CIPSStrategy.getDataTotalSize();
        storageInfo.deviceAvailableStorageSize = CIPSStrategy.getDataAvailableSize();
        storageInfo.autoCleanEnabled = CIPSStrategy.isAutoCleanEnabled();
        // Gson turns the map into a JsonTree for lastDateCleanInfo. A null map becomes JsonNull
        // rather than throwing.
        Map<String, Long> map = CIPSStrategy.getLastCleanSizes();
        Gson gson = new Gson();
        storageInfo.lastDateCleanInfo = gson.toJsonTree(map);
        // callback.onSuccess is reached only through onSizeCalculated, so the whole response waits
        // for the one-touch clean size. If CIPSStrategy never calls back, the caller never gets a
        // reply.
        CIPSStrategy.getOneTouchCleanSize(new CIPSStrategy.CleanSizeCallback() {
            @Override
            public void onSizeCalculated(long size) {
                storageInfo.oneTouchCleanSize = size;
                callback.onSuccess(storageInfo);
            }
        });
    }

    @MsiApiDefaultImpl
    @Override
    public void setAppStorageStrategy(@NonNull SetAppStorageStrategyParam param, @NonNull MsiCallback callback) {
        Object[] args = {param, callback};
        ChangeQuickRedirect redirect = StorageOverrideApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10504379)) {
            PatchProxy.accessDispatch(args, this, redirect, 10504379);
            return;
        }
        CIPSStrategy.setAutoCleanEnable(param.autoCleanEnabled);
        // Success carries null data; the new flag is not echoed back.
        callback.onSuccess(null);
    }

    @MsiApiDefaultImpl
    @Override
    public void clearAppAllStorage(@NonNull ClearAppAllStorageParam param, @NonNull MsiCallback callback) {
        Object[] args = {param, callback};
        ChangeQuickRedirect redirect = StorageOverrideApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11595607)) {
            PatchProxy.accessDispatch(args, this, redirect, 11595607);
            return;
        }
        // A fresh response is built on each onCleaned call, with removedSize set to the size
        // CIPSStrategy reports.
        CIPSStrategy.onActiveCleanTriggered(new CIPSStrategy.CleanCallback() {
            @Override
            public void onCleaned(long size) {
                ClearAllStorageResponse response = new ClearAllStorageResponse();
                response.removedSize = size;
                callback.onSuccess(response);
            }
        });
    }
}
