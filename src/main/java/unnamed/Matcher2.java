/*
 * Predicate that decides whether a non-null ViewExposureInfo matches.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Matcher2 {
    boolean matches(@NonNull ViewExposureInfo info);
}
