/*
 * Keeps a process-wide table that maps each bundle name to its blacklisted version strings, and
 * answers whether a given bundle version is on it. The shared instance comes from getInstance.
 * loadBlackVersions asks JsonUtil2 for the stored config, and replaceBlackVersions swaps the whole
 * table in. Reads and swaps both lock the map itself, so a lookup sees either the old table or the
 * new one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackVersionManager {

    public static BlackVersionManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Bundle name -> blacklisted versions of that bundle.
    public HashMap<String, List<String>> blackVersions;

    static {
        com.meituan.android.paladin.a.c(1567262102857684697L);
    }

    public BlackVersionManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlackVersionManager.changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the call goes to that patch and the body
        // below is skipped; every method here opens the same way.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 243791)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 243791);
            return;
        }
        blackVersions = new HashMap<>();
    }

    /**
     * Lazy singleton; the method-level lock stops two threads from each building their own
     * instance.
     */
    public static synchronized BlackVersionManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlackVersionManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15686750)) {
            return (BlackVersionManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15686750);
        }
        if (instance == null) {
            instance = new BlackVersionManager();
        }
        return instance;
    }

    public static void replaceBlackVersions(BlackVersionManager instance, Context context, HashMap<String, List<String>> bundleMap) {
        Object[] args = {instance, context, bundleMap};
        ChangeQuickRedirect changeQuickRedirect = BlackVersionManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11273552)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11273552);
            return;
        }
        // Each non-empty bundle name is passed to RecceOfflineManagerDivaRule.p before the swap; a
        // null bundleMap throws here, before the table is touched.
        for (Map.Entry<String, List<String>> entry : bundleMap.entrySet()) {
            String bundleName = entry.getKey();
            if (!TextUtils.isEmpty(bundleName)) {
                RecceOfflineManagerDivaRule.p(context, bundleName);
            }
        }

        // Clear and putAll run under the same lock that isBlackVersion takes, so readers never see
        // the emptied table; the map object is kept and refilled.
        synchronized (instance.blackVersions) {
            instance.blackVersions.clear();
            instance.blackVersions.putAll(bundleMap);
        }
    }

    public void loadBlackVersions(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = BlackVersionManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3029061)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3029061);
            return;
        }
        // The config under this key is parsed as bundle name to version list, and the result goes
        // to a callback built from this manager and the context.
        JsonUtil2.loadConfig(context, "recce_offline_black_versions_bundles", new TypeToken<HashMap<String, List<String>>>() {

        }, BlackVersionCallback.create(this, context));
    }

    public boolean isBlackVersion(String bundleName, String version) {
        Object[] args = {bundleName, version};
        ChangeQuickRedirect changeQuickRedirect = BlackVersionManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4708478)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4708478);
        }
        synchronized (blackVersions) {
            // For a table {"a": ["1.0", "1.1"]}, ("a", "1.1") returns true, while ("a", "2.0") and
            // ("b", "1.0") return false; an empty table or a bundle with no entries is never
            // blacklisted.
            if (blackVersions.size() == 0) {
                return false;
            }
            List<String> versions = blackVersions.get(bundleName);
            if (versions == null || versions.size() == 0) {
                return false;
            }
            if (versions.contains(version)) {
                return true;
            }
        }
        return false;
    }
}
