/*
 * Lets BitmapDrawableLoader accept resources that are already Bitmaps by returning each one
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

public class IdentityBitmapTransform extends BitmapDrawableLoader<Bitmap> {
    static {
        com.meituan.android.paladin.a.c(-5953391165265121772L);
    }

    @Override
    protected Bitmap toBitmap(Bitmap resource) {
        return resource;
    }
}
