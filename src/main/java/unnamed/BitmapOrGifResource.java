/*
 * Wraps exactly one of two resources, a bitmap resource or a gif resource, and forwards size
 * queries to whichever one it holds. Callers tell the kind apart by which getter returns non-null.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapOrGifResource {
    private final RecyclableResource<Bitmap> bitmapResource;
    private final RecyclableResource<com.bumptech.glide.load.resource.gif.b> gifResource;

    static {
        com.meituan.android.paladin.a.c(-6989120909934800064L);
    }

    public BitmapOrGifResource(RecyclableResource<Bitmap> bitmapResource, RecyclableResource<com.bumptech.glide.load.resource.gif.b> gifResource) {
        // Rejecting both-present and both-absent leaves exactly one non-null field, so getSize
        // never dereferences null.
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }

        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }

        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public int getSize() {
        return bitmapResource != null ? bitmapResource.getSize() : gifResource.getSize();
    }

    public RecyclableResource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public RecyclableResource<com.bumptech.glide.load.resource.gif.b> getGifResource() {
        return gifResource;
    }
}
