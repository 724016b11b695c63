/*
 * Static view-tree helpers for nested scrolling and geometry in React Native views.
 * canScrollVertically refines the platform check for RecyclerViews whose items beyond the visible
 * edge take no space. findNestedScrollingChild searches the tree depth-first, steered by test-id
 * tag prefixes. getDescendantRect and offsetDescendantRect map a rectangle from a descendant's
 * coordinates into an ancestor's, using a matrix built by offsetDescendantMatrix walking up the
 * parents. getFragmentManager and findParentFragment pick a fragment manager for a view, and
 * findRootView climbs to the enclosing ReactRootView.
 */
package com.meituan.android.mrn.component.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.scroll.ReactScrollView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class ViewGroupUtils {
    /**
     * Both prefixes are matched against the view's test-id tag after lowercasing. The target
     * prefix selects a view outright. The black prefix only stops a scrolling view from being
     * chosen itself, and its children are still searched.
     */
    public static final String NESTED_SCROLL_BLACK_PREFIX = "nestedscroll.black";
    public static final String NESTED_SCROLL_TARGET_PREFIX = "nestedscroll.target";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-thread scratch objects reused by offsetDescendantRect to avoid allocating on each call.
     * Their contents are overwritten every call.
     */
    public static final ThreadLocal<Matrix> sMatrix;
    public static final ThreadLocal<RectF> sRectF;

    static {
        Paladin.c(9128757136764191628L);
        sMatrix = new ThreadLocal<>();
        sRectF = new ThreadLocal<>();
    }

    /**
     * Returns whether childView can scroll in the given direction (negative means toward the top).
     * With the flag off or a non-RecyclerView, it just delegates to View.canScrollVertically. With
     * the flag on, a RecyclerView whose edge visible item sits exactly flush with its padding, and
     * whose items beyond that edge are all attached but take no space, reports false even if the
     * platform check would say true.
     */
    public static boolean canScrollVertically(View childView, int direction, boolean avoidRecyclerViewOnePxScroll) {
        int firstVisiblePosition;
        View firstVisibleView;
        int lastVisiblePosition;
        View lastVisibleView;
        Object[] objArr = {childView, new Integer(direction), new Byte(avoidRecyclerViewOnePxScroll ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10333431)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10333431)).booleanValue();
        } else if (childView == null) {
            return false;
        } else {
            if (!avoidRecyclerViewOnePxScroll) {
                return childView.canScrollVertically(direction);
            }
            if (childView instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) childView;
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                // A negative direction inspects the top edge, and any other value inspects the
                // bottom edge.
                if (direction < 0) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                        // For staggered grids, only the first span's first visible position is
                        // used.
                        firstVisiblePosition = positions[0];
                    } else {
                        firstVisiblePosition = -1;
                    }
                    // Position 0 (or -1 for an unknown layout manager) leaves nothing above to
                    // inspect, and an unattached holder gives no view. Both cases fall back to the
                    // platform check.
                    if (firstVisiblePosition <= 0 || (firstVisibleView = getItemFromRecyclerView(rv, firstVisiblePosition)) == null) {
                        return childView.canScrollVertically(direction);
                    }
                    int top = firstVisibleView.getTop();
                    // A negative top means the first visible item is already partly scrolled off,
                    // so there is real content above.
                    if (top < 0) {
                        return childView.canScrollVertically(direction);
                    }
                    int rvTopPadding = rv.getPaddingTop();
                    ViewGroup.LayoutParams layoutParams = firstVisibleView.getLayoutParams();
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        return childView.canScrollVertically(direction);
                    }
                    // This checks for a flush top edge. For example, paddingTop 8, topMargin 4 and
                    // top 12 give 0. The loop then scans earlier positions from the nearest one
                    // down to 0.
                    if (top - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin - rvTopPadding == 0) {
                        for (int preIndex = firstVisiblePosition - 1; preIndex >= 0; preIndex--) {
                            // findViewHolderForAdapterPosition yields no view for items not
                            // currently laid out, so their size is unknown and the platform answer
                            // is used instead.
                            View preView = getItemFromRecyclerView(rv, preIndex);
                            if (preView == null) {
                                FLog.d("canScrollVertically", String.format("命中首个可见Item的前1个Item不占据布局空间但之前的Item获取为空case! firstVisiblePosition: %s, preIndex: %s", new Object[]{Integer.valueOf(firstVisiblePosition), Integer.valueOf(preIndex)}));
                                return childView.canScrollVertically(direction);
                            }
                            if (isViewPlacedValidSpace(preView)) {
                                FLog.d("canScrollVertically", String.format("命中首个可见Item的前1个Item不占据布局空间但之前的Item占据布局空间case! firstVisiblePosition: %s, preIndex: %s", new Object[]{Integer.valueOf(firstVisiblePosition), Integer.valueOf(preIndex)}));
                                return childView.canScrollVertically(direction);
                            }
                        }
                        FLog.d("canScrollVertically", String.format("命中首个可见Item的前面所有Item不占据布局空间case! firstVisiblePosition: %s", new Object[]{Integer.valueOf(firstVisiblePosition)}));
                        // Every earlier item was found and takes no space, so nothing visible lies
                        // above.
                        return false;
                    }
                } else {
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager2 = (StaggeredGridLayoutManager) layoutManager;
                        int[] reverse = new int[staggeredGridLayoutManager2.getSpanCount()];
                        staggeredGridLayoutManager2.findLastVisibleItemPositions(reverse);
                        // For staggered grids, the last span's entry is used as the last visible
                        // position.
                        lastVisiblePosition = reverse[staggeredGridLayoutManager2.getSpanCount() - 1];
                    } else {
                        lastVisiblePosition = -1;
                    }
                    // The check is skipped when the position is unknown, when it is already the
                    // final adapter item (nothing below), or when its view isn't found. All of
                    // these reach the platform check at the end.
                    if (!(lastVisiblePosition < 0 || lastVisiblePosition >= rv.getAdapter().getItemCount() - 1 || (lastVisibleView = getItemFromRecyclerView(rv, lastVisiblePosition)) == null)) {
                        int bottom = lastVisibleView.getBottom();
                        // A negative value means the last visible item extends past the
                        // RecyclerView's bottom, so more content is reachable.
                        int rvInvisiblePartHeight = rv.getHeight() - bottom;
                        if (rvInvisiblePartHeight < 0) {
                            return childView.canScrollVertically(direction);
                        }
                        int rvBottomPadding = rv.getPaddingBottom();
                        ViewGroup.LayoutParams layoutParams2 = lastVisibleView.getLayoutParams();
                        if (!(layoutParams2 instanceof ViewGroup.MarginLayoutParams)) {
                            return childView.canScrollVertically(direction);
                        }
                        int bottomMarger = ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                        // This checks for a flush bottom edge. For example, height 1000, bottom
                        // 988, bottomMargin 4 and paddingBottom 8 give 0. The loop then scans
                        // every later position up to the last adapter item.
                        if (((rv.getHeight() - bottom) - bottomMarger) - rvBottomPadding == 0) {
                            for (int nextIndex = lastVisiblePosition + 1; nextIndex <= rv.getAdapter().getItemCount() - 1; nextIndex++) {
                                View nextView = getItemFromRecyclerView(rv, nextIndex);
                                if (nextView == null) {
                                    FLog.d("canScrollVertically", String.format("命中最后可见Item的下1个Item不占据布局空间但之后的Item获取为空! lastVisiblePosition: %s, preIndex: %s", new Object[]{Integer.valueOf(lastVisiblePosition), Integer.valueOf(nextIndex)}));
                                    return childView.canScrollVertically(direction);
                                }
                                if (isViewPlacedValidSpace(nextView)) {
                                    FLog.d("canScrollVertically", String.format("命中最后可见Item的下1个Item不占据布局空间但之后的Item占据布局空间case! lastVisiblePosition: %s, preIndex: %s", new Object[]{Integer.valueOf(lastVisiblePosition), Integer.valueOf(nextIndex)}));
                                    return childView.canScrollVertically(direction);
                                }
                            }
                            FLog.d("canScrollVertically", String.format("命中最后可见Item的之后所有Item不占据布局空间case! lastVisiblePosition: %s", new Object[]{Integer.valueOf(lastVisiblePosition)}));
                            return false;
                        }
                    }
                }
            }
            // Reached for non-RecyclerViews and for every RecyclerView case the special rules
            // don't settle.
            return childView.canScrollVertically(direction);
        }
    }

    /**
     * Returns the item view bound to an adapter position. It returns null for a null RecyclerView,
     * a negative position, or a position with no current view holder.
     */
    private static View getItemFromRecyclerView(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder;
        Object[] objArr = {recyclerView, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15156844)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15156844);
        }
        if (recyclerView == null || position < 0 || (holder = recyclerView.findViewHolderForAdapterPosition(position)) == null) {
            return null;
        }
        return holder.itemView;
    }

    /**
     * Only null and GONE are excluded up front, so an INVISIBLE view with positive height still
     * counts as taking space.
     */
    private static boolean isViewPlacedValidSpace(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2852046)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2852046)).booleanValue();
        }
        // Unless GONE, a view counts only when its height plus its vertical
        // margins is positive. For example, height 10 with topMargin -10 does not count.
        if (view == null || view.getVisibility() == View.GONE) {
            return false;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + view.getHeight() <= 0) {
                return false;
            }
        } else if (view.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Fills out with the descendant's bounds in parent's coordinates. The rectangle starts as the
     * descendant's local 0,0,width,height and is then mapped through every ancestor's offset,
     * scroll and transform.
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        Object[] objArr = {parent, descendant, out};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13470719)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13470719);
            return;
        }
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }

    /**
     * Finds the support FragmentManager from the view's context, going through the current
     * activity for a ThemedReactContext. It returns null when no FragmentActivity is reachable.
     * When an ancestor view is the container of a fragment, it returns that fragment's child
     * manager instead, so nested fragments are added under their host.
     */
    public static FragmentManager getFragmentManager(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 57084)) {
            return (FragmentManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 57084);
        }
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        FragmentManager supportFragmentManager;
        if (context instanceof ThemedReactContext) {
            Activity currentActivity = ((ThemedReactContext) context).getCurrentActivity();
            if (currentActivity instanceof FragmentActivity) {
                supportFragmentManager = ((FragmentActivity) currentActivity).getSupportFragmentManager();
            } else {
                supportFragmentManager = null;
            }
        } else if (context instanceof FragmentActivity) {
            supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        } else {
            supportFragmentManager = null;
        }
        if (supportFragmentManager == null) {
            return null;
        }
        // Prefer the child manager of the closest fragment hosting this view
        Fragment fragment = findParentFragment(supportFragmentManager, view);
        if (fragment != null) {
            return fragment.getChildFragmentManager();
        }
        return supportFragmentManager;
    }

    private static Fragment findParentFragment(FragmentManager manager, View view) {
        Object[] objArr = {manager, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16502545)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16502545);
        }
        // The walk starts at the view's parent, so the view's own id is never looked up. The first
        // ancestor whose id matches a fragment in the manager wins.
        if (view != null && manager != null) {
            while (view.getParent() instanceof View) {
                view = (View) view.getParent();
                Fragment fragment = manager.findFragmentById(view.getId());
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public static ReactRootView findRootView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9345688)) {
            return (ReactRootView) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9345688);
        }
        // The view itself is tested first, and it must be non-null. The climb stops with null at
        // the top of the tree, where the parent is no longer a View.
        while (!(view instanceof ReactRootView)) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            view = (View) parent;
        }
        return (ReactRootView) view;
    }

    /**
     * Depth-first pre-order search that returns the first match, or null. A match is either a view
     * whose test id starts with the target prefix, or a nested-scrolling-enabled RecyclerView or
     * ReactScrollView without the black prefix. The view passed in must be non-null.
     */
    public static View findNestedScrollingChild(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1525884)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1525884);
        }
        Object idObject = view.getTag(R.id.react_test_id);
        // A missing or non-String tag matches neither prefix. Lowercasing makes the tag match
        // regardless of its letter case.
        String testId = idObject instanceof String ? ((String) idObject).toLowerCase() : "";
        if (testId.startsWith("nestedscroll.target")) {
            FLog.i("findNestedScrollingChild", "testId match white list return:" + testId);
            return view;
        }
        if (ViewCompat.isNestedScrollingEnabled(view) && ((view instanceof RecyclerView) || (view instanceof ReactScrollView))) {
            if (!testId.startsWith("nestedscroll.black")) {
                return view;
            }
            FLog.i("findNestedScrollingChild", "testId match black list continue:" + testId);
        }
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int size = vp.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = findNestedScrollingChild(vp.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Maps rect from child's coordinates into group's coordinates in place, accounting for
     * rotation, scale and translation along the way. The result is the axis-aligned bounding box
     * of the transformed rectangle.
     */
    public static void offsetDescendantRect(ViewGroup group, View child, Rect rect) {
        Object[] objArr = {group, child, rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3943956)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3943956);
            return;
        }
        ThreadLocal<Matrix> threadLocal = sMatrix;
        Matrix m = threadLocal.get();
        if (m == null) {
            m = new Matrix();
            threadLocal.set(m);
        } else {
            // The per-thread matrix still holds the previous call's transform, so it must be reset
            // before the walk builds a new one.
            m.reset();
        }
        offsetDescendantMatrix(group, child, m);
        ThreadLocal<RectF> threadLocal2 = sRectF;
        RectF rectF = threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(rect);
        m.mapRect(rectF);
        // Adding 0.5 then truncating rounds non-negative values to the nearest integer, for
        // example 10.6 to 11 and 10.4 to 10. Negative values truncate toward zero after the
        // addition, so -1.7 becomes -1.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recurses up to target first and then prepends each level's steps on the way back down, so a
     * point is transformed by the view's own matrix first, then its left/top, then the parent's
     * scroll, and so on outward. If target is never met, the walk ends at the top of the tree.
     */
    private static void offsetDescendantMatrix(ViewParent target, View view, Matrix m) {
        Object[] objArr = {target, view, m};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5320100)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5320100);
            return;
        }
        ViewParent parent = view.getParent();
        // The target's own scroll offset is never applied; only ancestors strictly between the
        // view and the target contribute scroll.
        if ((parent instanceof View) && parent != target) {
            View vp = (View) parent;
            offsetDescendantMatrix(target, vp, m);
            // For example, take a view at top 20 inside a parent with scrollY 5, where that parent
            // sits at top 100 in the target. A point at y 0 maps to 20, then 15, then 115.
            m.preTranslate((float) (-vp.getScrollX()), (float) (-vp.getScrollY()));
        }
        m.preTranslate((float) view.getLeft(), (float) view.getTop());
        // A view's matrix holds its rotation, scale and translationX/Y around its pivot. Identity
        // matrices are skipped because they change nothing.
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }
}
