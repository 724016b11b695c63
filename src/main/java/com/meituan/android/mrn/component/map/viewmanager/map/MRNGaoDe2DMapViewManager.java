/*
 * Registers a deprecated React Native map component whose views are MRNMapView instances. The
 * constructor stores the given MRNMapExtraProvider, and createViewInstance hands that same
 * provider to every view it builds, along with the constant 0 and the current time. Each method
 * first asks PatchProxy whether to reroute the call, and runs its own body only when that check
 * returns false.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNMapView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

/**
 * 定义支持的高德 2d 地图
 */
@Deprecated
public class MRNGaoDe2DMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("afc628a6e7164b159deb7384c4483b40");
    }

    /**
     * Public, so outside code can replace it; createViewInstance reads it on each call, so a
     * replacement reaches only views created afterwards.
     */
    public MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * 定义组件名称
     */
    @Nonnull
    @Override
    public String getName() {
        return "MRNGaoDe2DMapView";
    }

    public MRNGaoDe2DMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] os = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDe2DMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "8faa909916f8fcc5fce13be30d6af332",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "8faa909916f8fcc5fce13be30d6af332");
            // Returning here skips the assignment below, so the provider field is set only on the
            // normal path.
            return;
        }
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    /**
     * 创建 ViewInstance
     */
    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDe2DMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "90c3eb59e461d45a7a365af411730cd8",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "90c3eb59e461d45a7a365af411730cd8");
        }
        // Each call builds a fresh view stamped with SystemClock.elapsedRealtime(), in
        // milliseconds since boot, read at creation.
        return new MRNMapView(context, 0, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
