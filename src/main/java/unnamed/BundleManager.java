/*
 * Lazily created, process-wide holder of bundle state. It keeps thread-safe maps and sets for
 * bundle names, loaded, pending and installed flags, listeners, callbacks and timestamps, and
 * hands out bundle info from an optional BundleInfoCache. In the shown code only the constructor
 * fills these collections. getBundleInfos reads bundleSource, which the constructor leaves null,
 * and getConfig returns null.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BundleManager {
    static {
        com.meituan.android.paladin.a.c(1493550948779038702L);
    }

    /**
     * Source for getBundleInfos; while it is null, that method returns an empty list.
     */
    public BundleInfoCache bundleSource;
    /**
     * Volatile so a write on one thread is visible to readers on others without locking; starts
     * false.
     */
    public volatile boolean ready;
    /**
     * Dedicated per-instance monitor object for synchronized blocks.
     */
    public Object lock;
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> listeners;
    public ConcurrentHashMap<String, Boolean> loadedBundles;
    public ConcurrentHashMap<String, Boolean> pendingBundles;
    public Set<String> bundleNames;
    public Set<String> blockedNames;
    public Set<String> activeNames;
    public ConcurrentHashMap<String, Boolean> installedBundles;
    public ConcurrentHashMap<String, List<Object>> callbacksByName;
    public List<Object> pendingCallbacks;
    public Map<String, Long> timestamps;

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread can see a
     * reference to a partly constructed manager.
     */
    public static volatile BundleManager instance;

    public BundleManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14954704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14954704);
            return;
        }
        this.ready = false;
        this.lock = new Object();
        this.listeners = new ConcurrentHashMap<>();
        this.loadedBundles = new ConcurrentHashMap<>();
        this.pendingBundles = new ConcurrentHashMap<>();
        this.bundleNames = new CopyOnWriteArraySet<>();
        this.blockedNames = new CopyOnWriteArraySet<>();
        // Unlike the copy-on-write sets and concurrent maps around it, this HashSet and the
        // ArrayList below have no built-in thread safety, so concurrent access to them needs
        // external locking.
        this.activeNames = new HashSet<>();
        this.installedBundles = new ConcurrentHashMap<>();
        this.callbacksByName = new ConcurrentHashMap<>();
        this.pendingCallbacks = new ArrayList<>();
        this.timestamps = new ConcurrentHashMap<>();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BundleManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12023144)) {
            return (BundleManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12023144);
        }
        // The outer check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (BundleManager.class) {
                if (instance == null) {
                    instance = new BundleManager();
                }
            }
        }
        return instance;
    }

    public List<BundleInfo> getBundleInfos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2788597)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2788597);
        }
        BundleInfoCache bundleInfoCache = this.bundleSource;
        // The result is never null: with no cache a fresh empty LinkedList is returned, so callers
        // can iterate without a null check.
        return bundleInfoCache != null ? bundleInfoCache.copyLocalBundles() : new LinkedList<>();
    }

    public RawResponse getConfig() {
        // Always null; callers must handle a null response.
        return null;
    }
}
