/*
 * Callback pair with the nested-scrolling fling signatures: one before the target view flings, and
 * one after it with whether the fling was consumed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public interface NestedFlingListener {
    boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);

    boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
                          boolean consumed);
}
