/*
 * Layout shadow node for the button that merges the helper's button classes into the node's css
 * class names. The disabled, plain, size and type props update MSCButtonHelper and then reapply
 * the last page-supplied "class" value with the helper classes in front. cssClassNames keeps only
 * the page part, so every recompute starts from it and the helper classes are not added twice. For
 * example, helper classes "x y" with class "c" give "x y c", and with no helper classes the result
 * is just "c".
 */
package com.meituan.msc.mmpviews.button;

import com.meituan.android.paladin.a;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ReactTagHolder;
import unnamed.StyleValueUtil;

public class MSCButtonShadowNode extends MPLayoutShadowNode implements ReactTagHolder {
    static {
        a.c(-7320046659143943565L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public MSCButtonHelper helper;
    /**
     * Page-supplied classes only, without helper classes. It starts as "", which is also what a
     * null "class" becomes.
     */
    public String cssClassNames;

    public MSCButtonShadowNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9592141)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9592141);
            return;
        }
        helper = new MSCButtonHelper();
        cssClassNames = "";
    }

    private void updateCssClass(String cssClasses) {
        if (PatchProxy.isSupport(new Object[]{cssClasses}, this, changeQuickRedirect, 8187938)) {
            PatchProxy.accessDispatch(new Object[]{cssClasses}, this, changeQuickRedirect, 8187938);
            return;
        }
        String helperClasses = helper.getButtonClasses();
        // No joining space when the helper gives nothing. With helper classes "x" and an empty
        // class value the result is "x " with a trailing space.
        super.setCssClassNames(helperClasses.length() == 0 ? cssClasses : helperClasses + " " + cssClasses);
    }

    @ReactProp(name = "disabled")
    public void mscSetDisabled(Dynamic prop) {
        if (PatchProxy.isSupport(new Object[]{prop}, this, changeQuickRedirect, 12086845)) {
            PatchProxy.accessDispatch(new Object[]{prop}, this, changeQuickRedirect, 12086845);
            return;
        }
        boolean disabled = StyleValueUtil.isTruthy(prop);
        helper.setDisabled(disabled);
        // Works even before any "class" prop has arrived, because the stored "" then yields the
        // helper classes alone.
        updateButtonClass();
    }

    @ReactProp(name = "plain")
    public void mscSetPlain(Dynamic prop) {
        if (PatchProxy.isSupport(new Object[]{prop}, this, changeQuickRedirect, 12457676)) {
            PatchProxy.accessDispatch(new Object[]{prop}, this, changeQuickRedirect, 12457676);
            return;
        }
        boolean plain = StyleValueUtil.isTruthy(prop);
        helper.setPlain(plain);
        updateButtonClass();
    }

    @ReactProp(name = "size")
    public void mscSetSize(Dynamic prop) {
        if (PatchProxy.isSupport(new Object[]{prop}, this, changeQuickRedirect, 9077697)) {
            PatchProxy.accessDispatch(new Object[]{prop}, this, changeQuickRedirect, 9077697);
            return;
        }
        String size = StyleValueUtil.toStringValue(prop);
        helper.setSize(size);
        updateButtonClass();
    }

    @ReactProp(name = "type")
    public void mscSetType(Dynamic prop) {
        if (PatchProxy.isSupport(new Object[]{prop}, this, changeQuickRedirect, 8797349)) {
            PatchProxy.accessDispatch(new Object[]{prop}, this, changeQuickRedirect, 8797349);
            return;
        }
        String type = StyleValueUtil.toStringValue(prop);
        helper.setType(type);
        updateButtonClass();
    }

    @Override
    @ReactProp(name = "class")
    public void setCssClassNames(String cssClasses) {
        if (PatchProxy.isSupport(new Object[]{cssClasses}, this, changeQuickRedirect, 8930086)) {
            PatchProxy.accessDispatch(new Object[]{cssClasses}, this, changeQuickRedirect, 8930086);
            return;
        }
        // Null is treated as empty, so null and "" count as the same value.
        cssClasses = cssClasses == null ? "" : cssClasses;
        // Skips repeats. A first call with null or "" matches the initial value and returns
        // without touching the base class, so helper classes are applied only once a button prop
        // changes. Prop updates go through updateButtonClass and are not blocked by this check.
        if (cssClasses.equals(this.cssClassNames)) {
            return;
        }
        this.cssClassNames = cssClasses;
        updateCssClass(cssClasses);
    }

    private void updateButtonClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14431811)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14431811);
            return;
        }
        updateCssClass(cssClassNames);
    }

    @Override
    public boolean isTagValid() {
        return true;
    }

    @Override
    public String getTagName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15263946)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15263946);
        }
        // Reports the node's own tag name.
        return getNodeTagName();
    }

    @Override
    public void dispose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5185458)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5185458);
            return;
        }
        // Adds nothing of its own to the base disposal.
        super.dispose();
    }
}
