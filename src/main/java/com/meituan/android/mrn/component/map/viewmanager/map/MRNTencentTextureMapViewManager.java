package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNTextureMapView;

import javax.annotation.Nonnull;

/**
 * Tencent map (map type 1) on a TextureView.
 */
public class MRNTencentTextureMapViewManager extends MRNMapViewManager {

    private final MRNMapExtraProvider mrnMapExtraProvider;

    public MRNTencentTextureMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public String getName() {
        return "MRNTencentTextureMapView";
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        return new MRNTextureMapView(context, 1, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
