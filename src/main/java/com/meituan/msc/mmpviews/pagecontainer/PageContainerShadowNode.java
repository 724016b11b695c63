/*
 * Shadow node for the page container that receives prop values from the script side and hands them
 * to a PageContainerHelper it creates and owns. Most setters OR the helper's change result into a
 * dirty flag. applyPendingUpdates then calls helper.update once and clears the flag, so several
 * prop changes in one batch lead to a single update. Duration and closeOnSlideDown reach the
 * helper without marking the node dirty.
 */
package com.meituan.msc.mmpviews.pagecontainer;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.StyleValueUtil;
import unnamed.ThemedContext;

public class PageContainerShadowNode extends MPLayoutShadowNode {

    static {
        Paladin.record(-7224049634937124811L);
    }

    public boolean dirty = false;
    public PageContainerHelper helper;

    public PageContainerShadowNode() {
        helper = new PageContainerHelper(this);
    }

    @Override
    public void setThemedContext(ThemedContext themedContext) {
        super.setThemedContext(themedContext);
        // The helper gets the same themed context as the node, so it must be set after the helper
        // exists, which the constructor guarantees.
        helper.setReactContext(themedContext);
    }

    @ReactProp(name = "duration")
    public void setDuration(Dynamic value) {
        // The cast truncates toward zero, so 350.9 becomes 350 and -0.5 becomes 0.
        long duration = (long) StyleValueUtil.toDouble(value);
        if (duration <= 0) {
            // negative durations are clamped to 0
            duration = 0;
        }
        helper.setDuration(duration);
    }

    @ReactProp(name = "position")
    public void setPosition(Dynamic value) {
        String position = StyleValueUtil.toStringValue(value);
        // Using |= keeps the flag set if an earlier prop in the same batch already changed
        // something, even when this call reports no change.
        dirty |= helper.setPosition(position);
    }

    @Override
    public void applyPendingUpdates() {
        // Clearing the flag only after update means the next batch starts clean, and a batch with
        // no reported changes skips update entirely.
        if (dirty) {
            helper.update();
            dirty = false;
        }
    }

    @ReactProp(name = "closeOnSlideDown")
    public void setCloseOnSlideDown(Dynamic value) {
        helper.setCloseOnSlideDown(StyleValueUtil.isTruthy(value));
    }

    @ReactProp(name = "customStyle")
    public void setCustomStyle(Dynamic value) {
        String customStyle = StyleValueUtil.toStringValue(value);
        dirty |= helper.setCustomStyle(customStyle);
    }

    @ReactProp(name = "overlay")
    public void setOverlay(Dynamic value) {
        dirty |= helper.setOverlay(StyleValueUtil.isTruthy(value));
    }

    @ReactProp(name = "overlayStyle")
    public void setOverlayStyle(Dynamic value) {
        String overlayStyle = StyleValueUtil.toStringValue(value);
        dirty |= helper.setOverlayStyle(overlayStyle);
    }

    @ReactProp(name = "round")
    public void setRound(Dynamic value) {
        dirty |= helper.setRound(StyleValueUtil.isTruthy(value));
    }

    @ReactProp(name = "show")
    public void setShow(Dynamic value) {
        dirty |= helper.setShow(StyleValueUtil.isTruthy(value));
    }

    public PageContainerHelper getHelper() {
        return helper;
    }

}
