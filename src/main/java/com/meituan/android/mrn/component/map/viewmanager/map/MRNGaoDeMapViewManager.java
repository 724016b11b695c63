/*
 * Registers the React Native map component named MRNGaoDeMapView, whose views are MRNMapView
 * instances. The constructor keeps the MRNMapExtraProvider it receives, and createViewInstance
 * passes that one provider to each view along with the constant 0 and the creation time, so all
 * views from this manager share it. Both methods first ask PatchProxy whether to reroute the call,
 * and skip their own body when it does.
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
 * 定义支持的高德地图
 */
public class MRNGaoDeMapViewManager extends MRNMapViewManager {
    /**
     * Static hook passed to PatchProxy.isSupport at the top of every method here, together with
     * that method's fixed key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("8378cbcdff7e95451badae2e1a80be27");
    }

    private MRNMapExtraProvider mrnMapExtraProvider;

    /**
     * 定义组件名称
     */
    @Nonnull
    @Override
    public String getName() {
        // React Native looks the component up by this string, so it must stay unique among
        // registered managers and match the name used on the JavaScript side.
        return "MRNGaoDeMapView";
    }

    public MRNGaoDeMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        Object[] os = {mrnMapExtraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDeMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3132c83d0957af23477d3ec52c7c0940",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3132c83d0957af23477d3ec52c7c0940");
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
        ChangeQuickRedirect changeQuickRedirect = MRNGaoDeMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ef57e2cd3cd7a1e370b5b9ae73f407a5",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "ef57e2cd3cd7a1e370b5b9ae73f407a5");
        }
        return new MRNMapView(context, 0, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
