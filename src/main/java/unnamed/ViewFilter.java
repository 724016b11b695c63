package unnamed;

import android.view.View;

/**
 * Single-method predicate over views, so it can be written as a lambda.
 */
public interface ViewFilter {
    boolean accept(View view);

    /**
     * The same predicate under the name some callers use; true for views it accepts.
     */
    default boolean test(View view) {
        return accept(view);
    }
}
