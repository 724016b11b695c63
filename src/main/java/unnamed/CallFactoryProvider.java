package unnamed;

import android.content.Context;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The one call factory that Retrofit clients without their own network stack share: an OkHttp 3
 * client, made on first use. The context forms exist for callers that pass one; it is not needed.
 */
public final class CallFactoryProvider {

    private static volatile RawCall.Factory factory;

    private CallFactoryProvider() {
    }

    public static RawCall.Factory get() {
        if (factory == null) {
            synchronized (CallFactoryProvider.class) {
                if (factory == null) {
                    factory = OkHttp3CallFactory.create();
                }
            }
        }
        return factory;
    }

    public static RawCall.Factory getCallFactory() {
        return get();
    }

    public static RawCall.Factory getCallFactory(Context context) {
        return get();
    }
}
