/*
 * Routes storage-cleanup callbacks from the CIPSBusinessCleaner base class to listeners registered
 * per key. A static map, shared by every instance, holds at most one StorageListener for each
 * non-empty key, and addListener fills it. Each overridden callback looks up the listener by its
 * first argument and forwards all its arguments unchanged. A callback does nothing when the key is
 * empty or has no listener, and it does not queue the event, so a listener must be registered
 * before events for its key arrive. Every method first asks PatchProxy whether a patch is
 * installed for it, and if one is, it hands the call over and skips its own body.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.cipstorage.ag;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class MapStorageManager extends CIPSBusinessCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so listeners registered through the static addListener are seen by the callbacks of
     * any instance. ConcurrentHashMap allows put and get from different threads without extra
     * locking, but it rejects null keys and values.
     */
    private static final Map<String, StorageListener>listeners;

    static {
        b.a("f958480024145cfe198f18a8a7c1bccf");
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Registers or replaces the listener for a key. A second call with the same key overwrites the
     * first, so only the latest listener gets that key's events. An empty or null key, or a null
     * listener, is ignored without error, which keeps nulls out of the map.
     */
    public static void addListener(String str, StorageListener storageListener) {
        Object[] objArr = {str, storageListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes to the patch and the
        // registration below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "70001ce08c2c3c84e095718b1cf3124e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "70001ce08c2c3c84e095718b1cf3124e");
        } else if (TextUtils.isEmpty(str) || storageListener == null) {
        } else {
            listeners.put(str, storageListener);
        }
    }

    /**
     * Forwards the end of expired-cache cleaning for key str, with aVar and j passed through
     * unchanged.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onCleanExpiredCacheOver(String str, ag.a aVar, long j) {
        Object[] objArr = {str, aVar, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93ea493d23a88a4d5816f7998591164f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93ea493d23a88a4d5816f7998591164f");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            // Lookup uses the same key given to addListener. For example, with a listener
            // registered under "k", a callback for "k" reaches it, and a callback for any other
            // key is dropped.
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onCleanExpiredCacheOver(str, aVar, j);
            }
        }
    }

    /**
     * Forwards the start of expired-cache cleaning. It uses the same key rule and passes the same
     * three arguments through as onCleanExpiredCacheOver.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onCleanExpiredCacheStart(String str, ag.a aVar, long j) {
        Object[] objArr = {str, aVar, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b316e98500edc3806430640c13f1d96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b316e98500edc3806430640c13f1d96");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onCleanExpiredCacheStart(str, aVar, j);
            }
        }
    }

    /**
     * Forwards the end of a cache clear. It takes no long argument, so only str and aVar reach the
     * listener.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onClearCacheOver(String str, ag.a aVar) {
        Object[] objArr = {str, aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7e01ef51914502e4f5dd882e620391d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7e01ef51914502e4f5dd882e620391d");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onClearCacheOver(str, aVar);
            }
        }
    }

    /**
     * Forwards the start of a cache clear to the listener for str, if one is registered.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onClearCacheStart(String str, ag.a aVar) {
        Object[] objArr = {str, aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ebb0e2890f3f23bac8ae3d6b86b5f6a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ebb0e2890f3f23bac8ae3d6b86b5f6a3");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onClearCacheStart(str, aVar);
            }
        }
    }

    /**
     * Forwards the end of a data clear. An empty key returns before the map is read.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onClearDataOver(String str, ag.a aVar) {
        Object[] objArr = {str, aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f7ff8abb68cef255431ccb44445a9e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f7ff8abb68cef255431ccb44445a9e4");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onClearDataOver(str, aVar);
            }
        }
    }

    /**
     * Forwards the start of a data clear, passing str and aVar unchanged.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onClearDataStart(String str, ag.a aVar) {
        Object[] objArr = {str, aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c44cfd232c0ed01224f26638b597a19b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c44cfd232c0ed01224f26638b597a19b");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onClearDataStart(str, aVar);
            }
        }
    }

    /**
     * Forwards a config-exceeded event. The two long values reach the listener in the same order,
     * j then j2.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onConfigExceed(String str, ag.a aVar, long j, long j2) {
        Object[] objArr = {str, aVar, new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "757ddca67af6c26228b0525e25a50140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "757ddca67af6c26228b0525e25a50140");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onConfigExceed(str, aVar, j, j2);
            }
        }
    }

    /**
     * Forwards a storage-exceeded event with its single long value to the listener registered for
     * str.
     */
    @Override // com.meituan.android.cipstorage.CIPSBusinessCleaner
    public void onStorageExceed(String str, ag.a aVar, long j) {
        Object[] objArr = {str, aVar, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dc380b0df6aab44801bd363191d4ed5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dc380b0df6aab44801bd363191d4ed5");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            StorageListener storageListener = listeners.get(str);
            if (storageListener != null) {
                storageListener.onStorageExceed(str, aVar, j);
            }
        }
    }
}
