/*
 * Registers the list container as MSCListView, pairing an MSCScrollListShadowNode with an
 * MPViewGroup view. Unlike the grid manager, it lays out its own children and has two node
 * builders: a FlattenUIView when a view config is given, and a UIViewNode from createNode.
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
import unnamed.FlattenUIView;

public class MSCScrollListViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {

    static {
        com.meituan.android.paladin.a.c(-5704061101269507136L);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true tells the framework that this component positions its own children
        // instead of leaving them to the default layout pass.
        return true;
    }

    @NonNull
    @Override
    public MSCScrollListShadowNode createShadowNodeInstance(int rootTag, @NonNull ReactApplicationContext reactApplicationContext) {
        return new MSCScrollListShadowNode(reactApplicationContext);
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

    /**
     * Only this builder receives the view config, and it passes that config on to the flattened
     * node.
     */
    @Override
    public BaseUiNode createNodeWithProps(ThemedContext context, int tag, String name, ViewConfig viewConfig) {
        // Views created from props get UIViewNode instead; both kinds keep the given tag and
        // name.
        return new FlattenUIView(context, tag, name, viewConfig);
    }

    @Override
    public BaseUiNode createNode(ThemedContext context, final int reactTag, String name) {
      return new UIViewNode(context, reactTag, name);
    }

    @NonNull
    @Override
    public String getName() {
        return "MSCListView";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        // Must name the same class that createShadowNodeInstance builds.
        return MSCScrollListShadowNode.class;
    }
}
