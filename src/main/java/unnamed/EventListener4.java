/*
 * Lifecycle callback extended with an event that carries a bundle name and its old and new
 * versions.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface EventListener4 extends LifecycleCallback4 {
     void onEvent(@NonNull String bundleName, String oldVersion, String newVersion);
}
