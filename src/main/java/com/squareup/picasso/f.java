/*
 * Implements k with empty bitmap callbacks and holds the ImageTarget passed to the constructor,
 * which a() returns. Field a starts at Integer.MIN_VALUE, and this class does not read or change
 * it afterward.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ImageTarget;

public class f implements k {
    // PICASSO_PATCH_START
    public static ChangeQuickRedirect changeQuickRedirect;
    // PICASSO_PATCH_END

    public int a;
    public ImageTarget b;

    public f(ImageTarget target) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 6182681)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 6182681);
            return;
        }
        // PICASSO_PATCH_END
        a = Integer.MIN_VALUE;
        // The target is stored as given, null included, and returned unchanged by a().
        this.b = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    public ImageTarget a() {
        return b;
    }
}
