/*
 * Adapts a plain ViewGroup to the adapter contract by working on its existing children. createView
 * looks a child up, bindView inserts one, getItemCount counts them, and onBindGroup and
 * recycleGroup remove them on the UI thread. A static weak map, shared by every manager through
 * getViewTag and setViewTag, holds the z-index that setZIndex records, keyed by view so entries
 * can go once a view is garbage-collected. Each view group is paired with an RNLayoutShadowNode.
 */
package com.meituan.msc.uimanager;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.views.view.RNLayoutShadowNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.WeakHashMap;

import unnamed.BaseUiNode;
import unnamed.CustomLayoutChild;
import unnamed.ViewGroupAdapter;

public abstract class RNViewGroupManager<T extends ViewGroup>
        extends RNBaseViewManager<T, RNLayoutShadowNode, BaseUiNode>
        implements CustomLayoutChild, ViewGroupAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    // z-index values per view, held weakly so detached views can be collected
    public static WeakHashMap<View, Integer> viewTags = new WeakHashMap<View, Integer>();

    /**
     * Extra data is ignored for plain view groups.
     */
    @Override
    public void updateExtraData(T parent, Object data) {
    }

    @Override
    public View createView(T parent, int position) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, 2746006)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, 2746006);
        }
        // Nothing is created here: the child already at that index is returned, and an index
        // outside 0 to getChildCount()-1 yields null from getChildAt.
        return parent.getChildAt(position);
    }

    @Override
    public void bindView(T parent, View child, int position) {
        if (PatchProxy.isSupport(new Object[]{parent, child, new Integer(position)}, this, changeQuickRedirect, 11883224)) {
            PatchProxy.accessDispatch(new Object[]{parent, child, new Integer(position)}, this, changeQuickRedirect, 11883224);
            return;
        }
        // The child is inserted at position, shifting later children up by one. Android throws
        // IllegalStateException if the child already has a parent.
        parent.addView(child, position);
    }

    @Override
    public int getItemCount(T parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 10699544)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 10699544);
        }
        return parent.getChildCount();
    }

    @Override
    public void onBindGroup(T root, int position) {
        if (PatchProxy.isSupport(new Object[]{root, new Integer(position)}, this, changeQuickRedirect, 3244340)) {
            PatchProxy.accessDispatch(new Object[]{root, new Integer(position)}, this, changeQuickRedirect, 3244340);
            return;
        }
        // Removes the child at position. The call must come from the UI thread because
        // removeViewAt changes the view hierarchy.
        UiThreadUtil.assertOnUiThread();
        root.removeViewAt(position);
    }

    @Override
    public void recycleGroup(T root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 3727723)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 3727723);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        // Removal runs from the last index down so the remaining indexes stay valid: with three
        // children it removes 2, then 1, then 0. An empty group skips the loop.
        for (int i = getItemCount(root) - 1; i >= 0; i--) {
            onBindGroup(root, i);
        }
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return false;
    }

    @Nullable
    public static Integer getViewTag(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 8451123)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 8451123);
        }
        // Returns null when no zIndex was recorded for the view.
        return viewTags.get(view);
    }

    public static void setViewTag(View view, int zIndex) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(zIndex)}, null, changeQuickRedirect, 5382228)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(zIndex)}, null, changeQuickRedirect, 5382228);
            return;
        }
        // A later call for the same view replaces the earlier value.
        viewTags.put(view, zIndex);
    }

    @Override
    public RNLayoutShadowNode createShadowNodeInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4222101)) {
            return (RNLayoutShadowNode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4222101);
        }
        // Each call returns a new plain RNLayoutShadowNode, matching the class returned by
        // getShadowNodeClass.
        return new RNLayoutShadowNode();
    }

    @Override
    public Class<? extends RNLayoutShadowNode> getShadowNodeClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14913340)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14913340);
        }
        return RNLayoutShadowNode.class;
    }
}
