/*
 * Connects the script-side button element to native MSCButton views. Each ReactProp setter
 * converts a Dynamic value into a boolean (plain, disabled) or a string (type, size) and pushes it
 * onto the button. The framework finds this manager by the name getName returns, builds views
 * through createViewInstance, layout nodes through createShadowNodeInstance and
 * getShadowNodeClass, and UI nodes through createNode. Every method except updateExtraData first
 * asks PatchProxy whether a replacement is registered under its numeric id; if so, the
 * replacement's result is used and the body is skipped.
 */
package com.meituan.msc.mmpviews.button;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.view.MPBaseHoverViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ButtonUiNode;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;

public class MSCButtonViewManager extends MPBaseHoverViewManager<MSCButton, BaseUiNode> {
    /**
     * Read by each method's patch check; because it is static, one value governs every instance of
     * this manager.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(5244029987385398830L);
    }

    /**
     * The raw Dynamic goes to isTruthy without a null check here, so whatever that helper decides
     * for an absent or odd value becomes the button's plain flag.
     */
    @ReactProp(name = "plain")
    public void setPlain(MSCButton button, Dynamic plain) {
        Object[] objArr = {button, plain};
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        // Arguments are packed in signature order so a dispatched replacement receives them the
        // same way; the return that follows stops the original body from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7950916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7950916);
            return;
        }
        button.setPlain(StyleValueUtil.isTruthy(plain));
    }

    /**
     * Uses the same truthiness conversion as plain; the resulting boolean is the only thing passed
     * to setDisabled.
     */
    @ReactProp(name = "disabled")
    public void setDisabled(MSCButton button, Dynamic disabled) {
        Object[] objArr = {button, disabled};
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13845025)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13845025);
            return;
        }
        button.setDisabled(StyleValueUtil.isTruthy(disabled));
    }

    /**
     * The string from toStringValue goes to setButtonType without any check here, so MSCButton
     * alone decides what each type string means.
     */
    @ReactProp(name = "type")
    public void setType(MSCButton button, Dynamic buttonType) {
        Object[] objArr = {button, buttonType};
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10922183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10922183);
            return;
        }
        button.setButtonType(StyleValueUtil.toStringValue(buttonType));
    }

    /**
     * Handled like type: the size value is converted to a string and forwarded unvalidated to
     * setButtonSize.
     */
    @ReactProp(name = "size")
    public void setSize(MSCButton button, Dynamic buttonSize) {
        Object[] objArr = {button, buttonSize};
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14244873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14244873);
            return;
        }
        button.setButtonSize(StyleValueUtil.toStringValue(buttonSize));
    }

    /**
     * The returned string identifies this manager to the framework, so renaming it changes which
     * element this manager serves.
     */
    @Override
    @NonNull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11682702)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11682702);
        }
        return "MSCButton";
    }

    /**
     * Must stay in step with createShadowNodeInstance, which builds an instance of this same
     * MSCButtonShadowNode class.
     */
    @Override
    public Class<? extends MSCButtonShadowNode> getShadowNodeClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6932612)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6932612);
        }
        return MSCButtonShadowNode.class;
    }

    @Override
    @NonNull
    public MSCButton createViewInstance(@NonNull ThemedContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8497151)) {
            return (MSCButton) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8497151);
        }
        return new MSCButton(context);
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, 2067827)) {
            return (MPLayoutShadowNode) PatchProxy.accessDispatch(os, this, redirect, 2067827);
        }
        return new MSCButtonShadowNode();
    }

    /**
     * rootViewId is boxed into an Integer only for the patch argument array; the unpatched path
     * passes the primitive int straight to ButtonUiNode.
     */
    @Override
    public BaseUiNode createNode(ThemedContext context, int rootViewId, String nodeIdPrefix) {
        Object[] os = {context, new Integer(rootViewId), nodeIdPrefix};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, 6603815)) {
            return (BaseUiNode) PatchProxy.accessDispatch(os, this, redirect, 6603815);
        }
        return new ButtonUiNode(context, rootViewId, nodeIdPrefix);
    }

    /**
     * Extra data is ignored; the button takes all of its state from the prop setters above.
     */
    @Override
    public void updateExtraData(@NonNull MSCButton view, Object extraData) {
    }
}
