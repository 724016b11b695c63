/*
 * Wraps an existing UIViewOperationQueue and adds calls that change the native view hierarchy
 * right away instead of queuing them. Every overridden queue method forwards unchanged to the
 * wrapped queue. The extra methods ending in Sync go to an MListNativeViewHierarchyManager built
 * around the wrapped queue's own hierarchy manager. enqueueUpdateLayoutSync records the root tag
 * of each layout it applies and reports each operation to that root's time logger.
 * enqueueLayoutUpdateFinishedSync then visits each recorded root once, reports completion and
 * empties the record, so it should follow a round of layout calls.
 */
package com.facebook.react.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.log.IReactFsTimeLogger;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;
import com.meituan.android.paladin.a;

import java.util.LinkedHashSet;
import java.util.Map;

/**
 * MListUIViewOperationQueue增加了同步事件接口，同步直接ui操作接口。
 */
public class MListUIViewOperationQueue extends UIViewOperationQueue {

  static {
    a.c(9222666014785387034L);
  }

  /**
   * Receives every overridden queue call; it is set once, in the constructor.
   */
  private UIViewOperationQueue mImplementation;
  /**
   * Used only by the Sync methods, so their changes act on the hierarchy without passing through
   * the wrapped queue's operation list.
   */
  private final MListNativeViewHierarchyManager mNativeViewHierarchyManager;
  /**
   * Root tags touched by enqueueUpdateLayoutSync since the last enqueueLayoutUpdateFinishedSync.
   * Because it is a set, five layout updates under root 1 leave one entry and later one finish
   * callback for that root. Insertion order fixes the order of those callbacks.
   */
  private LinkedHashSet<Integer> mUpdateLayoutRootTagList = new LinkedHashSet<>();

  public MListUIViewOperationQueue(UIViewOperationQueue uiViewOperationQueue) {
    // The superclass gets null arguments and zero; the real queue work goes through
    // mImplementation instead.
    super(null, null, 0);
    mImplementation = uiViewOperationQueue;
    // Must come after mImplementation is assigned, because it reads the wrapped queue's hierarchy
    // manager.
    mNativeViewHierarchyManager = new MListNativeViewHierarchyManager(mImplementation.getNativeViewHierarchyManager());
  }

  @Override
  public void addRootView(int tag, View view) {
    mImplementation.addRootView(tag, view);
  }

  @Override
  public NativeViewHierarchyManager getNativeViewHierarchyManager() {
    // Returns the wrapped queue's plain manager, not the MList manager that the Sync methods use.
    return mImplementation.getNativeViewHierarchyManager();
  }

  @Override
  void resumeFrameCallback() {
    mImplementation.resumeFrameCallback();
  }

  @Override
  void pauseFrameCallback() {
    mImplementation.pauseFrameCallback();
  }

  @Override
  public void enqueueCreateView(
    ThemedReactContext themedContext,
    int viewReactTag,
    String viewClassName,
    @Nullable ReactStylesDiffMap initialProps) {
    mImplementation.enqueueCreateView(themedContext, viewReactTag, viewClassName, initialProps);
  }

  @Override
  protected void enqueueUIOperation(UIViewOperationQueue.UIOperation wrapped) {
    mImplementation.enqueueUIOperation(wrapped);
  }

  @Override
  public void enqueueUpdateProperties(
    int reactTag,
    String className,
    ReactStylesDiffMap props) {
    mImplementation.enqueueUpdateProperties(reactTag, className, props);
  }

  @Override
  public void enqueueUpdateLayout(
    int parentTag,
    int reactTag,
    int x,
    int y,
    int width,
    int height) {
    mImplementation.enqueueUpdateLayout(parentTag, reactTag, x, y, width, height);

  }

  @Override
  public void enqueueUpdateInstanceHandle(int reactTag, long instanceHandle) {
    mImplementation.enqueueUpdateInstanceHandle(reactTag, instanceHandle);
  }

  @Override
  public void enqueueUpdateExtraData(int reactTag, Object extraData) {
    mImplementation.enqueueUpdateExtraData(reactTag, extraData);
  }

  @Override
  public void enqueueManageChildren(
    int reactTag,
    @Nullable int[] indicesToRemove,
    @Nullable ViewAtIndex[] viewsToAdd,
    @Nullable int[] tagsToDelete) {
    mImplementation.enqueueManageChildren(reactTag, indicesToRemove, viewsToAdd, tagsToDelete);
  }

  @Override
  public void enqueueRemoveRootView(int rootViewTag) {
    mImplementation.enqueueRemoveRootView(rootViewTag);
  }

  @Override
  public void enqueueSetJSResponder(int reactTag, int initialReactTag, boolean blockNativeResponder) {
    mImplementation.enqueueSetJSResponder(reactTag, initialReactTag, blockNativeResponder);
  }

  @Override
  public void enqueueClearJSResponder() {
    mImplementation.enqueueClearJSResponder();
  }

  @Override
  public void enqueueDispatchCommand(int tag, int commandId, @Nullable ReadableArray commandArgs) {
    mImplementation.enqueueDispatchCommand(tag, commandId, commandArgs);
  }

  @Override
  public void enqueueDispatchCommand(int tag, String commandId, @Nullable ReadableArray commandArgs) {
    mImplementation.enqueueDispatchCommand(tag, commandId, commandArgs);
  }


  @Override
  public void enqueueShowPopupMenu(int reactTag, ReadableArray items, Callback success, Callback error) {
    mImplementation.enqueueShowPopupMenu(reactTag, items, success, error);
  }

  @Override
  public void enqueueDismissPopupMenu() {
    mImplementation.enqueueDismissPopupMenu();
  }

  @Override
  public void enqueueUIBlock(UIBlock block) {
    mImplementation.enqueueUIBlock(block);
  }

  @Override
  public void prependUIBlock(UIBlock block) {
    mImplementation.prependUIBlock(block);
  }

  @Override
  public void enqueueOnLayoutEvent(int reactTag, int x, int y, int width, int height) {
    mImplementation.enqueueOnLayoutEvent(reactTag, x, y, width, height);
  }

  @Override
  public void enqueueSetLayoutAnimationEnabled(final boolean enabled) {
    mImplementation.enqueueSetLayoutAnimationEnabled(enabled);
  }

  @Override
  public void enqueueConfigureLayoutAnimation(
    final ReadableMap config,
    final Callback onAnimationComplete) {
    mImplementation.enqueueConfigureLayoutAnimation(config, onAnimationComplete);
  }

  @Override
  public void enqueueSendAccessibilityEvent(int tag, int eventType) {
    mImplementation.enqueueSendAccessibilityEvent(tag, eventType);
  }

  @Override
  public void enqueueFindTargetForTouch(
    int reactTag,
    float targetX,
    float targetY,
    Callback callback) {
    mImplementation.enqueueFindTargetForTouch(reactTag, targetX, targetY, callback);
  }

  @Override
  public void enqueueMeasure(int reactTag, Callback callback) {
    mImplementation.enqueueMeasure(reactTag, callback);
  }

  @Override
  public void enqueueMeasureInWindow(int reactTag, Callback callback) {
    mImplementation.enqueueMeasureInWindow(reactTag, callback);
  }

  @Override
  public void dispatchViewUpdates(
    int batchId,
    long frameTimeNanos,
    long dispatchStartTime) {
    mImplementation.dispatchViewUpdates(batchId, frameTimeNanos, dispatchStartTime);
  }

  @Override
  public void setViewHierarchyUpdateDebugListener(@Nullable NotThreadSafeViewHierarchyUpdateDebugListener listener) {
    mImplementation.setViewHierarchyUpdateDebugListener(listener);
  }

  @Override
  public boolean isEmpty() {
    return mImplementation.isEmpty();
  }

  @Override
  public void enqueueSetChildren(int viewTag, ReadableArray childrenTags) {
    mImplementation.enqueueSetChildren(viewTag, childrenTags);
  }

  /**
   * Despite the enqueue prefix, the removal is handed straight to the MList manager rather than
   * queued.
   */
  public void enqueueRemoveViewSync(int tag) {
    mNativeViewHierarchyManager.removeViewSync(tag);
  }

  /**
   * rootTag is not passed to the manager and serves only for bookkeeping and logger lookup.
   */
  public void enqueueUpdateLayoutSync(int rootTag, int tag, int widthMeasureSpec, int heightMeasureSpec, int marginLeft, int marginTop, View view) {
    mNativeViewHierarchyManager.updateLayoutSync(tag, widthMeasureSpec, heightMeasureSpec, marginLeft, marginTop, view);
    // Recorded before the root is resolved, so a root that fails to resolve still enters the set
    // and is skipped later at finish time.
    mUpdateLayoutRootTagList.add(rootTag);
    View rootView = mNativeViewHierarchyManager.resolveView(rootTag);
    // Only an MRNRootView carries a time logger. An unresolved tag or another root view type
    // skips the per-operation callback.
    if (rootView == null || !(rootView instanceof MRNRootView)) return;
    IReactFsTimeLogger fsTimeLogger = ((MRNRootView) rootView).getFsTimeLogger();
    if (fsTimeLogger != null) {
      fsTimeLogger.onUpdateLayoutOperationExecute(tag, mNativeViewHierarchyManager);
    }
  }

  public void enqueueUpdateExtraDataSync(int tag, Object extraData) {
    mNativeViewHierarchyManager.updateViewExtraDataSync(tag, extraData);
  }

  public void enqueueDropChildViewSync(View view) {
    mNativeViewHierarchyManager.dropChildViewSync(view);
  }

  /**
   * Returns the new view to the caller at once, unlike enqueueCreateView, which only queues the
   * creation.
   */
  public View enqueueCreateViewSync(
    ThemedReactContext themedContext,
    int viewReactTag,
    String viewClassName,
    @Nullable ReactStylesDiffMap initialProps,
    Object extraData) {
    return mNativeViewHierarchyManager.createViewSync(themedContext, viewReactTag, viewClassName, initialProps, extraData);
  }

  /**
   * Unlike enqueueCreateViewSync, the caller supplies an existing view, which is handed to the
   * manager together with the tag, class name, props and extra data.
   */
  public void enqueueBindViewSync(int viewReactTag, String viewClassName,
                                  @Nullable ReactStylesDiffMap initialProps, View view, Object extraData) {
    mNativeViewHierarchyManager.bindViewSync(viewReactTag, viewClassName, initialProps, view, extraData);
  }


  /**
   * A lookup only, despite the prefix. The null checks on resolveView elsewhere in this class show
   * it can return null.
   */
  public View enqueueResolveViewSync(int tag) {
    return mNativeViewHierarchyManager.resolveView(tag);
  }

  /**
   * Turns tag-based additions into view-based ones. Each ViewAtIndex tag is resolved now and
   * paired with its index, so {tag 7, index 2} becomes a ViewAtIndexExtra holding the view for tag
   * 7 and index 2. tagsToDelete and indicesToAdd are passed as null.
   */
  public void enqueueManageChildrenSync(int viewTag,
                                        @Nullable int[] indicesToRemove,
                                        @Nullable ViewAtIndex[] viewsToAdd) {
    View tagView = mNativeViewHierarchyManager.resolveView(viewTag);
    // The manager name is read once, for the parent view.
    String viewManagerName = mNativeViewHierarchyManager.resolveViewManager(viewTag).getName();

    // Stays null when viewsToAdd is null, so a call that only removes children passes null on.
    ViewAtIndexExtra[] viewsToAddExtra = null;

    if (viewsToAdd != null) {
      viewsToAddExtra = new ViewAtIndexExtra[viewsToAdd.length];
      for (int i = 0; i < viewsToAdd.length; i++) {
        ViewAtIndex viewAtIndex = viewsToAdd[i];
        // ViewAtIndexExtra reads the view's id in its constructor, so every tag here must resolve
        // to a view.
        View view = mNativeViewHierarchyManager.resolveView(viewAtIndex.mTag);
        viewsToAddExtra[i] = new ViewAtIndexExtra(view, viewAtIndex.mIndex);
      }
    }
    mNativeViewHierarchyManager.manageChildrenSync(
      viewManagerName,
      tagView,
      indicesToRemove,
      viewsToAddExtra,
      null,
      null);
  }

  /**
   * For callers that already hold views: all six arguments go through unchanged, including
   * tagsToDelete and indicesToAdd.
   */
  public void enqueueManageChildrenSync(String viewManagerName,
                                        View tagView,
                                        @Nullable int[] indicesToRemove,
                                        @Nullable ViewAtIndexExtra[] viewsToAdd,
                                        @Nullable int[] tagsToDelete,
                                        @Nullable int[] indicesToAdd) {
    mNativeViewHierarchyManager.manageChildrenSync(
      viewManagerName,
      tagView,
      indicesToRemove,
      viewsToAdd,
      tagsToDelete,
      indicesToAdd);
  }

  @Override
  public void enqueueLayoutUpdateFinished(
    ReactShadowNode node,
    UIImplementation.LayoutUpdateListener listener) {
    mImplementation.enqueueLayoutUpdateFinished(node, listener);
  }

  @Override
  public void profileNextBatch() {
    mImplementation.profileNextBatch();
  }

  @Override
  public Map<String, Long> getProfiledBatchPerfCounters() {
    return mImplementation.getProfiledBatchPerfCounters();
  }

  /**
   * Ends a round of sync layout updates. Each recorded root gets one onUIOperationFinished call,
   * and an empty set makes the call do nothing.
   */
  public void enqueueLayoutUpdateFinishedSync() {
    if (mUpdateLayoutRootTagList != null && mUpdateLayoutRootTagList.size() > 0) {
      for (int rootTag : mUpdateLayoutRootTagList) {
        View rootView = mNativeViewHierarchyManager.resolveView(rootTag);
        // Roots that no longer resolve, or that are not an MRNRootView, are skipped and are still
        // dropped by the clear below.
        if (rootView == null || !(rootView instanceof MRNRootView)) continue;
        IReactFsTimeLogger fsTimeLogger = ((MRNRootView) rootView).getFsTimeLogger();
        if (fsTimeLogger != null) {
          fsTimeLogger.onUIOperationFinished(rootView, mNativeViewHierarchyManager);
        }
      }
      // Cleared after the loop, not inside it, because removing from a LinkedHashSet while
      // iterating it throws ConcurrentModificationException; the next round then starts empty.
      mUpdateLayoutRootTagList.clear();
    }
  }
}
