/*
 * Supplies a map's inner view, container, map object, cache-clear state and map type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.AbsMTMap;

public interface MapViewProvider {
    View getInnerMapView(Context context);

    MapViewContainer getMapView();

    AbsMTMap getMap();

    int getCacheClearState(Context context);

    int getMapType();
}
