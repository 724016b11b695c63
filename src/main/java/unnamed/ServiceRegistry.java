/*
 * Keeps a map from a service name to a DataSourceInfo entry, filled once in the constructor with a
 * fixed set of services built from a Context. getInstance lazily creates one shared registry from
 * the first context it receives, and later contexts have no effect. The public queries all resolve
 * the name through findService and return null or false when the name is empty or unregistered.
 * Otherwise they forward to the entry's getPayload, getUrl, isEnabled or isReady. Each method
 * starts with a PatchProxy check that can replace its body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry<T extends DataSourceInfo> {


    public volatile static ServiceRegistry<DataSourceInfo> instance;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Keyed by each entry's getName2(). A later registration with the same name replaces the
     * earlier one, so the order in registerServices decides which entry survives.
     */
    public Map<String, T> services;

    static {
        com.meituan.android.paladin.a.c(2902205219481191154L);
    }

    public ServiceRegistry(Context context){
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10579771)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10579771);
            return;
        }
        // The map must exist before registerServices runs, because register puts into it.
        services = new ConcurrentHashMap<>();
        registerServices(context);
    }




    @Nullable
    private T findService(String service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9155162)) {
            return (T) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9155162);
        }
        // Null and empty names stop here. ConcurrentHashMap.get(null) would throw
        // NullPointerException.
        if(TextUtils.isEmpty(service)){
            return null;
        }
        return services.get(service);
    }

    public static ServiceRegistry<DataSourceInfo> getInstance(Context context){
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9009537)) {
            return (ServiceRegistry<DataSourceInfo>) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9009537);
        }
        // Double-checked locking on the class. A registry first built with a null context has an
        // empty map and stays cached, so every later lookup misses.
        if(instance == null){
            synchronized (ServiceRegistry.class){
                if(instance == null){
                    instance = new ServiceRegistry<DataSourceInfo>(context);
                }
            }
        }
        return instance;
    }


    private void registerServices(Context context){
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15863021)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15863021);
            return;
        }
        // With no context nothing is registered, and every query returns null or false.
        if(context == null){
            return;
        }
        // Each entry is cast unchecked to T. An entry whose name is null is dropped inside
        // register.
        register((T)new RetryOptimizeAbTest(context));
        register((T)new AbTestArenaStrategy(context));
        register((T)new StorageService(context));
        register((T)new DecodePreCreateConfig(context));
        register((T)new CameraService(context));
        register((T)new AudioGainAbTest(context));
        register((T)new SocketReuseAbTest(context));
        register((T)new CipsRuntime(context));
        register((T)new ScreenService(context));
        register((T)new PermissionService(context));
        register((T)new ArenaLogReportConfig(context));
        register((T)new BatteryService(context));
        register((T)new ArenaLogReportAbTest(context));
        register((T)new ContactService(context));
        register((T)new BluetoothService2(context));


    }

    private void register(T service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16725330)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16725330);
            return;
        }
        // Null entries and entries without a name are skipped. ConcurrentHashMap rejects null
        // keys, so put would throw.
        if(service == null){
            return;
        }
        if(service.getName2() == null){
            return ;
        }
        // init() runs before the entry becomes visible in the map, so lookups only ever see
        // initialized entries.
        service.init();
        services.put(service.getName2(), service);
    }

    public Object getValue(String service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9934420)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9934420);
        }
        T data = findService(service);
        if(data == null){
            return null;
        }
        // Returns the entry's payload. The result can also be null when the entry itself yields
        // null.
        return data.getPayload();
    }

    @Nullable
    public String getLabel(String service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9524442)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9524442);
        }
        T data = findService(service);
        if(data == null){
            return null;
        }
        // The label is the entry's getUrl() value.
        return data.getUrl();
    }


    public boolean isEnabled(String service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10961698)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10961698);
        }
        T t = findService(service);
        if(t == null){
            return false;
        }
        // An unknown or empty name counts as disabled.
        return t.isEnabled();

    }

    public boolean isSupported(String service){
        Object[] os = {service};
        ChangeQuickRedirect changeQuickRedirect = ServiceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9307370)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9307370);
        }
        T t = findService(service);
        if(t == null){
            return false;
        }
        // Unknown names report false. Known names defer to the entry's isReady().
        return t.isReady();
    }

}
