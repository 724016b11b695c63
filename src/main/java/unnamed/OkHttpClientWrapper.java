/*
 * Builds one OkHttp client from a CacheConfig3 and turns each HttpRequest6 into an OkHttpCall
 * bound to that client. The constructor only prepares the listener list, a per-instance log tag
 * and the interceptor. onConfigured must run before create2, because it creates the client and the
 * NetworkLogger handler that create2 passes on. The interceptor calls each registered
 * RequestListener before a request proceeds. A dedicated HandlerThread backs the logger shared by
 * the per-call event listeners and the calls.
 */
package unnamed;

import android.os.HandlerThread;

import com.dianping.starman2.NetworkMonitor;
import com.dianping.starman2.util.FakeIOException;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpClientWrapper implements CacheConfig3.CallFactory<OkHttpCall> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1072866131898140609L);
    }

    public OkHttpClient client;
    public String tag;
    public Interceptor interceptor;
    public List<RequestListener> listeners;
    public HandlerThread handlerThread;
    public NetworkLogger handler;

    public OkHttpClientWrapper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6034418)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6034418);
            return;
        }
        // Copy-on-write, so the interceptor can iterate on network threads while listeners are
        // added or removed, with no lock and no ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<>();
        // hashCode tells instances apart in the log lines written during configuration.
        tag = "OkClient_" + hashCode();
        interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Listeners are notified before the chain proceeds, so they see every call even if
                // it later fails.
                for (RequestListener listener : listeners) {
                    listener.onRequest(chain.call());
                }
                // IOExceptions pass through unchanged; any other exception is wrapped in
                // FakeIOException, so it does not leave the interceptor as a raw runtime
                // exception.
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new FakeIOException(e);
                }
            }
        };
    }

    private void startThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5652066)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5652066);
            return;
        }
        // The thread is named after the runtime class's simple name. getLooper() is called only
        // after start(), since it returns null for a thread not yet started.
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        handler = new NetworkLogger(handlerThread.getLooper());
    }

    @Override
    public void onConfigured(final CacheConfig3 config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 5116506)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 5116506);
            return;
        }

        NetworkLogger.log(tag + " initClient:" + config.toString());
        startThread();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(builder);
        // A cache is attached only for a positive size. An empty path selects a starman2cache
        // folder under the app cache directory, or a relative starman2cache path when no
        // application context is set. Any other path is used as given and created if missing.
        if (config.getCacheSize() > 0) {
            File cacheDir;
            if ("".equals(config.getCachePath())) {
                if (NetworkMonitor.appContext != null) {
                    cacheDir = new File(NetworkMonitor.appContext.getCacheDir(), "starman2cache");
                } else {
                    cacheDir = new File("starman2cache");
                }
            } else {
                cacheDir = new File(config.getCachePath());
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            Cache cache = new Cache(cacheDir, config.getCacheSize());
            builder.cache(cache);
        }

        // All timeouts and the pool keep-alive are read in CacheConfig3.timeUnit.
        builder.connectTimeout(config.getConnectTimeout(), CacheConfig3.timeUnit);
        builder.readTimeout(config.getReadTimeout(), CacheConfig3.timeUnit);
        builder.writeTimeout(config.getWriteTimeout(), CacheConfig3.timeUnit);
        builder.connectionPool(new ConnectionPool(config.getMaxIdleConnections(), config.getKeepAliveDuration(), CacheConfig3.timeUnit));
        // Requests run on the configured executor, capped overall and per host by the config.
        Dispatcher dispatcher = new Dispatcher(config.getExecutorService());
        dispatcher.setMaxRequests(config.getMaxRequests());
        dispatcher.setMaxRequestsPerHost(config.getMaxRequestsPerHost());
        builder.dispatcher(dispatcher);
        builder.callTimeout(config.getCallTimeout(), CacheConfig3.timeUnit);
        // Each call gets its own HttpEventLogger, all sharing the one handler.
        builder.eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new HttpEventLogger(call, handler);
            }
        });

        // The IPv4-first resolver replaces the default DNS only when retry on failure is enabled.
        if (config.isRetryOnFailure()) {
            NetworkLogger.log(tag + " dns Ipv4First");
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    if (hostname == null) {
                        throw new UnknownHostException("hostname == null");
                    }
                    try {
                        List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(hostname));
                        // Sorting by raw address length puts 4-byte IPv4 results before 16-byte
                        // IPv6 ones: a 16-byte answer followed by a 4-byte one comes back with the
                        // 4-byte one first. The sort is stable, so each family keeps the
                        // resolver's order, and null entries count as length 0.
                        if (addresses != null && addresses.size() > 1) {
                            // shorter (IPv4) addresses first
                            Collections.sort(addresses, new Comparator<InetAddress>() {
                                @Override
                                public int compare(InetAddress address1, InetAddress address2) {
                                    int len1 = address1 != null && address1.getAddress() != null ? address1.getAddress().length : 0;
                                    int len2 = address2 != null && address2.getAddress() != null ? address2.getAddress().length : 0;
                                    return len1 - len2;
                                }
                            });
                        }
                        return addresses;
                    } catch (NullPointerException e) {
                        // A NullPointerException from the platform lookup is rethrown as
                        // UnknownHostException with the original as cause, the type the Dns
                        // contract declares.
                        UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                        unknownHostException.initCause(e);
                        throw unknownHostException;
                    }
                }
            });
        }

        // Added as an application interceptor, so it runs once per call rather than once per
        // network attempt.
        builder.addInterceptor(interceptor);

        client = builder.build();
        NetworkLogger.log(tag + " initClientDone");
    }

    @Override
    public OkHttpCall create2(HttpRequest6 a) {
        if (PatchProxy.isSupport(new Object[]{a}, this, changeQuickRedirect, 10866910)) {
            return (OkHttpCall) PatchProxy.accessDispatch(new Object[]{a}, this, changeQuickRedirect, 10866910);
        }
        // Passes the current client and handler; both are null until onConfigured has run.
        return new OkHttpCall(this, client, a, handler);
    }


    public void addListener(RequestListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 13696761)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 13696761);
            return;
        }
        // Duplicates are skipped by equals, so a listener registered twice is notified once and
        // one removeListener call detaches it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RequestListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 16229360)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 16229360);
            return;
        }
        listeners.remove(listener);
    }

    public interface RequestListener {
        void onRequest(Call call);
    }
}
