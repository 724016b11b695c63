/*
 * Exposes RNMarker to React Native under the name MTRNMarkerView. The bridge creates views through
 * createViewInstance, applies JS props through the @ReactProp setters and sends commands through
 * receiveCommand. Each setter forwards its value to the matching RNMarker method, so the manager
 * keeps no per-view state. The one command, setIcon, uses id 0 and carries its URL as the first
 * element of an array.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nullable;

public class RNMarkerManager extends ViewGroupManager {
    // Hot-patch hook: when a patch is installed, methods dispatch to it instead of running their own body.
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public String getName() {
        // JS finds this native view by this exact string, so changing it breaks every JS use.
        return "MTRNMarkerView";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Delegates to createMarker, the typed factory that the bridge path uses for every marker.
        return createMarker(reactContext);
    }

    @Override
    public void receiveCommand(View root, int commandId, @Nullable ReadableArray args) {
        // The cast holds because createViewInstance only ever returns RNMarker instances.
        handleCommand((RNMarker) root, commandId, args);
    }

    @Override
    @ReactProp(name = "zIndex")
    public void setZIndex(View view, float zIndex) {
        setZIndex((RNMarker) view, zIndex);
    }

    public RNMarker createMarker(ThemedReactContext reactContext) {
        Object[] params = {reactContext};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4b2cf2fc24134049e07ca0eac862a020", 4611686018427387904L)) {
            return (RNMarker) PatchProxy.accessDispatch(params, this, redirect, false, "4b2cf2fc24134049e07ca0eac862a020");
        }
        return new RNMarker(reactContext);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e30b85072b5374ac17cb4f71921fccdb", 4611686018427387904L)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(params, this, redirect, false, "e30b85072b5374ac17cb4f71921fccdb");
        }
        return MapBuilder.<String, Integer>builder().put("setIcon", 0).build();
    }

    /**
     * Unknown ids fall through the switch with no effect. Exceptions from setIcon, for example
     * from null or empty args, are printed and not rethrown, so a bad command does not escape to
     * the bridge.
     */
    public void handleCommand(RNMarker manager, int commandId, @Nullable ReadableArray args) {
        Object[] params = {manager, new Integer(commandId), args};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "dc24817241883fe8d3203897f592d07f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "dc24817241883fe8d3203897f592d07f");
            return;
        }
        switch (commandId) {
            case 0:
                try {
                    manager.setIcon(args);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }


    @ReactProp(name = "coordinate")
    public void setCoordinate(RNMarker markerView, ReadableMap coordinate) {
        Object[] params = {markerView, coordinate};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "86d212cab7d404e06a9bd3a511e53f0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "86d212cab7d404e06a9bd3a511e53f0c");
            return;
        }
        markerView.setCoordinate(coordinate);
    }

    @ReactProp(name = "icon")
    public void setIcon(RNMarker markerView, String iconUrl) {
        Object[] params = {markerView, iconUrl};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b41351ea93a5f5b73400e77f9f72751c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b41351ea93a5f5b73400e77f9f72751c");
            return;
        }
        markerView.setIcon(iconUrl);
    }

    @ReactProp(name = "title")
    public void setTitle(RNMarker markerView, String title) {
        Object[] params = {markerView, title};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ddb7a90ca744d1551ac29f62abe560af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ddb7a90ca744d1551ac29f62abe560af");
            return;
        }
        markerView.setTitle(title);
    }

    @ReactProp(name = "zIndex")
    public void setZIndex(RNMarker markerView, float zIndex) {
        Object[] params = {markerView, new Float(zIndex)};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "46ac82e5a9a91893984bc8e10d15259e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "46ac82e5a9a91893984bc8e10d15259e");
            return;
        }
        markerView.setZIndex(zIndex);
    }

    @ReactProp(name = "anchor")
    public void setAnchor(RNMarker markerView, ReadableMap anchor) {
        Object[] params = {markerView, anchor};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a010b8c5d2d9f18731003ddcd4c5c055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a010b8c5d2d9f18731003ddcd4c5c055");
            return;
        }
        markerView.setAnchor(anchor);
    }

    @ReactProp(name = "canShowCallout", defaultBoolean = true)
    public void setCanShowCallout(RNMarker markerView, boolean canShowCallout) {
        Object[] params = {markerView, new Byte(canShowCallout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "89495423e9b3dd591ed6497e1e4f0f30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "89495423e9b3dd591ed6497e1e4f0f30");
            return;
        }
        markerView.setCanShowCallout(canShowCallout);
    }

    @ReactProp(name = "calloutOffset")
    public void setCalloutOffset(RNMarker markerView, ReadableMap calloutOffset) {
        Object[] params = {markerView, calloutOffset};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0c1489db1a8a4fc76780bc3c4c28b7ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0c1489db1a8a4fc76780bc3c4c28b7ab");
            return;
        }
        markerView.setCalloutOffset(calloutOffset);
    }

    @ReactProp(name = "extData")
    public void setExtData(RNMarker zoneView, ReadableMap extData) {
        Object[] params = {zoneView, extData};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "08e83d69069cfb60c19a4ca44e43c176", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "08e83d69069cfb60c19a4ca44e43c176");
            return;
        }
        zoneView.setExtData(extData);
    }

}
