/*
 * Single-method callback that hands an MTMap to its implementer.
 */
package unnamed;

import com.sankuai.meituan.mapsdk.maps.MTMap;

public interface MapReadyListener {
    void onMapReady(MTMap map);
}
