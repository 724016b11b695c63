/*
 * Registers the deprecated React Native map component named MRNMTBaiduMapView. Like
 * MRNGaoDeMapViewManager it is backed by MRNMapView, but it passes the constant 2 where that
 * manager passes 0. The provider given to the constructor is kept and handed to every view,
 * together with the view's creation time. Each method consults PatchProxy before doing its own
 * work.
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
 * 定义支持的百度地图组件
 */
@Deprecated
public class MRNMTBaiduMapViewManager extends MRNMapViewManager {
    /**
     * Static hook consulted by PatchProxy.isSupport in both the constructor and
     * createViewInstance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("2bba8bdadb7ca2a9c5fdbd1e6322ee0b");
    }

    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * 定义组件名称
     */
    @Nonnull
    @Override
    public String getName() {
        return "MRNMTBaiduMapView";
    }

    public MRNMTBaiduMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] os = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNMTBaiduMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "eb7084a3424157bf6675871367de7582",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "eb7084a3424157bf6675871367de7582");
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
        ChangeQuickRedirect changeQuickRedirect = MRNMTBaiduMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1316c35869112fdb1bd2851ab949130b",
                4611686018427387904L)) {
            // When PatchProxy reports a handler, its return value is cast to ViewGroup and used as
            // the view, so the MRNMapView below is not built.
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "1316c35869112fdb1bd2851ab949130b");
        }
        // Among the values passed to the view, the second argument, 2, is the only one that
        // differs from MRNGaoDeMapViewManager.
        return new MRNMapView(context, 2, mrnMapExtraProvider,
                              SystemClock.elapsedRealtime());
    }
}
