package unnamed;

import android.support.annotation.NonNull;

/**
 * A locator: locate asks for one fix in the given map coordinate type and reports it to the
 * callback; stop ends the locating.
 */
public interface Location2 {
    void stop();

    void locate(@NonNull LocationCallback3 callback, @NonNull String mapType);
}
