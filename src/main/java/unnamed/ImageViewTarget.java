/*
 * Shows a loaded resource in an ImageView and drives its animation. A new resource goes through
 * applyResource: a nearly square still image in a nearly square view is wrapped to the view's
 * width, then either the transition shows it or it is set directly. After that it is remembered in
 * animatable and started with the configured loop count. onStart and onStop resume and pause that
 * remembered resource, and a failed load shows the error drawable instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageViewTarget extends ImageViewTarget3<LoadedResource> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to setLoopCount on every resource that applyResource starts.
     */
    public int loopCount;

    /**
     * Holds the last applied resource, possibly the FixedWidthDrawable wrapper, so the onStart and
     * onStop lifecycle calls can control it.
     */
    public LoadedResource animatable;

    public ImageViewTarget(ImageView image, int loopCount) {
        super(image);
        Object[] objArr = {image, new Integer(loopCount)};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11199416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11199416);
            return;
        }
        this.loopCount = loopCount;
    }

    public void applyResource(LoadedResource resource, DrawableTarget2<? super LoadedResource> transit) {
        Object[] objArr = {resource, transit};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5793185)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5793185);
            return;
        }
        if (!resource.isAnimated()) {
            // a nearly square still image in a nearly square view is wrapped to the view's width
            final float targetViewAspectRatio = (float) view.getWidth() / view.getHeight();
            // Example: a 200x205 view gives 0.976 and a 100x98 image gives 1.020; both are within
            // 0.05 of 1, so the image is wrapped. A zero height gives Infinity or NaN, which fails
            // the test and leaves the image unwrapped.
            final float resArAspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            if (Math.abs(targetViewAspectRatio - 1) <= 0.05f && Math.abs(resArAspectRatio - 1) <= 0.05f) {
                resource = new FixedWidthDrawable(resource, view.getWidth());
            }
        }
        // Short-circuit order: with no transition, or one whose handle returns false, the resource
        // is set on the view directly; otherwise the transition is left to display it.
        if (transit == null || !transit.handle(resource, this)) {
            setResource(resource);
        }
        // Runs whichever path displayed the resource, so loop count and start always apply to the
        // shown resource.
        animatable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10920777)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10920777);
            return;
        }

        // Null before the first resource arrives, so lifecycle calls before then do nothing.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8610263)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8610263);
            return;
        }
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable error) {
        Object[] objArr = {exception, error};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13327454)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13327454);
            return;
        }
        // The exception is not used; a null error drawable clears the view.
        setDrawable3(error);
    }

    @Override
    public void onResourceReady(LoadedResource resource, DrawableTarget2<? super LoadedResource> transit) {
        Object[] objArr = {resource, transit};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11972364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11972364);
            return;
        }
        // All successful loads take the same path, including the aspect-ratio wrap and animation
        // start.
        applyResource(resource, transit);
    }

    public void setDrawable3(Drawable placeholder) {
        Object[] objArr = {placeholder};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1773491)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1773491);
            return;
        }
        view.setImageDrawable(placeholder);
    }

    @Override
    public void setResource(LoadedResource resource) {
        Object[] objArr = {resource};
        ChangeQuickRedirect changeQuickRedirect = ImageViewTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8106104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8106104);
            return;
        }
        view.setImageDrawable(resource);
    }
}
