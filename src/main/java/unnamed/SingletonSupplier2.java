/*
 * Single shared Supplier whose get returns CssFileUtils.getRealtimeConfigPath() afresh on each
 * call instead of caching it.
 */
package unnamed;

final class SingletonSupplier2 implements Supplier {
    private static final SingletonSupplier2 INSTANCE = new SingletonSupplier2();

    private SingletonSupplier2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
