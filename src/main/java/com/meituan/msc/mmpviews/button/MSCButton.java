/*
 * Button view that keeps its hover class in step with its button properties and passes tap events
 * to the UI manager's event dispatcher. Each property setter updates its MSCButtonHelper and then
 * rebuilds the default hover class from the helper's hover classes plus cssPrefix and
 * "button-hover". customHoverClass and hoverClassNone are written by setHoverClass and stop those
 * rebuilds once a custom class or "none" is set. The constructor starts with the default hover
 * class, a hover start time of 20 and a stay time of 70.
 */
package com.meituan.msc.mmpviews.button;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.view.MPBaseHoverViewGroup;
import com.meituan.msc.uimanager.IClickableContainer;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.events.EventDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LabelTapEvent;
import unnamed.Recorder2;

/**
 * MSC Button view
 */
public class MSCButton extends MPBaseHoverViewGroup implements IClickableContainer, Recorder2 {
    static {
        a.c(2059136492770197985L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the disabled, plain, size and type state from which the default hover classes are
     * built.
     */
    public MSCButtonHelper helper;
    /**
     * True only after setHoverClass receives a non-empty value other than "none" or
     * "button-hover".
     */
    public boolean customHoverClass;
    public boolean hoverClassNone;

    public MSCButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5806074)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5806074);
            return;
        }
        helper = new MSCButtonHelper();
        customHoverClass = false;
        // Dispatches to this class's override. The empty string takes the default branch and
        // builds the hover class from helper, so helper must already exist here.
        setHoverClass("");
        setHoverStartTime(20);
        setHoverStayTime(70);
    }

    /**
     * Rebuilds the default hover class after a helper property changes. A custom class or "none"
     * is left alone. Example: helper classes "a b" with cssPrefix "p-" give "a b p-button-hover".
     * With no helper classes the result starts with a space.
     */
    private void updateHoverClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9853693)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9853693);
            return;
        }
        if (!customHoverClass && !hoverClassNone) {
            super.setHoverClass(helper.getHoverClasses() + " " + cssPrefix + "button-hover");
        }
    }

    public void setDisabled(boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12956263)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12956263);
            return;
        }
        helper.setDisabled(disabled);
        // onFrame checks isEnabled, so a disabled button absorbs taps without dispatching them.
        setEnabled(!disabled);
        updateHoverClass();
    }

    public void setPlain(boolean plain) {
        if (PatchProxy.isSupport(new Object[]{new Byte(plain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5073886)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(plain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5073886);
            return;
        }
        helper.setPlain(plain);
        updateHoverClass();
    }

    public void setButtonSize(String buttonSize) {
        if (PatchProxy.isSupport(new Object[]{buttonSize}, this, changeQuickRedirect, 12029960)) {
            PatchProxy.accessDispatch(new Object[]{buttonSize}, this, changeQuickRedirect, 12029960);
            return;
        }
        helper.setSize(buttonSize);
        updateHoverClass();
    }

    public void setButtonType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 3033975)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 3033975);
            return;
        }
        helper.setType(type);
        updateHoverClass();
    }

    @Override
    public boolean onFrame(LabelTapEvent frame) {
        if (PatchProxy.isSupport(new Object[]{frame}, this, changeQuickRedirect, 10967314)) {
            return (Boolean) PatchProxy
                    .accessDispatch(new Object[]{frame}, this, changeQuickRedirect, 10967314);
        }
        if (!isEnabled()) {
            return true;
        }

        if (!(getContext() instanceof ReactContext)) {
            return false;
        }

        UIManagerModule uiManager = ((ReactContext) getContext()).getUIManagerModule();
        if (uiManager == null) {
            return false;
        }

        EventDispatcher eventDispatcher = uiManager.getEventDispatcher();
        if (eventDispatcher == null) {
            return false;
        }

        eventDispatcher.dispatchEvent(frame);
        return true;
    }

    @Override
    public boolean isRecording() {
        return true;
    }

    @Override
    public String getHoverClassWithPrefix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10811109)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10811109);
        }
        if (!customHoverClass) {
            return hoverClass;
        }
        return super.getHoverClassWithPrefix();
    }

    @Override
    public void setHoverClass(String hoverClass) {
        if (PatchProxy.isSupport(new Object[]{hoverClass}, this, changeQuickRedirect, 3881496)) {
            PatchProxy.accessDispatch(new Object[]{hoverClass}, this, changeQuickRedirect, 3881496);
            return;
        }
        // null and "none" are not marked custom. The next helper change replaces null with the
        // default hover class and leaves "none" in place.
        hoverClassNone = "none".equals(hoverClass);
        if (hoverClass == null || "none".equals(hoverClass)) {
            customHoverClass = false;
            super.setHoverClass(hoverClass);
        } else if (hoverClass.length() > 0 && !"button-hover".equals(hoverClass)) {
            customHoverClass = true;
            super.setHoverClass(hoverClass);
        } else {
            // empty or "button-hover": use the button's default hover class
            customHoverClass = false;
            // A page-supplied "button-hover" thus becomes, for example, "a p-button-hover" with
            // helper class "a" and cssPrefix "p-", so it follows later property changes.
            super.setHoverClass(helper.getHoverClasses() + " " + cssPrefix + "button-hover");
        }
    }

}
