package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNTextureMapView;

import javax.annotation.Nonnull;

/**
 * The maker's own native map (map type 3) on a TextureView.
 */
public class MRNMTNativeTextureMapViewManager extends MRNMapViewManager {

    private final MRNMapExtraProvider mrnMapExtraProvider;

    public MRNMTNativeTextureMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public String getName() {
        return "MRNMTNativeTextureMapView";
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        return new MRNTextureMapView(context, MAP_TYPE_MT_NATIVE, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
