/*
 * Serializes a resource that holds either a bitmap or a GIF by handing it to the matching one of
 * two encoders, and builds its id from both encoders' ids.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.OutputStream;

public class ImageResourceEncoder implements ResultHolder<BitmapOrGifResource> {
    private String cachedId;
    private final ResultHolder<Bitmap> bitmapEncoder;
    private final ResultHolder<com.bumptech.glide.load.resource.gif.b> gifEncoder;

    static {
        com.meituan.android.paladin.a.c(-2045170265586328355L);
    }

    public ImageResourceEncoder(ResultHolder<Bitmap> resultHolder, ResultHolder<com.bumptech.glide.load.resource.gif.b> resultHolder2) {
        this.bitmapEncoder = resultHolder;
        this.gifEncoder = resultHolder2;
    }

    @Override // unnamed.ResultHolder
    public boolean serialize(RecyclableResource<BitmapOrGifResource> recyclableResource, OutputStream outputStream) {
        BitmapOrGifResource bitmapOrGifResource = recyclableResource.get();
        RecyclableResource<Bitmap> bitmapResource = bitmapOrGifResource.getBitmapResource();
        // A non-null bitmap resource wins; otherwise the GIF resource goes to gifEncoder without a
        // null check.
        return bitmapResource != null ? this.bitmapEncoder.serialize(bitmapResource, outputStream) : this.gifEncoder.serialize(bitmapOrGifResource.getGifResource(), outputStream);
    }

    @Override // unnamed.ResultHolder
    public String getId() {
        // Concatenated on the first call and reused afterwards; encoder ids "A" and "B" give "AB".
        if (this.cachedId == null) {
            this.cachedId = this.bitmapEncoder.getId() + this.gifEncoder.getId();
        }
        return this.cachedId;
    }
}
