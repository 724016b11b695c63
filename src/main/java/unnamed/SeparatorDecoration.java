/*
 * Draws thin divider lines over a RecyclerView's visible children using one paint whose color
 * comes from a resource. After the children are drawn, onDrawOver walks the currently attached
 * views. The item at layout position 0 gets a full-width bar at the very top of the list plus an
 * inset line under its bottom edge. Every other item gets only the inset line under its bottom
 * edge. Insets are 8dp from each side, and lines are 0.5dp tall.
 */
package unnamed;

import unnamed.DimenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Created once in the constructor and reused for every rectangle, so no drawing pass allocates
     * a paint.
     */
    public Paint paint;

    static {
        com.meituan.android.paladin.a.c(3306500521872687862L);
    }

    /**
     * Needs a non-null Context: it resolves the divider color here and is kept for dp conversions
     * during drawing.
     */
    public SeparatorDecoration(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13866712)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13866712);
            return;
        }
        this.context = context;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_e9e9e9));
    }

    /**
     * Runs after the children are drawn, so the dividers appear on top of item content. It
     * iterates only attached children, so the top bar appears only while the layout-position-0
     * item is on screen.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, 8511483)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, 8511483);
            return;
        }
        int childCount = parent.getChildCount();
        // An empty list draws nothing and also skips the inset computation.
        if (childCount < 1) return;

        // Inset lines run 8dp in from both edges. For example, if 8dp converts to 24px in a
        // 1080px-wide list, inset lines span x 24 to 1056.
        float topStartX = DimenUtils.intDpToPx(8, context.getResources().getDisplayMetrics());
        float topEndX = parent.getWidth() - DimenUtils.intDpToPx(8, context.getResources().getDisplayMetrics());

        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            // Layout position, not child index, decides the first-item case, because after
            // scrolling child 0 can be any item.
            int position = parent.getChildLayoutPosition(childAt);

            if (position == 0) {// 第一项
                // The top bar is drawn at y 0 of the RecyclerView canvas across the full width,
                // not at the child's top.
                float topDrawRectTop = 0;
                float topDrawRectBottom = topDrawRectTop + DimenUtils.dpToPx(0.5f, context.getResources().getDisplayMetrics());
                c.drawRect(0, topDrawRectTop, parent.getWidth(), topDrawRectBottom, paint);

                // Inset divider under the first item, starting at its bottom edge and extending
                // 0.5dp downward.
                float topDrawLineTop = childAt.getBottom();
                float topDrawLineBottom = topDrawLineTop
                        + DimenUtils.dpToPx(0.5f, context.getResources().getDisplayMetrics());
                c.drawRect(topStartX, topDrawLineTop, topEndX, topDrawLineBottom, paint);
            } else {
                if (position == 0) {

                    float topDrawRectTop = childAt.getBottom();
                    float topDrawRectBottom = topDrawRectTop
                            + DimenUtils.dpToPx(0.5f, context.getResources().getDisplayMetrics());
                    c.drawRect(0, topDrawRectTop, parent.getWidth(), topDrawRectBottom, paint);
                } else {
                    // Every item other than layout position 0 gets only the inset line below its
                    // bottom edge.
                    float topDrawRectTop = childAt.getBottom();
                    float topDrawRectBottom = topDrawRectTop
                            + DimenUtils.dpToPx(0.5f, context.getResources().getDisplayMetrics());
                    c.drawRect(topStartX, topDrawRectTop, topEndX, topDrawRectBottom, paint);
                }
            }
        }
    }
}
