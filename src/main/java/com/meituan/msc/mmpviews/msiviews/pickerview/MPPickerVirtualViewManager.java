/*
 * Registers the manager name "MSCPickerViewVirtualNode" and the shadow class for the picker's
 * virtual mask and indicator nodes. It refuses to create shadow nodes or views. Those nodes come
 * only from MPPickerViewShadowNode, which builds and registers them itself and never attaches an
 * Android view to them.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.module.annotations.ReactModule;
import com.meituan.msc.uimanager.MPBaseViewManager;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

/**
 * 用于承载 picker-view 的 virtual view
 */
@ReactModule(name = "MSCPickerViewVirtualNode")
public class MPPickerVirtualViewManager extends MPBaseViewManager<View, MPPickerVirtualNode, BaseUiNode> {

    static {
        Paladin.record(-8387636323160593772L);
    }

    @NonNull
    @Override
    public MPPickerVirtualNode createShadowNodeInstance() {
        // Virtual nodes need the parent's context and a node type, so only
        // MPPickerViewShadowNode.createVirtualNode builds them.
        throw new IllegalStateException("should not create virtual node through view manager");
    }

    @NonNull
    @Override
    public View createViewInstance(@NonNull ThemedContext reactContext) {
        // Virtual nodes have no Android view, so requesting one is an error.
        throw new IllegalStateException("should not create view for virtual node");
    }

    @Override
    @NonNull
    public String getName() {
        // Must match the class name that createVirtualNode sets on each virtual node.
        return "MSCPickerViewVirtualNode";
    }

    @Override
    public Class<? extends MPPickerVirtualNode> getShadowNodeClass() {
        return MPPickerVirtualNode.class;
    }

    /**
     * Extra data is ignored, because no view exists for it to update.
     */
    @Override
    public void updateExtraData(@NonNull View root, Object extraData) {

    }
}
