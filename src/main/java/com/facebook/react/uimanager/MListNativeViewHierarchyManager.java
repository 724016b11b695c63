/*
 * Wraps an existing NativeViewHierarchyManager, forwarding the standard operations to it while
 * adding Sync methods that create, bind, lay out and rearrange views immediately on the caller's
 * thread. Views made by createViewSync are kept, with their view managers, in two local tag maps
 * that resolveView and resolveViewManager search before falling back to the wrapped manager. The
 * registry, layout animator, root tags, global tag map and pending-deletion sets all come from the
 * wrapped manager through the overridden getters, so manageChildrenSync shares its animation
 * bookkeeping with the regular path. dropChildViewSync, updateLayoutSync and
 * updateViewExtraDataSync assert that they run on the UI thread.
 */
package com.facebook.react.uimanager;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.layoutanimation.LayoutAnimationController;
import com.facebook.react.uimanager.layoutanimation.LayoutAnimationListener;
import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Set;

import javax.annotation.Nullable;

public class MListNativeViewHierarchyManager extends NativeViewHierarchyManager {

    static { a.c(-7677195092235638211L); }

    /**
     * Manager that receives the forwarded calls and supplies the shared state read by the getters
     * below.
     */
    NativeViewHierarchyManager mImplementation;
    /**
     * Views created by createViewSync, keyed by their tag; resolveView checks this map before the
     * wrapped manager, and only removeViewSync clears an entry.
     */
    private final SparseArray<View> mTagsToViews;
    /**
     * View manager used to create each view in mTagsToViews; entries are never removed here, so
     * one can outlive its view entry.
     */
    private final SparseArray<ViewManager> mTagsToViewManagers;

    protected MListNativeViewHierarchyManager(NativeViewHierarchyManager nativeViewHierarchyManager) {
        // The superclass gets nulls; the registry, animator and tag state are instead read from
        // nativeViewHierarchyManager through the overridden getters.
        super(null, null);
        this.mImplementation = nativeViewHierarchyManager;
        this.mTagsToViews = new SparseArray<>();
        this.mTagsToViewManagers = new SparseArray<>();
    }

    /**
     * Reuses a view the caller already has: its id becomes parentTag, then props and extra data
     * are applied by the manager registered for className. The view is not recorded in the local
     * maps, so resolveView finds it by that tag only if the wrapped manager knows it. Any
     * Throwable is logged and swallowed, which can leave the view partly updated when a later step
     * fails.
     */
    public void bindViewSync(int parentTag, String className, @Nullable ReactStylesDiffMap props, View view, Object extra) {
        try {
            ViewManager viewManager = getViewManagers().get(className);
            if (view != null) {
                view.setId(parentTag);
            }
            if (props != null) {
                viewManager.updateProperties(view, props);
            }
            if (extra != null) {
                viewManager.updateExtraData(view, extra);
            }
        } catch (Throwable th) {
            FLog.e("NativeViewHierarchyManager", new StringBuilder().append("[NativeViewHierarchyManager@bindViewSync]  : ")
                    .append(Log.getStackTraceString(th)).toString());
        }
    }

    /**
     * Returns the new view, or null if the lookup, the creation or any update throws; callers must
     * check for null.
     */
    public View createViewSync(ThemedReactContext context, int parentTag, String className, @Nullable ReactStylesDiffMap props, Object extra) {
        View view = null;
        try {
            ViewManager viewManager = getViewManagers().get(className);
            view = viewManager.createView(context, null, null, getJSResponderHandler());
            view.setId(parentTag);
            if (props != null) {
                viewManager.updateProperties(view, props);
            }
            if (extra != null) {
                viewManager.updateExtraData(view, extra);
            }
            // Both maps are filled only after creation and every update succeed, so a failed
            // attempt leaves no stale entry for parentTag.
            this.mTagsToViewManagers.put(parentTag, viewManager);
            this.mTagsToViews.put(parentTag, view);
        } catch (Throwable th) {
            // Reset because the exception may come after createView returned, so a
            // half-initialised view is never handed back.
            view = null;
            // Logging is guarded too, so a failure while logging cannot escape this method.
            try {
                FLog.e("NativeViewHierarchyManager", new StringBuilder().append("[NativeViewHierarchyManager@createViewSync] : ")
                        .append(Log.getStackTraceString(th)).toString());
            } catch (Throwable ignored) {
            }
        }
        return view;
    }

    @Override
    public void dispatchCommand(int reactTag, int commandId, @Nullable ReadableArray readableArray) {
        mImplementation.dispatchCommand(reactTag, commandId, readableArray);
    }

    /**
     * Drops the view through the wrapped manager after checking the UI thread; the local maps are
     * not touched.
     */
    public void dropChildViewSync(View view) {
        UiThreadUtil.assertOnUiThread();
        this.dropView(view);
    }

    @Override
    protected Set<Integer> getPendingDeletionsForTag(int tag) {
        return mImplementation.getPendingDeletionsForTag(tag);
    }

    /**
     * Applies one batch of child changes to the given view directly, in three phases: remove
     * indices, delete tags, then add views. className must name a ViewGroupManager and view must
     * be a ViewGroup, or the casts throw ClassCastException.
     */
    public void manageChildrenSync(String className, View view, @Nullable int[] indicesToRemove, @Nullable ViewAtIndexExtra[] viewsToAdd, @Nullable int[] tagsToDelete, @Nullable int[] remTagsToDelete) {
        View viewToAdd;
        final int tag = view.getId();
        // The pending-deletion set for this parent comes from the wrapped manager and is shared
        // with any deletion animations it is already running.
        final Set<Integer> pendingDeletionsForTag = getPendingDeletionsForTag(tag);
        final ViewGroup viewToManage = (ViewGroup) view;
        final ViewGroupManager viewGroupManager = (ViewGroupManager) getViewManagers().get(className);
        // Child count before any removal; it is the first upper bound that each index to remove
        // must stay below.
        int childCount = viewGroupManager.getChildCount(viewToManage);
        if (indicesToRemove != null) {
            int lastIndexToRemove = childCount;
            // Walks indicesToRemove from last to first, so the indices must rise strictly. For {1,
            // 3} on five children, 3 is removed and then 1 < 3 passes; for {3, 1}, 1 goes first
            // and then 3 >= 1 throws. Removing higher indices first keeps the lower ones valid.
            for (int length = indicesToRemove.length - 1; length >= 0; length--) {
                int indexToRemove = indicesToRemove[length];
                if (indexToRemove < 0) {
                    throw new IllegalViewOperationException("Trying to remove a negative view index:" + indexToRemove + " view tag: " + tag + "\n detail: " + NativeViewHierarchyManager.constructManageChildrenErrorMessage(viewToManage, viewGroupManager, indicesToRemove, viewsToAdd, tagsToDelete));
                } else if (indexToRemove >= viewGroupManager.getChildCount(viewToManage)) {
                    // An index past the end is tolerated only for a root tag that already has no
                    // children; the whole method then returns, skipping deletions and additions.
                    if (!getRootTags().get(tag) || viewGroupManager.getChildCount(viewToManage) != 0) {
                        throw new IllegalViewOperationException("Trying to remove a view index above child count " + indexToRemove + " view tag: " + tag + "\n detail: " + NativeViewHierarchyManager.constructManageChildrenErrorMessage(viewToManage, viewGroupManager, indicesToRemove, viewsToAdd, tagsToDelete));
                    }
                    return;
                } else if (indexToRemove >= lastIndexToRemove) {
                    throw new IllegalViewOperationException("Trying to remove an out of order view index:" + indexToRemove + " view tag: " + tag + "\n detail: " + NativeViewHierarchyManager.constructManageChildrenErrorMessage(viewToManage, viewGroupManager, indicesToRemove, viewsToAdd, tagsToDelete));
                } else {
                    View childAt = viewGroupManager.getChildAt(viewToManage, indexToRemove);
                    // A child stays attached when it will animate out as a deleted view; its
                    // removal from the parent happens in the animation callback instead.
                    if (!isLayoutAnimationEnabled() || !getLayoutAnimator().shouldAnimateLayout(childAt) || !arrayContains(tagsToDelete, childAt.getId())) {
                        viewGroupManager.removeViewAt(viewToManage, indexToRemove);
                    }
                    lastIndexToRemove = indexToRemove;
                }
            }
        }
        if (tagsToDelete != null) {
            for (int i = 0; i < tagsToDelete.length; i++) {
                int tagToDelete = tagsToDelete[i];
                // Tags are looked up in the wrapped manager's tag map, not in mTagsToViews, so a
                // tag known only from createViewSync is reported as unknown here.
                final View viewToDestroy = getTagsToViews().get(tagToDelete);
                if (viewToDestroy == null) {
                    throw new IllegalViewOperationException("Trying to destroy unknown view tag: " + tagToDelete + "\n detail: " + NativeViewHierarchyManager.constructManageChildrenErrorMessage(viewToManage, viewGroupManager, indicesToRemove, viewsToAdd, tagsToDelete));
                }
                if (!isLayoutAnimationEnabled() || !getLayoutAnimator().shouldAnimateLayout(viewToDestroy)) {
                    // Without an animation the view is dropped at once, without waiting.
                    dropView(viewToDestroy);
                } else {
                    // Recorded as pending before the animation starts, so the add phase below
                    // skips it when normalising indices.
                    pendingDeletionsForTag.add(tagToDelete);
                    getLayoutAnimator().deleteView(viewToDestroy, new LayoutAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            // When the animation ends, the view is detached, dropped and taken out
                            // of the pending set; the parent's entry in the map goes once its set
                            // is empty.
                            viewGroupManager.removeView(viewToManage, viewToDestroy);
                            MListNativeViewHierarchyManager.this.dropView(viewToDestroy);
                            pendingDeletionsForTag.remove(Integer.valueOf(viewToDestroy.getId()));
                            if (pendingDeletionsForTag.isEmpty()) {
                                MListNativeViewHierarchyManager.this.getPendingDeletionsForTag().remove(Integer.valueOf(tag));
                            }
                        }
                    });
                }
            }
        }
        if (viewsToAdd != null) {
            for (ViewAtIndexExtra viewAtIndexExtra : viewsToAdd) {
                // A missing reference and a collected view are treated alike: both throw, naming
                // the entry's tag.
                if (viewAtIndexExtra.mViewWeakReference == null) {
                    viewToAdd = null;
                } else {
                    viewToAdd = viewAtIndexExtra.mViewWeakReference.get();
                }
                if (viewToAdd == null) {
                    throw new IllegalViewOperationException("Trying to add unknown view tag: " + viewAtIndexExtra.mTag + "\n detail: " + NativeViewHierarchyManager.constructManageChildrenErrorMessage(viewToManage, viewGroupManager, indicesToRemove, viewsToAdd, tagsToDelete));
                }
                int normalizedIndex = viewAtIndexExtra.mIndex;
                // Example: children [A, B, C] with A pending deletion and mIndex 1. A is skipped,
                // B raises counter to 1, the loop stops at 2, so the view lands after B, the
                // second visible child.
                if (!pendingDeletionsForTag.isEmpty()) {
                    // Children still animating out are skipped when counting toward the target index
                    normalizedIndex = 0;
                    int counter = 0;
                    // If mIndex exceeds the number of visible children, the loop stops at the
                    // ViewGroup's child count and the view is appended.
                    for (; normalizedIndex < viewToManage.getChildCount() && counter != viewAtIndexExtra.mIndex; normalizedIndex++) {
                        if (!pendingDeletionsForTag.contains(Integer.valueOf(viewToManage.getChildAt(normalizedIndex).getId()))) {
                            counter++;
                        }
                    }
                }
                viewGroupManager.addView(viewToManage, viewToAdd, normalizedIndex);
            }
        }
        // Drops this parent's entry when nothing is pending, so empty sets do not accumulate in
        // the shared map.
        if (pendingDeletionsForTag.isEmpty()) {
            getPendingDeletionsForTag().remove(Integer.valueOf(tag));
        }
    }

    @Override
    public View resolveView(int tag) {
        // A local view wins over the wrapped manager's view for the same tag.
        View view = mTagsToViews.get(tag);
        return view == null ? mImplementation.resolveView(tag) : view;
    }

    @Override
    public ViewManager resolveViewManager(int tag) {
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        // A local view manager wins in the same way, falling back to the wrapped manager when the
        // tag is absent here.
        return viewManager == null ? mImplementation.resolveViewManager(tag) : viewManager;
    }

    @Override
    public void updateLayout(int parentTag, int tag, int x, int y, int width, int height) {
        mImplementation.updateLayout(parentTag, tag, x, y, width, height);
    }

    /**
     * Finds the view under parentView with findViewById, which also matches parentView itself, or
     * through resolveView when parentView is null; a view that is not found is ignored.
     */
    public void updateLayoutSync(int tag, int x, int y, int width, int height, View parentView) {
        UiThreadUtil.assertOnUiThread();
        View view = parentView != null ? parentView.findViewById(tag) : this.resolveView(tag);
        if (view != null) {
            // Measures to exactly width by height (for example, 300 and 120 px give EXACTLY specs
            // of those sizes) before the wrapped manager positions the view at x, y.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            ViewParent parent = view.getParent();
            // A RootView parent also gets requestLayout, so it runs a layout pass for the resized
            // child.
            if (parent instanceof RootView) {
                parent.requestLayout();
            }
            this.updateLayout(view, x, y, width, height);
        }
    }

    /**
     * Runs only for tags present in both local maps, so views known only to the wrapped manager,
     * or removed with removeViewSync, are left unchanged; errors are logged, not thrown.
     */
    public void updateViewExtraDataSync(int parentTag, Object extraData) {
        UiThreadUtil.assertOnUiThread();
        try {
            if (this.mTagsToViewManagers.get(parentTag) == null) {
                return;
            }
            ViewManager viewManager = this.resolveViewManager(parentTag);
            if (this.mTagsToViews.get(parentTag) == null) {
                return;
            }
            View view = this.resolveView(parentTag);
            if (viewManager != null && view != null) {
                viewManager.updateExtraData(view, extraData);
            }
        } catch (Throwable th) {
            FLog.e("[NativeViewHierarchyManager@updateViewExtraData]", null, th);
        }
    }

    @Override
    public void dispatchCommand(int reactTag, String commandId, @Nullable ReadableArray readableArray) {
        mImplementation.dispatchCommand(reactTag, commandId, readableArray);
    }

    /**
     * Map of parent tag to pending child deletions, owned by the wrapped manager and edited by
     * manageChildrenSync.
     */
    @Override
    protected HashMap<Integer, Set<Integer>> getPendingDeletionsForTag() {
        return mImplementation.getPendingDeletionsForTag();
    }

    @Override
    protected void updateLayout(View view, int x, int y, int width, int height) {
        mImplementation.updateLayout(view, x, y, width, height);
    }

    @Override
    public void addRootView(int tag, View view) {
        mImplementation.addRootView(tag, view);
    }

    @Override
    protected boolean arrayContains(@Nullable int[] mIndices, int index) {
        return mImplementation.arrayContains(mIndices, index);
    }

    @Override
    public void clearJSResponder() {
        mImplementation.clearJSResponder();
    }

    @Override
    void clearLayoutAnimation() {
        mImplementation.clearLayoutAnimation();
    }

    @Override
    void configureLayoutAnimation(ReadableMap readableMap, Callback callback) {
        mImplementation.configureLayoutAnimation(readableMap, callback);
    }

    @Override
    public void createView(ThemedReactContext themedReactContext, int parentTag, String className, @Nullable ReactStylesDiffMap props) {
        mImplementation.createView(themedReactContext, parentTag, className, props);
    }

    @Override
    public void dismissPopupMenu() {
        mImplementation.dismissPopupMenu();
    }

    /**
     * Forwarded, so a view created through createViewSync is dropped by the wrapped manager
     * without its entry leaving mTagsToViews.
     */
    @Override
    protected void dropView(View view) {
        mImplementation.dropView(view);
    }

    @Override
    public int findTargetTagForTouch(int reactTag, float touchX, float touchY) {
        return mImplementation.findTargetTagForTouch(reactTag, touchX, touchY);
    }

    @Override
    @Nullable
    public long getInstanceHandle(int tag) {
        return mImplementation.getInstanceHandle(tag);
    }

    @Override
    protected JSResponderHandler getJSResponderHandler() {
        return mImplementation.getJSResponderHandler();
    }

    @Override
    protected LayoutAnimationController getLayoutAnimator() {
        return mImplementation.getLayoutAnimator();
    }

    @Override
    protected SparseBooleanArray getRootTags() {
        return mImplementation.getRootTags();
    }

    @Override
    protected SparseArray<View> getTagsToViews() {
        return mImplementation.getTagsToViews();
    }

    @Override
    public int getViewCount() {
        return mImplementation.getViewCount();
    }

    @Override
    protected ViewManagerRegistry getViewManagers() {
        return mImplementation.getViewManagers();
    }

    @Override
    protected boolean isLayoutAnimationEnabled() {
        return mImplementation.isLayoutAnimationEnabled();
    }

    @Override
    public void manageChildren(int tag, @Nullable int[] mIndices, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] properties) {
        mImplementation.manageChildren(tag, mIndices, viewsToAdd, properties);
    }

    @Override
    public void measure(int parentTag, int[] properties) {
        mImplementation.measure(parentTag, properties);
    }

    @Override
    public void measureInWindow(int tag, int[] properties) {
        mImplementation.measureInWindow(tag, properties);
    }

    @Override
    public void removeRootView(int tag) {
        mImplementation.removeRootView(tag);
    }

    /**
     * Removes only the view entry; the matching mTagsToViewManagers entry stays, and resolveView
     * then falls back to the wrapped manager for this tag.
     */
    public void removeViewSync(int parentTag) {
        mTagsToViews.remove(parentTag);
    }

    @Override
    public void sendAccessibilityEvent(int parentTag, int eventType) {
        mImplementation.sendAccessibilityEvent(parentTag, eventType);
    }

    @Override
    public void setChildren(int tag, ReadableArray props) {
        mImplementation.setChildren(tag, props);
    }

    @Override
    public void setJSResponder(int parentTag, int tag, boolean x) {
        mImplementation.setJSResponder(parentTag, tag, x);
    }

    @Override
    public void setLayoutAnimationEnabled(boolean enabled) {
        mImplementation.setLayoutAnimationEnabled(enabled);
    }

    @Override
    public void showPopupMenu(int parentTag, ReadableArray props, Callback errorCallback, Callback successCallback) {
        mImplementation.showPopupMenu(parentTag, props, errorCallback, successCallback);
    }

    @Override
    public void updateInstanceHandle(int tag, long properties) {
        mImplementation.updateInstanceHandle(tag, properties);
    }

    @Override
    public void updateProperties(int tag, ReactStylesDiffMap props) {
        mImplementation.updateProperties(tag, props);
    }

    @Override
    public void updateViewExtraData(int parentTag, Object extraData) {
        mImplementation.updateViewExtraData(parentTag, extraData);
    }
}
