/*
 * Keeps a process-wide table of ModuleContext objects keyed by id string, used to look them up,
 * list them and remove them again. The table is a ConcurrentHashMap, so the static methods may be
 * called from several threads. unregister finds its entry through the context's getId(), so
 * register must be given that same id as its key. Each of the four methods first lets Robust's
 * PatchProxy run an installed replacement.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ControllerRegistry {
    public static WeakReference<com.dianping.picassocontroller.vc.PicassoController> controllerRef;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys and values must be non-null, since ConcurrentHashMap rejects null on put and on get.
     */
    public static Map<String, ModuleContext> registry;
    public static Set<String> registeredNames;

    static {
        com.meituan.android.paladin.a.c(3829931139280561317L);
        registry = new ConcurrentHashMap<>();
        registeredNames = new HashSet<>();
    }

    public static ModuleContext get(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ControllerRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13218126)) {
            return (ModuleContext) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13218126);
        }
        // TextUtils.isEmpty also covers null, which ConcurrentHashMap.get would reject with a
        // NullPointerException.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return registry.get(str);
    }

    public static void register(ModuleContext moduleContext, String str) {
        Object[] objArr = {moduleContext, str};
        ChangeQuickRedirect changeQuickRedirect = ControllerRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3663662)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3663662);
            return;
        }
        registry.put(str, moduleContext);
    }

    public static Collection<ModuleContext> getAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ControllerRegistry.changeQuickRedirect;
        // values() is a live view backed by the map, not a snapshot. Iterating it while other
        // threads register or unregister does not throw.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7977938) ? (Collection) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7977938) : registry.values();
    }

    public static void unregister(ModuleContext moduleContext) {
        Object[] objArr = {moduleContext};
        ChangeQuickRedirect changeQuickRedirect = ControllerRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11060656)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11060656);
            return;
        }
        // Removal goes by the context's id, so an entry registered under any other key stays in
        // the table.
        registry.remove(moduleContext.getId());
    }
}
