/*
 * Lets nested scroll containers inside a PerfListView item keep their gestures. On every
 * intercepted touch event it finds the item under the finger and collects the MPScrollView or
 * MPHorizontalScrollView views inside it that match the list's orientation. It then tells the list
 * not to intercept while the touch lies within one of them. It never intercepts the gesture
 * itself, so the other listener callbacks have nothing to do.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.mmpviews.perflist.view.PerfListView;
import com.meituan.msc.mmpviews.scroll.MPHorizontalScrollView;
import com.meituan.msc.mmpviews.scroll.MPScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NestedScrollTouchInterceptor implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2193512492949413711L);
    }

    /**
     * Recursively collects MPScrollView (vertical) or MPHorizontalScrollView views under the given view,
     * without descending into a collected one.
     */
    private void collectScrollViews(View view, List<View> result, boolean isVertical) {
        // The boolean is packed as a Byte only to build the patch dispatch arguments.
        Object[] objArr = {view, result, Byte.valueOf(isVertical ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollTouchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11446974)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11446974);
            return;
        }
        if (view == null) return;

        // && binds tighter than ||, so each orientation is paired with its own view type.
        if (isVertical && view instanceof MPScrollView ||
                !isVertical && view instanceof MPHorizontalScrollView) {
            result.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
                collectScrollViews(parent.getChildAt(i), result, isVertical);
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isTouchInScrollView(RecyclerView rv, MotionEvent e) {
        Object[] objArr = {rv, e};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollTouchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11621487)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11621487);
        }
        // Any other RecyclerView type returns false, which clears the disallow flag and leaves
        // normal interception in place.
        if (!(rv instanceof PerfListView)) return false;

        // findChildViewUnder takes coordinates relative to the list, while the bounds test below
        // compares getRawX and getRawY with getLocationOnScreen, keeping both sides of that test
        // in screen coordinates.
        View itemView = rv.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) return false;

        List<View> scrollViews = new ArrayList<>();
        // An orientation value of 1 collects MPScrollView views; any other value collects
        // MPHorizontalScrollView views.
        collectScrollViews(itemView, scrollViews, ((PerfListView) rv).getOrientation() == 1);
        if (scrollViews.size() == 0) return false;

        // Check if the touch coordinates are within any scrollable View's bounds
        int[] location = new int[2];
        for (View sv : scrollViews) {
            sv.getLocationOnScreen(location);
            // Both edges are inclusive: a view at screen x 100 with width 50 accepts raw x from
            // 100 to 150.
            if (e.getRawX() >= location[0] && e.getRawX() <= location[0] + sv.getWidth() &&
                    e.getRawY() >= location[1] && e.getRawY() <= location[1] + sv.getHeight()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        Object[] objArr = {rv, e};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollTouchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11263929)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11263929);
        }
        // Recomputed for every event, so the flag is set while the finger is over a collected
        // scroll view and cleared once it is outside all of them; returning false means this
        // listener never takes the gesture itself.
        rv.requestDisallowInterceptTouchEvent(isTouchInScrollView(rv, e));
        return false;
    }
}
