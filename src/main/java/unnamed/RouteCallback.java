package unnamed;

import android.os.Bundle;

/**
 * Result of a routed action (logout, print and other "action" routes): called once with the
 * action's result bundle, which may be null.
 */
public interface RouteCallback {
    void onResult(Bundle bundle);
}
