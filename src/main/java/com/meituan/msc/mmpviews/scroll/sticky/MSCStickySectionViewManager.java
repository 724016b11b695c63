package com.meituan.msc.mmpviews.scroll.sticky;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.view.MPViewGroup;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

/**
 * Registers the "MSCStickySection" component as a plain MPViewGroup whose layout state lives in
 * MultiStickyMSCStickySectionShadowNode, the node type that header and section nodes look for as
 * their parent.
 */
public class MSCStickySectionViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {
    static {
        Paladin.record(-8137505475104705412L);
    }

    @Override
    @NonNull
    public String getName() {
        return "MSCStickySection";
    }

    @Override
    @NonNull
    public MPViewGroup createViewInstance(@NonNull ThemedContext reactContext) {
        return new MPViewGroup(reactContext);
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        return MultiStickyMSCStickySectionShadowNode.class;
    }

    @NonNull
    @Override
    public MPLayoutShadowNode createShadowNodeInstance(int tag, @NonNull ReactApplicationContext context) {
        // A new node per tag; the tag itself is not passed on.
        return new MultiStickyMSCStickySectionShadowNode(context);
    }
}
