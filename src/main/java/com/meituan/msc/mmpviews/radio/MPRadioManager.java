/*
 * Exposes the single radio as a native component: it creates MSCRadio views paired with
 * MPRadioShadowNode layout nodes and maps the checked, disabled, value and color props onto the
 * view's setters, converting each dynamic prop value before it is applied.
 */
package com.meituan.msc.mmpviews.radio;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;
import unnamed.StyleValueUtil;

public class MPRadioManager extends MPShellDelegateViewGroupManager<MSCRadio, BaseUiNode> {

    static {
        Paladin.c(-1481405659744582975L);
    }

    @NonNull
    @Override
    public String getName() {
        return "MSCRadio";
    }

    @NonNull
    @Override
    public MSCRadio createViewInstance(@NonNull ThemedContext reactContext) {
        return new MSCRadio(reactContext);
    }

    /**
     * Pairing radios with MPRadioShadowNode gives each one a fixed, icon-sized layout box.
     */
    @Override
    public Class<? extends MPRadioShadowNode> getShadowNodeClass() {
        return MPRadioShadowNode.class;
    }

    @Override
    public MPRadioShadowNode createShadowNodeInstance() {
        return new MPRadioShadowNode();
    }

    @ReactProp(name = "checked")
    public void setChecked(MSCRadio view, Dynamic checked) {
        // A truthy prop checks the radio, which also notifies an attached group; a falsy one only
        // clears this radio's own flag and sends nothing.
        view.setChecked(StyleValueUtil.isTruthy(checked));
    }

    @ReactProp(name = "disabled")
    public void setDisabled(MSCRadio view, Dynamic disabled) {
        view.setDisabled(StyleValueUtil.isTruthy(disabled));
    }

    @ReactProp(name = "value")
    public void setValue(MSCRadio view, Dynamic value) {
        view.setValue(StyleValueUtil.toDisplayString(value));
    }

    @ReactProp(name = "color")
    public void setColor(MSCRadio view, Dynamic color) {
        view.setColor(StyleValueUtil.toStringValue(color));
    }
}
