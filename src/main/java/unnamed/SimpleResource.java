/*
 * Wraps a single non-null value as a RecyclableResource with a settable PlayerInfo key. Its size
 * is always 1, its format is null and recycling does nothing, so the wrapped data stays usable.
 */
package unnamed;

import java.util.Objects;

public class SimpleResource<T> implements RecyclableResource<T> {
    protected final T data;
    private PlayerInfo key;

    static {
        com.meituan.android.paladin.a.c(-4049498723651009598L);
    }

    public SimpleResource(T data) {
        // A null data argument fails here with a NullPointerException carrying this message.
        this.data = Objects.requireNonNull(data, "Data must not be null");
    }

    @Override
    public void setKey(PlayerInfo key) {
        this.key = key;
    }

    @Override
    public PlayerInfo getKey() {
        return key;
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // no-op.
    }
}
