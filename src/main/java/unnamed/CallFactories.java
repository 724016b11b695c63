package unnamed;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The call factory shared by the small SDK clients that build their own Retrofit: one OkHttp
 * client for the process.
 */
public final class CallFactories {

    private static volatile RawCall.Factory defaultFactory;

    private CallFactories() {
    }

    public static RawCall.Factory getDefault() {
        if (defaultFactory == null) {
            synchronized (CallFactories.class) {
                if (defaultFactory == null) {
                    defaultFactory = OkHttp3CallFactory.create();
                }
            }
        }
        return defaultFactory;
    }
}
