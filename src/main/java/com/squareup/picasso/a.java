/*
 * A base bitmap target with empty load callbacks for subclasses to override, plus a settable
 * ImageTarget field. getSize answers at once, calling back with Integer.MIN_VALUE for both values.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ImageTarget;
import unnamed.IntPairCallback;

// PICASSO_PATCH_START
public class a {
    public static ChangeQuickRedirect changeQuickRedirect;
    // PICASSO_PATCH_END

    public ImageTarget target;

    public void setTarget(ImageTarget target) {
        this.target = target;
    }

    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

    }

    public void getSize(IntPairCallback callback) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 2680756)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 2680756);
            return;
        }
        // PICASSO_PATCH_END
        callback.onChanged(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
