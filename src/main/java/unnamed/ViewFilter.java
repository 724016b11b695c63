package unnamed;

import android.view.View;

/**
 * Single-method predicate over views, so it can be written as a lambda.
 */
public interface ViewFilter {
    boolean accept(View view);
}
