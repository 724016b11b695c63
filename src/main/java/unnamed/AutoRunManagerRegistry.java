/*
 * Keeps one AlitaAutoRunManager per id in a process-wide registry. getInstance lazily creates the
 * single registry, and find, create and remove all go through a RegisterManager holding
 * ManagerEntry wrappers. Each wrapper is keyed by its manager's own getId(), so lookups by id
 * reach the manager that was registered with that id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.core.event.autorunner.AlitaAutoRunManager;

/**
 * 存储{@link AlitaAutoRunManager}自动运行管理类的注册表<br>
 */
public class AutoRunManagerRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed registry.
     */
    public static volatile AutoRunManagerRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lookups use findAllowed; additions and removals use register and unregister with the wrapper
     * entry.
     */
    public RegisterManager<String, ManagerEntry> cache;

    static {
        com.meituan.android.paladin.a.c(-1634028158657066521L);
    }

    public AutoRunManagerRegistry() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8808767)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8808767);
            return;
        }
        cache = new RegisterManager<>();
    }

    /**
     * 获取注册表实例
     *
     * @return instance
     */
    public static AutoRunManagerRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2362230)) {
            return (AutoRunManagerRegistry) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2362230);
        }
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that waited on the lock from creating another instance.
        if (instance == null) {
            synchronized (AutoRunManagerRegistry.class) {
                if (instance == null) {
                    instance = new AutoRunManagerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * find {@link AlitaAutoRunManager} by Id
     *
     * @param id Manager的唯一id
     * @return 注册表中存储的实例
     */
    @Nullable
    public AlitaAutoRunManager findManager(@NonNull String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 2850008)) {
            return (AlitaAutoRunManager) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 2850008);
        }
        ManagerEntry entry = cache.findAllowed(id);
        // Yields null when findAllowed finds no entry for the id.
        return entry != null ? entry.getValue() : null;
    }

    /**
     * 获取缓存中的{@link AlitaAutoRunManager}。<br>
     * 若不存在，则新建manager并存入缓存。<br>
     *
     * @param id Manager 的唯一id
     * @return 缓存中的实例，或新建的实例
     */
    @NonNull
    public AlitaAutoRunManager getOrCreateManager(@NonNull String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 9516327)) {
            return (AlitaAutoRunManager) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 9516327);
        }
        ManagerEntry manager = cache.findAllowed(id);
        if (manager == null) {
            // The new manager is created with this id, and the entry takes its key from that
            // manager's getId().
            manager = new ManagerEntry(new AlitaAutoRunManager(id));
            // 注册并保存到缓存中
            cache.register(manager);
        }
        // Later calls with the same id find this registered entry and return the same manager.
        return manager.getValue();
    }

    /**
     * remove {@link AlitaAutoRunManager} by id
     *
     * @param id id
     */
    public void removeManager(@NonNull String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 4912134)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 4912134);
            return;
        }
        ManagerEntry manager = cache.findAllowed(id);
        // manager is null when the id has no entry, and that null is passed on to unregister
        // unchanged.
        cache.unregister(manager);
    }

    // 以Manager的id为key包装Manager，用于存入注册表
    private static class ManagerEntry extends KeyValueEntry<AlitaAutoRunManager> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ManagerEntry(@NonNull AlitaAutoRunManager value) {
            // Java requires super() first, so the patch check runs after it. value must be
            // non-null because its getId() is read here.
            super(value.getId(), value);

            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4786366)) {
                PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4786366);
            }
        }
    }
}
