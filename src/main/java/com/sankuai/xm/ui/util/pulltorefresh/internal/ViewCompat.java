/*
 * Wraps three View operations (running a task after a short delay, setting a background drawable
 * and setting a layer type) behind static helpers. Each helper first asks PatchProxy whether a
 * redirect held in changeQuickRedirect should take the call, and only otherwise runs its own body.
 * setLayerType forwards to the nested SDK11 helper, which calls View.setLayerType with a null
 * Paint, while the other two helpers act on the view directly. The nested classes keep their own
 * changeQuickRedirect fields, so a redirect set on the outer class does not reach them.
 */
package com.sankuai.xm.ui.util.pulltorefresh.internal;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能，版本兼容
 */
public class ViewCompat {
    /**
     * Read by every method of the outer class: when PatchProxy.isSupport returns true for it,
     * PatchProxy.accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewCompat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4278755fbd4ff9e2adc7d01bed1f2125", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4278755fbd4ff9e2adc7d01bed1f2125", new Class[0], Void.TYPE);
        }
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{view, runnable}, null, changeQuickRedirect, true, "d6af63953629eccefa0e6a5f5f9640f5", 4611686018427387904L, new Class[]{View.class, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, runnable}, null, changeQuickRedirect, true, "d6af63953629eccefa0e6a5f5f9640f5", new Class[]{View.class, Runnable.class}, Void.TYPE);
        } else {
            // Waits a fixed 16 ms, about one frame at 60 frames per second, instead of syncing to
            // the next animation frame; the runnable goes through the view's message queue once
            // the delay has passed.
            view.postDelayed(runnable, 16L);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{view, drawable}, null, changeQuickRedirect, true, "bcff958ccd7a5a54bf3085d761418073", 4611686018427387904L, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, drawable}, null, changeQuickRedirect, true, "bcff958ccd7a5a54bf3085d761418073", new Class[]{View.class, Drawable.class}, Void.TYPE);
        } else {
            // Uses the older setBackgroundDrawable call; passing a null drawable removes the
            // background.
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setLayerType(View view,int layerType){
        if (PatchProxy.isSupport(new Object[]{view, new Integer(layerType)}, null, changeQuickRedirect, true, "c0c569e039a189692444d7b23eb29161", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(layerType)}, null, changeQuickRedirect, true, "c0c569e039a189692444d7b23eb29161", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Routed through SDK11 so that the API 11 call sits in a class marked for that level;
            // the device must still run API 11 or later.
            SDK11.setLayerType(view, layerType);
        }
    }

    /**
     * View.setLayerType exists from API 11; the annotation only quiets lint and adds no runtime
     * version check.
     */
    @TargetApi(11)
    static class SDK11 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SDK11() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40ac287ca5a6ba5435c1320c367ef4ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40ac287ca5a6ba5435c1320c367ef4ab", new Class[0], Void.TYPE);
            }
        }

        public static void setLayerType(View view, int layerType) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(layerType)}, null, changeQuickRedirect, true, "eb81f45237876b0ace1834d2373df653", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(layerType)}, null, changeQuickRedirect, true, "eb81f45237876b0ace1834d2373df653", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            } else {
                // A null Paint composites the layer with no extra alpha, color filter or transfer
                // mode; layerType is one of View's LAYER_TYPE_NONE, LAYER_TYPE_SOFTWARE or
                // LAYER_TYPE_HARDWARE constants.
                view.setLayerType(layerType, null);
            }
        }
    }

    @TargetApi(16)
    static class SDK16 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SDK16() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6df26e45c7c5e1fe2394dba6fc428668", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6df26e45c7c5e1fe2394dba6fc428668", new Class[0], Void.TYPE);
            }
        }

        public static void postOnAnimation(View view, Runnable runnable) {
            if (PatchProxy.isSupport(new Object[]{view, runnable}, null, changeQuickRedirect, true, "9699f27b904ae83c54a68947c48194fa", 4611686018427387904L, new Class[]{View.class, Runnable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, runnable}, null, changeQuickRedirect, true, "9699f27b904ae83c54a68947c48194fa", new Class[]{View.class, Runnable.class}, Void.TYPE);
            }
        }

        public static void setBackground(View view, Drawable drawable) {
            if (PatchProxy.isSupport(new Object[]{view, drawable}, null, changeQuickRedirect, true, "07b6cf231381f073b5e48f164baa50b2", 4611686018427387904L, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, drawable}, null, changeQuickRedirect, true, "07b6cf231381f073b5e48f164baa50b2", new Class[]{View.class, Drawable.class}, Void.TYPE);
            }
        }
    }
}
