/*
 * Wraps a BitmapOrGifResource as a recyclable resource whose size and recycling pass through to
 * the bitmap and gif parts it holds. A key set through setKey takes priority; until one is set,
 * getKey borrows the bitmap part's key, then the gif part's.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Objects;

public class BitmapOrGifResource2 implements RecyclableResource<BitmapOrGifResource> {
    static {
        com.meituan.android.paladin.a.c(3022697376623626254L);
    }
    /**
     * Stays null until setKey is called; setting it back to null brings back the fallback lookup
     * in getKey.
     */
    private PlayerInfo key;
    private final BitmapOrGifResource data;

    public BitmapOrGifResource2(BitmapOrGifResource resource) {
        // requireNonNull throws NullPointerException with this message on null, so data is
        // non-null for the object's whole life.
        data = Objects.requireNonNull(resource, "Data must not be null");
    }

    @Override
    public PlayerInfo getKey() {
        PlayerInfo result = key;
        if (result != null) {
            return result;
        }
        BitmapOrGifResource resource = get();
        if (resource != null) {
            RecyclableResource<Bitmap> bitmapResource = resource.getBitmapResource();
            RecyclableResource<com.bumptech.glide.load.resource.gif.b> gifResource = resource.getGifResource();
            // When both parts exist the bitmap key wins; with neither part, the key is null.
            if (bitmapResource != null) {
                return bitmapResource.getKey();
            } else if (gifResource != null) {
                return gifResource.getKey();
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public void recycle() {
        // Each part is recycled on its own, so a resource holding both releases both.
        RecyclableResource<Bitmap> bitmapResource = data.getBitmapResource();
        if (bitmapResource != null) {
            bitmapResource.recycle();
        }
        RecyclableResource<com.bumptech.glide.load.resource.gif.b> gifResource = data.getGifResource();
        if (gifResource != null) {
            gifResource.recycle();
        }
    }

    @Override
    public void setKey(PlayerInfo key) {
        this.key = key;
    }

    @Override
    public BitmapOrGifResource get() {
        return data;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public int getSize() {
        return data.getSize();
    }
}
