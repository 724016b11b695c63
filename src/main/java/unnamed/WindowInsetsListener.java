/*
 * Callback given a view and its window insets, which returns insets to its caller.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    android.support.v4.view.WindowInsetsCompat onApplyWindowInsets(View view, android.support.v4.view.WindowInsetsCompat insets);
}
