/*
 * React Native view manager that supplies map views for one map type. The constructors pass the
 * map type, and optionally MapViewOptions, to BaseRNMapViewManager. createViewInstance routes
 * through createMapView, which defers to the base class unless a Robust patch takes the call.
 */
package com.sankuai.meituan.mapsdk.mapview.thirdmapview;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapView;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapViewManager;

public class RNBaiduMapViewManager extends BaseRNMapViewManager {

    /**
     * Robust patch hook shared by all instances. When it accepts a call, PatchProxy.accessDispatch
     * runs the patched code and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RNBaiduMapViewManager(int mapType) {
        // super has to run before the patch check, as Java requires. A patch can therefore add
        // work after the base constructor but cannot stop it from running.
        super(mapType);
        Object[] args = {new Integer(mapType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c52d741808c34e0d657a7ac80904cd81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c52d741808c34e0d657a7ac80904cd81");
            return;
        }
    }

    public RNBaiduMapViewManager(int mapType, MapViewOptions options) {
        super(mapType, options);
        Object[] args = {new Integer(mapType), options};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8c71af7c8241245640c0bd9f36568a95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8c71af7c8241245640c0bd9f36568a95");
            return;
        }
    }

    @Override
    public BaseRNMapView createMapView(ThemedReactContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ebb3c06d81297ab835103cfb457c986a", 4611686018427387904L)) {
            return (BaseRNMapView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ebb3c06d81297ab835103cfb457c986a");
        }
        return super.createMapView(context);
    }

    @Override
    public String getName() {
        // React Native uses this name to match the JavaScript component to this manager, so it
        // must stay equal to the name the JS side requires.
        return "MTRNBMKMapView";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Building the view through createMapView, not here, means a patch on createMapView also
        // covers every view React Native creates.
        return createMapView(reactContext);
    }
}
