/*
 * Lets a Bitmap Transformation run on resources of the Glide gif-package type b: the bitmap
 * returned by its b() is wrapped in a pooled BitmapReference and transformed to the requested
 * size. Only a result that differs by equals produces a new wrapped b. getId reuses the bitmap
 * transformation's id, so both share one identity.
 */
package unnamed;

import android.graphics.Bitmap;

public class GifBitmapTransformation implements Transformation<com.bumptech.glide.load.resource.gif.b> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final BitmapPool bitmapPool;

    static {
        com.meituan.android.paladin.a.c(-1904535161581372735L);
    }

    public GifBitmapTransformation(Transformation<Bitmap> transformation, BitmapPool bitmapPool) {
        this.bitmapTransformation = transformation;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public RecyclableResource<com.bumptech.glide.load.resource.gif.b> transform(
            RecyclableResource<com.bumptech.glide.load.resource.gif.b> resource, int outWidth, int outHeight) {
        com.bumptech.glide.load.resource.gif.b gifDrawable = resource.get();
        Bitmap firstFrame = resource.get().b();
        // The transformed reference is unwrapped with get(), and only its bitmap is kept.
        Bitmap transformed = bitmapTransformation
                .transform(new BitmapReference(firstFrame, null, bitmapPool), outWidth, outHeight).get();
        // Only wrap a new drawable when the first frame was actually changed.
        return !transformed.equals(firstFrame)
                ? new TransformedResource(
                        new com.bumptech.glide.load.resource.gif.b(gifDrawable, transformed, bitmapTransformation))
                : resource;
    }

    @Override
    public String getId() {
        return bitmapTransformation.getId();
    }
}
