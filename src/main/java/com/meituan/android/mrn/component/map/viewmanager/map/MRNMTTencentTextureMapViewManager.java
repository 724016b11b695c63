package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNTextureMapView;

import javax.annotation.Nonnull;

/**
 * The maker's Tencent map kind (map type 1) on a TextureView.
 */
public class MRNMTTencentTextureMapViewManager extends MRNMapViewManager {

    private final MRNMapExtraProvider mrnMapExtraProvider;

    public MRNMTTencentTextureMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public String getName() {
        return "MRNMTTencentTextureMapView";
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        return new MRNTextureMapView(context, 1, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
