/*
 * Extends LinearSnapHelper so the item a list settles on can be aligned with the RecyclerView's
 * padded start or end edge instead of being centered. RecyclerView's snap flow calls findSnapView
 * to choose a child, then calculateDistanceToFinalSnap to get the {x, y} scroll that aligns it.
 * Both methods branch on gravity: 2 uses the start search and distances, 3 uses the end ones, and
 * any other value falls back to the superclass. The nearest-edge searches need a
 * LinearLayoutManager and adjust at the list ends so the final or first item can still be reached.
 * Per-axis OrientationHelpers are created lazily and cached in fields that all methods share.
 */
package com.dianping.bizcomponent.picasso.adpater;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Snap helper that can align the snapped item to the start or the end edge.
 */
public class SnapGravityHelper extends LinearSnapHelper {
    /**
     * Starts null; both constructors and every method pass it with their arguments to PatchProxy,
     * and return early with the dispatched result when isSupport returns true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b5b631851c7f562cd913352e25f69259");
    }

    /**
     * Created from whichever layout manager is passed on the first vertical query, then reused for
     * all later calls, even when a later call passes a different layout manager.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    /**
     * Cached in the same way as verticalHelper, for the horizontal axis.
     */
    @Nullable
    private OrientationHelper horizontalHelper;

    // 2 snaps to the start edge, 3 to the end edge
    private int gravity = 2;

    /**
     * @param gravity 2 to snap to the start edge, 3 to snap to the end edge, anything else uses the default snapping
     */
    public SnapGravityHelper(int gravity) {
        Object[] objArr = {new Integer(gravity)};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "648eef1c7c177498362ed15bb27a72bc", 4611686018427387904L)) {
            // When the patch takes over, the assignment below is skipped, so gravity keeps its
            // initial value of 2.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "648eef1c7c177498362ed15bb27a72bc");
            return;
        }
        // Any int is accepted; values other than 2 and 3 make both overrides defer to
        // LinearSnapHelper.
        this.gravity = gravity;
    }

    public SnapGravityHelper() {
        // Defaults to start gravity; the delegated constructor has already run before this
        // constructor's own patch guard is checked.
        this(2);
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "269174ea66a1025b0084b4f2e69535b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "269174ea66a1025b0084b4f2e69535b7");
            return;
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        Object[] objArr = {layoutManager, targetView};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f99d4eaaf81e57982a0c13998f792284", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f99d4eaaf81e57982a0c13998f792284");
        }
        if (gravity == 2) {
            return calculateStartDistances(layoutManager, targetView);
        } else if (gravity == 3) {
            return calculateEndDistances(layoutManager, targetView);
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b3210c8528b4478551dd849a226a55d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b3210c8528b4478551dd849a226a55d");
        }
        // Both overrides test gravity the same way, so the snap view and the distance computed for
        // it always come from the same mode.
        if (gravity == 2) {
            return findStartSnapView(layoutManager);
        } else if (gravity == 3) {
            return findEndSnapView(layoutManager);
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    private int[] calculateStartDistances(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        Object[] objArr = {layoutManager, targetView};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bac2e3aa3ea6c9e9953e0a95877238bb", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bac2e3aa3ea6c9e9953e0a95877238bb");
        }
        // Index 0 holds the horizontal distance and index 1 the vertical one; an axis the layout
        // manager cannot scroll stays 0, and both entries are filled when both axes scroll.
        int[] distance = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Example: a target whose decorated start is 120 px with 16 px of start padding gives
            // 104, so the list scrolls 104 px forward to put the item's start on the padded edge.
            distance[0] = distanceToStart(layoutManager, targetView, helper);
        } else {
            distance[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            distance[1] = distanceToStart(layoutManager, targetView, helper);
        } else {
            distance[1] = 0;
        }

        return distance;
    }

    private int[] calculateEndDistances(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        Object[] objArr = {layoutManager, targetView};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfd491bb8712e43b67c338668ed990eb", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfd491bb8712e43b67c338668ed990eb");
        }
        int[] distance = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Negative when the item ends short of the padded end: a decorated end of 900 against
            // an end-after-padding of 1040 gives -140, a scroll of 140 px back toward earlier
            // items.
            distance[0] = distanceToEnd(layoutManager, targetView, helper);
        } else {
            distance[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            distance[1] = distanceToEnd(layoutManager, targetView, helper);
        } else {
            distance[1] = 0;
        }

        return distance;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        Object[] objArr = {layoutManager, targetView, helper};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4b4d567fd3dc7531f726bf46e0a7b72", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4b4d567fd3dc7531f726bf46e0a7b72");
        }
        // This measures against getStartAfterPadding(), the same value the start search below stores as startEdge.
        // distanceToEnd pairs getDecoratedEnd() with getEndAfterPadding() in the same way.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        Object[] objArr = {layoutManager, targetView, helper};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "728a5312921041cc97ebb2d8efc208cd", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "728a5312921041cc97ebb2d8efc208cd");
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private View findStartSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a69e0a606df8cfc66eae9227e868d9f6", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a69e0a606df8cfc66eae9227e868d9f6");
        }
        // The vertical axis is tested first, so a layout manager that scrolls both ways is
        // searched vertically; if it scrolls neither way, null is returned and no snap happens.
        if (layoutManager.canScrollVertically()) {
            return findNearestStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findNearestStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findNearestStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        Object[] objArr = {layoutManager, helper};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b830022852febaf3747c266b66756c5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b830022852febaf3747c266b66756c5");
        }
        // The end-of-list check needs findLastVisibleItemPosition, so any other layout manager
        // gets no snap view.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        // Distances are absolute, so a child just before the padded edge competes equally with one
        // just after it; the strict < keeps the earlier child on ties.
        final int startEdge = helper.getStartAfterPadding();
        int minPrimaryDistance = Integer.MAX_VALUE;
        View minPrimarySnapView = null;

        View child;
        int childDistance;
        for (int i = 0; i < childCount; i++) {
            child = layoutManager.getChildAt(i);
            childDistance = Math.abs(helper.getDecoratedStart(child) - startEdge);
            if (childDistance < minPrimaryDistance) {
                minPrimaryDistance = childDistance;
                minPrimarySnapView = child;
            }
        }

        // The end-of-list check runs only when the nearest child is the first attached child,
        // which is child index 0 among the laid-out views and not necessarily adapter position 0.
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild != minPrimarySnapView) {
            // nothing will be affected, so this is not a special case
            return minPrimarySnapView;
        }

        // Make sure last item can be exposed
        int firstChildDistance = helper.getDecoratedStart(firstChild);
        int lastChildVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        View lastChild = layoutManager.getChildAt(childCount - 1);

        // Example on a 1000 px wide list with no padding: children start at -50, 250, 550 and 800,
        // and the last is the adapter's final item, 200 px wide. The first child is nearest at 50
        // and starts below 0, and 800 + 100 = 900 is below getEnd() of 1000, so the last child is
        // returned. With the last child at 850 and 300 px wide, 1000 is not below 1000, so the
        // first child is kept.
        int lastChildDistance = helper.getDecoratedStart(lastChild) + (helper.getDecoratedMeasurement(lastChild) / 2);

        // The last child wins only when the adapter's final item is visible, the first child's decorated start
        // is below 0, and lastChildDistance (its decorated start plus half its decorated measurement) is below helper.getEnd().
        // Otherwise the first child stays the snap view.
        if (lastChildVisible == layoutManager.getItemCount() - 1 && firstChildDistance < 0 && lastChildDistance
                < helper.getEnd()) {
            return lastChild;
        } else {
            return minPrimarySnapView;
        }
    }

    private View findEndSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d1e1431adcac8ea7daf7bdc5c587e03", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d1e1431adcac8ea7daf7bdc5c587e03");
        }
        if (layoutManager.canScrollVertically()) {
            return findNearestEndView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findNearestEndView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findNearestEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        Object[] objArr = {layoutManager, helper};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8246e1e1c147fba978e6aa4f2f8c3e99", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8246e1e1c147fba978e6aa4f2f8c3e99");
        }

        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        // When the last completely visible item is adapter position 0, no snap view is returned,
        // so the list does not snap.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == 0) {
            return null;
        }

        final int endEdge = helper.getEndAfterPadding();
        int minPrimaryDistance = Integer.MAX_VALUE;
        View minPrimarySnapView = null;

        View child;
        int childDistance;
        for (int i = 0; i < childCount; i++) {
            child = layoutManager.getChildAt(i);
            // This is the same nearest-child search as the start case, measured with getDecoratedEnd() against
            // getEndAfterPadding(); ties keep the earlier child.
            childDistance = Math.abs(helper.getDecoratedEnd(child) - endEdge);

            if (childDistance < minPrimaryDistance) {
                minPrimaryDistance = childDistance;
                minPrimarySnapView = child;
            }
        }

        // Only the last attached child can be swapped for the first one; any other nearest child
        // is returned as found.
        View lastView = layoutManager.getChildAt(childCount - 1);
        if (lastView != minPrimarySnapView) {
            return minPrimarySnapView;
        }

        int position = layoutManager.getPosition(minPrimarySnapView);
        // If the nearest child is also the last completely visible item, it is kept without
        // looking at the first item.
        if (position == linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
            return minPrimarySnapView;
        }

        // Make sure first item can be exposed.
        View firstView = layoutManager.getChildAt(0);
        int firstChildDistance = helper.getDecoratedStart(firstView);
        boolean firstChildVisible = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        // Example on a 1000 px tall list with no padding: a first child at adapter position 0 that
        // starts at -40 and is 200 px tall has its center at -40 + 100 = 60, above 0, so it
        // replaces the last child. If it started at -150, its center would be -50 and the last
        // child would stay.
        int firstChildCenter = helper.getDecoratedStart(firstView) + (helper.getDecoratedMeasurement(firstView) / 2);
        // The first child replaces it only when adapter position 0 is visible, its decorated start is below 0,
        // and its decorated start plus half its measurement is above getStartAfterPadding().
        if (firstChildVisible && firstChildDistance < 0 && firstChildCenter > helper.getStartAfterPadding()) {
            return firstView;
        }

        return minPrimarySnapView;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b37c8a110eef8051200c669ba771d709", 4611686018427387904L)) {
            return (OrientationHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b37c8a110eef8051200c669ba771d709");
        }

        // Built only on the first call; afterwards the layoutManager argument is ignored and the
        // cached helper is returned.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect = SnapGravityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7a154ec9dee5d0806136231d6b63c10", 4611686018427387904L)) {
            return (OrientationHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7a154ec9dee5d0806136231d6b63c10");
        }

        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

}
