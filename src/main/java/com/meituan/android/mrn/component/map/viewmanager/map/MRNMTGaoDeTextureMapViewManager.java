/*
 * Supplies React Native with MRNTextureMapView instances for the component named
 * MRNMTGaoDeTextureMapView. It mirrors the MRNMapView manager for the same int 0 and differs only
 * in the view class built and the registered name. The provider handed to the constructor is kept
 * and reused for every view created later, each stamped with elapsedRealtime. Both the constructor
 * and createViewInstance defer to PatchProxy.accessDispatch whenever PatchProxy.isSupport reports
 * a replacement.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNTextureMapView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class MRNMTGaoDeTextureMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("8b7323687ddc5f516e797e89172e2c77");
    }

    /**
     * Set once in the constructor and read by every createViewInstance call, so all texture map
     * views from one manager share the same provider object.
     */
    private MRNMapExtraProvider mrnMapExtraProvider;
    /**
     * @param mrnMapExtraProvider extra数据提供对象
     */
    public MRNMTGaoDeTextureMapViewManager(final MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] args = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNMTGaoDeTextureMapViewManager.changeQuickRedirect;
        // A replacement found here runs in place of this constructor, and the return means
        // mrnMapExtraProvider is not assigned by this body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fdb49ad1688728c7ea5ffad44106c63b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fdb49ad1688728c7ea5ffad44106c63b");
            return;
        }
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNMTGaoDeTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0651e6aaeaba682b931c00cc6feb1b31",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "0651e6aaeaba682b931c00cc6feb1b31");
        }
        // The view is built with the int 0, the same as MRNMTGaoDeMapViewManager, and the
        // elapsedRealtime reading is in milliseconds since boot, taken when React Native asks for
        // the view.
        return new MRNTextureMapView(reactContext, 0, this.mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Nonnull
    @Override
    public String getName() {
        // This string has to match the component name used in JavaScript. It is also what
        // separates this manager from the non-texture one.
        return "MRNMTGaoDeTextureMapView";
    }
}
