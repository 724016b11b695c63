/*
 * Reports events and errors, each keyed by a non-null category and action. Variants add an event
 * value or an error priority code.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface EventReporter12 {

    void reportEvent(@NonNull String category, @NonNull String action);

    void reportEventWithValue(@NonNull String category, @NonNull String action, @NonNull String value);

    void reportError(@NonNull String category, @NonNull String action);

    void reportErrorWithValue(@NonNull String category, @NonNull String action, @NonNull String priorityCode);
}
