/*
 * Keeps one process-wide cache of MachComponent objects keyed by a Long id; getInstance creates it
 * lazily with double-checked locking. Components enter through addComponent, where the first one
 * stored for an id wins. They leave through removeComponent, or through destroyComponent and
 * destroyComponentsByMach, which call onDestroy on each match before removing it. Each method
 * first passes its arguments to PatchProxy.isSupport with the shared changeQuickRedirect; when
 * that returns true, it hands the call to PatchProxy.accessDispatch instead of running its own
 * body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.Mach;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentCache {
    /**
     * Volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees
     * the fully constructed object.
     */
    public static volatile ComponentCache instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A ConcurrentHashMap, so destroyComponentsByMach can remove entries while iterating the key
     * set; it rejects null keys and values with NullPointerException.
     */
    public Map<Long, MachComponent> components;

    static {
        com.meituan.android.paladin.Paladin.record(8276324370402317664L);
    }

    public ComponentCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6063966)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6063966);
            return;
        }
        this.components = new ConcurrentHashMap();
    }

    public static ComponentCache getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2173353)) {
            return (ComponentCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2173353);
        }
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ComponentCache.class) {
                if (instance == null) {
                    instance = new ComponentCache();
                }
            }
        }
        return instance;
    }

    private MachComponent getComponent(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13343877)) {
            return (MachComponent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13343877);
        }
        // An id with no entry yields null, which destroyComponent treats as nothing to destroy.
        if (this.components.containsKey(Long.valueOf(j))) {
            return this.components.get(Long.valueOf(j));
        }
        return null;
    }

    public void addComponent(Long l, MachComponent component) {
        Object[] objArr = {l, component};
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16747622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16747622);
        } else if (this.components.containsKey(l)) {
        } else {
            // Reached only for a new id. A duplicate add is ignored, so the earlier component
            // stays and the new one is neither stored nor destroyed.
            this.components.put(l, component);
        }
    }

    public void destroyComponent(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5001465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5001465);
            return;
        }
        // onDestroy runs before the entry is removed; an unknown id does nothing.
        MachComponent component = getComponent(j);
        if (component != null) {
            component.onDestroy();
            removeComponent(j);
        }
    }

    // Destroys every cached component bound to the given Mach instance and drops its entry from the cache.
    public void destroyComponentsByMach(Mach mach) {
        Object[] objArr = {mach};
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 467913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 467913);
            return;
        }
        MachComponent component;
        // A null mach returns at once, which also keeps mach.equals below from throwing.
        if (mach == null) {
            return;
        }
        for (Long l : this.components.keySet()) {
            long longValue = l.longValue();
            component = this.components.get(Long.valueOf(longValue));
            // Matches by mach.equals, so a component whose getMach returns null is never destroyed
            // here.
            if (component != null && mach.equals(component.getMach())) {
                component.onDestroy();
                removeComponent(l);
            }
        }
    }

    /**
     * Drops the entry without calling onDestroy; a missing id is a no-op, and a null id throws
     * NullPointerException from the map.
     */
    public void removeComponent(Long l) {
        Object[] objArr = {l};
        ChangeQuickRedirect changeQuickRedirect = ComponentCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2240754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2240754);
        } else {
            this.components.remove(l);
        }
    }
}
