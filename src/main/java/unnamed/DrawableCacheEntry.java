/*
 * Wraps a bitmap drawable as a cache entry whose size is the bitmap's byte count and whose
 * recycling offers the bitmap back to a BitmapPool rather than dropping it.
 */
package unnamed;

public class DrawableCacheEntry extends DrawableHolder<BitmapDrawableWrapper> {

    static {
        com.meituan.android.paladin.a.c(8021235213193420883L);
    }

    private final BitmapPool pool;

    public DrawableCacheEntry(BitmapDrawableWrapper bitmapDrawableWrapper, BitmapPool bitmapPool) {
        super(bitmapDrawableWrapper);
        this.pool = bitmapPool;
    }

    @Override
    public int getSize() {
        return PoolFactory.getBitmapByteSize(this.drawable.getBitmap());
    }

    @Override
    public void recycle() {
        this.pool.offerBitmap(this.drawable.getBitmap());
    }

    @Override
    public String getFormat() {
        return null;
    }
}
