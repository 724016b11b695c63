/*
 * Keeps a map from a type name to a set of script URLs and later asks the resource cache to load
 * each registered URL as JS. addUrl fills the map. prefetchAll walks the map and wires each load's
 * failure to a per-URL callback made by a ForwardingMapCache around the caller's callback. When it
 * starts no load at all, it completes the caller's callback directly. triggerAutoRun does not use
 * the map: it hands a URL to the auto-run manager found for a type. Each method first asks
 * PatchProxy whether a patch handles the call, and if so dispatches there and skips its own body.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.bundle.cache.CacheException;
import com.sankuai.waimai.alita.core.event.autorunner.AlitaAutoRunManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreloadRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Set<String>> urlsByType;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PreloadRegistry sInstance;

    static {
        com.meituan.android.paladin.a.c(-247063139421725397L);
    }

    public PreloadRegistry(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PreloadRegistry.changeQuickRedirect;
        // When a patch handles this constructor, this body is skipped and the map is not created
        // here.
        if (PatchProxy.isSupport(args, this, redirect, 8536457)) {
            PatchProxy.accessDispatch(args, this, redirect, 8536457);
            return;
        }
        // Seeds the "alita" type with an empty set, so that key exists before any addUrl call;
        // prefetchAll loads nothing for it until URLs are added.
        urlsByType = new HashMap<>();
        Set<String> urls;
        urls = new HashSet<>();
        urlsByType.put("alita",urls);
    }

    /**
     * Synchronized on this instance like prefetchAll, so adding a URL cannot race a prefetch walk
     * over the same sets.
     */
    public synchronized void addUrl(@NonNull String type, @NonNull String url) {
        Object[] args = {type, url};
        ChangeQuickRedirect redirect = PreloadRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13387172)) {
            PatchProxy.accessDispatch(args, this, redirect, 13387172);
            return;
        }
        // A null or empty type is dropped without creating a set.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Set<String> urls = urlsByType.get(type);
        // The first URL for a new type creates its set and later calls reuse it; the HashSet keeps
        // a duplicate URL only once.
        if (urls == null) {
            urls = new HashSet<>();
            urlsByType.put(type, urls);
        }
        // An empty URL still registers its type but adds nothing, e.g. addUrl("x", "") leaves an
        // empty set under "x".
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    public synchronized void prefetchAll(final MapCacheCallback<String, Boolean, Exception> callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = PreloadRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9217240)) {
            PatchProxy.accessDispatch(args, this, redirect, 9217240);
            return;
        }
        Set<Map.Entry<String, Set<String>>> entries = urlsByType.entrySet();
        // Turns true once any load is started; stays false when every set is empty.
        boolean inited = false;
        // One forwarding wrapper serves all loads of this pass, and each URL gets its own item
        // callback from it.
        MapCacheCallback<String, Boolean, Exception> mapForwardingMapCache = new ForwardingMapCache<>(callback);
        for (Map.Entry<String, Set<String>> entry : entries) {
            if (entry == null) {
                continue;
            }
            String type = entry.getKey();
            Set<String> urls = entry.getValue();
            if (TextUtils.isEmpty(type) || urls == null) {
                continue;
            }
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                final ResultCallback39<String, Boolean, Exception> resultCallback =
                        mapForwardingMapCache.createItemCallback(url);

                // Only failures are forwarded to the item callback from here, and every load is
                // requested with "js" whatever its type key.
                ResourceCache.getInstance().load(url, "js", new CacheLoadCallback() {
                    @Override
                    public void onFailed(@NonNull CacheException e) {
                        resultCallback.onFailed(e);
                    }
                });
                inited = true;
            }
        }
        // nothing was registered, so report completion right away
        if (!inited) {
            callback.onComplete();
        }
    }

    public void triggerAutoRun(String type,String url){
        Object[] args = {type, url};
        ChangeQuickRedirect redirect = PreloadRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1853180)) {
            PatchProxy.accessDispatch(args, this, redirect, 1853180);
            return;
        }
        // When no manager is registered for the type, the URL is ignored.
        AlitaAutoRunManager manager = AutoRunManagerRegistry.getInstance().findManager(type);
        if (manager != null){
            manager.j(url);
        }
    }

    /**
     * Unless patched, every call returns the same shared registry, so urls added through one
     * returned instance are visible through another.
     */
    public static PreloadRegistry getInstance(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PreloadRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2188649)) {
            return (PreloadRegistry) PatchProxy.accessDispatch(args, null, redirect, 2188649);
        }
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (PreloadRegistry.class) {
                if (sInstance == null) {
                    sInstance = new PreloadRegistry();
                }
            }
        }
        return sInstance;
    }
}
