/*
 * Adapts a RecyclerView with a LinearLayoutManager to ViewProvider3. It locates the first and last
 * attached children that are not GONE, and tests whether the list shows its first and last adapter
 * items. GONE items at either end are treated as absent. initLayoutManager must succeed before any
 * other method, since they all use layoutManager.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerScrollHelper implements ViewProvider3 {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    static {
        com.meituan.android.paladin.a.c(-4977771401001120389L);
    }

    public RecyclerScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public View getContentView() {
        if (getChildCount() == 0) {
            return null;
        }
        // Skips leading GONE children. If children 0 and 1 are GONE and child 2 is visible, child
        // 2 is returned.
        int defect = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (recyclerView.getChildAt(i).getVisibility() == View.GONE) {
                defect++;
            } else {
                break;
            }
        }
        return layoutManager.getChildAt(defect);
    }

    @Override
    public View getOverlayView() {
        if (getChildCount() == 0) {
            return null;
        }
        // Mirrors getContentView from the end. With 5 children and the last two GONE, index 2 is
        // returned.
        int last = getChildCount() - 1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (recyclerView.getChildAt(i).getVisibility() == View.GONE) {
                last--;
            } else {
                break;
            }
        }
        return layoutManager.getChildAt(last);
    }

    @Override
    public boolean isShown() {
        // GONE children after the last visible position count as reached
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int defect = 0;
        // findViewByPosition returns null for positions without a view, which stops the count.
        // With 10 items, last visible 7 and items 8 and 9 GONE, 7 + 2 = 9 gives true. An empty
        // list gives -1 == -1, also true.
        for (int i = lastPosition + 1; i < layoutManager.getItemCount(); i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null && child.getVisibility() == View.GONE) {
                defect++;
            } else {
                break;
            }
        }
        return lastPosition + defect == layoutManager.getItemCount() - 1;
    }

    @Override
    public boolean isAttached() {
        // GONE children before the first visible position count as reached
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int defect = 0;
        // With first visible 2 and items 0 and 1 GONE, 2 - 2 = 0 gives true. An empty list gives
        // -1, so false.
        for (int i = 0; i < firstPosition; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null && child.getVisibility() == View.GONE) {
                defect++;
            } else {
                break;
            }
        }
        return firstPosition - defect == 0;
    }

    public boolean initLayoutManager() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses are accepted. Otherwise any manager
            // stored earlier is kept and still yields true.
            if (manager instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) manager;
            }
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getPaddingTop() {
        return layoutManager.getPaddingTop();
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

}
