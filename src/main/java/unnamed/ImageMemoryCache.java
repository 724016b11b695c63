package unnamed;

import android.annotation.SuppressLint;

public class ImageMemoryCache extends BoundedCache<DigestUpdatable, RecyclableResource<?>> implements ResponseHandler {
    private Listener listener;

    static {
        com.meituan.android.paladin.a.c(-2018898668486465277L);
    }

    // Clears the cache at high trim levels and halves it at moderate ones
    @Override
    @SuppressLint("InlinedApi")
    public void setState(int state) {
        // Thresholds are inclusive: 60 and above empties the cache, 40 to 59 trims it to half of
        // maxSize, and below 40 does nothing.
        if (state >= 60) {
            evictAll();
        } else if (state >= 40) {
            trimToSize(this.maxSize() / 2);
        }
    }

    @Override
    protected int sizeOf(RecyclableResource<?> res) {
        // Entries are weighed by getSize, so maxSize is in the same units.
        return res.getSize();
    }

    @Override
    protected void onItemEvicted(DigestUpdatable key, RecyclableResource<?> value) {
        Listener listener = this.listener;
        // With no listener set, removed entries are dropped without notice.
        if (listener != null) {
            listener.onResult(value);
        }
    }

    public ImageMemoryCache(int maxSize) {
        super(maxSize);
    }

    // Taking a resource out of the memory cache (e.g. into active use) removes it without notice.
    @Override
    public RecyclableResource<?> create(DigestUpdatable key) {
        return remove(key);
    }

    @Override
    public RecyclableResource<?> process(DigestUpdatable key, RecyclableResource<?> resource) {
        return put(key, resource);
    }

    @Override
    public void reset() {
        evictAll();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
