/*
 * Replaces React Native's batched UI operation queue with one that runs work on the calling thread
 * at once, for use by a TurboUIImplementation. Two paths do work: extra-data updates resolve the
 * view manager and view by tag through the TurboUIImplementation and apply the data directly, and
 * UIOperation objects execute as soon as they are enqueued. Every other queue method throws
 * UnsupportedOperationException, including batch dispatch, profiling and root-view registration.
 * Nothing is ever held for a later batch, so callers must not rely on the base class's queueing.
 */
package com.meituan.android.mrn.component.list.turbo.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewAtIndex;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

/**
 * Applies extra data and UI operations immediately instead of queueing them; other operations are unsupported.
 */
public class SyncUpdateExtraDataQueue extends UIViewOperationQueue {

    static {
        Paladin.c(-33424942878706626L);
    }

    /**
     * Resolves view managers and views by react tag for enqueueUpdateExtraData; the constructor
     * sets it.
     */
    public TurboUIImplementation turboUIImplementation;

    public SyncUpdateExtraDataQueue(TurboUIImplementation uiImplementation) {
        // All base-class constructor arguments are null or zero, so none of the inherited queue
        // state is used; every method that matters is overridden.
        super(null, null, 0);
        this.turboUIImplementation = uiImplementation;
    }

    @Override
    public void enqueueUpdateExtraData(final int reactTag, final Object extraData) {
        // The lookups and the update share one catch of Throwable, so a failing lookup or a
        // failing manager is logged instead of reaching the caller, and that extra data is
        // dropped.
        try {
            final ViewManager viewManager = turboUIImplementation.resolveViewManager(reactTag);
            final View viewToUpdate = turboUIImplementation.resolveView(reactTag);
            // If either lookup returns null, the update is skipped silently and nothing is logged.
            if (viewManager != null && viewToUpdate != null) {
                // This runs right away on the caller's thread, not at a later batch dispatch, so
                // the view reflects the data as soon as this method returns.
                viewManager.updateExtraData(viewToUpdate, extraData);

            }
        } catch (Throwable t) {
            FLog.e("[NativeViewHierarchyManager@updateViewExtraData]", null, t);
        }
    }

    @Override
    public boolean isEmpty() {
        // Callers that poll the queue for pending work cannot use this queue, because supported
        // work never waits in it.
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void addRootView(int tag, View view) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueClearJSResponder() {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueConfigureLayoutAnimation(ReadableMap config, Callback success) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueCreateView(ThemedReactContext themedContext, int viewReactTag, String viewClassName, @Nullable ReactStylesDiffMap initialProps) {
        // View creation is not accepted here, so creating a view through this queue throws instead
        // of deferring.
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueDismissPopupMenu() {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueDispatchCommand(int reactTag, int commandId, @Nullable ReadableArray commandArgs) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueDispatchCommand(int reactTag, String commandId, @Nullable ReadableArray commandArgs) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueFindTargetForTouch(int reactTag, float touchX, float touchY, Callback callback) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueLayoutUpdateFinished(ReactShadowNode node, UIImplementation.LayoutUpdateListener listener) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueManageChildren(int reactTag, @Nullable int[] indicesToRemove, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] tagsToDelete) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueMeasure(int reactTag, Callback callback) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueMeasureInWindow(int reactTag, Callback callback) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueOnLayoutEvent(int reactTag, int left, int top, int width, int height) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueRemoveRootView(int rootViewTag) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    /**
     * Supported operations have already run when they were enqueued, so there is no batch to
     * flush, and a dispatch attempt throws.
     */
    @Override
    public void dispatchViewUpdates(int batchId, long commitStartTime, long layoutStartTime) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueSendAccessibilityEvent(int reactTag, int eventType) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueSetChildren(final int tag, ReadableArray indices) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueSetJSResponder(int reactTag, int initialReactTag, boolean blockNativeResponder) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueSetLayoutAnimationEnabled(boolean enabled) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueShowPopupMenu(int reactTag, ReadableArray items, Callback error, Callback success) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    /**
     * UIBlocks are refused; only UIOperation instances run, through enqueueUIOperation.
     */
    @Override
    public void enqueueUIBlock(UIBlock block) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueUIOperation(UIOperation operation) {
        // The operation runs at once on the calling thread, and any exception it throws reaches
        // the caller, unlike enqueueUpdateExtraData, which catches and logs.
        operation.execute();
    }

    @Override
    public void enqueueUpdateInstanceHandle(int reactTag, long instanceHandle) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueUpdateLayout(int parentTag, int reactTag, int x, int y, int width, int height) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void enqueueUpdateProperties(int reactTag, String className, ReactStylesDiffMap props) {
        // Property updates are not accepted by this queue; view updates must reach the views some
        // other way.
        throw new UnsupportedOperationException("Stub Method.");
    }

    /**
     * No NativeViewHierarchyManager is exposed; enqueueUpdateExtraData resolves views through
     * turboUIImplementation instead.
     */
    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public Map<String, Long> getProfiledBatchPerfCounters() {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void prependUIBlock(UIBlock block) {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void profileNextBatch() {
        throw new UnsupportedOperationException("Stub Method.");
    }

    @Override
    public void setViewHierarchyUpdateDebugListener(@Nullable NotThreadSafeViewHierarchyUpdateDebugListener listener) {
        throw new UnsupportedOperationException("Stub Method.");
    }
}
