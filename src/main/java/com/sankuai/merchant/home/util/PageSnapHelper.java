/*
 * Extends the pager snap behaviour of a RecyclerView so that a fling settles on one page and
 * reports the newly chosen page. findTargetSnapPosition takes the child with the smallest start
 * edge from findStartView, measured through a cached OrientationHelper. It then moves one page
 * ahead for a positive velocity, wrapping to the first page only when looping is set. Each chosen
 * target goes through updatePosition, which stores it in currentPosition and tells the listener
 * once per change.
 */
package com.sankuai.merchant.home.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageSnapHelper extends PagerSnapHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last page accepted by updatePosition; it starts at 0, so landing on page 0 first fires no
     * callback.
     */
    private int currentPosition;
    /**
     * Called from updatePosition when non-null; while it is null, positions are still tracked in
     * currentPosition.
     */
    private PageSelectionListener listener;
    /**
     * When true, a forward fling from the last page targets page 0; it is false after
     * construction.
     */
    private boolean looping;
    /**
     * Created lazily by getOrientationHelper from the first layout manager it receives and reused
     * on every later call.
     */
    private OrientationHelper orientationHelper;

    /**
     * Receives an adapter position that updatePosition has already checked to lie between 0 and
     * itemCount - 1.
     */
    public interface PageSelectionListener {
        void onPageSelected(int position);
    }

    static {
        com.meituan.android.paladin.b.a("9318ca8b9a3c62606802a3ab00ab8db7");
    }

    public PageSnapHelper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "332e8eb3023f9ca9dcac2ea68f6fb773", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "332e8eb3023f9ca9dcac2ea68f6fb773");
            return;
        }
        this.looping = false;
        this.currentPosition = 0;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        boolean forward;
        Object[] objArr = {layoutManager, Integer.valueOf(velocityX), Integer.valueOf(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the redirected result is returned
        // and the logic below is skipped; the same guard opens every method in these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a6695c871ac8ec9b0dd47b740feae63", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a6695c871ac8ec9b0dd47b740feae63")).intValue();
        } else if (layoutManager.getItemCount() == 0) {
            return -1;
        } else {
            // The start view is the child whose leading edge is nearest the start, so a page
            // partly scrolled off counts as the current one.
            View findStartView = findStartView(layoutManager, getOrientationHelper(layoutManager));
            if (findStartView == null) {
                return -1;
            }
            int position = layoutManager.getPosition(findStartView);
            if (position == -1) {
                return -1;
            }
            // Only the velocity on the scrolling axis is used; a value of zero counts as backward.
            if (layoutManager.canScrollHorizontally()) {
                if (velocityX > 0) {
                    forward = true;
                } else {
                    forward = false;
                }
            } else if (velocityY > 0) {
                forward = true;
            } else {
                forward = false;
            }
            // Backward flings keep the start view's position, so start view 2 gives 2. Forward
            // flings add one; with 5 items, start view 4 gives 0 when looping and stays 4
            // otherwise.
            if (forward) {
                // At the last item, wrap to the first one only when looping.
                if (position == layoutManager.getItemCount() - 1) {
                    if (this.looping) {
                        position = 0;
                    } else {
                        position = layoutManager.getItemCount() - 1;
                    }
                } else {
                    position++;
                }
            }
            // The listener is told here, as soon as the target is chosen, before the snap scroll
            // toward it has run.
            updatePosition(layoutManager.getItemCount(), position);
            return position;
        }
    }

    private void updatePosition(int itemCount, int position) {
        Object[] objArr = {Integer.valueOf(itemCount), Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4bde0f627aaea64f4796b17f5f153172", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4bde0f627aaea64f4796b17f5f153172");
        } else if (this.currentPosition != position && position >= 0 && position < itemCount) {
            this.currentPosition = position;
            if (this.listener != null) {
                this.listener.onPageSelected(position);
            }
        }
    }

    // Returns the child whose start edge is the smallest.
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        Object[] objArr = {layoutManager, helper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5bcbff47fc3e396023b93356bf199840", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5bcbff47fc3e396023b93356bf199840");
        }
        View view = null;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        // Starting at Integer.MAX_VALUE lets the first child always win; later children replace it
        // only with a strictly smaller start, so ties keep the earlier child.
        int minStart = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutManager.getChildAt(i);
            int start = helper.getDecoratedStart(childAt);
            if (start < minStart) {
                view = childAt;
                minStart = start;
            }
        }
        return view;
    }

    @NonNull
    private OrientationHelper getOrientationHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e31a4801e4d6aa623f5cff7425665b9", 4611686018427387904L)) {
            return (OrientationHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e31a4801e4d6aa623f5cff7425665b9");
        }
        // The vertical helper is chosen only when the layout manager scrolls vertically; any other
        // manager gets the horizontal one.
        if (this.orientationHelper == null) {
            this.orientationHelper = layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager) : OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.orientationHelper;
    }

    /**
     * Read on the next fling; setting it does not move or report the current page.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
