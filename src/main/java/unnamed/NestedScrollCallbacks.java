package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Callbacks for operations related to nested scrolling.
 */
public interface NestedScrollCallbacks extends NestedFlingListener {

    /**
     * The consumed offsets were already scrolled by the target. The unconsumed offsets are what is
     * left over.
     */
    void onNestedScroll(@NonNull View target, int consumedXOffset, int consumedYOffset,
                        int unconsumedXOffset, int unconsumedYOffset, int type);

    /**
     * @param view     the child view that is scrolling
     * @param x        the horizontal event scroll delta
     * @param y        the vertical event scroll delta
     * @param consumed the collector for consumed x and y offsets
     */
    void onNestedPreScroll(@NonNull View view, int x, int y, @NonNull int[] consumed, int type);

    /**
     * The type given here is repeated on the later callbacks of the same scroll.
     */
    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type);

    /**
     * Ends a scroll started through onStartNestedScroll with the same type.
     */
    void onStopNestedScroll(@NonNull View view, int type);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type);
}
