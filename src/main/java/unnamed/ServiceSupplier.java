/*
 * Singleton Supplier whose get returns CssFileUtils.getRealtimeConfigPath() on every call without
 * caching, so callers always receive the current path.
 */
package unnamed;

final class ServiceSupplier implements Supplier {
    private static final ServiceSupplier instance = new ServiceSupplier();

    private ServiceSupplier() {
    }

    public static Supplier getInstance() {
        return instance;
    }

    // 单例Supplier，每次调用时取当前值
    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
