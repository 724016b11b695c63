/*
 * React Native view manager for the circle component. createViewInstance makes a fresh RNCircle
 * through createCircle. Each @ReactProp setter hands its JS prop to the matching RNCircle setter,
 * which stores the value and updates the live map circle if one exists. Placing the circle on a
 * map is left to RNCircle's addToMap.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RNCircleManager extends SimpleViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the other methods, the constructor has no patch check, so a patch cannot replace it.
     */
    public RNCircleManager() {
    }

    @Override
    public String getName() {
        return "MTRNCircleView";
    }

    @Override
    public View createViewInstance(ThemedReactContext context) {
        // Routed through createCircle so that one patch point covers creating every circle view.
        return createCircle(context);
    }

    public RNCircle createCircle(ThemedReactContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "92be6dbdeba2bc6d82a68d28c334de6e", 4611686018427387904L)) {
            return (RNCircle) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "92be6dbdeba2bc6d82a68d28c334de6e");
        }
        return new RNCircle(context);
    }

    @ReactProp(name = "centerCoordinate")
    public void setCenter(RNCircle circle, ReadableMap center) {
        Object[] args = {circle, center};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "53f5a4db84edff616655a802366f312d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "53f5a4db84edff616655a802366f312d");
            return;
        }
        circle.setCenterCoordinate(center);
    }

    @ReactProp(name = "radius")
    public void setRadius(RNCircle circle, float radius) {
        Object[] args = {circle, new Float(radius)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "06322fba6acb2e9909aa2a30dbd0b106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "06322fba6acb2e9909aa2a30dbd0b106");
            return;
        }
        circle.setRadius(radius);
    }


    /**
     * Forwarded as is, and applied to the live circle's stroke width if addToMap has already built
     * it.
     */
    @ReactProp(name = "borderWidth")
    public void setBorderWidth(RNCircle circle, float width) {
        Object[] args = {circle, new Float(width)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5a42028ee9f1d9691756c35d1fca5da2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5a42028ee9f1d9691756c35d1fca5da2");
            return;
        }
        circle.setBorderWidth(width);
    }

    /**
     * customType "Color" makes React Native convert the JS color into an int before this runs, so
     * RNCircle receives a ready color value.
     */
    @ReactProp(name = "borderColor", customType = "Color")
    public void setBorderColor(RNCircle circle, int color) {
        Object[] args = {circle, new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a13babbeb74092d98f88b122d2e3a9dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a13babbeb74092d98f88b122d2e3a9dc");
            return;
        }
        circle.setBorderColor(color);
    }

    /**
     * Same color conversion as borderColor. The int becomes the circle's fill at build time, or at
     * once if the circle is already on the map.
     */
    @ReactProp(name = "fillColor", customType = "Color")
    public void setFillColor(RNCircle circle, int color) {
        Object[] args = {circle, new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89ec59a1728dfe17d665f98bbb2b8e7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "89ec59a1728dfe17d665f98bbb2b8e7b");
            return;
        }
        circle.setFillColor(color);
    }

}
