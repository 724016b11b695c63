/*
 * Builds per-transport network configurations whose OkHttp clients all share one lazily created
 * Dispatcher and use 10-second connect, read and write timeouts. createTransport maps a transport
 * name to one of four private config classes, and createRequestTransport returns a request config
 * with service interceptors switched on. Each config's onOkHttpBuild calls getDispatcher, so every
 * client built through these configs shares the same request limits. RequestOkHttpConfig also
 * fills the Rx interceptor list, and isHornInterceptorEnabled decides on each call whether
 * NetMonitorInterceptor goes into it. Methods that consult PatchProxy return its dispatched result
 * when it reports support, and skip their own body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClientFactory3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getDispatcher call and reused after that; reading this field directly
     * before that call can give null.
     */
    public static Dispatcher sharedDispatcher;

    static {
        com.meituan.android.paladin.a.c(5643280871029448575L);
    }

    /**
     * Config for the "upload" transport: the shared dispatcher, 10 s timeouts and the interceptor
     * from b.a(), with no request interceptor and no metrics listener.
     */
    private static class BasicOkHttpConfig extends NetworkConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BasicOkHttpConfig() {
        }

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            Object[] objArr = {builder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 7111704)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 7111704);
                return;
            }
            // Passing the shared Dispatcher makes this client's calls count toward the same limits
            // of 20 as every other client built here.
            OkHttpClient.Builder dispatcher = builder.dispatcher(HttpClientFactory3.getDispatcher());
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // 10000 ms is 10 seconds for each of connect, read and write.
            dispatcher.connectTimeout(10000, timeUnit).readTimeout(10000, timeUnit).writeTimeout(10000, timeUnit).addInterceptor(com.meituan.msi.util.b.a());
        }
    }

    /**
     * Config for "download": the upload setup plus OkHttpRequestInterceptor and a NetworkMetrics
     * event listener.
     */
    private static class ExtendedOkHttpConfig extends NetworkConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ExtendedOkHttpConfig() {
        }

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            Object[] objArr = {builder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 15670447)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 15670447);
                return;
            }
            OkHttpClient.Builder dispatcher = builder.dispatcher(HttpClientFactory3.getDispatcher());
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            dispatcher.connectTimeout(10000, timeUnit).readTimeout(10000, timeUnit).writeTimeout(10000, timeUnit).addInterceptor(com.meituan.msi.util.b.a()).addInterceptor(new OkHttpRequestInterceptor()).eventListener(new NetworkMetrics.MetricsEventListener());
        }
    }

    /**
     * Config for "webSocket"; it extends WebSocketNetworkConfig rather than NetworkConfig, and its
     * OkHttp setup matches the upload config.
     */
    private static class MinimalOkHttpConfig extends WebSocketNetworkConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MinimalOkHttpConfig() {
        }

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            Object[] objArr = {builder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 15306762)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 15306762);
                return;
            }
            OkHttpClient.Builder dispatcher = builder.dispatcher(HttpClientFactory3.getDispatcher());
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            dispatcher.connectTimeout(10000, timeUnit).readTimeout(10000, timeUnit).writeTimeout(10000, timeUnit).addInterceptor(com.meituan.msi.util.b.a());
        }
    }

    /**
     * Config for "request". When interceptorsEnabled is set, offlineMode decides where the service
     * interceptor goes: true puts RxServiceInterceptor in the Rx list, and false puts
     * OkHttpServiceInterceptor on the OkHttp client, so only one of the two is used.
     */
    private static class RequestOkHttpConfig extends NetworkConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean interceptorsEnabled;
        public boolean offlineMode;

        /**
         * Leaves both flags false, so neither service interceptor is added;
         * createTransport("request") uses this constructor.
         */
        public RequestOkHttpConfig() {
        }

        public RequestOkHttpConfig(boolean interceptorsEnabled, boolean offlineMode) {
            Object[] objArr = {new Byte(interceptorsEnabled ? (byte) 1 : 0), new Byte(offlineMode ? (byte) 1 : 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 11199085)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 11199085);
                return;
            }
            this.interceptorsEnabled = interceptorsEnabled;
            this.offlineMode = offlineMode;
        }

        /**
         * These three overrides return true for the request transport; the other configs keep
         * whatever NetworkConfig returns.
         */
        @Override
        public boolean enableRisk() {
            return true;
        }

        @Override
        public boolean enableShark() {
            return true;
        }

        @Override
        public boolean enableMock() {
            return true;
        }

        @Override
        public Object[] getRxInterceptors() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 11697029)) {
                return (Object[]) PatchProxy.accessDispatch(objArr, this, redirect, 11697029);
            }
            // Example: with both flags true and the package listed, the result is
            // [RxServiceInterceptor, NetMonitorInterceptor]; with both flags false and the package
            // not listed, the list stays empty and the superclass's interceptors are returned
            // instead.
            List linkedList = new LinkedList();
            if (this.interceptorsEnabled && this.offlineMode) {
                linkedList.add(new RxServiceInterceptor(ServiceProvider.getService(), NetworkGlobals.getNetworkClient(), false));
            }
            if (HttpClientFactory3.isHornInterceptorEnabled()) {
                linkedList.add(new NetMonitorInterceptor());
            }
            return linkedList.isEmpty() ? super.getRxInterceptors() : linkedList.toArray();
        }

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            Object[] objArr = {builder};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 6944951)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 6944951);
                return;
            }
            OkHttpClient.Builder dispatcher = builder.dispatcher(HttpClientFactory3.getDispatcher());
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            dispatcher.connectTimeout(10000, timeUnit).readTimeout(10000, timeUnit).writeTimeout(10000, timeUnit).addInterceptor(com.meituan.msi.util.b.a()).addInterceptor(new OkHttpRequestInterceptor()).eventListener(new NetworkMetrics.MetricsEventListener());
            // Uses the opposite offlineMode test from getRxInterceptors, so an enabled service
            // interceptor is attached on only one of the two paths.
            if (this.interceptorsEnabled && !this.offlineMode) {
                builder.addInterceptor(new OkHttpServiceInterceptor(ServiceProvider.getService(), NetworkGlobals.getNetworkClient()));
            }
        }
    }

    /**
     * True only when the F collection from h.b() is non-null and contains this app's package name;
     * any exception is logged and yields false. Nothing is cached, so each call checks again.
     */
    private static boolean isHornPackageListed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9671039)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, 9671039)).booleanValue();
        }
        try {
            String packageName = AppContext.getContext().getPackageName();
            if (com.meituan.msi.util.h.b().F == null || !com.meituan.msi.util.h.b().F.contains(packageName)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger12.i("判断添加horn拦截器为空" + e);
            return false;
        }
    }

    public static Dispatcher getDispatcher() {
        return getSharedDispatcher();
    }

    /**
     * synchronized so that concurrent first calls create only one Dispatcher; the field is
     * assigned before its limits are set, but other callers of this method can't read it until the
     * lock is released.
     */
    private static synchronized Dispatcher getSharedDispatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5593622)) {
            return (Dispatcher) PatchProxy.accessDispatch(objArr, null, redirect, 5593622);
        }
        if (sharedDispatcher == null) {
            Dispatcher dispatcher = new Dispatcher();
            sharedDispatcher = dispatcher;
            // At most 20 calls run at once in total, and because the per-host limit is also 20, a
            // single host can take all of them.
            dispatcher.setMaxRequests(20);
            sharedDispatcher.setMaxRequestsPerHost(20);
        }
        return sharedDispatcher;
    }

    /**
     * Maps "webSocket" to MinimalOkHttpConfig, "upload" to BasicOkHttpConfig, "request" to
     * RequestOkHttpConfig with both flags off, and "download" to ExtendedOkHttpConfig; any other
     * name gives null, and a null name throws NullPointerException at hashCode.
     */
    public NetworkConfig createTransport(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4045410)) {
            return (NetworkConfig) PatchProxy.accessDispatch(objArr, this, redirect, 4045410);
        }
        // 65535 is the no-match marker; it fails every index check below and leads to the null
        // return.
        char index = 65535;
        // Switching on hashCode and then checking equals keeps a different string with the same
        // hash from matching.
        switch (str.hashCode()) {
            case 1427818632:
                if (str.equals("download")) {
                    index = 3;
                    break;
                }
                break;
            case -1145698329:
                if (str.equals("webSocket")) {
                    index = 0;
                    break;
                }
                break;
            case 1095692943:
                if (str.equals("request")) {
                    index = 2;
                    break;
                }
                break;
            case -838595071:
                if (str.equals("upload")) {
                    index = 1;
                    break;
                }
                break;
        }
        if (index == 0) {
            return new MinimalOkHttpConfig();
        }
        if (index == 1) {
            return new BasicOkHttpConfig();
        }
        if (index == 2) {
            return new RequestOkHttpConfig();
        }
        if (index != 3) {
            return null;
        }
        return new ExtendedOkHttpConfig();
    }

    /**
     * Turns interceptors on; offlineMode chooses the Rx path (true) or the OkHttp path (false) for
     * the service interceptor.
     */
    public NetworkConfig createRequestTransport(boolean offlineMode) {
        Object[] objArr = {new Byte(offlineMode ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15698196)) {
            return (NetworkConfig) PatchProxy.accessDispatch(objArr, this, redirect, 15698196);
        }
        return new RequestOkHttpConfig(true, offlineMode);
    }

    public static boolean isHornInterceptorEnabled() {
        return isHornPackageListed();
    }
}
