/*
 * Registers the polygon view with React Native under the JavaScript name that getName returns. It
 * creates one RNPolygon per component instance and maps each @ReactProp onto the matching
 * RNPolygon setter, which handles storing the value and updating the map overlay.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RNPolygonManager extends SimpleViewManager {

    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.isSupport, and on true
     * the call goes to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Delegates to createRNPolygon so creation passes through the patch guard and the concrete
        // type stays RNPolygon.
        return createRNPolygon(reactContext);
    }

    public RNPolygon createRNPolygon(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, patchRedirect, false, "de3f4f670083176de830f0d47367be57", 4611686018427387904L)) {
            return (RNPolygon) PatchProxy.accessDispatch(new Object[]{reactContext}, this, patchRedirect, false, "de3f4f670083176de830f0d47367be57");
        }
        return new RNPolygon(reactContext);
    }

    /**
     * The array passes through unchanged; RNPolygon reads each element as a map with latitude and
     * longitude keys.
     */
    @ReactProp(name = "coordinates")
    public void setCoordinates(RNPolygon view, ReadableArray coordinates) {
        if (PatchProxy.isSupport(new Object[]{view, coordinates}, this, patchRedirect, false, "1cdbc3eadc4619d3e70a3f8a849253ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, coordinates}, this, patchRedirect, false, "1cdbc3eadc4619d3e70a3f8a849253ad");
            return;
        }
        view.setCoordinates(coordinates);
    }

    @ReactProp(name = "borderWidth")
    public void setBorderWidth(RNPolygon view, float width) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(width)}, this, patchRedirect, false, "205bc5569f180d3d99ce53f63938d70c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(width)}, this, patchRedirect, false, "205bc5569f180d3d99ce53f63938d70c");
            return;
        }
        view.setBorderWidth(width);
    }

    /**
     * customType Color makes React Native convert the JavaScript color value into an int before
     * this method runs.
     */
    @ReactProp(name = "borderColor", customType = "Color")
    public void setBorderColor(RNPolygon view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "f77e4c0194dc0009e871823e0cb94520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "f77e4c0194dc0009e871823e0cb94520");
            return;
        }
        view.setBorderColor(color);
    }

    @ReactProp(name = "fillColor", customType = "Color")
    public void setFillColor(RNPolygon view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "f51bae6718336c3c3c42573ad4715852", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "f51bae6718336c3c3c42573ad4715852");
            return;
        }
        view.setFillColor(color);
    }

    /**
     * Must match the native component name used on the JavaScript side.
     */
    @Override
    public String getName() {
        return "MTRNPolygonView";
    }

}
