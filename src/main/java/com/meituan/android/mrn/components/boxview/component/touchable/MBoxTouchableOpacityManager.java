/*
 * Registers the native view type MRNBoxTouchableOpacity with React Native, creates each instance
 * as an MBoxTouchableOpacity, and applies the activeOpacity prop to it. Ordinary view props are
 * inherited from ReactViewManager. onPress is exported as a direct event, so an MBoxTouchableEvent
 * dispatched under that name reaches the JavaScript onPress handler. Every method with a body
 * first asks PatchProxy and, if a redirect exists, returns its result instead of running the local
 * code.
 */
package com.meituan.android.mrn.components.boxview.component.touchable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = MBoxTouchableOpacityManager.REACT_CLASS)
public class MBoxTouchableOpacityManager extends ReactViewManager {
    /**
     * This string serves both as the module name and as the value getName returns, and JavaScript
     * must use the same string to look up this native component.
     */
    @VisibleForTesting
    public static final String REACT_CLASS = "MRNBoxTouchableOpacity";
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(1191431663114731051L);
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableOpacityManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1338315)?(String)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1338315) : REACT_CLASS;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableOpacityManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9416489)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9416489);
        }
        // The key is the event name that MBoxTouchableEvent reports, and registrationName is the
        // JavaScript prop that receives it, so onPress maps to onPress.
        return MapBuilder.<String, Object>builder()
                .put(MBoxTouchableEvent.EVENT_NAME, MapBuilder.of("registrationName", "onPress"))
                .build();
    }

    @ReactProp(name = "activeOpacity")
    public void setOpacity(MBoxTouchableOpacity boxTouchableOpacity, Dynamic dynamic) {
        Object[] objArr = {boxTouchableOpacity, dynamic};
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableOpacityManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9519770)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9519770);
            return;
        }

        // Only numeric values are applied, and any other type causes setTouchableOpacity not to be
        // called; for example, activeOpacity={0.5} arrives as the double 0.5 and is passed as
        // 0.5f.
        if (dynamic.getType() == ReadableType.Number) {
            boxTouchableOpacity.setTouchableOpacity((float) dynamic.asDouble());
        }
    }
    @ReactProp(name = "clickLxReport")
    public void clickLxReport(MBoxTouchableOpacity boxTouchableOpacity, Dynamic dynamic) {
        // Prop is accepted but ignored.
    }
    @ReactProp(name = "viewLxReport")
    public void viewLxReport(MBoxTouchableOpacity boxTouchableOpacity, Dynamic dynamic) {
        // Prop is accepted but ignored.
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableOpacityManager.changeQuickRedirect;
        // The declared return type is ReactViewGroup, but the prop setters above take an
        // MBoxTouchableOpacity, so the created instance must be of that type for them to apply.
        return (ReactViewGroup) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12204634)?
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12204634) : new MBoxTouchableOpacity(reactContext));
    }
}
