/*
 * Chooses a data prefetcher by business name. The first getInstance makes Holder build the
 * instance. Its constructor loads DataPrefetcher services registered under "mtDataPrefetcher" and
 * keeps, in a static map, those whose business equals a supported name. getPrefetcher then looks
 * that map up by the business of the remote config it is given.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefetchManager3 {
    /**
     * Fixed-size list from Arrays.asList holding the single name "waimai"; add or remove on it
     * throws UnsupportedOperationException.
     */
    public static final List<String> supportedNames;
    /**
     * Static HashMap with no locking. Every instance writes into it, so each new construction
     * reloads services and overwrites entries with the same name.
     */
    public static final Map<String, DataPrefetcher> prefetchers = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2098839454321292528L);
        supportedNames = Arrays.asList("waimai");
    }

    private void loadPrefetchers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 750909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 750909);
            return;
        }
        List<DataPrefetcher> services = MetaServiceLoader.loadServices(DataPrefetcher.class, "mtDataPrefetcher");
        // A null or empty service list leaves the map unchanged.
        if (services != null && !services.isEmpty() && supportedNames != null && !supportedNames.isEmpty()) {
            for (String name : supportedNames) {
                // When several services report the same business, each match overwrites the
                // previous one, so the last matching service in the list wins.
                for (DataPrefetcher prefetcher : services) {
                    if (prefetcher != null && TextUtils.equals(name, prefetcher.getBusiness())) {
                        prefetchers.put(name, prefetcher);
                    }
                }
            }
        }
    }

    public PrefetchManager3() {
        loadPrefetchers();
    }

    public static PrefetchManager3 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10055947)) {
            return (PrefetchManager3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10055947);
        }
        return Holder.getInstance();
    }

    /**
     * Returns null for a null config, an empty map, or a business with no entry. For example, a
     * config whose business is "waimai" gets the prefetcher stored under that name during loading.
     */
    public DataPrefetcher getPrefetcher(RemoteConfig2 remoteConfig2) {
        Object[] objArr = {remoteConfig2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11322348)) {
            return (DataPrefetcher) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11322348);
        } else if (remoteConfig2 == null) {
            return null;
        } else {
            if (prefetchers != null && !prefetchers.isEmpty()) {
                return prefetchers.get(remoteConfig2.getBusiness());
            }
            return null;
        }
    }

    /**
     * Holder idiom: the single instance is built on first access to Holder, and that triggers the
     * service loading.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PrefetchManager3 instance = new PrefetchManager3();

        public Holder() {
        }

        public static PrefetchManager3 getInstance() {
            return instance;
        }
    }
}
