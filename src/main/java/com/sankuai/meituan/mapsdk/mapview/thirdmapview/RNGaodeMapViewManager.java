/*
 * React Native view manager that supplies map views for one map type through BaseRNMapViewManager.
 * Both constructors forward the map type, and optionally MapViewOptions, to the base class. View
 * creation goes from createViewInstance to createMapView, which lets the base class build the view
 * unless a Robust patch handles the call.
 */
package com.sankuai.meituan.mapsdk.mapview.thirdmapview;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapView;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapViewManager;

public class RNGaodeMapViewManager extends BaseRNMapViewManager {

    /**
     * Robust patch hook for this class. When PatchProxy.isSupport accepts a call, accessDispatch
     * runs the patch instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RNGaodeMapViewManager(int mapType) {
        // The base constructor always runs first, so a patched constructor can only act after the
        // base class has stored its arguments.
        super(mapType);
        Object[] args = {new Integer(mapType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5edbfe9bee620cf17eb7306a24495ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e5edbfe9bee620cf17eb7306a24495ea");
            return;
        }
    }

    public RNGaodeMapViewManager(int mapType, MapViewOptions options) {
        super(mapType, options);
        Object[] args = {new Integer(mapType), options};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0d4834041cd7f5475288f69733f5a8b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0d4834041cd7f5475288f69733f5a8b8");
            return;
        }
    }

    @Override
    public BaseRNMapView createMapView(ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "394ff5025fd7573741800a6aa7585008", 4611686018427387904L)) {
            return (BaseRNMapView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "394ff5025fd7573741800a6aa7585008");
        }
        return super.createMapView(reactContext);
    }

    @Override
    public String getName() {
        // Component name React Native looks up from JavaScript. Changing it breaks any JS code
        // that requires the old name.
        return "MTRNAMapView";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Delegating to createMapView keeps a single point where a patch can replace how views are
        // built.
        return createMapView(reactContext);
    }

}
