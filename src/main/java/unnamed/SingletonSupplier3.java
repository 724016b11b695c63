/*
 * Provides one shared Supplier whose get calls CssFileUtils for the realtime config path each
 * time, rather than storing that path.
 */
package unnamed;

final class SingletonSupplier3 implements Supplier
{
    private static final SingletonSupplier3 INSTANCE = new SingletonSupplier3();

    private SingletonSupplier3()
    {
    }

    public static Supplier getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return CssFileUtils.getRealtimeConfigPath();
    }
}
