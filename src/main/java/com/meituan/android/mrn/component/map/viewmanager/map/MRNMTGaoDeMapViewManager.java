/*
 * Supplies React Native with MRNMapView instances for the JavaScript component named
 * MRNMTGaoDeMapView. The constructor keeps the MRNMapExtraProvider it is given, and each later
 * createViewInstance call passes that same provider to the new view, together with the int 0 and
 * the current elapsedRealtime. The constructor and createViewInstance both first ask PatchProxy
 * whether a replacement is registered for them and, if so, run it instead of their own body.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNMapView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class MRNMTGaoDeMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("f8b3d29d7c8c502b5f4438ab75f82657");
    }

    /**
     * Shared by every view this manager creates and stored exactly as passed in, so a null
     * provider reaches each MRNMapView unchanged.
     */
    private MRNMapExtraProvider mrnMapExtraProvider;
    /**
     * @param mrnMapExtraProvider extra数据提供对象
     */
    public MRNMTGaoDeMapViewManager(final MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] args = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNMTGaoDeMapViewManager.changeQuickRedirect;
        // If PatchProxy.isSupport reports a replacement, accessDispatch runs it and the early
        // return skips the assignment, so the field stays null unless the replacement sets it.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a8af6aad3d91fbfa0b509422e7d99e4a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a8af6aad3d91fbfa0b509422e7d99e4a");
            return;
        }
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }


    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNMTGaoDeMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1565201e32c23cef40c233b282345f16",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "1565201e32c23cef40c233b282345f16");
        }
        // Each view gets the creation time from SystemClock.elapsedRealtime(), which counts
        // milliseconds since boot including deep sleep. The int is 0 here, while the Tencent
        // managers pass 1.
        return new MRNMapView(reactContext, 0, this.mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Nonnull
    @Override
    public String getName() {
        // React Native looks up this manager by this exact string from the JavaScript side, so
        // renaming it detaches every existing use of the component.
        return "MRNMTGaoDeMapView";
    }
}
