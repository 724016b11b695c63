/*
 * Supplies React Native with MRNTextureMapView instances for the deprecated component named
 * MRNTencentINMTTextureMapView. It pairs with MRNTencentINMTMapViewManager in the same way the
 * GaoDe texture manager pairs with its map manager: same int 1, same provider handling, only the
 * view class and the name differ. The constructor keeps the provider, and every createViewInstance
 * call reuses it together with a fresh elapsedRealtime reading. PatchProxy may replace either
 * method at run time.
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

@Deprecated
public class MRNTencentINMTTextureMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("ba559fc7545438049ce1059931e63d4e");
    }

    /**
     * Shared by every MRNTextureMapView this manager builds. It stays null if a PatchProxy
     * replacement takes over the constructor and does not set it.
     */
    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * @param mrnMapExtraProvider extra数据提供对象
     */
    public MRNTencentINMTTextureMapViewManager(final MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] args = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTTextureMapViewManager.changeQuickRedirect;
        // On a reported replacement, accessDispatch handles the whole constructor and the early
        // return skips the field assignment below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "75ae148b4bd0cb11cd3544a7231f774a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "75ae148b4bd0cb11cd3544a7231f774a");
            return;
        }
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b229fb513b372c91bb51c3b84d827e3e",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "b229fb513b372c91bb51c3b84d827e3e");
        }
        // Creates the texture-backed view with the int 1, matching the non-texture Tencent
        // manager. The elapsedRealtime value is in milliseconds since boot, so it keeps counting
        // through deep sleep and is unaffected by wall-clock changes.
        return new MRNTextureMapView(reactContext, 1, this.mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Nonnull
    @Override
    public String getName() {
        // The JavaScript side must request exactly this name, so changing it breaks existing uses
        // of the component.
        return "MRNTencentINMTTextureMapView";
    }
}
