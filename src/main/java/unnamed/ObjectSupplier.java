/*
 * Singleton Supplier, created in the static initializer, whose get() returns
 * CssFileUtils.getRealtimeConfigPath() on each call.
 */
package unnamed;

final class ObjectSupplier implements Supplier {
    private static final ObjectSupplier instance;

    static {
        instance = new ObjectSupplier();
    }

    private ObjectSupplier() {
    }

    public static Supplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
