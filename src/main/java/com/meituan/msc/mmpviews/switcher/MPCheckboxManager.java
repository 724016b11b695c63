/*
 * Maps the "checked", "value", "disabled" and "color" props of the "MSCCheckbox" component onto an
 * MSCCheckbox view. Each loosely typed Dynamic is converted through StyleValueUtil before it is
 * passed on. Layout is measured by MPCheckboxShadowNode, which this manager both declares and
 * creates.
 */
package com.meituan.msc.mmpviews.switcher;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.ThemedContext;
import unnamed.BaseUiNode;
import unnamed.StyleValueUtil;

public class MPCheckboxManager extends MPShellDelegateViewManager<MSCCheckbox, MPCheckboxShadowNode, BaseUiNode> {

    static {
        Paladin.record(1439399302757353479L);
    }

    @Override
    @NonNull
    public String getName() {
        return "MSCCheckbox";
    }

    @NonNull
    @Override
    public MSCCheckbox createViewInstance(@NonNull ThemedContext context) {
        return new MSCCheckbox(context);
    }

    @Override
    public Class<? extends MPCheckboxShadowNode> getShadowNodeClass() {
        // getShadowNodeClass and createShadowNodeInstance must name the same class, so that the
        // node built matches the declared type.
        return MPCheckboxShadowNode.class;
    }

    @Override
    public MPCheckboxShadowNode createShadowNodeInstance() {
        return new MPCheckboxShadowNode();
    }

    @ReactProp(name = "checked")
    public void setChecked(MSCCheckbox checkbox, Dynamic checked) {
        checkbox.setChecked(StyleValueUtil.isTruthy(checked));
    }

    @ReactProp(name = "value")
    public void setValue(MSCCheckbox checkbox, Dynamic value) {
        // Value goes through toDisplayString, while color uses toStringValue. The checkbox
        // forwards a changed value to its group only after it has attached to one.
        checkbox.setValue(StyleValueUtil.toDisplayString(value));
    }

    @ReactProp(name = "disabled")
    public void setDisabled(MSCCheckbox checkbox, Dynamic disabled) {
        checkbox.setDisabled(StyleValueUtil.isTruthy(disabled));
    }

    @ReactProp(name = "color")
    public void setColor(MSCCheckbox checkbox, Dynamic color) {
        checkbox.setColor(StyleValueUtil.toStringValue(color));
    }
}
