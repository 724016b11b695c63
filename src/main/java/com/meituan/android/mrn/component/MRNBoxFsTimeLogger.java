/*
 * Measures first-screen timing for a box view by finding the first MBoxReactRootView under a host
 * view, registering itself as that view's logger and listening to its global layouts. Each layout
 * counts the tree's nodes, feeds counts and timestamps into an FsRenderTimeMonitor, and scans leaf
 * views until one reaches the root's bottom edge. Reaching the bottom or a user interaction
 * records a final time and detaches the listener. onCreate must run before attachView, because
 * layout handling calls the monitor without a null check.
 */
package com.meituan.android.mrn.component;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.facebook.react.log.IReactFsTimeLogger;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView;
import com.meituan.android.mrn.components.boxview.base.MBoxReactRootView;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.utils.LoganUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * FirstScreen loading instrumented by custom view event listeners.
 * Calculates the FS and FCP.
 */
public class MRNBoxFsTimeLogger implements IReactFsTimeLogger {

    private FsRenderTimeMonitor mFsRenderTimeMonitor;

    /**
     * Touch slop in pixels, read from the host's ViewConfiguration; a leaf within this distance of
     * the root's bottom already counts as reaching it.
     */
    private int mEdgeSlop = 0;
    private boolean mAttachViewSuccess = false;
    /**
     * Once set, it stays true for the life of this logger and stops both FMP node tracking and the
     * leaf scan.
     */
    private boolean mIsReachedRootViewBottom =false;
    /**
     * Returns the monitor only after attachView found a root view, so callers get null when there
     * was nothing to measure; detachView does not reset the flag.
     */
    public FsRenderTimeMonitor getFsRenderTimeMonitor() {
        if(mAttachViewSuccess){
            return  mFsRenderTimeMonitor;
        }else {
            return null;
        }
    }

    /**
     * Must run before any layout callback, since onViewTreeChanged(View) uses the monitor without
     * checking it.
     */
    public void onCreate() {
        LoganUtil.i("");
        mFsRenderTimeMonitor = new FsRenderTimeMonitor(null,null);
    }

    /**
     * Records the FS render time, then detaches so that later layouts no longer reach this logger.
     */
    @Override
    public void onViewReachRootBottom() {
        LoganUtil.i("", "");
        mIsReachedRootViewBottom= true;
        if(mFsRenderTimeMonitor  !=null) {
            mFsRenderTimeMonitor.setFsRenderTime();
            mFsRenderTimeMonitor.setTriggerByNoEngine();
        }
        detachView();
    }

    /**
     * An interaction ends measurement the same way reaching the bottom does, but records
     * interaction time instead.
     */
    @Override
    public void onUserInteract() {
        if(mFsRenderTimeMonitor  !=null) {
            mFsRenderTimeMonitor.setInteractionTime();
            mFsRenderTimeMonitor.setTriggerByNoEngine();
        }
        detachView();
    }
    @Override
    public void onViewTreeChanged() {
        if(mFsRenderTimeMonitor  !=null) {
            mFsRenderTimeMonitor.setViewTreeChangedTime();
        }
    }
    @Override
    public boolean isReachedRootViewBottom(){
        return mIsReachedRootViewBottom;
    }

    private MBoxReactRootView mMBoxReactRootView;

    // Global layout listener on the attached root view.
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                // Forwards only while a root view is attached; detachView clears the reference and
                // removes this listener.
                @Override
                public void onGlobalLayout() {
                    if(mMBoxReactRootView!=null) {
                        onViewTreeChanged(mMBoxReactRootView);
                    }
                }
            };

    /**
     * If the breadth-first search finds no root view, nothing is registered and
     * getFsRenderTimeMonitor keeps returning null.
     */
    public void attachView(View parentView) {
        mEdgeSlop = ViewConfiguration.get(parentView.getContext()).getScaledTouchSlop();
        mMBoxReactRootView = findReactRootView(parentView);
        if(mMBoxReactRootView !=null) {
            LoganUtil.i("","");
            mAttachViewSuccess = true;
            mMBoxReactRootView.setFsTimeLogger(this);
            mMBoxReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }
    /**
     * A second call does nothing, because the root reference is cleared on the first.
     */
    public void detachView() {
        if(mMBoxReactRootView !=null) {
            mMBoxReactRootView.setFsTimeLogger(null);
            mMBoxReactRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mMBoxReactRootView = null;
        }
    }

    /**
     * Breadth-first, so the shallowest MBoxReactRootView wins; at equal depth, children are
     * checked in index order.
     */
    private MBoxReactRootView findReactRootView(View parentView) {
        List<View> queue = new LinkedList<>();
        queue.add(parentView);
        while (queue.size() > 0) {
            View v = queue.remove(0);
            if (v instanceof MBoxReactRootView) {
                return (MBoxReactRootView) v;
            } else if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    queue.add(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

    public void onViewTreeChanged(View rootView) {

        int nodeCount = getNodeCount(rootView);
        // Until an interaction time exists, each layout updates the interaction node count and the
        // view-tree-changed time.
        if (!mFsRenderTimeMonitor.hasInteractionTime()) {
            mFsRenderTimeMonitor.setInteractionTimeTreeNode(nodeCount);
            onViewTreeChanged();
        }
        // FCP time is updated on every layout, even after the bottom was reached.
        mFsRenderTimeMonitor.setFCPTime();
        // After the bottom is reached, the FMP node count stays at its last value.
        if(isReachedRootViewBottom()){
            return;
        }
        mFsRenderTimeMonitor.setFmpTreeNode(nodeCount);

        List<View> queue = new LinkedList<>();
        queue.add(rootView);

        while (queue.size() > 0) {
            View v = queue.remove(0);
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    // Only leaf views are tested against the bottom; groups are queued, so leaves
                    // are visited level by level and the scan stops at the first hit.
                    if(childView instanceof ViewGroup){
                        queue.add(childView);
                    }else {
                        //childView 不可以为：MrnSkeletonDrawerView
                        this.calcIsReachRootViewBottom(rootView,childView);
                        if(this.isReachedRootViewBottom()){
                            return;
                        }
                    }
                }
            }
        }
    }
    /**
     * Skeleton placeholders are skipped so that they never count as content reaching the bottom.
     */
    private void calcIsReachRootViewBottom(View rootView, View childView) {
        if(childView instanceof MrnSkeletonDrawerView){
            return;
        }
        if(this.isReachedRootViewBottom()){
            return;
        }

        int[] child_location = {0, 0};
        childView.getLocationOnScreen(child_location);
        int childViewBottom = child_location[1]+childView.getHeight();

        int[] root_location = {0, 0};
        rootView.getLocationOnScreen(root_location);
        int rootViewBottom = root_location[1]+rootView.getHeight();

        // Example: root top 100 and height 1000 give a bottom of 1100; with slop 24, a leaf whose
        // bottom is 1080 passes, since 1080 > 1076. A root bottom at or above 0 means the root is
        // off-screen or has no height, so it is ignored.
        if(rootViewBottom>0 && childViewBottom+0 > (rootViewBottom - mEdgeSlop - 0) ){
            onViewReachRootBottom();
        }
    }
    /**
     * Counts the root plus every child of every group; a root with two leaves and one group
     * holding three leaves gives 1 + 3 + 3 = 7.
     */
    private int getNodeCount(View rootView) {
        int nodeCount = 1;
        List<View> queue = new LinkedList<>();
        queue.add(rootView);

        while (queue.size() > 0) {
            View v = queue.remove(0);
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                int count = viewGroup.getChildCount();
                nodeCount += count;
                for (int i = 0; i < count; i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView instanceof ViewGroup) {
                        queue.add(childView);
                    }
                }
            }
        }
        return nodeCount;
    }

    /**
     * Left empty; measurement is driven by the layout listener registered in attachView.
     */
    @Override
    public void onCreate(String rootTag, String reactRootTag) {

    }

    @Override
    public void onCreateViewStart() {

    }

    @Override
    public void onUIOperationFinished(View rootView, NativeViewHierarchyManager mNativeViewHierarchyManager) {

    }

    @Override
    public void onUpdateLayoutOperationExecute(int rootViewTag, NativeViewHierarchyManager mNativeViewHierarchyManager) {

    }
}
