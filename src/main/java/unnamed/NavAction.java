package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;

/**
 * An action of a navigation graph: the id of the destination it leads to and the options it is
 * taken with. A destination keeps its actions by action id (see NavDestination.findDestination).
 */
public class NavAction {
    @IdRes
    public final int destinationId;
    @Nullable
    public NavOptions navOptions;

    public NavAction(@IdRes int destinationId) {
        this(destinationId, null);
    }

    public NavAction(@IdRes int destinationId, @Nullable NavOptions navOptions) {
        this.destinationId = destinationId;
        this.navOptions = navOptions;
    }
}
