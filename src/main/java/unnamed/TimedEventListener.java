/*
 * Adds onReport, taking a non-null event name plus id, data and type, to LifecycleCallback4.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface TimedEventListener extends LifecycleCallback4 {
    void onReport(@NonNull String eventName,
                  int eventId, String eventData, String eventType);
}
