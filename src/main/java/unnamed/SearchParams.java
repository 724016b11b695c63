/*
 * Holds the inputs for a map search: a position, a context and the query, plus the coordinate
 * system of the position and whether to convert it. The constructor sets GCJ02 and conversion on
 * as defaults. Both setters return this, so they can be chained after construction. city and
 * platform are left for callers to assign directly.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.outlinecore.util.Coordinate;
import com.sankuai.meituan.mapsdk.search.core.SearchPlatform;

public final class SearchParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-507495366780983413L);
    }

    public double latitude;
    public double longitude;
    public Context context;
    public String query;
    public Coordinate coordinate; // 外部传入坐标系
    public boolean convertCoordinate;
    public String city;
    public SearchPlatform platform;

    public SearchParams(double latitude, double longitude, @NonNull Context context, @NonNull String query) {
        Object[] objArr = {Double.valueOf(latitude), Double.valueOf(longitude), context, query};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8752625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8752625);
            return;
        }
        // Defaults are set only on the normal path; when the call is dispatched through
        // PatchProxy, coordinate keeps null and convertCoordinate keeps false unless the dispatch
        // sets them.
        this.coordinate = Coordinate.COORDINATE_TYPE_GCJ02;
        this.convertCoordinate = true;
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.query = query;
    }

    /**
     * 此方法可改变外部传入坐标系，默认为{@link Coordinate#COORDINATE_TYPE_GCJ02}
     *
     * @param coordinate 坐标系
     * @return {@link SearchParams}
     */
    public SearchParams setCoordinate(Coordinate coordinate) {
        // No null check, so passing null replaces the GCJ02 default with null.
        this.coordinate = coordinate;
        return this;
    }

    /**
     * 此方法可配置是否进行坐标系转换，默认进行转换
     */
    public SearchParams setConvertCoordinate(boolean convertCoordinate) {
        this.convertCoordinate = convertCoordinate;
        return this;
    }
}
