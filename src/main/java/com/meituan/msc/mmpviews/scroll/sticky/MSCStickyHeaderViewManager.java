package com.meituan.msc.mmpviews.scroll.sticky;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.view.MPViewGroup;

import java.util.Map;

import javax.annotation.Nullable;

import unnamed.BaseUiNode;
import unnamed.MapBuilder3;
import unnamed.ThemedContext;

/**
 * Registers the "MSCStickyHeader" component, backed by a plain MPViewGroup. It uses
 * MSCStickyHeaderShadowNode for layout and exposes the "stickontopchange" direct event.
 */
public class MSCStickyHeaderViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {
    static {
        Paladin.record(2314448164549798860L);
    }

    @Override
    @NonNull
    public String getName() {
        return "MSCStickyHeader";
    }

    @Override
    @NonNull
    public MPViewGroup createViewInstance(@NonNull ThemedContext reactContext) {
        return new MPViewGroup(reactContext);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the same registration name, so handlers are looked up
        // under "stickontopchange".
        return MapBuilder3.mapOf(
                "stickontopchange",
                MapBuilder3.mapOf("registrationName", "stickontopchange")
        );
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        return MSCStickyHeaderShadowNode.class;
    }

    @NonNull
    @Override
    public MPLayoutShadowNode createShadowNodeInstance(int tag, @NonNull ReactApplicationContext context) {
        // The tag is not used. The context is passed on so the node can read the multi-sticky
        // switch when it is built.
        return new MSCStickyHeaderShadowNode(context);
    }
}
