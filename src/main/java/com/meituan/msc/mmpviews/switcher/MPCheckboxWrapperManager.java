/*
 * Connects the MSCCheckboxWrapper component to native views. getName gives the component name,
 * createViewInstance builds the view through createCheckboxWrapper, and every shadow-node factory
 * here returns a new MPCheckboxWrapperShadowNode. The four ReactProp setters convert each incoming
 * Dynamic through DynamicUtil and hand the result to the wrapper, which passes it on to its
 * checkbox child.
 */
package com.meituan.msc.mmpviews.switcher;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.util.DynamicUtil;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MPCheckboxWrapperManager extends MPShellDelegateViewGroupManager<MSCCheckboxWrapper, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-751825615072352253L);
    }

    @NonNull
    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5864376)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5864376);
        }

        // Matches the simple name of the view class this manager creates.
        return "MSCCheckboxWrapper";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6849521)) {
            return (Class<? extends MPLayoutShadowNode>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6849521);
        }
        // Must match the type returned by createShadowNode and createShadowNodeInstance, which both
        // build MPCheckboxWrapperShadowNode.
        return MPCheckboxWrapperShadowNode.class;
    }

    /**
     * Builds a new node on each call; nothing is cached or shared between nodes.
     */
    public MPCheckboxWrapperShadowNode createCheckboxShadowNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10837813)) {
            return (MPCheckboxWrapperShadowNode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10837813);
        }
        return new MPCheckboxWrapperShadowNode();
    }

    @NonNull
    @Override
    public MSCCheckboxWrapper createViewInstance(@NonNull ThemedContext reactContext) {
        // Has no patch check of its own; it goes through createCheckboxWrapper, whose check
        // applies.
        return createCheckboxWrapper(reactContext);
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        return createCheckboxShadowNode();
    }

    @NonNull
    public MSCCheckboxWrapper createCheckboxWrapper(@NonNull ThemedContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1284522)) {
            return (MSCCheckboxWrapper) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1284522);
        }

        return new MSCCheckboxWrapper(context);
    }

    /**
     * Not marked as an override; it gives the same result as createShadowNodeInstance, which keeps
     * both in line with getShadowNodeClass.
     */
    public MPLayoutShadowNode createShadowNode() {
        return createCheckboxShadowNode();
    }

    /**
     * The value is turned into a string before forwarding. If the wrapper has no MSCCheckbox at
     * child index 0 when this runs, the value is dropped and nothing here applies it again later.
     */
    @ReactProp(name = "value")
    public void setValue(MSCCheckboxWrapper view, Dynamic value) {
        if (PatchProxy.isSupport(new Object[]{view, value}, this, changeQuickRedirect, 14686072)) {
            PatchProxy.accessDispatch(new Object[]{view, value}, this, changeQuickRedirect, 14686072);
            return;
        }

        view.setValue(DynamicUtil.asString(value));
    }

    /**
     * Converted to a boolean by DynamicUtil.asBoolean; the same conversion is used for checked.
     */
    @ReactProp(name = "disabled")
    public void setDisabled(MSCCheckboxWrapper view, Dynamic disabled) {
        if (PatchProxy.isSupport(new Object[]{view, disabled}, this, changeQuickRedirect, 4535661)) {
            PatchProxy.accessDispatch(new Object[]{view, disabled}, this, changeQuickRedirect, 4535661);
            return;
        }

        view.setDisabled(DynamicUtil.asBoolean(disabled));
    }

    @ReactProp(name = "checked")
    public void setChecked(MSCCheckboxWrapper view, Dynamic checked) {
        if (PatchProxy.isSupport(new Object[]{view, checked}, this, changeQuickRedirect, 3251708)) {
            PatchProxy.accessDispatch(new Object[]{view, checked}, this, changeQuickRedirect, 3251708);
            return;
        }

        view.setChecked(DynamicUtil.asBoolean(checked));
    }

    /**
     * The color goes through asColorString, so the wrapper and checkbox receive a string rather
     * than a parsed color int.
     */
    @ReactProp(name = "color")
    public void setColor(MSCCheckboxWrapper view, Dynamic color) {
        if (PatchProxy.isSupport(new Object[]{view, color}, this, changeQuickRedirect, 16337664)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, changeQuickRedirect, 16337664);
            return;
        }

        view.setColor(DynamicUtil.asColorString(color));
    }
}
