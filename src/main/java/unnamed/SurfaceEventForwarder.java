/*
 * Relays SurfaceTouchListener callbacks to one SurfaceWidget: surface set, resize, visibility,
 * destruction, wrapper attachment and touch. Each method copies the surfaceWidget field into a
 * local and calls through only when it is non-null, so a forwarder built with null, or whose field
 * is later cleared, ignores calls. Touch events are forwarded, but the forwarder always reports
 * them as not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SurfaceEventForwarder implements SurfaceTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, so any caller can swap or clear the target between callbacks.
     */
    public SurfaceWidget surfaceWidget;

    static {
        com.meituan.android.paladin.a.c(4817167688303112110L);
    }

    @Override
    public void onSizeChanged(Surface surface, int width, int height) {
        Object[] objArr = {surface, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the patch path is taken, the patched code replaces the forwarding entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6549908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6549908);
            return;
        }
        // Reading the field once means the null check and the call use the same reference, even if
        // another thread reassigns the field in between.
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget != null) {
            surfaceWidget.onSizeChanged(surface, width, height);
        }
    }

    /**
     * When the patch path is taken, the field is never assigned and stays null, which turns every
     * later callback into a no-op.
     */
    public SurfaceEventForwarder(SurfaceWidget surfaceWidget) {
        Object[] objArr = {surfaceWidget};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14779560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14779560);
        } else {
            this.surfaceWidget = surfaceWidget;
        }
    }

    @Override
    public void attachWrapper(MapViewWrapper widget) {
        Object[] objArr = {widget};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11729829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11729829);
            return;
        }
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget != null) {
            // The listener-side attachWrapper call maps onto the widget's setSLWidget.
            surfaceWidget.setSLWidget(widget);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Object[] objArr = {surface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1957733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1957733);
            return;
        }
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget != null) {
            // The surface is passed through unchanged, whatever the caller supplied.
            surfaceWidget.setSurface(surface);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16703334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16703334);
            return;
        }
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget != null) {
            surfaceWidget.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onDestroySurface() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 201272)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 201272);
            return;
        }
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget != null) {
            // Only forwards the call; the forwarder keeps its widget reference after the surface
            // is destroyed.
            surfaceWidget.onDestroySurface();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1817933)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1817933)).booleanValue();
        }
        SurfaceWidget surfaceWidget = this.surfaceWidget;
        if (surfaceWidget == null) {
            return false;
        }
        // Any result from the widget is discarded and false is returned in both branches, so
        // callers always see the event as not consumed.
        surfaceWidget.dispatchTouchEvent(ev);
        return false;
    }
}
