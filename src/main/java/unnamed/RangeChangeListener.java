/*
 * Declares callbacks for a bound item's error and a moved range.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface RangeChangeListener {
    void onItemBound(int i, @NonNull PlayerError playerError);

    void onRangeMoved(int i, int i2, int i3);
}
