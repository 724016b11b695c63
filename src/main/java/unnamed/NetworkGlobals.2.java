package unnamed;

import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Process-wide holder for network setup. Every field is public and static. Lists and configs stay
 * null until their setter runs; initialized starts false and enabled starts true.
 */
public class NetworkGlobals {

    public static List<com.sankuai.meituan.retrofit2.o> retrofitInterceptors;
    public static List<RxInterceptor> rxInterceptors;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AppConfig appConfig;
    public static com.sankuai.merchant.platform.net.a netConfig;

    static {
        com.meituan.android.paladin.a.c(-1231150376441785628L);
    }

    public static com.sankuai.merchant.platform.net.a getNetConfig() {
        return netConfig;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static List<com.sankuai.meituan.retrofit2.o> getRetrofitInterceptors() {
        return retrofitInterceptors;
    }

    public static List<RxInterceptor> getRxInterceptors() {
        return rxInterceptors;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every later caller.
     */
    public static List<Interceptor> getOkHttpInterceptors() {
        return okHttpInterceptors;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setNetConfig(com.sankuai.merchant.platform.net.a netConfig) {
        NetworkGlobals.netConfig = netConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        NetworkGlobals.appConfig = appConfig;
    }

    public static void setRetrofitInterceptors(List<com.sankuai.meituan.retrofit2.o> retrofitInterceptors) {
        NetworkGlobals.retrofitInterceptors = retrofitInterceptors;
    }

    public static void setRxInterceptors(List<RxInterceptor> rxInterceptors) {
        NetworkGlobals.rxInterceptors = rxInterceptors;
    }

    /**
     * Only a flag. Setting it does not check that the configs or interceptor lists were set.
     */
    public static void setInitialized(boolean initialized) {
        NetworkGlobals.initialized = initialized;
    }

    public static void setOkHttpInterceptors(List<Interceptor> okHttpInterceptors) {
        NetworkGlobals.okHttpInterceptors = okHttpInterceptors;
    }

    public static boolean initialized = false;
    public static List<Interceptor> okHttpInterceptors;

    public static boolean enabled = true;
}
