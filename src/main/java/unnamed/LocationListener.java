package unnamed;

import com.dianping.model.Location;

/**
 * Hears the locations that a {@link LocationProvider2} finds. A listener that only starts the
 * provider (to have it locate and report) need not take them.
 */
public interface LocationListener {

    default void onLocationChanged(Location location) {
    }
}
