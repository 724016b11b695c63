/*
 * Describes a map's visible area by four corner coordinates and the bounds that enclose them.
 */
package unnamed;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

public interface MapVisibleRegion {
    LatLng getFarLeft();

    LatLng getFarRight();

    LatLngBounds getLatLngBounds();

    LatLng getNearLeft();

    LatLng getNearRight();
}
