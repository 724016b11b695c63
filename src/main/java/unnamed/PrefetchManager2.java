/*
 * A registry, normally reached through getInstance, that maps each prefetch id to its own
 * PrefetchDataCollectionManager. registerPrefetch creates a manager and starts its request.
 * prefetchAsync and getPrefetchData look it up by id and delegate the read for a key group.
 * removeManager drops it. Bad input and unknown ids are logged through PrefetchLog and answered
 * with null, either to the listener or as the return value. Registration is first-wins: a second
 * registration under an id is logged and ignored until that id is removed.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefetchManager2 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile PrefetchManager2 instance;
    /**
     * ConcurrentHashMap lets lookups read without locking. Registration and removal also lock on
     * this map, so the check-then-put in registerPrefetch is atomic with respect to them.
     */
    public Map<String, PrefetchDataCollectionManager> managerMap;
    public String logTag;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6342882966524296627L);
    }

    public PrefetchManager2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5753561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5753561);
            return;
        }
        managerMap = new ConcurrentHashMap<>();
        logTag = "PrefetchManager";
    }

    public static PrefetchManager2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15842039)) {
            return (PrefetchManager2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15842039);
        }
        // The outer check avoids locking once the instance exists. The inner check, under the
        // class lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (PrefetchManager2.class) {
                if (instance == null) {
                    instance = new PrefetchManager2();
                }
            }
        }
        return instance;
    }

    public void prefetchAsync(String prefetchId, String keyGroup, PrefetchListener mListener) {
        Object[] objArr = {prefetchId, keyGroup, mListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11342358)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11342358);
            return;
        }
        // With no listener there is nowhere to deliver a result, so the call returns without
        // logging.
        if (mListener == null) {
            return;
        }
        // An empty id or key group is logged, and the listener still gets a null result.
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(keyGroup)) {
            PrefetchLog.error("prefetchSDK", "PrefetchManager", "async:prefetchId or key is empty");
            mListener.onPrefetch(null);
        } else {
            PrefetchDataCollectionManager prefetchDataCollectionManager = managerMap.get(prefetchId);
            // An id that was never registered or has been removed is logged and answered with
            // null.
            if (prefetchDataCollectionManager == null) {
                PrefetchLog.error("prefetchSDK", "PrefetchManager", "async:prefetchDataCollectionManager is null" + prefetchId);
                mListener.onPrefetch(null);
                return;
            }
            // Delivery for a registered id is left entirely to that id's manager.
            prefetchDataCollectionManager.prefetchAsync(keyGroup, mListener);
        }
    }

    public PrefetchData getPrefetchData(String prefetchId, String keyGroup) {
        Object[] objArr = {prefetchId, keyGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1526624)) {
            return (PrefetchData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1526624);
        }
        // The synchronous variant applies the same checks as prefetchAsync but returns null
        // instead of calling a listener.
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(keyGroup)) {
            PrefetchLog.error("prefetchSDK", "PrefetchManager", "sync:prefetchId or key is empty");
            return null;
        }
        PrefetchDataCollectionManager prefetchDataCollectionManager = managerMap.get(prefetchId);
        if (prefetchDataCollectionManager == null) {
            PrefetchLog.error("prefetchSDK", "PrefetchManager", "sync:prefetchDataCollectionManager is null" + prefetchId);
            return null;
        }
        // Returns whatever the manager's synchronous read yields for the key group.
        return prefetchDataCollectionManager.prefetchSync(keyGroup);
    }

    public void registerPrefetch(Uri uri, String prefetchId, RemoteConfig2 config, Map<String, Object> map) {
        Object[] objArr = {uri, prefetchId, config, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9684017)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9684017);
            return;
        }
        // A null config, an empty id or a null uri makes the call do nothing: no log, no map
        // change, no request.
        if (config == null || TextUtils.isEmpty(prefetchId)) {
        } else if (uri == null) {
        } else {
            PrefetchDataCollectionManager prefetchDataCollectionManager;
            synchronized (managerMap) {
                // The containsKey check and the put run under one lock, so two registrations of
                // the same id cannot both succeed.
                if (managerMap.containsKey(prefetchId)) {
                    PrefetchLog.error("prefetchSDK", "PrefetchManager", "prefetchId is already exist" + prefetchId);
                    return;
                }
                // The config id and main URL are written into the map the caller passed, so the
                // caller sees these entries afterwards.
                map.put("prefetch_configId", config.getConfigId());
                map.put("prefetch_mainUrl", uri.toString());
                prefetchDataCollectionManager = new PrefetchDataCollectionManager(uri, config);
                managerMap.put(prefetchId, prefetchDataCollectionManager);
                PrefetchLog.d("prefetchSDK", "PrefetchManager", "put prefetchId into mManagerMap" + prefetchId);
            }
            // sendRequest is called after the lock is released and after the manager is already in
            // the map, so lookups made during the request can find it.
            prefetchDataCollectionManager.sendRequest(map);
        }
    }

    public void removeManager(String prefetchId) {
        Object[] objArr = {prefetchId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4430705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4430705);
            return;
        }
        if (TextUtils.isEmpty(prefetchId)) {
            PrefetchLog.error("prefetchSDK", "PrefetchManager", "removeManagerMap:prefetchId is empty");
            return;
        }
        synchronized (managerMap) {
            // Takes the same lock as registration, so a removal cannot interleave with
            // registerPrefetch's check and put.
            managerMap.remove(prefetchId);
        }
    }


}
