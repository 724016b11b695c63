/*
 * A resource callback that applies results to its target only while isUserControl is true.
 * onResourceReady hands the resource and the animation field to ImageViewTarget.applyResource, and
 * onLoadFailed sets the error drawable through setDrawable3. Targets of any other type are left
 * alone. The flag comes from the one-argument constructor or userControl and the target from
 * setTarget, so both must be set before results arrive for anything to happen.
 */
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DelegatingTask;
import unnamed.DrawableTarget2;
import unnamed.ImageTarget;
import unnamed.ImageViewTarget;
import unnamed.IntPairCallback;
import unnamed.LoadedResource;

// PICASSO_PATCH_START
public class e implements ResourceCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    // PICASSO_PATCH_END

    public boolean isUserControl;
    /**
     * Not assigned by any method here; it is passed as-is to applyResource, so it is null unless
     * set directly.
     */
    public DrawableTarget2<? super LoadedResource> animation;
    public ImageTarget target;

    /**
     * Leaves isUserControl false and target and animation null, so the callbacks do nothing until
     * userControl(true) and setTarget are called; it also has no patch hook.
     */
    public e() {
    }

    public e(boolean isUserControl) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{new Byte(isUserControl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16466943)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUserControl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16466943);
            return;
        }
        // PICASSO_PATCH_END
        this.isUserControl = isUserControl;
    }

    public void setTarget(ImageTarget target) {
        this.target = target;
    }

    public void setRequest(DelegatingTask request) {

    }

    public void onLoadStarted(Drawable placeholderDrawable) {

    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, 12321250)) {
            PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, 12321250);
            return;
        }
        // PICASSO_PATCH_END
        if (!isUserControl) {
            return;
        }
        if (target != null && target instanceof ImageViewTarget) {
            ImageViewTarget imageViewTarget = (ImageViewTarget) target;
            imageViewTarget.setDrawable3(errorDrawable);
        }
    }

    public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{resource, from}, this, changeQuickRedirect, 7490597)) {
            PatchProxy.accessDispatch(new Object[]{resource, from}, this, changeQuickRedirect, 7490597);
            return;
        }
        // PICASSO_PATCH_END
        if (!isUserControl) {
            return;
        }
        if (target != null && target instanceof ImageViewTarget) {
            ImageViewTarget imageViewTarget = (ImageViewTarget) target;
            imageViewTarget.applyResource(resource, animation);
        }
    }

    public void onLoadCleared(Drawable placeholderDrawable) {

    }

    public void getSize(IntPairCallback callback) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 7221277)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 7221277);
            return;
        }
        // PICASSO_PATCH_END
        callback.onChanged(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Can be switched at any time; the change affects only callbacks that arrive afterward.
     */
    public void userControl(boolean isUserControl) {
        this.isUserControl = isUserControl;
    }
}
