package unnamed;

import android.view.View;

/**
 * Predicate over a single View; returns true for views it accepts.
 */
public interface ViewFilter {
    boolean test(View view);
}
