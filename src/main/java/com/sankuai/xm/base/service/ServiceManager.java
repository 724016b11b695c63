package com.sankuai.xm.base.service;

import com.sankuai.xm.extend.ILocalConfig;
import com.sankuai.xm.extend.IPlatformHelper;
import com.sankuai.xm.extendwrapper.ConfigFileWrapper;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.MatrixConfigWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;
import com.sankuai.xm.log.BaseLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the service registered for a type. Registries are installed first and register their
 * fetchers on the first lookup; the default registry is consulted last.
 */
public class ServiceManager {

    private static final Map<Class<?>, IServiceFetcher<?>> sFetchers = new ConcurrentHashMap<>();
    private static final List<IServiceRegistry> sRegistries = new CopyOnWriteArrayList<>();
    private static volatile IServiceRegistry sDefaultRegistry;

    public static void installRegistry(IServiceRegistry registry) {
        if (registry != null && !sRegistries.contains(registry)) {
            sRegistries.add(registry);
        }
    }

    public static void setDefaultServiceRegistry(IServiceRegistry registry) {
        sDefaultRegistry = registry;
    }

    static void registerService(Class<?> cls, IServiceFetcher<?> fetcher) {
        if (cls != null && fetcher != null) {
            sFetchers.put(cls, fetcher);
        }
    }

    private static void ensureRegistered() {
        for (IServiceRegistry registry : sRegistries) {
            if (!registry.isRegistered()) {
                registry.register();
            }
        }
        IServiceRegistry def = sDefaultRegistry;
        if (def != null && !def.isRegistered()) {
            def.register();
        }
    }

    /** Device and app facts of the host platform, through the wrapper that forwards to the host's helper. */
    public static IPlatformHelper platformService() {
        return PlatformHelperWrapper.getInstance();
    }

    /** The app's local key-value settings, through the wrapper that forwards to the host's store. */
    public static ILocalConfig localConfigService() {
        return ConfigFileWrapper.getInstance();
    }

    /** The online (remote) configuration, through the wrapper that forwards to the host's source. */
    public static com.sankuai.xm.extend.IOnlineConfig onlineConfigService() {
        return MatrixConfigWrapper.getInstance();
    }

    /** The SDK's threads: pool and queue threads, and new named threads. */
    public static com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler threadService() {
        return com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler.getInstance();
    }

    /** The statistics reporter, through the wrapper that forwards to the host's reporter. */
    public static com.sankuai.xm.extend.IDataReporter reporterService() {
        return DataReporterWrapper.getInstance();
    }

    /** The service for cls, or null (logged) when none is registered or it is not available. */
    public static <T> T getService(Class<T> cls) {
        try {
            return getServiceOrThrow(cls);
        } catch (ServiceNotAvailableException e) {
            BaseLog.e("ServiceManager::getService %s: %s", cls, e.getMessage());
            return null;
        }
    }

    /** The service for cls if it has been created already, else null; creates nothing. */
    @SuppressWarnings("unchecked")
    public static <T> T getServiceOnExist(Class<T> cls) {
        IServiceFetcher<?> fetcher = sFetchers.get(cls);
        if (fetcher == null || !fetcher.isAvailable()) {
            return null;
        }
        return (T) fetcher.getFetchedService();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getServiceOrThrow(Class<T> cls) throws ServiceNotAvailableException {
        if (cls == null) {
            throw new ServiceNotAvailableException("service class is null");
        }
        IServiceFetcher<?> fetcher = sFetchers.get(cls);
        if (fetcher == null) {
            ensureRegistered();
            fetcher = sFetchers.get(cls);
        }
        if (fetcher == null) {
            throw new ServiceNotAvailableException("no service registered for " + cls.getName());
        }
        return (T) fetcher.fetchService();
    }
}
