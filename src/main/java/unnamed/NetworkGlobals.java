/*
 * Keeps process-wide networking state in public static fields. These are the Application, a
 * NetRequestContext client, a debug flag, interceptor lists for three request stacks, an app
 * config, a response callback and an initialized flag. init fills only the first three; the lists,
 * configs and initialized flag each have their own setter. The getters return whatever was last
 * stored, or null when nothing was, except getNetworkClient.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.base.NetRequestContext;
import com.dianping.nvnetwork.RxInterceptor;

import java.util.List;

import okhttp3.Interceptor;

public class NetworkGlobals {
    public static Application application;
    public static boolean debugEnabled;
    public static NetRequestContext networkClient;

    static {
        Paladin.record(-6054752735606898973L);
        com.meituan.android.paladin.a.c(-1231150376441785628L);
    }

    /**
     * Each call overwrites all three fields, so a later call replaces earlier values. Passing a
     * null client makes getNetworkClient fall back again.
     */
    public static void init(Application application, NetRequestContext networkClient, boolean debugEnabled) {
        NetworkGlobals.application = application;
        NetworkGlobals.networkClient = networkClient;
        NetworkGlobals.debugEnabled = debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static Application getApplication() {
        return application;
    }

    // Falls back to the shared default when init has not supplied one
    public static NetRequestContext getNetworkClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkGlobals.changeQuickRedirect;
        // A supported patch supplies the client itself and skips the null check below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6037487)) {
            return (NetRequestContext) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6037487);
        }
        NetRequestContext netRequestContext = networkClient;
        return netRequestContext == null ? NetRequestContext.EMPTY : netRequestContext;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<com.sankuai.meituan.retrofit2.o> retrofitInterceptors;
    public static List<RxInterceptor> rxInterceptors;
    public static IAppConfig appConfig;
    public static com.sankuai.merchant.platform.net.ResponseCallback netConfig;

    public static com.sankuai.merchant.platform.net.ResponseCallback getNetConfig() {
        return netConfig;
    }

    public static IAppConfig getAppConfig() {
        return appConfig;
    }

    public static List<com.sankuai.meituan.retrofit2.o> getRetrofitInterceptors() {
        return retrofitInterceptors;
    }

    public static List<RxInterceptor> getRxInterceptors() {
        return rxInterceptors;
    }

    /**
     * The list is null until setOkHttpInterceptors runs and is returned as stored, not copied.
     */
    public static List<Interceptor> getOkHttpInterceptors() {
        return okHttpInterceptors;
    }

    /**
     * init never sets this flag; it reflects only setInitialized calls.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setNetConfig(com.sankuai.merchant.platform.net.ResponseCallback netConfig) {
        NetworkGlobals.netConfig = netConfig;
    }

    public static void setAppConfig(IAppConfig appConfig) {
        NetworkGlobals.appConfig = appConfig;
    }

    public static void setRetrofitInterceptors(List<com.sankuai.meituan.retrofit2.o> retrofitInterceptors) {
        NetworkGlobals.retrofitInterceptors = retrofitInterceptors;
    }

    public static void setRxInterceptors(List<RxInterceptor> rxInterceptors) {
        NetworkGlobals.rxInterceptors = rxInterceptors;
    }

    public static void setInitialized(boolean initialized) {
        NetworkGlobals.initialized = initialized;
    }

    public static void setOkHttpInterceptors(List<Interceptor> okHttpInterceptors) {
        NetworkGlobals.okHttpInterceptors = okHttpInterceptors;
    }

    /**
     * The flag starts false, and only setInitialized changes it.
     */
    public static boolean initialized = false;
    public static List<Interceptor> okHttpInterceptors;
    public static boolean enabled = true;
}
