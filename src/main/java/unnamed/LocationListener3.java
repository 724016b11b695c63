/*
 * Callback for location updates, receiving either a new MsiLocation or a change in MTLocation
 * status.
 */
package unnamed;

import com.meituan.msi.api.location.MsiLocation;
import com.sankuai.meituan.location.api.MTLocation;

public interface LocationListener3 {
    void onLocationChanged(MsiLocation msiLocation);

    void onLocationStatusChanged(MTLocation.LocationStatus locationStatus);
}
