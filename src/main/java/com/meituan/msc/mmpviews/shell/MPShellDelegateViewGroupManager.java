package com.meituan.msc.mmpviews.shell;

import android.view.View;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.uimanager.MPBaseViewManager;
import com.meituan.msc.uimanager.PointerEvents;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.BaseUiNode;
import unnamed.CustomLayoutChild;
import unnamed.ViewGroupAdapter;
import unnamed.ViewManagerInterface;

/**
 * The manager of a shell view group of an MSC page (an {@link MPBaseViewGroup}). Child operations go through the
 * view's {@link unnamed.Delegate}, which puts the children into the scroll container while the shell scrolls, and
 * the overflow and pointer-events props set the delegate's clipping and touch rules. The hierarchy manager reaches
 * the child operations through {@link ViewGroupAdapter}; subclasses override addView, getChildAt, getChildCount,
 * removeViewAt and removeAllViews. The shell is laid out by an {@link MPLayoutShadowNode} unless a subclass names
 * another.
 */
public abstract class MPShellDelegateViewGroupManager<T extends MPBaseViewGroup, S extends BaseUiNode>
        extends MPBaseViewManager<T, MPLayoutShadowNode, S> implements CustomLayoutChild, ViewGroupAdapter<T>, ViewManagerInterface<T> {

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        return MPLayoutShadowNode.class;
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        return new MPLayoutShadowNode();
    }

    /** The shadow node of a view of the root rootTag; the same as createShadowNodeInstance() unless overridden. */
    public MPLayoutShadowNode createShadowNodeInstance(int rootTag, ReactApplicationContext context) {
        return createShadowNodeInstance();
    }

    /** The shadow nodes lay the children out; the shell does not. */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return false;
    }

    @Override
    public void addView(T parent, View child, int index) {
        parent.getDelegate().addChildView(child, index);
    }

    public View getChildAt(T parent, int index) {
        return parent.getDelegate().getChildAt(index);
    }

    public int getChildCount(T parent) {
        return parent.getDelegate().getChildCount();
    }

    public void removeViewAt(T parent, int index) {
        parent.getDelegate().removeChildAt(index);
    }

    public void removeAllViews(T parent) {
        for (int i = getChildCount(parent) - 1; i >= 0; i--) {
            removeViewAt(parent, i);
        }
    }

    // ViewGroupAdapter: the names the hierarchy manager calls.

    @Override
    public View createView(T parent, int index) {
        return getChildAt(parent, index);
    }

    @Override
    public int getItemCount(T parent) {
        return getChildCount(parent);
    }

    @Override
    public void bindView(T parent, View child, int index) {
        addView(parent, child, index);
    }

    @Override
    public void onBindGroup(T parent, int index) {
        removeViewAt(parent, index);
    }

    @Override
    public void recycleGroup(T parent) {
        removeAllViews(parent);
    }

    @ReactProp(name = "overflow")
    public void setOverflow(T view, String overflow) {
        Overflow value = Overflow.fromCssValue(overflow);
        view.getDelegate().setOverflowX(value);
        view.getDelegate().setOverflowY(value);
        view.getDelegate().updateScrollContainer();
        view.invalidate();
    }

    @ReactProp(name = "overflowX")
    public void setOverflowX(T view, String overflow) {
        view.getDelegate().setOverflowX(Overflow.fromCssValue(overflow));
        view.getDelegate().updateScrollContainer();
        view.invalidate();
    }

    @ReactProp(name = "overflowY")
    public void setOverflowY(T view, String overflow) {
        view.getDelegate().setOverflowY(Overflow.fromCssValue(overflow));
        view.getDelegate().updateScrollContainer();
        view.invalidate();
    }

    /** CSS pointer-events: "none" takes no touch, "box-none" only the children's, "box-only" only its own. */
    @ReactProp(name = "pointerEvents")
    public void setPointerEvents(T view, String pointerEvents) {
        PointerEvents value = PointerEvents.AUTO;
        if ("none".equals(pointerEvents)) {
            value = PointerEvents.NONE;
        } else if ("box-none".equals(pointerEvents)) {
            value = PointerEvents.BOX_NONE;
        } else if ("box-only".equals(pointerEvents)) {
            value = PointerEvents.BOX_ONLY;
        }
        view.getDelegate().setPointerEvents(value);
    }
}
