/*
 * Adapts React Native's NativeViewHierarchyOptimizer type to a TurboNativeViewHierarchyOptimizer,
 * so code that expects the stock optimizer can drive the turbo one. Three callbacks pass through:
 * forcing a layout-only node to become native, managing children, and updating a view. Every other
 * callback throws IllegalStateException, so callers must stay on those three paths.
 */
package com.meituan.android.mrn.component.list.turbo.uimanager;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewAtIndex;
import com.meituan.android.paladin.Paladin;

/**
 * Forwards the supported optimizer callbacks to the turbo implementation; the others are unsupported.
 */
public class NativeViewHierarchyOptimizerDelegate extends NativeViewHierarchyOptimizer {
    static {
        Paladin.c(6584692615759215671L);
    }

    /**
     * Receives every forwarded call and is set once by the constructor; a null optimizer only
     * fails when a call first reaches it.
     */
    public TurboNativeViewHierarchyOptimizer impl;

    public NativeViewHierarchyOptimizerDelegate(TurboNativeViewHierarchyOptimizer hierarchyOptimizer) {
        // Both base-class constructor arguments are null, so the overrides below work only through
        // impl and never through inherited state.
        super(null, null);
        impl = hierarchyOptimizer;
    }

    @Override
    public void handleForceViewToBeNonLayoutOnly(ReactShadowNode nodeToHandle) {
        // A node that is already native needs no transition and is left unchanged; the null second
        // argument means no extra props are applied during the transition.
        if (nodeToHandle.isLayoutOnly()) {
            impl.transitionLayoutOnlyViewToNativeView(nodeToHandle, null);
        }
    }

    @Override
    public void handleCreateView(
            ReactShadowNode node,
            ThemedReactContext themedContext,
            @Nullable ReactStylesDiffMap initialProps) {
        throw new IllegalStateException("Stub!!!");
    }

    @Override
    public void handleManageChildren(
            ReactShadowNode nodeToManage,
            int[] indicesToRemove,
            int[] tagsToRemove,
            ViewAtIndex[] viewsToAdd,
            int[] tagsToDelete) {
        impl.handleManageChildren(nodeToManage, indicesToRemove, tagsToRemove, viewsToAdd, tagsToDelete);
    }

    @Override
    public void handleSetChildren(ReactShadowNode nodeToManage, ReadableArray childrenTags) {
        throw new IllegalStateException("Stub!!!");
    }

    @Override
    public void handleUpdateLayout(ReactShadowNode nodeToUpdate) {
        throw new IllegalStateException("Stub!!!");
    }

    @Override
    public void handleUpdateView(
            ReactShadowNode nodeToUpdate, String className, ReactStylesDiffMap props) {
        // The turbo method takes only the node and props, so className is dropped here.
        impl.handleUpdateView(nodeToUpdate, props);
    }

    @Override
    public void onBatchComplete() {
        throw new IllegalStateException("Stub!!!");
    }
}
