/*
 * Supplies React Native with MRNMapView instances for the component named MRNTencentINMTMapView
 * and is marked deprecated. Apart from that name, it differs from MRNMTGaoDeMapViewManager only in
 * passing the int 1 instead of 0 when it builds a view. The constructor stores the
 * MRNMapExtraProvider, and every createViewInstance call reuses it together with the current
 * elapsedRealtime. Both methods first let PatchProxy run a registered replacement and skip their
 * own body when one exists.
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

@Deprecated
public class MRNTencentINMTMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("e0240dea4d939404e487ae9cc3b279fd");
    }

    /**
     * Holds the single provider passed to every MRNMapView this manager creates; nothing here
     * reassigns it after construction.
     */
    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * @param mrnMapExtraProvider extra 数据提供对象
     */
    public MRNTencentINMTMapViewManager(final MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] args = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTMapViewManager.changeQuickRedirect;
        // When PatchProxy.isSupport is true, the replacement runs through accessDispatch and the
        // constructor returns before storing the provider.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e1a1f152364af7298ab907a33f165ba4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e1a1f152364af7298ab907a33f165ba4");
            return;
        }
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }


    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2fb8ff94a9989a00432c3a834b42b6bc",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "2fb8ff94a9989a00432c3a834b42b6bc");
        }
        // Passing 1 here, where the GaoDe managers pass 0, is the only argument that differs. The
        // timestamp is SystemClock.elapsedRealtime() in milliseconds since boot, read once per
        // view.
        return new MRNMapView(reactContext, 1, this.mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Nonnull
    @Override
    public String getName() {
        // React Native resolves the JavaScript component by this string, so it must stay unique
        // among registered managers and match the JavaScript side.
        return "MRNTencentINMTMapView";
    }
}
