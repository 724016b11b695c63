/*
 * Supplies an HttpClient for each request. Once NetworkInitState reports the network layer
 * initialized, it uses a delegate built from a key or a NetworkConfig; before that, it uses a
 * fallback built in the constructor. getDelegate creates the delegate lazily under a lock, and get
 * clears the fallback the first time the delegate serves a request. Exactly one of key and
 * netParam is set, depending on which constructor was used.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;
import com.sankuai.meituan.retrofit2.Request;

public class FallbackNetworkFactory implements HttpClient.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on demand by getDelegate. It stays null while creation yields nothing, so creation is
     * retried on the next call.
     */
    public HttpClient.Builder delegate;
    public HttpClient.Builder fallback;
    public String key;
    public NetworkConfig netParam;

    static {
        com.meituan.android.paladin.a.c(5082510038974895010L);
    }

    @VisibleForTesting
    public HttpClient.Builder getDelegate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5313467)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5313467);
        }
        // Checked again inside the lock so that two threads entering together build only one
        // delegate.
        if (this.delegate == null) {
            synchronized (this) {
                if (this.delegate == null) {
                    // A key takes precedence; with neither a key nor a config, the delegate stays
                    // null.
                    if (this.key != null) {
                        this.delegate = com.sankuai.meituan.kernel.net.impl.a.b(this.key);
                    } else {
                        NetworkConfig networkConfig = this.netParam;
                        if (networkConfig != null) {
                            this.delegate = com.sankuai.meituan.kernel.net.impl.a.c(networkConfig);
                        }
                    }
                }
            }
        }
        return this.delegate;
    }

    public FallbackNetworkFactory(String key2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key2}, this, changeQuickRedirect2, 2268475)) {
            PatchProxy.accessDispatch(new Object[]{key2}, this, changeQuickRedirect2, 2268475);
            return;
        }
        this.key = key2;
        this.netParam = null;
        // The fallback is built at once from the string "okdefault" via the kernel singleton and
        // OkHttpCallFactoryProvider.adapt, so requests can be served before initialization.
        this.fallback = OkHttpCallFactoryProvider.adapt(com.sankuai.meituan.kernel.net.singleton.b.a().b("okdefault"));
    }

    public FallbackNetworkFactory(NetworkConfig netParam2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{netParam2}, this, changeQuickRedirect2, 10011589)) {
            PatchProxy.accessDispatch(new Object[]{netParam2}, this, changeQuickRedirect2, 10011589);
            return;
        }
        this.netParam = netParam2;
        this.key = null;
        // Here the fallback is built from the same config that will later build the delegate.
        this.fallback = OkHttpCallFactoryProvider.adapt(com.sankuai.meituan.kernel.net.singleton.b.a().a(netParam2));
    }

    @Override
    public HttpClient get(Request request) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        HttpClient.Builder delegate2 = null;
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect2, 12660371)) {
            return (HttpClient) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect2, 12660371);
        }
        HttpClient.Builder configInfo = null;
        // Before initialization the delegate is not even created, so an early request never
        // triggers its creation.
        if (NetworkInitState.isInitialized()) {
            HttpClient.Builder delegate3 = getDelegate();
            configInfo = delegate3;
            if (delegate3 != null) {
                // From now on, requests skip the fallback.
                this.fallback = null;
                return delegate3.get(request);
            }
        }
        // Logged whenever the delegate is not used, whether or not initialization has finished.
        DpMonitorUtil.log("网络库尚未完成初始化，获取兜底网络通道，key=" + this.key + ", netParm=" + this.netParam);
        HttpClient.Builder builder = this.fallback;
        if (builder != null) {
            delegate2 = builder;
        } else if (configInfo != null) {
            delegate2 = configInfo;
        }
        if (delegate2 != null) {
            return delegate2.get(request);
        }
        // Null when neither client source is available.
        return null;
    }
}
