/*
 * Snaps a RecyclerView driven by PagerGridLayoutManager to whole pages. After attachToRecyclerView
 * stores the view, a fling faster than 1000 on either axis goes from onFling to startSnapScroll.
 * There findTargetSnapPosition asks the layout manager for the first position of the next or
 * previous page, and a SnapSmoothScroller is started toward it. Slower motion is left to the base
 * SnapHelper, which settles through findSnapView and calculateDistanceToFinalSnap; both hand the
 * work to the pager layout manager. Any other layout manager gets no snap view, no target position
 * and a zero offset.
 */
package com.sankuai.merchant.home.view.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerGridSnapHelper extends SnapHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.a("27bfe4df454ea91967beca9cd8d128e7");
    }

    /**
     * Set in attachToRecyclerView and read by onFling and createSnapScroller, so both need an
     * attach to have happened first.
     */
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        Object[] objArr = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the patch proxy reports support for this method, the call goes to accessDispatch and
        // the body below is skipped; every method in this class starts with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7c3240cea4d71e9b07e9e8666c3b098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7c3240cea4d71e9b07e9e8666c3b098");
            return;
        }
        // The base class registers its fling and scroll listeners here and throws
        // IllegalStateException if another fling listener is already set, in which case the field
        // below is not stored.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        Object[] objArr = {layoutManager, targetView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "edc64da5fa129dad0796db1dbb5d9488", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "edc64da5fa129dad0796db1dbb5d9488");
        }
        int currentIndex = layoutManager.getPosition(targetView);
        // This array is returned only for other layout managers: {0, 0} leaves the target view
        // where it is.
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            // The pager manager works out the x and y distance that aligns the page holding this
            // adapter position.
            return ((PagerGridLayoutManager) layoutManager).getSnapOffset(currentIndex);
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba704a41d46c64d7e6fbce807ed8f839", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba704a41d46c64d7e6fbce807ed8f839");
        } else if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findSnapView();
        } else {
            return null;
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        Object[] objArr = {layoutManager, Integer.valueOf(velocityX), Integer.valueOf(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53a82c5d7b10f36a7980f6272fef7a62", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53a82c5d7b10f36a7980f6272fef7a62")).intValue();
        } else if (layoutManager == null || !(layoutManager instanceof PagerGridLayoutManager)) {
            return -1;
        } else {
            PagerGridLayoutManager pagerGridLayoutManager = (PagerGridLayoutManager) layoutManager;
            // The horizontal axis wins: vertical velocity is read only when the manager cannot
            // scroll horizontally.
            if (pagerGridLayoutManager.canScrollHorizontally()) {
                // Example: velocityX 1500 targets the next page's first position and -1500 the
                // previous page's, while 800 falls through to -1, so no page change starts.
                if (velocityX > 1000) {
                    return pagerGridLayoutManager.findNextPageFirstPos();
                } else if (velocityX < -1000) {
                    return pagerGridLayoutManager.findPrePageFirstPos();
                }
            } else if (pagerGridLayoutManager.canScrollVertically()) {
                if (velocityY > 1000) {
                    return pagerGridLayoutManager.findNextPageFirstPos();
                } else if (velocityY < -1000) {
                    return pagerGridLayoutManager.findPrePageFirstPos();
                }
            }
            return -1;
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        Object[] objArr = {Integer.valueOf(velocityX), Integer.valueOf(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a2f31d6b99822ed1daa73d2da048738", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a2f31d6b99822ed1daa73d2da048738")).booleanValue();
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        } else if (this.recyclerView.getAdapter() == null) {
            return false;
        } else {
            // A snap is tried when either axis is over 1000. Returning false lets RecyclerView run
            // its normal fling, after which the base class settles on the view from findSnapView.
            if ((Math.abs(velocityY) > 1000 || Math.abs(velocityX) > 1000) && startSnapScroll(layoutManager, velocityX, velocityY)) {
                return true;
            }
            return false;
        }
    }

    private boolean startSnapScroll(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        Object[] objArr = {layoutManager, Integer.valueOf(velocityX), Integer.valueOf(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25e8c5a3542425bbcecf274bc5bbb7ca", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25e8c5a3542425bbcecf274bc5bbb7ca")).booleanValue();
        }
        // This is the same check createSnapScroller makes, so a manager without scroll vectors
        // returns before any scroller is built.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // -1 is the no-page result of findTargetSnapPosition, for example when the speed on the
        // scrollable axis is under the threshold.
        if (targetPosition == -1) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "45e4054099e9ae70317bebb5d864fa2d", 4611686018427387904L)) {
            return (LinearSmoothScroller) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "45e4054099e9ae70317bebb5d864fa2d");
        } else if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        } else {
            // The scroller is built from the stored RecyclerView, not from the layout manager
            // argument.
            return new SnapSmoothScroller(this.recyclerView);
        }
    }
}
