/*
 * A serializer that writes nothing: serialize leaves the stream untouched and returns false, and
 * one shared instance serves every type parameter.
 */
package unnamed;

import java.io.OutputStream;

public class NoOpEncoder<T> implements StreamSerializer<T> {

    static {
        com.meituan.android.paladin.a.c(-562094444187212187L);
    }

    private static final NoOpEncoder<?> INSTANCE = new NoOpEncoder<>();

    /**
     * The unchecked cast holds because no method reads or returns a T.
     */
    @SuppressWarnings("unchecked")
    public static <T> StreamSerializer<T> getInstance() {
        return (StreamSerializer<T>) INSTANCE;
    }

    @Override
    public boolean serialize(T t, OutputStream os) {
        return false;
    }

    @Override
    public String getId() {
        return "";
    }
}
