package com.meituan.android.mrn.component.map.view.map;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;

/**
 * The MRN map component's map view drawn on a TextureView (for maps inside scrolling or
 * animated layouts); its children and events are handled by its {@link MRNMapViewDelegate}.
 */
public class MRNTextureMapView extends TextureMapView implements IMRNMapView {

    private final MRNMapViewDelegate delegate;

    public MRNTextureMapView(ThemedReactContext context, int mapType, MRNMapExtraProvider extraProvider, long createTime) {
        super(context, mapType);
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
