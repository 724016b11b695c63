/*
 * Holds fixed map points as LatLng constants, two for Beijing and two for Hong Kong, plus the
 * default coordinate type; the final class declares no methods and offers these values only as
 * static fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public final class MapCoordinates {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5535579373894277761L);
    }

    public static final LatLng BEIJING_CENTER = new LatLng(39.90921, 116.397486);
    public static final LatLng BEIJING_SECONDARY = new LatLng(39.907808736524586, 116.39124480837441);
    public static final LatLng HONG_KONG_CENTER = new LatLng(22.31934431972942, 114.16934734218363);
    public static final LatLng HONG_KONG_SECONDARY = new LatLng(22.316595208938224, 114.17431455419867);
    /**
     * Aliases CoordinateType.DEFAULT so the coordinate system is read from the same place as the
     * points.
     */
    public static final CoordinateType DEFAULT_COORDINATE_TYPE = CoordinateType.DEFAULT;
}
