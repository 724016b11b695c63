/*
 * Turns a resource holding either a bitmap or a GIF into one loaded-resource type. A bitmap is
 * passed to the injected bitmap transcoder, and otherwise the GIF resource is returned as it is.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.paladin.Paladin;

public class GifBitmapWrapperTranscoder implements ResourceTranscoder<BitmapOrGifResource, LoadedResource> {
    private final ResourceTranscoder<Bitmap, BitmapDrawableWrapper> bitmapTranscoder;

    static {
        Paladin.record(-5628332735640376122L);
    }

    public GifBitmapWrapperTranscoder(ResourceTranscoder<Bitmap, BitmapDrawableWrapper> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    @Override
    public RecyclableResource<LoadedResource> transform(RecyclableResource<BitmapOrGifResource> toTranscode) {
        BitmapOrGifResource bitmapOrGif = toTranscode.get();
        RecyclableResource<Bitmap> bitmapResource = bitmapOrGif.getBitmapResource();
        // A bitmap takes priority, and the GIF branch runs only when no bitmap resource is set.
        // The cast through the raw type lets both kinds be returned under the common type without
        // conversion.
        if (bitmapResource != null) {
            return (RecyclableResource<LoadedResource>) (RecyclableResource) this.bitmapTranscoder.transform(bitmapResource);
        }
        return (RecyclableResource<LoadedResource>) (RecyclableResource) bitmapOrGif.getGifResource();
    }

    @Override
    public String getId() {
        // The id is a fixed string, so every instance reports the same id whatever bitmap
        // transcoder it wraps.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
