/*
 * Snaps a scrolling RecyclerView so that a chosen child lines up with the start or end edge of the
 * list rather than its center. The gravity field picks the mode: ALIGN_CENTER routes both
 * overridden hooks to the start-edge routines, ALIGN_END routes them to the end-edge routines, and
 * any other value falls back to the inherited center snapping. findSnapView picks the target child
 * and calculateDistanceToFinalSnap turns it into an x/y scroll offset. Both read positions through
 * OrientationHelper objects that are created lazily and then kept in fields.
 */
package com.dianping.bizcomponent.picasso.adpater;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class GallerySnapHelper extends LinearSnapHelper {

    static {
        com.meituan.android.paladin.b.a("b5b631851c7f562cd913352e25f69259");
    }

    //居中对其
    public static final int ALIGN_CENTER = 2;

    //居右对齐
    public static final int ALIGN_END = 3;

    /**
     * Read on every snap, so changing this public field switches the mode for the next fling or
     * settle; the value ALIGN_CENTER selects start-edge alignment in this class.
     */
    public int gravity = ALIGN_CENTER;

    @Nullable
    public OrientationHelper verticalHelper;

    @Nullable
    public OrientationHelper horizontalHelper;

    public GallerySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public GallerySnapHelper() {
        this(ALIGN_CENTER);
    }


    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out;
        if (gravity == ALIGN_CENTER) {
            out = calculateDistanceToStart(layoutManager, targetView);
        } else if (gravity == ALIGN_END) {
            out = calculateDistanceToEnd(layoutManager, targetView);
        } else {
            out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }

        return out;
    }


    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView;
        if (gravity == ALIGN_CENTER) {
            snapView = findStartSnapView(layoutManager);
        } else if (gravity == ALIGN_END) {
            snapView = findEndSnapView(layoutManager);
        } else {
            snapView = super.findSnapView(layoutManager);
        }
        return snapView;
    }


    private int[] calculateDistanceToStart(@NonNull RecyclerView.LayoutManager layoutManager,
                                           @NonNull View targetView) {
        int[] out = new int[2];
        // Each axis is handled on its own, so a layout manager that scrolls both ways gets both
        // offsets filled.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int[] calculateDistanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager,
                                         @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEnd(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEnd(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager,
                                @NonNull View targetView, OrientationHelper helper) {
        // A positive result scrolls forward. For example, a decorated start of 120 with a start
        // padding of 16 gives 104.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager,
                              @NonNull View targetView, OrientationHelper helper) {
        // For example, a decorated end of 500 against an end-after-padding of 480 gives 20; a
        // child ending short of the edge gives a negative value and scrolls backward.
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private View findStartSnapView(RecyclerView.LayoutManager layoutManager) {
        // The vertical axis is checked first, so a layout manager that scrolls both ways snaps
        // vertically; a null result means the list is not snapped.
        if (layoutManager.canScrollVertically()) {
            return findNearestToStart(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findNearestToStart(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findNearestToStart(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Other layout managers get no snap target, since the end-of-list check below needs
        // LinearLayoutManager queries.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int start = helper.getStartAfterPadding();
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int absDistance = Math.abs(childStart - start);

            // The strict comparison keeps the earlier child on ties. For example, with start 0 and
            // child starts -300 and 60, the second child wins.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        View view = layoutManager.getChildAt(0);
        // A closest child that is not the first attached child is returned directly; only the
        // first child goes on to the end-of-list check.
        if (view != closestChild) {
            return closestChild;
        }
        int left = helper.getDecoratedStart(view);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        View lastView = layoutManager.getChildAt(childCount - 1);
        int right = helper.getDecoratedStart(lastView) + (helper.getDecoratedMeasurement(lastView) / 2);

        boolean last = lastVisibleItemPosition == (layoutManager.getItemCount() - 1);

        // 正常情况下，如果到达了最后一个item的话，最后一个Item的左边缘应该在view的中心，但在滑动过程中，左边缘只是大于view的中心而已
        // 所以这里应该多判断一下右边缘，也不应该是在view的左边
        if (last && (left < 0 && right < helper.getEnd())) {
            closestChild = lastView;
        }
        return closestChild;
    }

    private View findEndSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findNearestToEnd(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findNearestToEnd(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findNearestToEnd(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Position 0 as the last fully visible item gives no snap. When no item is fully visible,
        // the call returns RecyclerView.NO_POSITION and the search still runs.
        if (lastCompletelyVisibleItemPosition == 0) {
            return null;
        }

        View closestChild = null;
        int end = helper.getEndAfterPadding();
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childEnd = helper.getDecoratedEnd(child);
            int absDistance = Math.abs(childEnd - end);

            // Ties keep the earlier child, matching the start-edge search.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }


        // The extra checks below apply only when the match is the last attached child.
        if (layoutManager.getChildAt(childCount - 1) != closestChild) {
            return closestChild;
        }

        // If that last child is the last fully visible item, its end already fits, so it is kept.
        if (layoutManager.getPosition(closestChild) == linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
            return closestChild;
        }

        View firstChild = layoutManager.getChildAt(0);

        int left = helper.getDecoratedStart(firstChild);

        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        boolean first = firstVisibleItemPosition == 0;

        int right = helper.getDecoratedStart(firstChild) + (helper.getDecoratedMeasurement(firstChild) / 2);

        // 正常情况下，如果到达了第一个item，第一个Item的右边缘应该在view的中心，但在滑动过程中，左边缘只是小于view的中心而已
        // 所以这里应该多判断一下左边缘，也不应该是在view的右边
        if (first && (left < 0) && (right > helper.getStartAfterPadding())) {
            closestChild = firstChild;
        }

        return closestChild;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created on first use and reused after that, even for a different layout manager passed
        // later.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
