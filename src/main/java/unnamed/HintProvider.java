/*
 * Supplies optional hint text; getHint may return null, and use is restricted to the library
 * group.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface HintProvider {

    /**
     * @return the hint or null
     */
    @Nullable
    CharSequence getHint();
}
