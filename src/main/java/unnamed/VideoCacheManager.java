/*
 * Singleton, created through a lazy holder class, that keeps an application context and lazily
 * builds one shared HttpProxyCacheServer from it. init should run first, because getCacheServer
 * passes appContext, which is null until then, to the server constructor. Creation and shutdown
 * share the lock object, and a server that has been shut down is rebuilt on the next
 * getCacheServer call. The logger defaults to a tracker whose methods do nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.dianping.videoview.cache.HttpProxyCacheServer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean initialized;
    public Context appContext;
    public Object lock;
    public volatile HttpProxyCacheServer cacheServer;
    public EventTracker2 logger;

    static {
        com.meituan.android.paladin.a.c(8658487205764186501L);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization guarantees this happens only once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VideoCacheManager INSTANCE = new VideoCacheManager();
    }

    public VideoCacheManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2791563)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2791563);
            return;
        }
        initialized = false;
        lock = new Object();
        logger = new EventTracker2() {
            @Override
            public void start(String eventId) {

            }

            @Override
            public void track(String eventId, int progress) {

            }

            @Override
            public void stop(String eventId) {

            }
        };
    }

    public static VideoCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 25243)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 25243);
            return;
        }
        // Runs once per instance; a null context leaves it uninitialized, so a later call can
        // still succeed. The application context is kept, while DpCacheManager receives the
        // context as passed.
        if (!initialized && null != context) {
            if (context instanceof Application) {
                this.appContext = context;
            } else {
                this.appContext = context.getApplicationContext();
            }
            // init DpCache
            DpCacheManager.init(context);
            initialized = true;
        }
    }

    public HttpProxyCacheServer getCacheServer() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16052651)) {
            return (HttpProxyCacheServer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16052651);
        }
        // Checking the volatile field first means the lock is taken only until a server exists.
        if(null == cacheServer) {
            synchronized (lock) {
                if(null == cacheServer) {
                    try {
                        cacheServer = new HttpProxyCacheServer(appContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cacheServer = null;
                    }
                }
            }
        }
        return cacheServer;
    }

    public void shutdownCacheServer() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3405155)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3405155);
            return;
        }
        synchronized (lock) {
            if(null != cacheServer) {
                try {
                    cacheServer.shutdown();
                    // The field is cleared only after shutdown returns normally; if shutdown
                    // throws, getCacheServer keeps returning the old server.
                    cacheServer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public EventTracker2 getLogger() {
        return logger;
    }

    public void setLogger(EventTracker2 logger) {
        this.logger = logger;
    }
}
