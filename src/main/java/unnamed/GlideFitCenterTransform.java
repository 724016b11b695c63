/*
 * A Glide bitmap transformation that hands each bitmap, the bitmap pool and the requested output
 * size to BitmapUtils5.fitCenter, and reports a fixed identifier.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class GlideFitCenterTransform extends com.bumptech.glide.load.resource.bitmap.b {
    static {
        com.meituan.android.paladin.a.c(3210997742269445563L);
    }

    public GlideFitCenterTransform(Context context) {
        super(context);
    }

    public GlideFitCenterTransform(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    public String getId() {
        // A constant: every instance returns the same id, whichever constructor created it.
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapUtils5.fitCenter(toTransform, pool, outWidth, outHeight);
    }
}
