/*
 * Shared stateless Supplier whose get() asks CssFileUtils for the realtime config path anew on
 * every call.
 */
package unnamed;

final class SingletonSupplier implements Supplier {

    private static final SingletonSupplier INSTANCE = new SingletonSupplier();

    private SingletonSupplier() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
