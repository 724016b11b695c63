/*
 * Registers the polyline view with React Native under the name from getName and creates one
 * RNPolyline per component instance. Each @ReactProp setter passes its value on unchanged after
 * the patch guard, and RNPolyline decides whether the value reaches the map at once or only when
 * the line is added.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RNPolylineManager extends SimpleViewManager {

    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.isSupport, and on true
     * the call goes to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Delegates to createRNPolyline so creation passes through the patch guard and the
        // concrete type stays RNPolyline.
        return createRNPolyline(reactContext);
    }

    public RNPolyline createRNPolyline(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, patchRedirect, false, "1d8ae71dfa9b8724eeafd1e653f9a14b", 4611686018427387904L)) {
            return (RNPolyline) PatchProxy.accessDispatch(new Object[]{reactContext}, this, patchRedirect, false, "1d8ae71dfa9b8724eeafd1e653f9a14b");
        }
        return new RNPolyline(reactContext);
    }

    /**
     * The array passes through unchanged; RNPolyline reads each element as a map with latitude and
     * longitude keys.
     */
    @ReactProp(name = "coordinates")
    public void setCoordinates(RNPolyline view, ReadableArray coordinates) {
        if (PatchProxy.isSupport(new Object[]{view, coordinates}, this, patchRedirect, false, "f82ecf5ccf1d2217a132f5b6a6245bce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, coordinates}, this, patchRedirect, false, "f82ecf5ccf1d2217a132f5b6a6245bce");
            return;
        }
        view.setCoordinates(coordinates);
    }

    /**
     * customType Color makes React Native convert the JavaScript color value into an int before
     * this method runs.
     */
    @ReactProp(name = "color", customType = "Color")
    public void setColor(RNPolyline view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "87e0d5e3a4c04118fe4c3c2794c26e9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(color)}, this, patchRedirect, false, "87e0d5e3a4c04118fe4c3c2794c26e9d");
            return;
        }
        view.setColor(color);
    }

    /**
     * The raw array is forwarded as is, without any conversion here.
     */
    @ReactProp(name = "lineDashPattern")
    public void setLineDashPattern(RNPolyline view, ReadableArray dashPattern) {
        if (PatchProxy.isSupport(new Object[]{view, dashPattern}, this, patchRedirect, false, "12b51edb5fe13b907abd5a43e6aa91a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, dashPattern}, this, patchRedirect, false, "12b51edb5fe13b907abd5a43e6aa91a2");
            return;
        }
        view.setLineDashPattern(dashPattern);
    }

    @ReactProp(name = "borderWidth")
    public void setBorderWidth(RNPolyline view, float borderWidth) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(borderWidth)}, this, patchRedirect, false, "529bf0382d779e4bca45bcf41e1a3d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(borderWidth)}, this, patchRedirect, false, "529bf0382d779e4bca45bcf41e1a3d3a");
            return;
        }
        view.setBorderWidth(borderWidth);
    }

    /**
     * Converted from a JavaScript color to an int by React Native because of customType Color.
     */
    @ReactProp(name = "borderColor", customType = "Color")
    public void setBorderColor(RNPolyline view, int borderColor) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(borderColor)}, this, patchRedirect, false, "71d530d88bff1e004974b12c056270d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(borderColor)}, this, patchRedirect, false, "71d530d88bff1e004974b12c056270d1");
            return;
        }
        view.setBorderColor(borderColor);
    }

    /**
     * Declared without customType Color, so no conversion happens: each color and borderColor
     * entry must already be a number, which RNPolyline reads with getInt.
     */
    @ReactProp(name = "segmentColor")
    public void setSegmentColor(RNPolyline view, ReadableArray colorList) {
        if (PatchProxy.isSupport(new Object[]{view, colorList}, this, patchRedirect, false, "2684d0212b0b8ccccaed4e6e162b1571", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, colorList}, this, patchRedirect, false, "2684d0212b0b8ccccaed4e6e162b1571");
            return;
        }
        view.setSegmentColor(colorList);
    }

    /**
     * The JavaScript prop is isDashed; clearing it passes false, which matches the view's starting
     * value.
     */
    @ReactProp(name = "isDashed")
    public void setDashed(RNPolyline view, boolean isDashed) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isDashed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b6364f53e9e2e13e9457a09910ae1f64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isDashed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b6364f53e9e2e13e9457a09910ae1f64");
            return;
        }
        view.setDashed(isDashed);
    }

    /**
     * Must match the native component name used on the JavaScript side.
     */
    @Override
    public String getName() {
        return "MTRNPolylineView";
    }

}
