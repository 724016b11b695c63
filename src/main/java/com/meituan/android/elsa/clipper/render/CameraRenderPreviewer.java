/*
 * A camera preview view that installs a PreviewRenderer as its renderer and exposes rotation and
 * mirroring through CameraPreviewController, passing both to that renderer. Every constructor and
 * method here first asks the Robust patch hook whether a replacement is installed for it. If one
 * is, the call is dispatched there and the local body is skipped.
 */
package com.meituan.android.elsa.clipper.render;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.edfu.edfupreviewer.surface.EdfuPreviewer;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CameraPreviewController;
import unnamed.PreviewRenderer;

public class CameraRenderPreviewer extends EdfuPreviewer implements CameraPreviewController {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(7745219265937867257L);
    }

    //<editor-fold desc="Structure">

  // android view必须实现这个构造函数, 否则无法在layout编辑器中使用
    public CameraRenderPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = CameraRenderPreviewer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16085405)) {
            PatchProxy.accessDispatch(args, this, redirect, 16085405);
            return;
        }
        // The renderer has to be installed here because setCameraRotation and setFlip both read it
        // back through getRenderer(). setFlip also casts it to PreviewRenderer, so installing a
        // renderer of another type would make that cast fail.
        setRender(new PreviewRenderer(context));
    }

    public CameraRenderPreviewer(Context context) {
        // Delegates to the two-argument constructor with no attribute set.
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = CameraRenderPreviewer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11273720)) {
            PatchProxy.accessDispatch(args, this, redirect, 11273720);
            return;
        }
        setRender(new PreviewRenderer(context));
    }
    //</editor-fold>

    //<editor-fold desc="Public Method">

    @Override
    public void setCameraRotation(int rotationInDegree) {
        Object[] args = {Integer.valueOf(rotationInDegree)};
        ChangeQuickRedirect redirect = CameraRenderPreviewer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1039863)) {
            PatchProxy.accessDispatch(args, this, redirect, 1039863);
            return;
        }
        // The rotation is passed on in degrees, unchanged. CustomCameraView supplies 90 for the
        // front camera and 270 for any other facing.
        getRenderer().setRotation(rotationInDegree);
    }

    /**
     * The flag is boxed as a Byte holding 1 or 0 only for the patch-hook argument array. The
     * renderer receives the original boolean as its mirror setting.
     */
    @Override
    public void setFlip(boolean flip) {
        Object[] args = {Byte.valueOf(flip ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = CameraRenderPreviewer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12046039)) {
            PatchProxy.accessDispatch(args, this, redirect, 12046039);
            return;
        }
        ((PreviewRenderer) getRenderer()).setMirror(flip);
    }
    //</editor-fold>
}
