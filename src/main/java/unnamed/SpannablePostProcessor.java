/*
 * Callback given a Spannable, whose spans it can change in place.
 */
package unnamed;

import android.text.Spannable;

public interface SpannablePostProcessor {
    void onPostProcessSpannable(Spannable spannable);
}
