/*
 * Camera view built on EdfuCameraView that supplies its own renderer through h. It creates a
 * SurfacePreviewer once and returns that same instance on every later call. The two shorter
 * constructors chain down to the three-argument one, which passes everything to the superclass. In
 * each constructor the PatchProxy check runs only after the chained call has finished, and the
 * constructor does not return early.
 */
package com.meituan.android.edfu.cardscanner.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.edfupreviewer.surface.SurfacePreviewer;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PreviewRenderer2;

public class PandaCameraView extends EdfuCameraView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1640782801766661364L);
    }

    public PandaCameraView(Context context) {
        this(context, null);
        Object[] args = new Object[]{context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14601795)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14601795);
        }
    }

    @Override
    public PreviewRenderer2 h(Context context) {
        Object[] args = new Object[]{context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1167516)) {
            return (PreviewRenderer2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1167516);
        }
        // Lazy creation: the first call's context builds the previewer, and later calls ignore
        // their context argument.
        if (previewer == null) {
            previewer = new SurfacePreviewer(context);
        }
        return previewer;
    }

    /**
     * Null until h first runs. Because it is publicly writable, a renderer assigned here before h
     * is called is returned instead of a new SurfacePreviewer.
     */
    public PreviewRenderer2 previewer;

    public PandaCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = new Object[]{context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2526982)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2526982);
        }
    }

    public PandaCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = new Object[]{context, attrs, defStyleAttr};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14596200)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14596200);
        }
    }
}
