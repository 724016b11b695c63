/*
 * Registers the grid container as MSCGridView and supplies its parts: an MSCScrollGridShadowNode
 * for layout and prop state, a plain MPViewGroup as the view, and a UIViewNode as the UI node.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.support.annotation.NonNull;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.view.MPViewGroup;

import unnamed.ViewConfig;
import unnamed.ThemedContext;
import unnamed.UIViewNode;
import unnamed.BaseUiNode;

public class MSCScrollGridViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {

    static {
        com.meituan.android.paladin.a.c(2376637832607183592L);
    }

    @NonNull
    @Override
    public MSCScrollGridShadowNode createShadowNodeInstance(int rootTag, @NonNull ReactApplicationContext reactApplicationContext) {
        // rootTag is not used; each call builds a new shadow node from the application context.
        return new MSCScrollGridShadowNode(reactApplicationContext);
    }

    @Override
    public MPViewGroup createViewInstance(int viewId, @NonNull ThemedContext context, ViewConfig config) {
        return new MPViewGroup(context);
    }

    @NonNull
    @Override
    public MPViewGroup createViewInstance(@NonNull ThemedContext context) {
        return null;
    }

    @Override
    public BaseUiNode createNode(ThemedContext context, final int reactTag, String name) {
      return new UIViewNode(context, reactTag, name);
    }

    @NonNull
    @Override
    public String getName() {
        // Component name under which this manager is registered.
        return "MSCGridView";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        // Must name the same class that createShadowNodeInstance builds.
        return MSCScrollGridShadowNode.class;
    }
}
