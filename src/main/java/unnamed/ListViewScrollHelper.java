/*
 * Adapts auto-scrolling to a ListView: horizontal scrolling is never offered, vertical scrolling
 * is allowed only while content lies beyond the visible edge, and scrolling is carried out by
 * moving the list vertically.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.widget.ListView;

public class ListViewScrollHelper extends android.support.v4.widget.AutoScrollHelper {
    private final ListView listView;

    public ListViewScrollHelper(@NonNull ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override // android.support.v4.widget.AutoScrollHelper
    public boolean canTargetScrollHorizontally(int i) {
        // Always false, so the helper never auto-scrolls sideways.
        return false;
    }

    @Override // android.support.v4.widget.AutoScrollHelper
    public boolean canTargetScrollVertically(int i) {
        ListView listView = this.listView;
        int count = listView.getCount();
        // An empty list has nothing to scroll in either direction.
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Positive direction: scrollable if items exist past the last visible one, e.g. first 5
        // plus 10 children is 15 < 20, or the last child is cut off at the bottom.
        if (i > 0) {
            if (firstVisiblePosition + childCount < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                return true;
            }
            return false;
        } else if (i >= 0) {
            return false;
        } else {
            // Negative direction: scrollable if rows sit above the first visible one or the first
            // child is partly scrolled off the top.
            if (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.support.v4.widget.AutoScrollHelper
    public void scrollTargetBy(int i, int i2) {
        // Only the vertical delta is used; the horizontal delta i is ignored.
        ListViewScrollUtils.scrollListBy(this.listView, i2);
    }
}
