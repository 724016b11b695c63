/*
 * Adjusts a snap helper's scroll distances so that the snapped item lines up with the start edge
 * of the list. calculateDistanceToFinalSnap takes the parent class's result. For each scrollable
 * axis whose distance is nonzero, it replaces that distance with the target's decorated start
 * minus the padded start. The measurement goes through an orientation helper that is built lazily
 * and cached for each axis.
 */
package com.sankuai.merchant.home.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.SnapPositionHelper;

public class PageSnapHelper2 extends SnapPositionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on the first vertical measurement from the layout manager passed in at that time, then
     * reused for every later call.
     */
    @Nullable
    private OrientationHelper verticalHelper;

    /**
     * Cached the same way as verticalHelper, but for the horizontal axis.
     */
    @Nullable
    private OrientationHelper horizontalHelper;

    static {
        com.meituan.android.paladin.b.a("a7a6553fce9db083b3200a1c154512e4");
    }

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // If PatchProxy reports a registered redirect for this method, the call is dispatched
        // there and its result returned, and the body below does not run. The other methods start
        // with the same check.
        if (PatchProxy.isSupport(new Object[]{layoutManager, targetView}, this, changeQuickRedirect, false, "7c391307d579934e4aef8ec641d4c157", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{layoutManager, targetView}, this, changeQuickRedirect, false, "7c391307d579934e4aef8ec641d4c157");
        }
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        // An axis is left as the parent computed it when the parent returned null, when the
        // manager cannot scroll on that axis, or when the parent already reports zero. So an item
        // the parent treats as in place is never moved. For example, parent output {0, 40} in a
        // vertical list keeps 0 and recomputes index 1.
        if (out == null || !layoutManager.canScrollHorizontally() || out[0] == 0) {
        } else {
            // The parent's value is thrown away. A target whose decorated start is 250 px, with 16
            // px of clipped padding, scrolls 234 px.
            out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
        }
        if (out == null || !layoutManager.canScrollVertically() || out[1] == 0) {
        } else {
            out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
        }
        // A null result from the parent is returned unchanged.
        return out;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.isSupport(new Object[]{layoutManager}, this, changeQuickRedirect, false, "901d4fe00332abe3a168064fda64b291", 4611686018427387904L)) {
            return (OrientationHelper) PatchProxy.accessDispatch(new Object[]{layoutManager}, this, changeQuickRedirect, false, "901d4fe00332abe3a168064fda64b291");
        }
        // The first layout manager passed here fixes the helper. Later calls with a different
        // manager still get this cached one.
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.isSupport(new Object[]{layoutManager}, this, changeQuickRedirect, false, "a8a78a2d40e99a625ac167464df51d5a", 4611686018427387904L)) {
            return (OrientationHelper) PatchProxy.accessDispatch(new Object[]{layoutManager}, this, changeQuickRedirect, false, "a8a78a2d40e99a625ac167464df51d5a");
        }
        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    private int distanceToStart(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        if (PatchProxy.isSupport(new Object[]{layoutManager, targetView, helper}, this, changeQuickRedirect, false, "416c06bc5b4c65d18de591707ff861eb", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{layoutManager, targetView, helper}, this, changeQuickRedirect, false, "416c06bc5b4c65d18de591707ff861eb")).intValue();
        }
        int childStart = helper.getDecoratedStart(targetView);
        // Padding is subtracted only when children are clipped to it. With getDecoratedStart giving 120 and
        // getStartAfterPadding giving 16 the result is 104; without clipping it is 120.
        int containerStart = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return childStart - containerStart;
    }
}
