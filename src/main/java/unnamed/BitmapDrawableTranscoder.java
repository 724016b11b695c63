/*
 * Converts a bitmap resource into a drawable-wrapper resource. transform takes the bitmap out of
 * the incoming resource and wraps it with the Resources given to the constructor. It returns a
 * cache entry that also holds the constructor's bitmap pool.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.meituan.android.paladin.Paladin;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawableWrapper> {
    static {
        Paladin.record(8058700225311131929L);
    }

    private final BitmapPool bitmapPool;
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    /**
     * The identifier is a fixed string and does not depend on the resources or pool given.
     */
    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }

    @Override
    public RecyclableResource<BitmapDrawableWrapper> transform(RecyclableResource<Bitmap> recyclableResource) {
        return new DrawableCacheEntry(new BitmapDrawableWrapper(this.resources, recyclableResource.get()), this.bitmapPool);
    }
}
