/*
 * A React Native view manager that exposes MRNGroundOverlayView to JavaScript under the name
 * "MRNGroundOverlay". React Native calls createViewInstance to build each native view, then
 * setConfig each time the "config" prop changes. setConfig hands the whole map to the view
 * unchanged. Both methods first offer the call to PatchProxy and run their own body only when no
 * patch claims it.
 */
package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.map.view.childview.MRNGroundOverlayView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class MRNGroundOverlayManager extends ViewGroupManager<MRNGroundOverlayView> {
    /**
     * Shared across all instances; when it is null or lacks a patch for a method's id, that method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3611172745735578915L);
    }
    @Nonnull
    @Override
    public MRNGroundOverlayView createViewInstance(ThemedReactContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNGroundOverlayManager.changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8802751)) {
            return (MRNGroundOverlayView) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8802751);
        }
        return new MRNGroundOverlayView(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript finds this native component by this exact string, so changing it breaks the
        // JS side's lookup.
        return "MRNGroundOverlay";
    }

    @ReactProp(name = "config")
    public void setConfig(MRNGroundOverlayView mrnImageOverlayView, ReadableMap config){
        Object[] os = {mrnImageOverlayView, config};
        ChangeQuickRedirect changeQuickRedirect = MRNGroundOverlayManager.changeQuickRedirect;
        // A matching patch takes over the whole call, and the view's own setConfig is then
        // skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8380475)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8380475);
            return;
        }
        mrnImageOverlayView.setConfig(config);
    }


}
