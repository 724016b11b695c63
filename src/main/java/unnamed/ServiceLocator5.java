/*
 * Hands out three process-wide clients, each held in its own nested holder class. A holder's
 * static field is built when that class is first initialized, which happens at the first call of
 * its getter. Each client is therefore created on demand from AppEnvironment2, and later calls
 * return the same object.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 全局服务定位
 */
public class ServiceLocator5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-504715928718904361L);
    }

    /**
     * 获得客户端 metric client
     */
    public static MetricBuilder getPrimaryClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10477717)) {
            return (MetricBuilder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10477717);
        }
        // The JVM initializes a class once, so concurrent first calls still share one client.
        return PrimaryClientHolder.getInstance();
    }

    /**
     * 获得客户端 batch metric client
     */
    public static EventReporter11 getBatchClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6159080)) {
            return (EventReporter11) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6159080);
        }
        return BatchClientHolder.getInstance();
    }

    /**
     * 获得除客户端外的 app client
     */
    public static NetworkUtils6 getSecondaryClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12425481)) {
            return (NetworkUtils6) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12425481);
        }
        return SecondaryClientHolder.getInstance();
    }

    /**
     * instance of 客户端 metric client
     */
    private static class PrimaryClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An exception thrown while building this surfaces as ExceptionInInitializerError on the
         * first getter call. Later calls fail with NoClassDefFoundError.
         */
        public static MetricBuilder instance = new MetricBuilder(
                14,
                AppEnvironment2.getApplication(),
                AppEnvironment2.getUniqueId()
        );

        public PrimaryClientHolder() {}

        public static MetricBuilder getInstance() {
            return instance;
        }
    }

    /**
     * instance of 客户端 batch metric client
     */
    private static class BatchClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Built as a ContextBoundSession with the application and a fixed endpoint, but exposed
         * only as EventReporter11.
         */
        public static EventReporter11 instance = new ContextBoundSession(
                AppEnvironment2.getApplication(),
                "https://collector.example/broker-service/api/batch?"
        );

        public BatchClientHolder() {}

        public static EventReporter11 getInstance() {
            return instance;
        }
    }

    /**
     * instance of 除客户端外的 app client
     */
    private static class SecondaryClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Receives only the application, unlike the other two clients.
         */
        public static NetworkUtils6 instance = new NetworkUtils6(AppEnvironment2.getApplication());

        public SecondaryClientHolder() {}

        public static NetworkUtils6 getInstance() {
            return instance;
        }
    }
}
