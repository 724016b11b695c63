/*
 * Collapses layout-only shadow nodes like the parent optimizer does, but applies child insertions,
 * property updates and view positions through synchronous calls on the MBox operation queue. Nodes
 * marked layout-only at creation get no native view, and their children are attached directly to
 * the nearest native ancestor at indices found by walking up the shadow tree. When an update makes
 * such a node non-collapsable, it is detached, given a native view, put back at its old index, and
 * its children and layouts are applied again. View positions add the offsets of collapsed
 * ancestors, which have no view of their own. The superclass is given the same queue and registry.
 */
package com.facebook.react.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReadableArray;
import com.meituan.android.paladin.a;

import java.util.ArrayList;

public class MBoxNativeViewHierarchyOptimizer extends NativeViewHierarchyOptimizer {

    /**
     * Kept as the MBox subtypes so that the synchronous queue and registry methods can be called;
     * the same objects are also handed to the superclass.
     */
    private final MBoxUIViewOperationQueue mUIViewOperationQueue;
    private final MBoxShadowNodeRegistry mShadowNodeRegistry;

    static {
        a.c(-4989093912467416292L);
    }

    protected MBoxNativeViewHierarchyOptimizer(
            MBoxUIViewOperationQueue uiViewOperationQueue, MBoxShadowNodeRegistry shadowNodeRegistry) {
        super(uiViewOperationQueue, shadowNodeRegistry);
        mUIViewOperationQueue = uiViewOperationQueue;
        mShadowNodeRegistry = shadowNodeRegistry;
    }

    /**
     * Each tag is resolved through the registry and attached at its array position. The parent's
     * shadow children must already be in place, because addNodeToNodeSync computes the native
     * index from parent.getChildAt(i), not from the child it is given.
     */
    public void handleSetChildrenNodeSync(ReactShadowNode parent, ReadableArray children) {
        for (int i = 0; i < children.size(); i++) {
            int tag = children.getInt(i);
            ReactShadowNode child = mShadowNodeRegistry.getNodeSync(tag);
            addNodeToNodeSync(parent, child, i);
        }
    }

    /**
     * Every view is added at its list position, with one manage-children operation per view under
     * className.
     */
    public void handleSetChildrenViewSync(String className, View parentView, ArrayList<View> children) {
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            addViewToViewSync(className, parentView, child, i);
        }
    }

    public void handleCreateShadowNodeSync(
            ReactShadowNode node,
            ThemedReactContext themedContext,
            @Nullable ReactStylesDiffMap initialProps) {
        // Only nodes of the plain view class whose initial props are all collapsable become
        // layout-only; any other class always keeps a native view.
        node.setIsLayoutOnly(
                node.getViewClass().equals(ViewProps.VIEW_CLASS_NAME)
                        && isLayoutOnlyAndCollapsable(initialProps));
    }

    public void handleUpdateViewSync(ReactShadowNode node, String className, ReactStylesDiffMap updates) {
        // A layout-only view that these updates stop collapsing is turned native with them. Other
        // layout-only views get no update.
        boolean needsForceToNativeView = node.isLayoutOnly() && !isLayoutOnlyAndCollapsable(updates);
        if (needsForceToNativeView) {
            transitionLayoutOnlyViewToNativeView(node, updates);
        } else if (!node.isLayoutOnly()) {
            // Native nodes get the property diff directly, addressed by their react tag.
            mUIViewOperationQueue.updatePropertiesSync(node.getReactTag(), updates);
        }
    }

    /**
     * Positions the view it is given; handleUpdateLayoutSync1 resolves the view by tag instead.
     */
    public void handleUpdateLayoutSync(ReactShadowNode node, View view) {
        applyLayoutBaseSync(node, view);
    }

    public void handleUpdateLayoutSync1(ReactShadowNode node) {
        View view = mUIViewOperationQueue.getListNativeViewHierarchyManager().resolveView(node.getReactTag());
        applyLayoutBaseSync(node, view);
    }

    @Override
    public void handleForceViewToBeNonLayoutOnly(ReactShadowNode node) {
        // Nodes that already have a native view are left as they are, so repeated calls do nothing
        // after the first.
        if (node.isLayoutOnly()) {
            transitionLayoutOnlyViewToNativeView(node, null);
        }
    }

    private void transitionLayoutOnlyViewToNativeView(
            ReactShadowNode node, @Nullable ReactStylesDiffMap initialProps) {

        ReactShadowNode parent = node.getParent();
        // The node is only flagged native here; no view is created and no children are moved.
        if (parent == null) {
            // If a node lacks a parent it is a root node and cannot be collapsable.
            node.setIsLayoutOnly(false);
            return;
        }

        int indexOfNodeToBeReplaced = parent.indexOf(node);
        // The node is removed from the shadow tree and from the native hierarchy while it is still
        // flagged layout-only, so its hoisted descendants are detached from the ancestor that held
        // them. Passing false lists no tags to drop, so those views can be attached again below.
        parent.removeChildAt(indexOfNodeToBeReplaced);
        removeNodeFromParent(node, false);

        // The flag is cleared before the view is created and reinserted, so later native-offset
        // calculations count the node as a view of its own.
        node.setIsLayoutOnly(false);
        mUIViewOperationQueue.enqueueCreateView(
                node.getThemedContext(), node.getReactTag(), node.getViewClass(), initialProps);
        // The shadow insertion must come before addNodeToNodeSync, which reads parent.getChildAt
        // at this index.
        parent.addChildAt(node, indexOfNodeToBeReplaced);
        addNodeToNodeSync(parent, node, indexOfNodeToBeReplaced);

        // Transfer children 将原有布局对象子节点再全量应用到新创建的原生节点上
        for (int i = 0; i < node.getChildCount(); i++) {
            ReactShadowNode child = node.getChildAt(i);
            addNodeToNodeSync(node, child, i);
        }

        // The node's own frame is applied first, using the view registered under its tag.
        handleUpdateLayoutSync1(node);

        // 将新添加的原生节点设置layout_x|y
        for (int i = 0; i < node.getChildCount(); i++) {
            ReactShadowNode child = node.getChildAt(i);
            this.handleUpdateLayoutSync1(child);
        }
    }

    private void addNodeToNodeSync(ReactShadowNode nativeParent, ReactShadowNode child, int index) {
        // Translates the shadow index into a native offset within this parent, counting the native
        // views of the children placed before it.
        int indexInNativeParent = nativeParent.getNativeOffsetForChild(nativeParent.getChildAt(index));
        // A node that is not a PARENT cannot hold native children, so the insertion point moves up
        // to the nearest PARENT ancestor and the index is translated to match.
        if (nativeParent.getNativeKind() != NativeKind.PARENT) {
            NodeIndexPair nodeIndexPair = walkUpUntilNativeKindIsParent(nativeParent, indexInNativeParent);
            if (nodeIndexPair != null) {
                nativeParent = nodeIndexPair.node;
                indexInNativeParent = nodeIndexPair.index;
            } else {
                // When no PARENT ancestor exists, nothing is attached.
                return;
            }
        }

        // A child of kind NONE has no view, so its own children are hoisted into nativeParent in
        // its place.
        if (child.getNativeKind() != NativeKind.NONE) {
            addNativeChildNodeSync(nativeParent, child, indexInNativeParent);
        } else {
            addNonNativeChildNodeSync(nativeParent, child, indexInNativeParent);
        }
    }

    /**
     * *************** Operations on the native hierarchy for adding/removing child views
     */
    private void addNativeChildViewSync(String tag, View parentView, View childView, int index) {
        // Each call enqueues an add entry only; the other operation arrays are null.
        mUIViewOperationQueue.enqueueManageChildrenSync(tag, parentView, null,
                new MBoxViewAtIndexExtra[]{new MBoxViewAtIndexExtra(childView, index)}, null, null);
    }

    private void addViewToViewSync(String tag, View parentView, View childView, int index) {
        addNativeChildViewSync(tag, parentView, childView, index);
    }

    private void addNativeChildNodeSync(ReactShadowNode nativeParent, ReactShadowNode child, int index) {
        // A failure in the shadow-side insertion is only logged, and the native add below is still
        // enqueued.
        try {
            nativeParent.addNativeChildAt(child, index);
        } catch (Throwable t) {
            FLog.i("[MListNativeViewHierarchyOptimizer@addNativeChildNodeSync] ", "e: " + t);
        }

        mUIViewOperationQueue.enqueueManageChildren(
                nativeParent.getReactTag(),
                null,
                new ViewAtIndex[]{new ViewAtIndex(child.getReactTag(), index)},
                null);

        // Recursively add any children that are not layout-only to the new native parent.
        if (child.getNativeKind() != NativeKind.PARENT) {
            // A LEAF child holds no native children, so its shadow children are placed right after
            // it in nativeParent, starting at index + 1.
            addGrandchildrenSync(nativeParent, child, index + 1);
        }
    }

    private void addNonNativeChildNodeSync(ReactShadowNode nativeParent, ReactShadowNode child, int index) { //子view是layoutView, 对父view增量更新
        // The children of a layout-only child are added directly to the native parent.
        addGrandchildrenSync(nativeParent, child, index);
    }

    private void addGrandchildrenSync(ReactShadowNode nativeParent, ReactShadowNode child, int index) {
        for (int c = 0; c < child.getChildCount(); c++) {
            ReactShadowNode grandchild = child.getChildAt(c);
            int previousNativeChildCount = nativeParent.getNativeChildCount();
            if (grandchild.getNativeKind() == NativeKind.NONE) {
                addNonNativeChildNodeSync(nativeParent, grandchild, index);
            } else {
                addNativeChildNodeSync(nativeParent, grandchild, index);
            }
            // The index advances by the number of native children each grandchild actually added,
            // so later grandchildren land after all earlier ones; for example, a layout-only
            // grandchild that contributes two views moves the index from 3 to 5.
            index += (nativeParent.getNativeChildCount() - previousNativeChildCount);
        }
    }

    /**
     * **************** Helpers for determining where to add children on the native hierarchy
     */

    private static class NodeIndexPair {

        /**
         * The nearest PARENT-kind ancestor and the insertion index translated into its native
         * children.
         */
        public final ReactShadowNode node;
        public final int index;

        NodeIndexPair(ReactShadowNode node, int index) {
            this.node = node;
            this.index = index;
        }
    }

    /**
     * Each step up adds the node's native offset in its parent, plus one when the node is a LEAF,
     * so the insertion lands after the leaf's own view. For example, a LEAF at offset 2 with
     * indexInParent 0 gives 3. Returns null when the root is passed without reaching a PARENT
     * node.
     */
    @Nullable
    private NodeIndexPair walkUpUntilNativeKindIsParent(ReactShadowNode child, int indexInParent) {
        while (child.getNativeKind() != NativeKind.PARENT) {
            ReactShadowNode currentParent = child.getParent();
            if (currentParent == null) {
                return null;
            }

            indexInParent += child.getNativeKind() == NativeKind.LEAF ? 1 : 0;
            indexInParent += currentParent.getNativeOffsetForChild(child);

            child = currentParent;
        }
        return new NodeIndexPair(child, indexInParent);
    }

    private void removeNodeFromParent(ReactShadowNode nodeToRemove, boolean isRoot) {
        // Non-PARENT nodes have their children removed depth-first from last to first, so the
        // native indices of earlier siblings stay valid. A PARENT node keeps its own children
        // under its view.
        if (nodeToRemove.getNativeKind() != NativeKind.PARENT) {
            for (int i = nodeToRemove.getChildCount() - 1; i >= 0; i--) {
                removeNodeFromParent(nodeToRemove.getChildAt(i), isRoot);
            }
        }
        ReactShadowNode nativeParentNode = nodeToRemove.getNativeParent();
        if (nativeParentNode != null) {
            int indexOfNode = nativeParentNode.indexOfNativeChild(nodeToRemove);
            nativeParentNode.removeNativeChildAt(indexOfNode);
            mUIViewOperationQueue.enqueueManageChildren(
                    nativeParentNode.getReactTag(),
                    new int[]{indexOfNode},
                    null,
                    isRoot ? new int[]{nodeToRemove.getReactTag()} : null);
        }
    }

    public void addRootViewSync(final int tag, View rootView) {
        // These three methods pass straight through to the queue and do no shadow-tree
        // bookkeeping.
        mUIViewOperationQueue.addRootViewSync(tag, rootView);
    }

    public void handleBindViewSync(int rootTag, String className, @Nullable ReactStylesDiffMap initialProps, View view, Object customData) {
        mUIViewOperationQueue.enqueueBindViewSync(rootTag, className, initialProps, view, customData);
    }

    public View handleCreateShadowViewSync(ThemedReactContext themedContext, int rootTag, String className) {
        return mUIViewOperationQueue.enqueueCreateViewSync(themedContext, rootTag, className, null, null);
    }

    /***
     * 异步布局也需要应用位置到view上，否则会出Bug
     */
    private void applyLayoutBaseSync(ReactShadowNode node, View view) { //applyLayoutBase
        ReactShadowNode parent = node.getParent();
        // Starts from the node's rounded offset within its shadow parent. Then it adds the offset
        // of each non-virtual, non-PARENT ancestor up to the first PARENT. For example, screenX 10
        // under a layout-only parent at layoutX 20.4 that sits inside a native view gives x = 10 +
        // 20 = 30.
        int x = node.getScreenX();
        int y = node.getScreenY();
        while (parent != null && parent.getNativeKind() != NativeKind.PARENT) {
            if (!parent.isVirtual()) {
                x += Math.round(parent.getLayoutX());
                y += Math.round(parent.getLayoutY());
            }
            parent = parent.getParent();
        }
        applyLayoutRecursiveSync(node, x, y, view);
    }

    private void applyLayoutRecursiveSync(ReactShadowNode node, int x, int y, View view) {
        // Width and height are the rounded screen sizes stored by dispatchUpdatesSync.
        mUIViewOperationQueue.enqueueUpdateLayoutSync(node.getRootTag(), node.getReactTag(), x, y, node.getScreenWidth(), node.getScreenHeight(), view);
    }
}
