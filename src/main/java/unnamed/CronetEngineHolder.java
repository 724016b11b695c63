/*
 * Builds one shared Cronet engine on first use, hands it out through a lazily created singleton,
 * and lets callers swap it later. getEngine calls createEngine, which sets HTTP/2, QUIC, QUIC hint
 * hosts, experimental options, downgrade and resolver on a builder and wraps it in a
 * CronetUrlRequestContext. It then runs configure, which copies the connect, timeout, DNS and
 * network-quality fields of the same NetConfig onto the engine. setEngine replaces the engine
 * under the same class lock that guards first creation. The log listener, both cached thread
 * pools, the request listener and the switch are static and shared by every engine built.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.chromium.meituan.net.impl.CronetUrlRequestContext;

public class CronetEngineHolder {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a holder
     * whose constructor has not finished.
     */
    public static volatile CronetEngineHolder instance;
    /**
     * Patch hook read at the top of most methods; when PatchProxy.isSupport accepts a call,
     * accessDispatch's result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Executor logExecutor;
    /**
     * Attached to an engine only when isLogListenerEnabled is true at the moment the engine is
     * installed.
     */
    public static org.chromium.meituan.net.m logListener;
    public static final Executor threadExecutor;
    /**
     * Registered with every CronetUrlRequestContext that createEngine builds, so all engines
     * report to this one instance.
     */
    public static final DnsMonitorRequestListener requestExecutor;
    /**
     * Passed to the ProtocolHandler of every engine built.
     */
    public static CronetSwitch cronetSwitch;
    /**
     * Null until getEngine builds an engine or setEngine installs one; only written while holding
     * the class lock.
     */
    public volatile org.chromium.meituan.net.h cronetEngine;
    /**
     * Each thread sees only the value it stored through setThreadContext.
     */
    public ThreadLocal<org.chromium.meituan.net.t> localContext;

    static {
        com.meituan.android.paladin.a.c(1885054533130983702L);
        // The same cached pool is kept in logExecutor and handed to the listener's constructor.
        ExecutorService logService = (ExecutorService) (logExecutor = Jarvis.newCachedThreadPool("cronet-log-thread"));
        logListener = new org.chromium.meituan.net.m(logService) {
            @Override
            public void onLog(String message, int level) {
                if (message == null) {
                    return;
                }
                // Any Throwable from splitting or logging is caught and printed, so a bad message
                // never escapes the log callback.
                try {
                    // One message can carry several records joined by "x=x": "connect
                    // failedx=xretry" produces the two warnings "message:connect failed" and
                    // "message:retry".
                    String[] messages = message.split("x=x");
                    for (String msg : messages) {
                        if (msg != null) {
                            CronetUtils.logWarn("message:" + msg);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        threadExecutor = Jarvis.newCachedThreadPool("cronet-thread");
        requestExecutor = new DnsMonitorRequestListener(threadExecutor);
        cronetSwitch = new CronetSwitch();
    }

    /**
     * Builds a fresh engine without caching it; returns null for a null context or config, and for
     * any Throwable raised while building.
     */
    private static org.chromium.meituan.net.h createEngine(Context context, NetConfig netConfig) {
        Object[] args = new Object[]{context, netConfig};
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3679754)) {
            return (org.chromium.meituan.net.h) PatchProxy.accessDispatch(args, null, redirect, 3679754);
        }
        if (context == null || netConfig == null) {
            return null;
        }
        try {
            org.chromium.meituan.net.j engineBuilder = ((org.chromium.meituan.net.d_2.a) null).a(context);
            ((EngineBuilder) engineBuilder).http2Enabled = true;
            CronetSwitch switchConfig = cronetSwitch;
            ((HandlerEngineBuilder) engineBuilder).protocolHandler = new ProtocolHandler(switchConfig);
            ((EngineBuilder) engineBuilder).quicEnabled = true;
            boolean cronetEnabled = CronetConfigManager.isCronetEnabled();
            ((EngineBuilder) engineBuilder).cronetEnabled = cronetEnabled;
            // Each extra host becomes a QUIC hint. A host containing "/" throws, and the catch
            // below turns that into a null engine for the whole build, so one entry such as
            // "host/path" disables the engine.
            List<String> extraList = CronetConfigManager.getExtraList();
            if (extraList != null) {
                for (int i = 0, size = extraList.size(); i < size; i++) {
                    String host = extraList.get(i);
                    org.chromium.meituan.net.impl.a builderImpl = (EngineBuilder) engineBuilder;
                    if (host.contains("/")) {
                        throw new IllegalArgumentException("Illegal QUIC Hint Host: " + host);
                    }
                    builderImpl.b.add(new org.chromium.meituan.net.impl.a.b(host));
                }
            }
            // Experimental options are sent as JSON text, and only when Cronet is enabled and the
            // config carries them.
            if (CronetConfigManager.isCronetEnabled()) {
                JsonObject experimentalOptions = netConfig.experimentalOptions;
                if (experimentalOptions != null) {
                    ((EngineBuilder) engineBuilder).experimentalOptions = experimentalOptions.toString();
                }
            }
            boolean downgraded = CronetConfigManager.isDowngraded();
            ((EngineBuilder) engineBuilder).downgradeEnabled = downgraded;
            org.chromium.meituan.net.impl.a builderImpl = (EngineBuilder) engineBuilder;
            // highest thread priority
            builderImpl.n = -20;
            // A resolver from HostResolver is filled in only when the builder has none yet.
            org.chromium.meituan.net.impl.a resolverBuilder = (EngineBuilder) engineBuilder;
            if (resolverBuilder.e == null) {
                resolverBuilder.e = HostResolver.resolve(resolverBuilder.a);
            }
            CronetUrlRequestContext engineContext = new CronetUrlRequestContext(resolverBuilder);
            // The shared listener is wrapped in a DelegatingRequestCallback and stored keyed by
            // itself, under the context's lock object.
            DnsMonitorRequestListener listener = CronetEngineHolder.requestExecutor;
            synchronized (engineContext.k) {
                engineContext.t.put(listener, new DelegatingRequestCallback(listener));
            }
            // Each engine built with this flag on gets its own new monitor.
            if (CronetConfigManager.isNqeReportDolphinEnabled()) {
                engineContext.a(NetworkQualityManager.getInstance().createMonitor());
            }
            return engineContext;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public CronetEngineHolder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6046975)) {
            PatchProxy.accessDispatch(args, this, redirect, 6046975);
            return;
        }
        this.cronetEngine = null;
        this.localContext = new ThreadLocal<>();
    }

    /**
     * Volatile instance plus a second null check inside the lock ensures only one holder is
     * created even when threads race.
     */
    public static CronetEngineHolder getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7045892)) {
            return (CronetEngineHolder) PatchProxy.accessDispatch(args, null, redirect, 7045892);
        }
        if (instance == null) {
            synchronized (CronetEngineHolder.class) {
                if (instance == null) {
                    instance = new CronetEngineHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached engine and builds it only on the first call, so later calls ignore
     * netConfig. If the build returns null, nothing is cached and the next call tries again.
     */
    public org.chromium.meituan.net.h getEngine(NetConfig netConfig) {
        Object[] args = new Object[]{netConfig};
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9228144)) {
            return (org.chromium.meituan.net.h) PatchProxy.accessDispatch(args, this, redirect, 9228144);
        }
        if (this.cronetEngine == null) {
            synchronized (CronetEngineHolder.class) {
                if (this.cronetEngine == null) {
                    org.chromium.meituan.net.h engine = createEngine(CronetConfigManager.getContext(), netConfig);
                    // Configuring and attaching the log listener before the volatile write means
                    // no thread can read an unconfigured engine from the field.
                    configure(engine, netConfig);
                    if (engine != null && CronetConfigManager.isLogListenerEnabled()) {
                        engine.a(logListener);
                    }
                    this.cronetEngine = engine;
                }
            }
        }
        return this.cronetEngine;
    }

    /** Builds an engine for netConfig with the app context; null when it cannot be built. */
    public org.chromium.meituan.net.h createEngine(NetConfig netConfig) {
        return createEngine(CronetConfigManager.getContext(), netConfig);
    }

    /**
     * Installs an engine built for a new config in place of the current one, configured like
     * getEngine configures a first engine.
     */
    public void setEngine(org.chromium.meituan.net.h engine, NetConfig netConfig) {
        synchronized (CronetEngineHolder.class) {
            configure(engine, netConfig);
            if (engine != null && CronetConfigManager.isLogListenerEnabled()) {
                engine.a(logListener);
            }
            // Passing null clears the field, so the next getEngine builds a new engine.
            this.cronetEngine = engine;
        }
    }

    public void setThreadContext(org.chromium.meituan.net.t context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9011668)) {
            PatchProxy.accessDispatch(args, this, redirect, 9011668);
            return;
        }
        // Stored only for the calling thread.
        this.localContext.set(context);
    }

    /**
     * Copies the tuning fields of config onto the engine in one fixed sequence; does nothing if
     * either argument is null.
     */
    public void configure(org.chromium.meituan.net.h cronetEngine, NetConfig config) {
        Object[] args = new Object[]{cronetEngine, config};
        ChangeQuickRedirect redirect = CronetEngineHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11956764)) {
            PatchProxy.accessDispatch(args, this, redirect, 11956764);
            return;
        }
        if (config == null || cronetEngine == null) {
            return;
        }
        // Several setter names repeat with different field types, so Java picks the overload by
        // argument type; changing a NetConfig field's type can select another setter without any
        // compile error.
        cronetEngine.d(config.useComplexConnect);
        cronetEngine.a(config.complexConnectTimeout);
        cronetEngine.b(config.complexConnectTimes);
        cronetEngine.h(config.normalConnectInterval);
        cronetEngine.e(config.useParallelConnect);
        cronetEngine.i(config.parallelConnectDelayInterval);
        cronetEngine.c(config.complexParallelFirstConnectCount);

        cronetEngine.m(config.nqeEstimatorPercentile);
        cronetEngine.l(config.totalPicTimeout);
        cronetEngine.k(config.totalApiTimeout);
        cronetEngine.j(config.picReadWriteTimeout);
        cronetEngine.g(config.localDnsTimeout);
        cronetEngine.d(config.connectTimeout);
        cronetEngine.c(config.timeoutEnable);

        cronetEngine.b(config.nqeEnable);
        cronetEngine.f(config.httpDnsRetryInterval);
        cronetEngine.e(config.dnsPreFetchExpireTime);
        // When the config has no domainQuicList, the engine keeps whatever value it already had.
        JsonObject domainQuicList = config.domainQuicList;
        if (domainQuicList != null) {
            cronetEngine.c(domainQuicList.toString());
        }
        // With HTTP DNS off, only the no-argument b() is called. With it on but dnsConfig null,
        // nothing DNS-related is set. Otherwise the app type is passed as its string form (3
        // becomes "3"), followed by the uuid and the DNS config's JSON text.
        if (!config.httpdnsEnable) {
            cronetEngine.b();
        } else if (config.dnsConfig != null) {
            cronetEngine.a(String.valueOf(CronetConfigManager.getAppType()));
            cronetEngine.d(CronetConfigManager.getUuid());
            cronetEngine.b(config.dnsConfig.toString());
        }
    }
}
