package com.meituan.android.mrn.component.map.view.map;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.sankuai.meituan.mapsdk.maps.MapView;

/**
 * The MRN map component's map view (drawn on a SurfaceView by the map SDK); its children and
 * events are handled by its {@link MRNMapViewDelegate}.
 */
public class MRNMapView extends MapView implements IMRNMapView {

    private final MRNMapViewDelegate delegate;

    public MRNMapView(ThemedReactContext context, int mapType, MRNMapExtraProvider extraProvider, long createTime) {
        super(context);
        onCreate(null);
        delegate = new MRNMapViewDelegate(context, this, getMap(), mapType, extraProvider, createTime);
        onStart();
        onResume();
    }

    @Override
    public MRNMapViewDelegate getMapViewDelegate() {
        return delegate;
    }

    @Override
    public int getMapType() {
        return delegate.getMapType();
    }
}
