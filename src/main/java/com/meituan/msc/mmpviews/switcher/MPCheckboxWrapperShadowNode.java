/*
 * Layout node for the checkbox wrapper that hides it by switching its Yoga display to NONE.
 * setHidden only records the flag, and the layout changes on the next updateVisibility call.
 * display remembers the last value set from outside, so showing the wrapper again restores that
 * value rather than a fixed one.
 */
package com.meituan.msc.mmpviews.switcher;

import com.meituan.android.msc.yoga.YogaDisplay;
import com.meituan.android.paladin.b;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.util.DynamicUtil;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MPCheckboxWrapperShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean hidden;

    public YogaDisplay display;

    static {
        b.a(-8572433694095133939L);
    }

    public MPCheckboxWrapperShadowNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2359151)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2359151);
            return;
        }
        hidden = false;
        // MSCFLEX is what gets restored after hiding if setDisplay was never called.
        display = YogaDisplay.MSCFLEX;
    }

    @ReactProp(name = "hidden")
    public void setHidden(Dynamic hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden}, this, changeQuickRedirect, 1988578)) {
            PatchProxy.accessDispatch(new Object[]{hidden}, this, changeQuickRedirect, 1988578);
            return;
        }

        boolean isHidden = DynamicUtil.asBoolean(hidden);
        if (isHidden != this.hidden) {
            this.hidden = isHidden;
        }
    }

    /**
     * Records the value before passing it on; updateVisibility calls super.setDisplay directly, so
     * NONE used for hiding never lands in this field.
     */
    @Override
    public void setDisplay(YogaDisplay display) {
        if (PatchProxy.isSupport(new Object[]{display}, this, changeQuickRedirect, 16188286)) {
            PatchProxy.accessDispatch(new Object[]{display}, this, changeQuickRedirect, 16188286);
            return;
        }

        this.display = display;
        super.setDisplay(display);
    }

    @Override
    public void updateVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10721013)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10721013);
            return;
        }

        // markUpdated and notifyLayoutChanged run only when the display actually switches, so
        // repeated calls with no change do no layout work.
        super.updateVisibility();
        // Hide via display NONE, or restore the last requested display when shown again
        if (hidden && getYogaNode().k() != YogaDisplay.NONE) {
            super.setDisplay(YogaDisplay.NONE);
            markUpdated();
            notifyLayoutChanged();
        } else if (!hidden && getYogaNode().k() == YogaDisplay.NONE) {
            super.setDisplay(display);
            markUpdated();
            notifyLayoutChanged();
        }
    }
}
