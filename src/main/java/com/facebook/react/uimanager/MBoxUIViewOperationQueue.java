/*
 * Wraps an existing UIViewOperationQueue and forwards every queued operation to it, while adding
 * Sync methods that act at once through an MBoxNativeViewHierarchyManager built from the wrapped
 * queue's own hierarchy manager. The asynchronous enqueue calls, batch dispatch through
 * dispatchViewUpdates and frame-callback control all reach the wrapped queue, so they keep its
 * ordering and threading. The Sync calls bypass that queue and run on the caller's thread in the
 * order they are made. Both constructors must receive a non-null queue, since they read its
 * hierarchy manager straight away.
 */
package com.facebook.react.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;
import com.meituan.android.paladin.a;

import java.util.List;
import java.util.Map;

public class MBoxUIViewOperationQueue extends UIViewOperationQueue {

    static {
        a.c(-3529155634177939545L);
    }

    /**
     * Queue that receives every forwarded call; it is assigned only in the constructors.
     */
    private UIViewOperationQueue mImplementation;
    /**
     * Created once per instance from the wrapped queue's hierarchy manager; every Sync method and
     * both manager getters use this object.
     */
    private final MBoxNativeViewHierarchyManager mNativeViewHierarchyManager;

    public MBoxUIViewOperationQueue(UIViewOperationQueue uiViewOperationQueue) {
        // The superclass receives null, null and 0, so this instance does its work through
        // mImplementation and mNativeViewHierarchyManager rather than through what the superclass
        // constructor sets up.
        super(null, null, 0);
        mImplementation = uiViewOperationQueue;
        // The hierarchy manager is read from the wrapped queue, so a null uiViewOperationQueue
        // fails here with a NullPointerException.
        mNativeViewHierarchyManager = new MBoxNativeViewHierarchyManager(mImplementation.getNativeViewHierarchyManager());
    }

    /**
     * Despite the enqueue prefix, the view is created immediately by the manager and returned to
     * the caller; nothing is added to the wrapped queue, so it does not wait for
     * dispatchViewUpdates.
     */
    public View enqueueCreateViewSync(ThemedReactContext themedReactContext, int tag, String className, @Nullable ReactStylesDiffMap reactStylesDiffMap, Object extraData) {
        return this.mNativeViewHierarchyManager.createViewSync(themedReactContext, tag, className, reactStylesDiffMap, extraData);
    }

    @Override
    public void enqueueDispatchCommand(int reactTag, int commandId, @Nullable ReadableArray commandArgs) {
        mImplementation.enqueueDispatchCommand(reactTag, commandId, commandArgs);
    }

    @Override
    public void enqueueDispatchCommand(int reactTag, String commandId, @Nullable ReadableArray commandArgs) {
        mImplementation.enqueueDispatchCommand(reactTag, commandId, commandArgs);
    }

    /**
     * Same as the single-argument constructor, but the given view manager list is handed to the
     * hierarchy manager as well.
     */
    public MBoxUIViewOperationQueue(UIViewOperationQueue uiViewOperationQueue, List<ViewManager> viewManager) {
        super(null, null, 0);
        mImplementation = uiViewOperationQueue;
        mNativeViewHierarchyManager = new MBoxNativeViewHierarchyManager(mImplementation.getNativeViewHierarchyManager(), viewManager);
    }

    @Override
    public void addRootView(int tag, View view) {
        mImplementation.addRootView(tag, view);
    }

    /**
     * Registers the root view directly with the manager, unlike addRootView above, which goes to
     * the wrapped queue.
     */
    public void addRootViewSync(int tag, View view) {
        mNativeViewHierarchyManager.addRootViewGroupSync(tag, view);
    }

    @Override
    public void dispatchViewUpdates(int batchId, long commitStartTime, long layoutTime) {
        // Only operations enqueued on the wrapped queue are flushed here; work done through the
        // Sync methods has already run by this point.
        mImplementation.dispatchViewUpdates(batchId, commitStartTime, layoutTime);
    }

    /**
     * Binds props and extra data onto a view the caller already holds, immediately rather than
     * through the queue.
     */
    public void enqueueBindViewSync(int tag, String className, @Nullable ReactStylesDiffMap props, View view, Object extra) {
        this.mNativeViewHierarchyManager.bindViewSync(tag, className, props, view, extra);
    }

    @Override
    public void enqueueClearJSResponder() {
        mImplementation.enqueueClearJSResponder();
    }

    @Override
    public void enqueueConfigureLayoutAnimation(ReadableMap readableMap, Callback callback) {
        mImplementation.enqueueConfigureLayoutAnimation(readableMap, callback);
    }

    @Override
    public void enqueueCreateView(ThemedReactContext themedReactContext, int tag, String className, @Nullable ReactStylesDiffMap reactStylesDiffMap) {
        mImplementation.enqueueCreateView(themedReactContext, tag, className, reactStylesDiffMap);
    }

    @Override
    public void enqueueDismissPopupMenu() {
        mImplementation.enqueueDismissPopupMenu();
    }

    @Override
    public void enqueueFindTargetForTouch(int reactTag, float targetX, float targetY, Callback callback) {
        mImplementation.enqueueFindTargetForTouch(reactTag, targetX, targetY, callback);
    }

    @Override
    public void enqueueLayoutUpdateFinished(ReactShadowNode node, UIImplementation.LayoutUpdateListener layoutUpdateListener) {
        mImplementation.enqueueLayoutUpdateFinished(node, layoutUpdateListener);
    }

    @Override
    public void enqueueManageChildren(int tag, @Nullable int[] indicesToRemove, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] tagsToDelete) {
        mImplementation.enqueueManageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete);
    }

    /**
     * Child changes on parentView are applied at once; each entry to add carries the view itself,
     * and remTagsToDelete is passed on alongside the other tag lists.
     */
    public void enqueueManageChildrenSync(String className, View parentView, @Nullable int[] indicesToRemove, @Nullable MBoxViewAtIndexExtra[] viewsToAdd, @Nullable int[] tagsToDelete, @Nullable int[] remTagsToDelete) {
        this.mNativeViewHierarchyManager.manageChildrenSync(className, parentView, indicesToRemove, viewsToAdd, tagsToDelete, remTagsToDelete);
    }

    @Override
    public void enqueueMeasure(int tag, Callback callback) {
        mImplementation.enqueueMeasure(tag, callback);
    }

    @Override
    public void enqueueMeasureInWindow(int tag, Callback callback) {
        mImplementation.enqueueMeasureInWindow(tag, callback);
    }

    @Override
    public void enqueueOnLayoutEvent(int tag, int screenX, int screenY, int screenWidth, int screenHeight) {
        mImplementation.enqueueOnLayoutEvent(tag, screenX, screenY, screenWidth, screenHeight);
    }

    @Override
    public void enqueueRemoveRootView(int rootTag) {
        mImplementation.enqueueRemoveRootView(rootTag);
    }

    @Override
    public void enqueueSendAccessibilityEvent(int tag, int eventType) {
        mImplementation.enqueueSendAccessibilityEvent(tag, eventType);
    }

    @Override
    public void enqueueSetChildren(int tag, ReadableArray childrenTags) {
        mImplementation.enqueueSetChildren(tag, childrenTags);
    }

    @Override
    public void enqueueSetJSResponder(int tag, int initialTag, boolean blockNativeResponder) {
        mImplementation.enqueueSetJSResponder(tag, initialTag, blockNativeResponder);
    }

    @Override
    public void enqueueSetLayoutAnimationEnabled(boolean enabled) {
        mImplementation.enqueueSetLayoutAnimationEnabled(enabled);
    }

    @Override
    public void enqueueShowPopupMenu(int tag, ReadableArray items, Callback errorCallback, Callback successCallback) {
        mImplementation.enqueueShowPopupMenu(tag, items, errorCallback, successCallback);
    }

    @Override
    public void enqueueUIBlock(UIBlock block) {
        mImplementation.enqueueUIBlock(block);
    }

    @Override
    protected void enqueueUIOperation(UIOperation operation) {
        // Operations pushed through this protected hook also land in the wrapped queue, not in a
        // queue of this object.
        mImplementation.enqueueUIOperation(operation);
    }

    @Override
    public void enqueueUpdateExtraData(int tag, Object extraData) {
        mImplementation.enqueueUpdateExtraData(tag, extraData);
    }

    @Override
    public void enqueueUpdateInstanceHandle(int tag, long instanceHandle) {
        mImplementation.enqueueUpdateInstanceHandle(tag, instanceHandle);
    }

    @Override
    public void enqueueUpdateLayout(int parentTag, int tag, int x, int y, int width, int height) {
        mImplementation.enqueueUpdateLayout(parentTag, tag, x, y, width, height);
    }

    /**
     * The manager receives only tag, the new bounds and parentView, and the update happens at once
     * instead of being queued.
     */
    public void enqueueUpdateLayoutSync(int parentTag, int tag, int x, int y, int width, int height, View parentView) {
        this.mNativeViewHierarchyManager.updateLayoutSync(tag, x, y, width, height, parentView);
    }

    @Override
    public void enqueueUpdateProperties(int tag, String className, ReactStylesDiffMap props) {
        mImplementation.enqueueUpdateProperties(tag, className, props);
    }

    /**
     * Returns the same object as getNativeViewHierarchyManager, typed as the MBox manager so
     * callers can reach its Sync methods without a cast.
     */
    public MBoxNativeViewHierarchyManager getListNativeViewHierarchyManager() {
        return mNativeViewHierarchyManager;
    }

    @Override
    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return this.mNativeViewHierarchyManager;
    }

    @Override
    public Map<String, Long> getProfiledBatchPerfCounters() {
        return mImplementation.getProfiledBatchPerfCounters();
    }

    @Override
    public boolean isEmpty() {
        // Reports only on the wrapped queue; Sync work never enters that queue, so it does not
        // affect this result.
        return mImplementation.isEmpty();
    }

    @Override
    void pauseFrameCallback() {
        // Package-private frame-callback control is forwarded, so pausing and resuming apply to
        // the wrapped queue's dispatch.
        mImplementation.pauseFrameCallback();
    }

    @Override
    public void prependUIBlock(UIBlock block) {
        mImplementation.prependUIBlock(block);
    }

    @Override
    public void profileNextBatch() {
        mImplementation.profileNextBatch();
    }

    /**
     * Removes the root at once through the manager, while enqueueRemoveRootView queues the removal
     * on the wrapped queue.
     */
    public void removeRootViewSync(int rootTag) {
        this.mNativeViewHierarchyManager.removeRootViewSync(rootTag);
    }

    @Override
    void resumeFrameCallback() {
        mImplementation.resumeFrameCallback();
    }

    @Override
    public void setViewHierarchyUpdateDebugListener(@Nullable NotThreadSafeViewHierarchyUpdateDebugListener notThreadSafeViewHierarchyUpdateDebugListener) {
        mImplementation.setViewHierarchyUpdateDebugListener(notThreadSafeViewHierarchyUpdateDebugListener);
    }

    /**
     * Immediate counterparts of enqueueUpdateExtraData and enqueueUpdateProperties, handled by the
     * manager instead of the queue.
     */
    public void updateExtraDataSync(int tag, Object extraData) {
        this.mNativeViewHierarchyManager.updateViewExtraDataSync(tag, extraData);
    }

    public void updatePropertiesSync(int parentTag, @Nullable ReactStylesDiffMap props) {
        this.mNativeViewHierarchyManager.updatePropertiesSync(parentTag, props);
    }
}
