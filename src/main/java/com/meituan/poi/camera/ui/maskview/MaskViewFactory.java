/*
 * Builds mask objects through two overloads of a, one for each scanner type the caller passes. The
 * overload that takes presenter.c creates a SignBoardPresenter from the activity, parent and
 * scanner. If a capture callback is stored in captureHelper, it attaches that callback before
 * returning. The overload that takes presenter.e returns a new p built from the same three
 * arguments. Neither normal path uses maskIndex or maskType beyond handing them to PatchProxy.
 */
package com.meituan.poi.camera.ui.maskview;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.poi.camera.ui.CaptureCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 招牌拍摄遮罩Factory
 */
public class MaskViewFactory implements com.meituan.android.edfu.cardscanner.maskview.r {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6e27824bad3b9d59c4a5664f7d2f839f");
    }

    /**
     * 拍照回调
     */
    private CaptureCallback captureHelper;

    @Override
    public com.meituan.android.edfu.cardscanner.maskview.q a(FragmentActivity activity, ViewGroup parent,
            com.meituan.android.edfu.cardscanner.presenter.c scannerView, int maskIndex, String maskType) {
        // maskIndex is boxed so it can travel in the Object[] handed to PatchProxy.
        Object[] args = {activity, parent, scannerView, new Integer(maskIndex), maskType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b9ecc7cf5b6312db0f73aa685601d030",
                4611686018427387904L)) {
            // If PatchProxy accepts the call, its dispatched result is cast to q and returned, and
            // no SignBoardPresenter is built.
            return (com.meituan.android.edfu.cardscanner.maskview.q) PatchProxy.accessDispatch(args, this,
                    redirect, false, "b9ecc7cf5b6312db0f73aa685601d030");
        }
        SignBoardPresenter presenter = new SignBoardPresenter(activity, parent, scannerView);
        // The callback is optional: when captureHelper is null, the presenter is returned without
        // one.
        if (captureHelper != null) {
            presenter.setCaptureCallback(captureHelper);
        }
        return presenter;
    }

    @Override
    public com.meituan.android.edfu.cardscanner.maskview.s a(FragmentActivity activity, ViewGroup parent,
            com.meituan.android.edfu.cardscanner.presenter.e scannerView, int maskIndex, String maskType) {
        Object[] args = {activity, parent, scannerView, new Integer(maskIndex), maskType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f994232e53d92a33b08ccb6c580daa6",
                4611686018427387904L)) {
            // A dispatched result is cast to s and returned, so the p below is not created.
            return (com.meituan.android.edfu.cardscanner.maskview.s) PatchProxy.accessDispatch(args, this,
                    redirect, false, "8f994232e53d92a33b08ccb6c580daa6");
        }
        return new com.meituan.android.edfu.cardscanner.maskview.p(activity, parent, scannerView);
    }
}
