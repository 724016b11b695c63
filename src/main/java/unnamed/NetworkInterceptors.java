/*
 * Lazily created single instance, built through a holder class, that forwards request matching to
 * a replaceable delegate; until a delegate is assigned, matchRequest returns null.
 */
package unnamed;

import com.dianping.nvnetwork.Request;

import java.util.List;

/**
 * 请求匹配的单例代理，未设置 delegate 时返回 null。
 */
public class NetworkInterceptors implements RequestProvider {

    static {
        com.meituan.android.paladin.a.c(2405378895363020393L);
    }

    public RequestProvider delegate;

    /**
     * Instantiates a new Network interceptors.
     */
    public NetworkInterceptors() {
        delegate = null;
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static NetworkInterceptors getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public List<Header3> matchRequest(Request request) {
        // The delegate field is read on every call, so reassigning it affects later matches.
        return delegate == null ? null : delegate.matchRequest(request);
    }

    /**
     * 单例持有者。
     */
    private static final class InstanceHolder {
        /**
         * Built when the holder class initializes on the first getInstance call, not when the
         * outer class loads.
         */
        public static final NetworkInterceptors INSTANCE = new NetworkInterceptors();

        public InstanceHolder() {
        }

        /**
         * Gets instance.
         *
         * @return the instance
         */
        public static NetworkInterceptors getInstance() {
            return INSTANCE;
        }
    }
}
