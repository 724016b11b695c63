/*
 * Wraps a real NativeViewHierarchyManager, delegating most calls to it, while keeping its own
 * tag-to-view and tag-to-manager maps and root set for views built on the UI thread by the Sync
 * methods. resolveView and resolveViewManager look in the local maps first and fall back to the
 * wrapped manager. createViewSync and addRootViewGroupSync register views locally,
 * manageChildrenSync edits a parent's children and unregisters deleted tags, and dropViewSync
 * unregisters a whole subtree. Pending deletions and layout animation state come from the wrapped
 * manager, so animated deletes end in finishChildDeletion, which detaches and drops the view and
 * clears its pending entry.
 */
package com.facebook.react.uimanager;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.SoftAssertions;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.layoutanimation.LayoutAnimationController;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import unnamed.ViewDeleteAnimationListener;

public class MBoxNativeViewHierarchyManager extends NativeViewHierarchyManager {
    static {
      a.c(6615072524456679012L);
    }

    /**
     * Wrapped manager that receives every call not handled locally; it also supplies the second
     * root set, the pending-deletion sets and the layout animator.
     */
    NativeViewHierarchyManager mImplementation;
    /**
     * Views registered by createViewSync and addRootViewGroupSync, keyed by tag; deletions in
     * manageChildrenSync look tags up only here.
     */
    private final HashMap<Integer, View> mTagsToViews;
    /**
     * Manager for each locally registered tag; dropViewSync treats a view with no entry here as
     * not owned and ignores it.
     */
    private final HashMap<Integer, ViewManager> mTagsToViewManagers;
    /**
     * Registry that getViewManagers returns, so class-name lookups in the Sync methods use only
     * the managers given at construction.
     */
    private ViewManagerRegistry mViewManagers;
    /**
     * Single shared manager assigned to every root registered through addRootViewGroupSync.
     */
    private final RootViewManager mRootViewManager = new RootViewManager();
    /**
     * Roots registered through addRootViewGroupSync, kept apart from the wrapped manager's root
     * set returned by getRootTags.
     */
    private final SparseBooleanArray mRootTags;
    
    protected MBoxNativeViewHierarchyManager(NativeViewHierarchyManager realHierarchyManager) {
      // The base class is given nulls; the fields set below and the wrapped manager hold the state
      // this class uses.
      super(null, null);
     
      mImplementation = realHierarchyManager;
      mTagsToViews = new HashMap<>();
      mTagsToViewManagers = new HashMap<>();
      // With this constructor the local registry holds no managers, so lookups by class name in
      // the Sync methods cannot match any class.
      mViewManagers = new ViewManagerRegistry(new ArrayList<>());
      mRootTags = new SparseBooleanArray();
    }

    protected MBoxNativeViewHierarchyManager(NativeViewHierarchyManager realHierarchyManager, List<ViewManager> viewManagerList) {
      super(null, null);
     
      mImplementation = realHierarchyManager;
      mTagsToViews = new HashMap<>();
      mTagsToViewManagers = new HashMap<>();
      mViewManagers = new ViewManagerRegistry(viewManagerList);
      mRootTags = new SparseBooleanArray();
    }

    @Override
    protected boolean arrayContains(@Nullable int[] array, int element) {
      return mImplementation.arrayContains(array, element);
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
    public void createView(ThemedReactContext themedReactContext, int i, String str, @Nullable ReactStylesDiffMap reactStylesDiffMap) {
      // Asynchronous creation goes to the wrapped manager and is not recorded in the local maps;
      // only createViewSync registers locally.
      mImplementation.createView(themedReactContext, i, str, reactStylesDiffMap);
    }

    @Override
    public void dismissPopupMenu() {
      mImplementation.dismissPopupMenu();
    }

    @Override
    protected void dropView(View view) {
      // Delegated, so views registered in the local maps are unregistered only through
      // dropViewSync.
      mImplementation.dropView(view);
    }

    @Override
    public int findTargetTagForTouch(int i, float f, float f1) {
      return mImplementation.findTargetTagForTouch(i, f, f1);
    }

    @Override
    @Nullable
    public long getInstanceHandle(int i) {
      return mImplementation.getInstanceHandle(i);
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
      // Returns the wrapped manager's root set, not mRootTags; manageChildrenSync checks both.
      return mImplementation.getRootTags();
    }

    /**
     * 直接返回本类的 mTagsToViews HashMap
    */
    protected HashMap<Integer, View> getTagsToViewsMap() {
      return mTagsToViews;
    }

    @Override
    public int getViewCount() {
      return mImplementation.getViewCount();
    }

    @Override
    protected ViewManagerRegistry getViewManagers() {
      // Not delegated: createViewSync, bindViewSync and manageChildrenSync resolve class names
      // only against the local registry.
      return mViewManagers;
    }

    @Override
    protected boolean isLayoutAnimationEnabled() {
      return mImplementation.isLayoutAnimationEnabled();
    }

    @Override
    public void manageChildren(int i, @Nullable int[] iArr, @Nullable ViewAtIndex[] viewAtIndexArr, @Nullable int[] iArr2) {
      mImplementation.manageChildren(i, iArr, viewAtIndexArr, iArr2);
    }

    @Override
    public void measure(int i, int[] iArr) {
      mImplementation.measure(i, iArr);
    }

    @Override
    public void measureInWindow(int i, int[] iArr) {
      mImplementation.measureInWindow(i, iArr);
    }

    @Override
    public void removeRootView(int i) {
      mImplementation.removeRootView(i);
    }

    @Override
    public void sendAccessibilityEvent(int i, int i2) {
      mImplementation.sendAccessibilityEvent(i, i2);
    }

    @Override
    public void setChildren(int i, ReadableArray readableArray) {
      mImplementation.setChildren(i, readableArray);
    }

    @Override
    public void setJSResponder(int i, int i2, boolean z) {
      mImplementation.setJSResponder(i, i2, z);
    }

    @Override
    public void setLayoutAnimationEnabled(boolean z) {
      mImplementation.setLayoutAnimationEnabled(z);
    }

    @Override
    public void showPopupMenu(int i, ReadableArray readableArray, Callback callback, Callback callback2) {
      mImplementation.showPopupMenu(i, readableArray, callback, callback2);
    }

    @Override
    public void updateInstanceHandle(int i, long j) {
      mImplementation.updateInstanceHandle(i, j);
    }

    @Override
    public void updateProperties(int i, ReactStylesDiffMap reactStylesDiffMap) {
      mImplementation.updateProperties(i, reactStylesDiffMap);
    }

    @Override
    public void updateViewExtraData(int i, Object obj) {
      mImplementation.updateViewExtraData(i, obj);
    }

    @Override
    public void addRootView(int rootViewTag, View rootView) {
      mImplementation.addRootView(rootViewTag, rootView);
    }

    @Override
    public void dispatchCommand(int reactTag, int commandId, @Nullable ReadableArray args) {
      mImplementation.dispatchCommand(reactTag, commandId, args);
    }

    @Override
    public void dispatchCommand(int reactTag, String commandId, @Nullable ReadableArray args) {
      mImplementation.dispatchCommand(reactTag, commandId, args);
    }

    @Override
    public ViewManager resolveViewManager(int tag) {
      // A local manager wins; on a miss a warning is logged before asking the wrapped manager, so
      // views created there also produce the warning.
      ViewManager viewManager = mTagsToViewManagers.get(tag);
      if (viewManager == null) {
        FLog.w("[NativeViewHierarchyManager@resolveViewManager]", "ViewManager for tag " + tag + " could not be found.\n");
        return mImplementation.resolveViewManager(tag);
      } else {
        return viewManager;
      }
    }

    @Override
    public View resolveView(int tag) {
      // Falls back without logging, so views created by the wrapped manager are still found.
      View view = mTagsToViews.get(tag);
      if (view != null) {
        return view;
      } else {
        return mImplementation.resolveView(tag);
      }
    }

    @Override
    protected HashMap<Integer, Set<Integer>> getPendingDeletionsForTag() {
      return mImplementation.getPendingDeletionsForTag();
    }
    
    @Override
    protected Set<Integer> getPendingDeletionsForTag(int reactTag) {
      return mImplementation.getPendingDeletionsForTag(reactTag);
    }

    @Override
    protected void updateLayout(View viewToUpdate, int x, int y, int width, int height) {
      mImplementation.updateLayout(viewToUpdate, x, y, width, height);
    }

    @Override
    public void updateLayout(int parentTag, int tag, int x, int y, int width, int height) {
      mImplementation.updateLayout(parentTag, tag, x, y, width, height);
    }

    /**
     * With a rootView the tag is looked up as an Android view id under it, which matches because
     * createViewSync, bindViewSync and addRootViewGroupSync set each id to its tag. Without one,
     * the local-then-wrapped lookup is used, and a view that cannot be found is skipped silently.
     */
    public void updateLayoutSync(int tag, int x, int y, int width, int height, View rootView) {
      UiThreadUtil.assertOnUiThread();
      View viewToUpdate = rootView != null ? rootView.findViewById(tag) : resolveView(tag);
      if (viewToUpdate == null) {
        return;
      }
      // EXACTLY specs force the measured size, e.g. width 100 and height 40 give a measured size
      // of exactly 100 by 40, before the wrapped manager positions the view.
      viewToUpdate.measure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      ViewParent parent = viewToUpdate.getParent();
      // Only a direct RootView parent is asked to lay out again.
      if (parent instanceof RootView) {
        parent.requestLayout();
      }
      updateLayout(viewToUpdate, x, y, width, height);
    }

    public void updatePropertiesSync(int tag, ReactStylesDiffMap props) {
      UiThreadUtil.assertOnUiThread();

      // Null props do nothing; a missing view or manager is logged as a warning, and an
      // IllegalViewOperationException from the lookup or the update is logged instead of
      // propagating.
      try {
        ViewManager viewManager = resolveViewManager(tag);
        View viewToUpdate = resolveView(tag);
        if (props != null) {
          if (viewManager != null && viewToUpdate != null) {
            viewManager.updateProperties(viewToUpdate, props);
          } else {
            FLog.w("[NativeViewHierarchyManager@updateProperties]", "viewToUpdate: " + viewToUpdate + ",viewManager" + viewManager);
          }
        }
      }
      catch (IllegalViewOperationException e) {
        FLog.e("NVHierarchyManager", "Unable to update properties for view tag " + tag, e);
      }
    }

    public View createViewSync(
      ThemedReactContext themedContext,
      int tag,
      String className,
      @Nullable ReactStylesDiffMap initialProps, 
      Object extraData) {
        // Any Throwable is caught and logged, so the result is null if creation itself failed, or
        // the created and already registered view if a later step threw.
        View viewToAdd = null;
        try {
          
          ViewManager viewManager = getViewManagers().get(className);
          // The view is created without props; initialProps and extraData are applied below, after
          // registration.
          viewToAdd = viewManager.createView(themedContext, null, null, getJSResponderHandler());
          // Registered before props are applied, so resolveView and dropViewSync can find the view
          // even if a later step throws.
          mTagsToViews.put(tag, viewToAdd);
          mTagsToViewManagers.put(tag, viewManager);
          // The Android id is set to the tag, which findViewById in updateLayoutSync and getId in
          // manageChildrenSync and dropViewSync depend on.
          viewToAdd.setId(tag);
          if (initialProps != null) {
              viewManager.updateProperties(viewToAdd, initialProps);
          }
          if (extraData != null) {
              viewManager.updateExtraData(viewToAdd, extraData);
          }
          return viewToAdd;
        } catch (Throwable e) {
            FLog.e("NVHierarchyManager", "[NativeViewHierarchyManager@createViewSync] : " + Log.getStackTraceString(e));
        }
        return viewToAdd;
    }

    public void bindViewSync(int tag, String className, @Nullable ReactStylesDiffMap initialProps, View viewToAdd, Object extraData) {
      // Reuses an existing view for a tag: it sets the id and applies props and extra data but
      // adds nothing to the local maps, so later lookups for the tag fall through to the wrapped
      // manager. A null view or an unmatched class name throws, and the Throwable is caught and
      // logged with any earlier steps left in place.
      try {
        viewToAdd.getId();
        ViewManager viewManager = getViewManagers().get(className);
        viewToAdd.setId(tag);
        if (initialProps != null) {
            viewManager.updateProperties(viewToAdd, initialProps);
        }
        if (extraData != null) {
            viewManager.updateExtraData(viewToAdd, extraData);
        }
      } catch (Throwable e) {
        FLog.e("NVHierarchyManager", "[NativeViewHierarchyManager@bindViewSync]  : " + Log.getStackTraceString(e));
      }
    }

    public void addRootViewGroupSync(int tag, View rootView) {
      // A view that already carries an id is logged and reset to -1 before being given the tag as
      // its id.
      if (rootView.getId() != -1) {
          FLog.i("[NativeViewHierarchyManager@addRootViewGroup]", String.valueOf(tag));
          rootView.setId(-1);
      }
      mTagsToViews.put(tag, rootView);
      // Every locally registered root shares the same manager; the root set marked next makes
      // dropViewSync skip onDropViewInstance for these views.
      mTagsToViewManagers.put(tag, mRootViewManager);
      mRootTags.put(tag, true);
      rootView.setId(tag);
    }

    /**
     * Applies a child diff to an existing ViewGroup in three passes: removals by index, deletions
     * by tag, then insertions at indices that skip children still animating out. The parent's tag
     * is read from its Android id, and its manager is found by viewManagerName in the local
     * registry, so the parent must be a ViewGroup and the manager a ViewGroupManager or the casts
     * throw.
     */
    public void manageChildrenSync(String viewManagerName, View viewToManage, @Nullable int[] indicesToRemove, @Nullable MBoxViewAtIndexExtra[] viewsToAddForMBox, @Nullable int[] tagsToDelete, @Nullable int[] indicesToRemoveForMBox) {
      
      int tag = viewToManage.getId();

      // Pending set owned by the wrapped manager; it is shared with every
      // ViewDeleteAnimationListener created below, which later removes tags from it.
      Set<Integer> pendingDeletionsForTag = getPendingDeletionsForTag(tag);
      ViewGroup parent = (ViewGroup) viewToManage;

      ViewGroupManager parentManager = (ViewGroupManager) getViewManagers().get(viewManagerName);
      // Upper bound for the next index to remove, lowered to each removed index, so
      // indicesToRemove must be strictly ascending. E.g. with 5 children, [1, 3] removes 3 (bound
      // becomes 3) and then 1, while [3, 3] throws on the second 3.
      int numChildrenToRemove = parentManager.getChildCount(parent);

      // Remove any views that have been marked for removal if applicable
      if (indicesToRemove != null) {
        // Removing from the highest index down keeps the lower indices still to be removed
        // pointing at the same children.
        for (int i = indicesToRemove.length - 1; i >= 0; i--) {
          int indexToRemove = indicesToRemove[i];
          if (indexToRemove < 0) {
            throw new IllegalViewOperationException(
                "Trying to remove a negative view index:"
                    + indexToRemove
                    + " view tag: "
                    + tag
                    + "\n detail: "
                    + constructManageChildrenErrorMessage(
                    parent, parentManager, indicesToRemove, viewsToAddForMBox, tagsToDelete));
          }
          if (indexToRemove >= parentManager.getChildCount(parent)) {
            // A root view that has no children left: nothing to remove
            if ((mRootTags.get(tag) || getRootTags().get(tag)) && parentManager.getChildCount(parent) == 0) {
              // Returning here also skips the delete and add passes and the pending-set cleanup at
              // the end.
              return;
            }
            throw new IllegalViewOperationException(
                "Trying to remove a view index above child count "
                    + indexToRemove
                    + " view tag: "
                    + tag
                    + "\n detail: "
                    + constructManageChildrenErrorMessage(
                    parent, parentManager, indicesToRemove, viewsToAddForMBox, tagsToDelete));
          }
          if (indexToRemove >= numChildrenToRemove) {
            throw new IllegalViewOperationException(
                "Trying to remove an out of order view index:"
                    + indexToRemove
                    + " view tag: "
                    + tag
                    + "\n detail: "
                    + NativeViewHierarchyManager.constructManageChildrenErrorMessage(
                    parent, parentManager, indicesToRemove, viewsToAddForMBox, tagsToDelete));
          }

          View viewToRemove = parentManager.getChildAt(parent, indexToRemove);
          if (isLayoutAnimationEnabled() && getLayoutAnimator().shouldAnimateLayout(viewToRemove)
              && arrayContains(tagsToDelete, viewToRemove.getId())) {
            // The view will be removed and dropped by the 'delete' layout animation
            // instead, so do nothing
          } else {
            parentManager.removeViewAt(parent, indexToRemove);
          }
          // The bound is lowered even when the child stays attached for its delete animation, so
          // the order check tracks indices rather than the live child count.
          numChildrenToRemove = indexToRemove;
        }
      }

      // Delete any views that need to be deleted
      if (tagsToDelete != null) {
        for (int i = 0; i < tagsToDelete.length; i++) {
          int tagToDelete = tagsToDelete[i];
          // Looked up only in the local map with no fallback, so a tag created through the wrapped
          // manager fails here as unknown.
          View viewToDestroy = getTagsToViewsMap().get(tagToDelete);
          if (viewToDestroy == null) {
            throw new IllegalViewOperationException(
                "Trying to destroy unknown view tag: "
                    + tagToDelete
                    + "\n detail: "
                    + constructManageChildrenErrorMessage(
                    parent, parentManager, indicesToRemove, viewsToAddForMBox, tagsToDelete));
          }

          // The tag stays pending until the animation listener calls finishChildDeletion.
          if (isLayoutAnimationEnabled() && getLayoutAnimator().shouldAnimateLayout(viewToDestroy)) {
            pendingDeletionsForTag.add(tagToDelete);
            getLayoutAnimator().deleteView(viewToDestroy, new ViewDeleteAnimationListener(
                MBoxNativeViewHierarchyManager.this, parentManager, parent, viewToDestroy, pendingDeletionsForTag, tag));
          } else {
            // dropViewSync unregisters the view and its registered descendants but does not detach
            // the view itself from parent.
            dropViewSync(viewToDestroy);
          }
        }
      }

      // Add  any views that need to be added
      if (viewsToAddForMBox != null) {
        for (int i = 0; i < viewsToAddForMBox.length; i++) {
          MBoxViewAtIndexExtra viewAtIndex = viewsToAddForMBox[i];
          // Views to add are held weakly; a missing or cleared reference is reported as an unknown
          // tag.
          View viewToAdd = viewAtIndex.mViewWeakReference == null ? null : viewAtIndex.mViewWeakReference.get();
          if (viewToAdd == null) {
            throw new IllegalViewOperationException(
                "Trying to add unknown view tag: "
                    + viewAtIndex.mTag
                    + "\n detail: "
                    + constructManageChildrenErrorMessage(
                    parent, parentManager, indicesToRemove, viewsToAddForMBox, tagsToDelete));
          }
          
          // With children pending deletion, mIndex counts only the children that are staying. E.g.
          // child ids [5, 6, 7] with 6 pending and mIndex 2: 5 is counted, 6 is skipped, 7 is
          // counted, and the loop ends with lastIndex 3, so the view goes after 7.
          int lastIndex = viewAtIndex.mIndex;
          if (!pendingDeletionsForTag.isEmpty()) {
            // we have children that are in the process of getting deleted
            // adjust index of the view being added to take those views into
            // account
            lastIndex = 0;
            int countedChildren = 0;
            for (; lastIndex < parent.getChildCount() && countedChildren != viewAtIndex.mIndex; lastIndex++) {
              if (!pendingDeletionsForTag.contains(parent.getChildAt(lastIndex).getId())) {
                countedChildren++;
              }
            }
          }
          parentManager.addView(parent, viewToAdd, lastIndex);
        }
      }
      
      // Removes this parent's entry from the wrapped manager's map once nothing is animating out,
      // so no empty set is left behind for the tag.
      if (pendingDeletionsForTag.isEmpty()) {
        getPendingDeletionsForTag().remove(tag);
      }
    }

    /**
     * Same lookup as updatePropertiesSync, but a missing view or manager is skipped without
     * logging, and any Throwable is caught and logged.
     */
    public void updateViewExtraDataSync(int reactTag, Object extraData) {
      UiThreadUtil.assertOnUiThread();

      try {
        ViewManager viewManager = resolveViewManager(reactTag);
        View viewToUpdate = resolveView(reactTag);

        if (viewManager != null && viewToUpdate != null) {
          viewManager.updateExtraData(viewToUpdate, extraData);
        }
      }
      catch (Throwable e) {
        FLog.e("[NativeViewHierarchyManager@updateViewExtraData]", null, e);
      }
    }

    public void removeRootViewSync(int tag) {
      UiThreadUtil.assertOnUiThread();
      if (!mRootTags.get(tag)) {
        SoftAssertions.assertUnreachable("View with tag " + tag + " is not registered as a root view");
      }
      dropViewSync(mTagsToViews.get(tag));
      // Removed only after dropViewSync, so while it runs the root is still marked and is not
      // passed to onDropViewInstance; its children still are.
      mRootTags.delete(tag);
    }

    /**
     * Unregisters a view and, depth first, each descendant that is in the local map. A view with
     * no local manager entry is ignored, so views known only to the wrapped manager are left
     * alone.
     */
    protected void dropViewSync(View view) {
      UiThreadUtil.assertOnUiThread();
      if (view == null) {
          return;
      }

      if (mTagsToViewManagers.get(view.getId()) == null) {
          return;
      }

      if (!mRootTags.get(view.getId())) {
          // The local entry was just checked to exist, so this returns the local manager without
          // reaching the wrapped one.
          ViewManager viewManager = resolveViewManager(view.getId());
          if (viewManager != null) {
              viewManager.onDropViewInstance(view);
          } else {
              FLog.i("[NativeViewHierarchyManager@dropView]", view.getClass().getSimpleName() + "@" + view.getId());
          }
      }

      ViewManager viewManager = mTagsToViewManagers.get(view.getId());
      if (view instanceof ViewGroup && viewManager instanceof ViewGroupManager) {
          ViewGroup viewGroup = (ViewGroup) view;
          ViewGroupManager viewGroupManager = (ViewGroupManager) viewManager;

          // Children are visited from the last index down and only those in the local map recurse;
          // afterwards every child of the group is detached through removeAllViews.
          for (int i = viewGroupManager.getChildCount(viewGroup) - 1; i >= 0; i--) {
              View child = viewGroupManager.getChildAt(viewGroup, i);
              if (child == null) {
                  FLog.e("NVHierarchyManager", "Unable to drop null child view");
              } else if (mTagsToViews.get(child.getId()) != null) {
                  dropViewSync(child);
              }
          }
          viewGroupManager.removeAllViews(viewGroup);
      }

      // Map entries are removed last because the checks above and the recursion read them by this
      // view's id.
      mTagsToViews.remove(view.getId());
      mTagsToViewManagers.remove(view.getId());
    }

    /**
     * Runs when a delete animation ends: the view is detached and dropped from the local maps,
     * then cleared from the pending set. The parent's entry is removed when that set is empty.
     */
    private void finishChildDeletionInternal(
            ViewGroupManager parentManager,
            ViewGroup parent,
            View viewToDestroy,
            Set pendingDeletionsForTag,
            int tag) {
        parentManager.removeView(parent, viewToDestroy);
        dropViewSync(viewToDestroy);
        // The view's id is its tag when set by createViewSync, which matches the tag added to this
        // set by manageChildrenSync.
        pendingDeletionsForTag.remove(viewToDestroy.getId());
        if (pendingDeletionsForTag.isEmpty()) {
            getPendingDeletionsForTag().remove(tag);
        }
    }

    /**
     * Static entry that forwards to the private finishChildDeletionInternal of the given manager;
     * manageChildrenSync hands that manager to each ViewDeleteAnimationListener it creates.
     */
    public static void finishChildDeletion(
            MBoxNativeViewHierarchyManager layoutManager,
            ViewGroupManager parentManager,
            ViewGroup parent,
            View viewToDestroy,
            Set pendingDeletionsForTag,
            int tag) {
        layoutManager.finishChildDeletionInternal(parentManager, parent, viewToDestroy, pendingDeletionsForTag, tag);
    }
}
