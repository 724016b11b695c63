/*
 * Insets every RecyclerView item by the same pixel amount on all four sides.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//设置item的Offsets
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-147819957173156275L);
    }

    /**
     * Inset in pixels, applied unchanged to left, top, right and bottom.
     */
    public int spacing;

    public SpacingItemDecoration(int space) {
        if (PatchProxy.isSupport(new Object[]{space}, this, changeQuickRedirect, 1342790)) {
            PatchProxy.accessDispatch(new Object[]{space}, this, changeQuickRedirect, 1342790);
            return;
        }
        this.spacing = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, 2294108)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, 2294108);
            return;
        }
        // Each neighbour adds its own inset, so two adjacent items end up twice the spacing apart
        // while list edges get it once. With spacing 8, for example, items are 16 apart and 8 from
        // the edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }

}
