/*
 * Registers the React Native map component named MRNGaoDeTextureMapView, which differs from
 * MRNGaoDeMapViewManager only in building MRNTextureMapView instead of MRNMapView. The constructor
 * stores one MRNMapExtraProvider, and every view created afterwards receives that provider, the
 * constant 0 and its creation time. Each method checks PatchProxy first and runs its own body only
 * when no reroute is reported.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNTextureMapView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

/**
 * 定义支持的高德纹理地图
 */
public class MRNGaoDeTextureMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("e80d0a88b4e312c4e3a8192af6bdfc63");
    }

    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * 定义组件名称
     */
    @Nonnull
    @Override
    public String getName() {
        return "MRNGaoDeTextureMapView";
    }

    public MRNGaoDeTextureMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] os = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDeTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3d94166e3977c8d3f2b9a11556de2992",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3d94166e3977c8d3f2b9a11556de2992");
            return;
        }
        // If the reroute branch above was taken this line does not run, so the field is assigned
        // only on the normal path.
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    /**
     * 创建 ViewInstance
     */
    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDeTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "312c3c4fd1587b6b2d97ea2d9522c47f",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "312c3c4fd1587b6b2d97ea2d9522c47f");
        }
        // A new texture view is made per call; its timestamp is SystemClock.elapsedRealtime(), in
        // milliseconds since boot, read at the moment of creation.
        return new MRNTextureMapView(context, 0, mrnMapExtraProvider,
                SystemClock.elapsedRealtime());
    }
}
