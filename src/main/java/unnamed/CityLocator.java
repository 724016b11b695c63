package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.meituan.android.knb.KNBWebManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * City and location values for ELink's common parameters, as the web container's environment
 * (KNBWebManager) has them. Each answer carries "status": "success", or "fail" with a "message"
 * when the value is not known.
 */
public class CityLocator {

    /** The selected city ("cityId") and the located city ("locCityId"). */
    public static JSONObject getCity(Activity activity) {
        KNBWebManager.IEnvironment env = KNBWebManager.getEnvironment();
        if (env == null || TextUtils.isEmpty(env.getCityId())) {
            return fail("no city");
        }
        JSONObject result = success();
        put(result, "cityId", env.getCityId());
        put(result, "locCityId", env.getLocateCityId());
        return result;
    }

    /**
     * The selected city's coordinates ("cityLongitude", "cityLatitude"): known only when the
     * selected city is the located one, whose position the environment holds.
     */
    public static JSONObject getCityLngLat(Activity activity, JSONObject params) {
        KNBWebManager.IEnvironment env = KNBWebManager.getEnvironment();
        if (env == null || TextUtils.isEmpty(env.getCityId()) || !env.getCityId().equals(env.getLocateCityId())
                || TextUtils.isEmpty(env.getLat()) || TextUtils.isEmpty(env.getLng())) {
            return fail("no city position");
        }
        JSONObject result = success();
        put(result, "cityLongitude", env.getLng());
        put(result, "cityLatitude", env.getLat());
        return result;
    }

    /**
     * The device's position ("lng", "lat"). The environment holds it in gcj02; wgs84 is worked out
     * from it.
     */
    public static JSONObject getLocation(Activity activity, JSONObject params, String coordType) {
        KNBWebManager.IEnvironment env = KNBWebManager.getEnvironment();
        if (env == null || TextUtils.isEmpty(env.getLat()) || TextUtils.isEmpty(env.getLng())) {
            return fail("no location");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(env.getLat());
            lng = Double.parseDouble(env.getLng());
        } catch (NumberFormatException e) {
            return fail("bad location");
        }
        if ("wgs84".equals(coordType)) {
            double[] wgs = gcj02ToWgs84(lat, lng);
            lat = wgs[0];
            lng = wgs[1];
        }
        JSONObject result = success();
        put(result, "lng", String.valueOf(lng));
        put(result, "lat", String.valueOf(lat));
        return result;
    }

    /** The usual one-step inverse of the gcj02 offset; outside China the two are the same. */
    static double[] gcj02ToWgs84(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat - dLat, lng - dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static JSONObject success() {
        JSONObject result = new JSONObject();
        put(result, "status", "success");
        return result;
    }

    private static JSONObject fail(String message) {
        JSONObject result = new JSONObject();
        put(result, "status", "fail");
        put(result, "message", message);
        return result;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // keys are never null here
        }
    }
}
