/*
 * Static pass-through helpers that forward ListView scroll checks and scrolling to the ListView's
 * own methods.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.widget.ListView;

/**
 * ListView 滚动辅助方法
 */
public final class ListViewScrollUtils {

    private ListViewScrollUtils() {

    }

    /**
     * A negative direction asks about scrolling up, and a positive one about scrolling down.
     */
    public static boolean canScrollList(@NonNull ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    public static void scrollListBy(@NonNull ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
