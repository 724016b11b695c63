package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.map.MRNMapView;

import javax.annotation.Nonnull;

/**
 * The maker's Tencent map kind (map type 1).
 */
public class MRNMTTencentMapViewManager extends MRNMapViewManager {

    private final MRNMapExtraProvider mrnMapExtraProvider;

    public MRNMTTencentMapViewManager(MRNMapExtraProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Nonnull
    @Override
    public String getName() {
        return "MRNMTTencentMapView";
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext context) {
        return new MRNMapView(context, 1, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
