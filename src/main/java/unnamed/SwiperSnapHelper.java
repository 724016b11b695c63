/*
 * Decides how far a RecyclerView must scroll to snap a target view for an MPViewPager. When the
 * pager's alignment type is 0, the distance is measured on one axis only, chosen by the pager
 * orientation, and the other entry stays 0; any other alignment type hands the whole calculation
 * to the superclass.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.component.swiper_v2.MPViewPager;

public class SwiperSnapHelper extends android.support.v7.widget.d0 {

    static {
        com.meituan.android.paladin.a.c(4472740323689317349L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public android.support.v7.widget.c0 horizontalHelper;
    public android.support.v7.widget.c0 verticalHelper;
    public MPViewPager pager;

    public SwiperSnapHelper(MPViewPager pager) {
        Object[] objArr = {pager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5487274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5487274);
            return;
        }
        this.pager = pager;
    }

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        Object[] objArr = {layoutManager, targetView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4860173)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4860173);
        }

        // Following the snap contract, index 0 holds the x distance and index 1 the y distance.
        int[] out = new int[2];
        if (pager.getAlignmentType()== 0) {
            // Orientation 0 uses the horizontal helper and fills out[0]; every other value uses
            // the vertical helper and fills out[1].
            if (pager.getOrientation() == 0) {
                // Each helper is created from the layout manager on first use and cached in its
                // field, so later calls reuse it.
                if (this.horizontalHelper == null) {
                    this.horizontalHelper = android.support.v7.widget.c0.a(layoutManager);
                }
                out[0] = this.horizontalHelper.g(targetView);
            } else {
                if (this.verticalHelper == null) {
                    this.verticalHelper = android.support.v7.widget.c0.c(layoutManager);
                }
                out[1] = this.verticalHelper.g(targetView);
            }
        } else {
            out[0] = 0;
            return super.calculateDistanceToFinalSnap(layoutManager,targetView);
        }
        return out;

    }

}
