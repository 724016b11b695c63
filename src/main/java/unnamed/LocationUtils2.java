package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCacheProxy;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.sankuai.meituan.location.api.Coordinate;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationManager;
import com.sankuai.meituan.location.api.MTLocationRequest;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationUtils2 {

    private static MsiLocation convertToMsiLocation(MtLocation location, String from) {
        MsiLocation msiLocation = new MsiLocation();
        boolean getLocationSuccess = false;
        // For "wgs84", raw GPS values from the extras are preferred; if either key is missing, the
        // location's own coordinates are used instead. from must not be null.
        if (from.contentEquals("wgs84")) {
            Bundle extras = location.getExtras();
            if (extras != null && extras.containsKey("gpslat") && extras.containsKey("gpslng")) {
                msiLocation.latitude = extras.getDouble("gpslat");
                msiLocation.longitude = extras.getDouble("gpslng");
                getLocationSuccess = true;
            }
        }

        if(!getLocationSuccess) {
            msiLocation.latitude = location.getLatitude();
            msiLocation.longitude = location.getLongitude();
        }

        msiLocation.accuracy = location.getAccuracy();
        msiLocation.time = location.getTime();

        return msiLocation;
    }

    /**
     * 检查是否具有定位权限
     *
     * @param activity 上下文
     * @param hostId 权限校验所用的标识
     * @return 是否具有定位权限
     */
    public static boolean checkLocatePermission(Context activity, String hostId) {
        // Either a one-time or a continuous grant counts.
        return MsiPermissionGuard.isPermissionGranted(activity, "Locate.once", hostId)
                || MsiPermissionGuard.isPermissionGranted(activity, "Locate.continuous", hostId);
    }

    /**
     * 检查权限列表中是否包含定位权限
     *
     * @param permissions 需要检查的权限组
     * @return 是否包含
     */
    public static boolean containsLocatePermission(String[] permissions) {
        // Null entries are skipped; a null array throws.
        for (String permission : permissions) {
            if (permission != null) {
                if (permission.equals("Locate.once")
                        || permission.equals("Locate.continuous")) {
                    return true;
                }
            }
        }

        return false;
    }

    static public void requestLocation(String source, final String coordType, final WeakReference<LocationListener3> listenerRef) {
        MTLocationListener listener = new MTLocationListener() {
            @Override
            public void onMTLocationChanged(MTLocation location) {
                LocationListener3 l = listenerRef.get();
                if (null == l) {
                    MTLocationManager.instance().removeMTLocationUpdates(this);
                    return;
                }

                if (null == location) {
                    Logger11.log("LocationUtils", "location is null");
                    l.onLocationStatusChanged(MTLocation.LocationStatus.EXCEPTION);
                    return;
                }

                if (location.getStatusCode() != MTLocation.LocationStatus.SUCCESS) {
                    Logger11.log("LocationUtils", "get location failed, status:" + location.getStatusCode());
                    l.onLocationStatusChanged(location.getStatusCode());
                    return;
                }

                // Unregistered on the first success, so this is a one-shot request; failure
                // statuses keep it registered and are reported each time.
                MTLocationManager.instance().removeMTLocationUpdates(this);
                l.onLocationChanged(convertCoordinate(location, coordType));
            }
        };
        MTLocationRequest request = new MTLocationRequest(source);
        // Updates are delivered on the calling thread's looper.
        MTLocationManager.instance().requestMTLocationUpdates(request, listener, Looper.myLooper());
    }

    @NonNull
    public static  MsiLocation convertCoordinate(@NonNull MTLocation location, String coordType) {
        MsiLocation msiLocation = new MsiLocation();

        // Conversion happens only when the source is not WGS84 and the caller asks for "wgs84";
        // any other coordType gets the coordinates unchanged.
        if (location.getCoordinateType() != MTLocation.CoordinateType.WGS84) {
            // 定位返回坐标类型不是wgs84时需要进行转换
            if (TextUtils.equals(coordType, "wgs84")) {
                Coordinate coordinate = MTLocationManager.instance().coordinateConvert(location.getLatitude(),
                        location.getLongitude(), MTLocation.CoordinateType.WGS84);
                // Rounded half-up to 6 decimals, e.g. 39.9087235 becomes 39.908724. time is not
                // set on either path.
                msiLocation.longitude = BigDecimal.valueOf(coordinate.getLongitude()).setScale(6, RoundingMode.HALF_UP).doubleValue();
                msiLocation.latitude = BigDecimal.valueOf(coordinate.getLatitude()).setScale(6, RoundingMode.HALF_UP).doubleValue();
                msiLocation.accuracy = location.getAccuracy();
                return msiLocation;
            }
        }

        msiLocation.latitude = location.getLatitude();
        msiLocation.longitude = location.getLongitude();
        msiLocation.accuracy = location.getAccuracy();
        return msiLocation;
    }

    public static MsiLocation getLastLocation(String source, String from) {
        // Returns null when nothing is cached for source.
        MtLocation location = LocationCacheProxy.getInstance().getCache(source);
        if (null != location) {
            return convertToMsiLocation(location, from);
        }

        return null;
    }
}
