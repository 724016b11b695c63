/*
 * Singleton Supplier whose get asks CssFileUtils for the realtime config path on every call
 * instead of caching it.
 */
package unnamed;

final class ServiceProvider2 implements Supplier {

    private static final ServiceProvider2 INSTANCE = new ServiceProvider2();

    private ServiceProvider2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
