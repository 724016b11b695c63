/*
 * Predicate that tests a non-null TrafficRecordHolder and reports whether it matches.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface RtMatcher {
  boolean test(@NonNull TrafficRecordHolder holder);
}
