/*
 * Registers the deprecated React Native map component named MRNMTBaiduTextureMapView. It builds
 * MRNTextureMapView instances with the constant 2, the same value MRNMTBaiduMapViewManager passes
 * to MRNMapView. The constructor keeps the given MRNMapExtraProvider, and createViewInstance
 * forwards it, with the creation time, to every new view. Both methods ask PatchProxy first and
 * fall through to their own body only when it declines.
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
 * 定义支持的百度地图的纹理组件
 */
@Deprecated
public class MRNMTBaiduTextureMapViewManager extends MRNMapViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is initialized, passing this class's fixed key string to
        // Paladin.record.
        Paladin.record("a2afc28597ae9b8ba32e1f750cea5a6a");
    }

    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * 定义组件名称
     */
    @Nonnull
    @Override
    public String getName() {
        // Used by React Native to match this manager to the JavaScript component of the same name.
        return "MRNMTBaiduTextureMapView";
    }

    public MRNMTBaiduTextureMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] os = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNMTBaiduTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9188a707b4c01bd5a795abea1f168cc2",
                4611686018427387904L)) {
            // On the rerouted path the constructor ends here, so the provider assignment below is
            // skipped.
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9188a707b4c01bd5a795abea1f168cc2");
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
        ChangeQuickRedirect changeQuickRedirect = MRNMTBaiduTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d90ad3462c86d89c81714e99b58ae223",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "d90ad3462c86d89c81714e99b58ae223");
        }
        return new MRNTextureMapView(context, 2, mrnMapExtraProvider,
                              SystemClock.elapsedRealtime());
    }
}
