/*
 * Picks and lazily builds the shared HTTP client builders. selectClient returns the configured
 * custom client only when a tunnel is wanted, a custom client exists and b.u() returns true.
 * Otherwise it picks the tunnel, default or request builder from its two flags and passes the
 * tunnel flag to a switchable builder. Each shared builder is a volatile static created once under
 * double-checked locking on the class, so racing first calls still produce a single instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.OkHttpClient;

public class ClientFactory2 {
    public static volatile HttpClient.Builder tunnelClient;
    public static volatile HttpClient.Builder defaultClient;
    public static volatile HttpClient.Builder requestClient;
    public static volatile HttpClient.Builder okHttpClient;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpClient.Builder selectClient(boolean needTunnel, boolean isDefault) {

        // The two flags are boxed as Byte 1 or 0 so they can travel in the PatchProxy argument
        // array.
        Object[] args = {new Byte(needTunnel ? (byte) 1 : (byte) 0), new Byte(isDefault ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8701820)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(args, null, redirect, 8701820);
        }
        HttpClient.Builder customClient = ConfigManager3.getInstance().getConfig().getCustomClient();
        // Example: needTunnel=true, isDefault=true and no custom client gives getTunnelClient().
        // Any call with isDefault=false gets the request builder whatever needTunnel is, but
        // needTunnel is still passed to setUseTunnel.
        if (!needTunnel || customClient == null || !com.sankuai.meituan.kernel.net.tunnel.b.u()) {
            HttpClient.Builder builder = isDefault ? needTunnel ? getTunnelClient() : getDefaultClient() : getRequestClient();

            // The flag is written onto the shared cached builder, so it is set again on every call
            // that returns that builder.
            if (builder instanceof HttpClient.SwitchableCallFactoryBuilder) {
                ((HttpClient.SwitchableCallFactoryBuilder) builder).setUseTunnel(needTunnel);
            }
            return builder;
        }
        return customClient;
    }

    private static HttpClient.Builder getRequestClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13231226)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13231226);
        }
        // The unlocked first check skips locking once the builder exists. The second check inside
        // the lock stops two racing threads from each creating one. Because the field is volatile,
        // other threads see the finished object.
        if (requestClient == null) {
            synchronized (ClientFactory2.class) {
                if (requestClient == null) {
                    // Built from the "request" named configuration rather than buildWithTunnel,
                    // unlike the default and tunnel builders.
                    requestClient = createNamedClient("request");
                }
            }
        }
        return requestClient;
    }

    private static HttpClient.Builder getDefaultClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1251736)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1251736);
        }
        if (defaultClient == null) {
            synchronized (ClientFactory2.class) {
                if (defaultClient == null) {
                    // Same double-checked pattern as getRequestClient, building with the tunnel
                    // turned off.
                    defaultClient = createClient(false);
                }
            }
        }
        return defaultClient;
    }

    private static HttpClient.Builder getTunnelClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13584308)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13584308);
        }
        if (tunnelClient == null) {
            synchronized (ClientFactory2.class) {
                if (tunnelClient == null) {
                    // Same double-checked pattern, building with the tunnel turned on.
                    tunnelClient = createClient(true);
                }
            }
        }
        return tunnelClient;
    }

    /**
     * Not cached: every call builds a new factory and builder.
     */
    public static HttpClient.Builder createNamedClient(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 9054843)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 9054843);
        }
        return OkHttpCallFactoryProvider.create(new HttpClientFactory3().buildNamed(str));
    }

    public static HttpClient.Builder getOkHttpClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12920809)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12920809);
        }
        if (okHttpClient == null) {
            synchronized (ClientFactory2.class) {
                if (okHttpClient == null) {
                    // Wraps a plain new OkHttpClient through ChannelFactories instead of
                    // HttpClientFactory3. selectClient never returns this builder.
                    okHttpClient = ChannelFactories.create(new OkHttpClient());
                }
            }
        }
        return okHttpClient;
    }

    public static HttpClient.Builder createClient(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7973099)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7973099);
        }
        // Not cached: every call builds a new builder. Only the getters above keep one instance.
        return OkHttpCallFactoryProvider.create(new HttpClientFactory3().buildWithTunnel(z));
    }

    public static WebSocketClient getWebSocketClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14648426)) {
            return (WebSocketClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14648426);
        }
        // The result of buildNamed("webSocket") is cast directly instead of being wrapped by
        // OkHttpCallFactoryProvider, and a new one is built on every call.
        return (WebSocketClient) new HttpClientFactory3().buildNamed("webSocket");
    }

    static {
        com.meituan.android.paladin.a.c(1995990220942005111L);
    }
}
