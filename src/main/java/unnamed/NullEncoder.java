/*
 * One shared, stateless ResultHolder that writes nothing: serialize returns false without touching
 * the stream, and getId returns an empty string.
 */
package unnamed;

import java.io.OutputStream;

public class NullEncoder<T> implements ResultHolder<T> {
    private static final NullEncoder<?> INSTANCE;

    static {
        com.meituan.android.paladin.a.c(-2532261002113950512L);
        INSTANCE = new NullEncoder<>();
    }

    public static <T> NullEncoder<T> getInstance() {
        // The unchecked cast holds for any T because no state depends on it.
        return (NullEncoder<T>) INSTANCE;
    }

    @Override
    public boolean serialize(RecyclableResource<T> data, OutputStream os) {
        return false;
    }

    @Override
    public String getId() {
        return "";
    }
}
