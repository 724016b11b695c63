package com.facebook.react.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReadableArray;
import com.meituan.android.paladin.a;

import java.util.ArrayList;

/**
 * Keeps the native child lists of shadow nodes in sync and forwards view operations to the
 * {@link MListUIViewOperationQueue}.
 */
public class MListNativeViewHierarchyOptimizer {

  /**
   * Result of walking up from a non-PARENT node: the nearest PARENT ancestor and the native index
   * translated into that ancestor's child list.
   */
  private static class NodeIndexPair {
    public final ReactShadowNode node;
    public final int index;

    NodeIndexPair(ReactShadowNode node, int index) {
      this.node = node;
      this.index = index;
    }
  }

  private final MListUIViewOperationQueue mUIViewOperationQueue;
  private final MListShadowNodeRegistry mShadowNodeRegistry;

  protected MListNativeViewHierarchyOptimizer(
      MListUIViewOperationQueue uiViewOperationQueue, MListShadowNodeRegistry shadowNodeRegistry) {
    mUIViewOperationQueue = uiViewOperationQueue;
    mShadowNodeRegistry = shadowNodeRegistry;
  }

  static {
    a.c(6868742289706992653L);
  }

  /*
   * Adds all children of `node` to `parent` starting at index `startIndex`. Children without a
   * native view are flattened, so their own children are added in their place.
   */
  private void addGrandchildren(ReactShadowNode parent, ReactShadowNode node, int startIndex) {
    // A PARENT node keeps its own children, so only LEAF or NONE nodes may have their children
    // moved into another parent.
    Assertions.assertCondition(node.getNativeKind() != NativeKind.PARENT);

    for (int i = 0; i < node.getChildCount(); i++) {
      ReactShadowNode child = node.getChildAt(i);
      // Each child must not already have a native parent, or it would be attached to two native
      // lists.
      Assertions.assertCondition(child.getNativeParent() == null);

      // A NONE child can add zero or many native children. For example, with startIndex 2, a NONE
      // child with three native grandchildren moves the next child to index 5.
      int oldChildCount = parent.getNativeChildCount();

      if (child.getNativeKind() == NativeKind.NONE) {
        addNonNativeChild(parent, child, startIndex);
      } else {
        addNativeChild(parent, child, startIndex);
      }

      // advance by the number of native children that were actually added
      startIndex += parent.getNativeChildCount() - oldChildCount;
    }
  }

  private void addNativeChild(ReactShadowNode parent, ReactShadowNode child, int index) {
    // The shadow list is updated before the view operation is enqueued, so both use the same
    // index.
    parent.addNativeChildAt(child, index);
    mUIViewOperationQueue.enqueueManageChildrenSync(
        parent.getReactTag(), null, new ViewAtIndex[] {new ViewAtIndex(child.getReactTag(), index)});
    // A LEAF view does not hold children, so its children become siblings placed right after it at
    // index + 1.
    if (child.getNativeKind() != NativeKind.PARENT) {
      addGrandchildren(parent, child, index + 1);
    }
  }

  /**
   * Adds the child as a native child of the parent at the given index. Failures are logged and
   * otherwise ignored.
   */
  private void addNativeChildNodeSync(
      ReactShadowNode parent, ReactShadowNode child, int nativeIndex) {
    try {
      parent.addNativeChildAt(child, nativeIndex);
    } catch (Throwable th) {
      FLog.i(
          "[MListNativeViewHierarchyOptimizer@addNativeChildNodeSync] ",
          "e: " + th);
    }
  }

  private void addViewToViewSync(String rootTag, View parent, View child, int nativeIndex) {
    addNativeChildViewSync(rootTag, parent, child, nativeIndex);
  }

  private void addNativeChildViewSync(
      String rootTag, View parent, View child, int nativeIndex) {
    mUIViewOperationQueue.enqueueManageChildrenSync(
        rootTag,
        parent,
        null,
        new ViewAtIndexExtra[] {
          new ViewAtIndexExtra(child, nativeIndex)
        }, null, null);
  }

  private void addNodeToNodeSync(ReactShadowNode parent, ReactShadowNode child, int index) {
    addNativeChildNodeSync(parent, child, index);
  }

  private void addNonNativeChild(ReactShadowNode parent, ReactShadowNode child, int index) {
    addGrandchildren(parent, child, index);
  }

  /**
   * Adds the child to the closest ancestor of the parent (or the parent itself) whose native kind
   * is PARENT, at the matching native index.
   */
  void addNodeToNodeWithViewOperators(ReactShadowNode parent, ReactShadowNode child, int index) {
    // This uses whatever node currently sits at index, so index must be a valid child index of
    // parent.
    int nativeIndex = parent.getNativeOffsetForChild(parent.getChildAt(index));

    if (parent.getNativeKind() != NativeKind.PARENT) {
      NodeIndexPair parentAndIndex = walkUpUntilNativeKindIsParent(parent, nativeIndex);

      // With no PARENT ancestor there is no native list to insert into, and nothing is enqueued.
      if (parentAndIndex == null) {
        return;
      }

      parent = parentAndIndex.node;
      nativeIndex = parentAndIndex.index;
    }

    if (child.getNativeKind() != NativeKind.NONE) {
      addNativeChild(parent, child, nativeIndex);
    } else {
      addNonNativeChild(parent, child, nativeIndex);
    }
  }

  /**
   * Method is called when view is removed from parent. If the view has a native parent, the removal
   * is enqueued on the {@link MListUIViewOperationQueue}.
   */
  void removeNodeFromParentSyncWithViewOperators(ReactShadowNode node) {
    ReactShadowNode nativeParent = node.getNativeParent();
    if (nativeParent != null) {
      // The index is read before removal and then enqueued, so the view side removes the same
      // position.
      int index = nativeParent.indexOfNativeChild(node);
      nativeParent.removeNativeChildAt(index);
      mUIViewOperationQueue.enqueueManageChildrenSync(
          nativeParent.getReactTag(), new int[] {index}, null);
    }

    ReactShadowNode parent = node.getParent();
    if (parent != null) {
      int index = parent.indexOf(node);
      // A node missing from its parent's list is ignored rather than removed by a bad index.
      if (index != -1) {
        parent.removeChildAt(index);
      }
    }
  }

  /** Marks the node as layout-only when it is a collapsable RCTView. */
  public void handleCreateShadowNodeSync(
      ReactShadowNode node,
      ThemedReactContext themedContext,
      @Nullable ReactStylesDiffMap initialProps) {
    // Only RCTView can be layout-only; other classes always keep a view even with collapsable
    // props.
    node.setIsLayoutOnly(
        node.getViewClass().equals("RCTView")
            && NativeViewHierarchyOptimizer.isLayoutOnlyAndCollapsable(initialProps));
  }

  /** Adds the shadow nodes with the given tags as native children of the parent node. */
  public void handleSetChildrenNodeSync(
      ReactShadowNode parentShadowNode, ReadableArray viewTags) {
    // The loop position is the native index, so children are placed in viewTags order at 0..n-1.
    for (int i = 0; i < viewTags.size(); ++i) {
      int tag = viewTags.getInt(i);
      ReactShadowNode child = mShadowNodeRegistry.getNodeSync(tag);
      addNodeToNodeSync(parentShadowNode, child, i);
    }
  }

  public void handleSetChildrenViewSync(
      String rootViewNodeId, View parentView, ArrayList<View> childrenViews) {
    // Each view is enqueued as its own operation at its position in the list.
    for (int i = 0; i < childrenViews.size(); ++i) {
      View child = childrenViews.get(i);
      addViewToViewSync(rootViewNodeId, parentView, child, i);
    }
  }

  /**
   * Handles a layout update by enqueueing it on the {@link MListUIViewOperationQueue}.
   */
  public void handleUpdateLayoutSync(ReactShadowNode node, View nativeView) {
    applyLayoutBaseSync(node, nativeView);
  }

  public void handleBindViewSync(
      int tag,
      String viewName,
      @Nullable ReactStylesDiffMap paddingMutableProps,
      View nativeBindView, Object extraData) {
    mUIViewOperationQueue.enqueueBindViewSync(
        tag,
        viewName,
        paddingMutableProps,
        nativeBindView,
        extraData);
  }

  public View handleCreateShadowViewSync(ThemedReactContext themedContext, int tag,
      String className) {
    return mUIViewOperationQueue.enqueueCreateViewSync(themedContext,
        tag,
        className,
        null, null);
  }

  public void handleDropChildViewSync(View nativeView) {
    mUIViewOperationQueue.enqueueDropChildViewSync(nativeView);
  }

  public View handleResolveViewSync(int tag) {
    return mUIViewOperationQueue.enqueueResolveViewSync(tag);
  }

  private void applyLayoutBaseSync(ReactShadowNode node, View nativeView) {
    ReactShadowNode parent = node.getParent();
    // Uses the screen values stored by dispatchUpdatesSync, which are rounded offsets within the
    // parent, not absolute positions.
    applyLayoutRecursiveSync(
        node,
        node.getScreenX(),
        node.getScreenY(),
        nativeView);
  }

  private void applyLayoutRecursiveSync(ReactShadowNode node, int screenX, int screenY,
      View nativeView) {
    int rootTag = node.getRootTag();
    int nodeTag = node.getReactTag();
    mUIViewOperationQueue.enqueueUpdateLayoutSync(
        rootTag,
        nodeTag,
        screenX,
        screenY,
        node.getScreenWidth(),
        node.getScreenHeight(),
        nativeView
    );
  }

  /**
   * Each LEAF level adds 1 because the leaf's own view comes before its flattened children. For
   * example, index 0 inside a LEAF at native offset 3 becomes 4 in its parent.
   */
  private NodeIndexPair walkUpUntilNativeKindIsParent(ReactShadowNode node, int nativeIndex) {
    ReactShadowNode parent;
    while (node.getNativeKind() != NativeKind.PARENT) {
      parent = node.getParent();
      if (parent == null) {
        // Reaching the root without a PARENT node yields null.
        return null;
      }
      nativeIndex +=
          (node.getNativeKind() == NativeKind.LEAF ? 1 : 0) + parent.getNativeOffsetForChild(node);
      node = parent;
    }
    return new NodeIndexPair(node, nativeIndex);
  }
}
