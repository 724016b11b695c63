/*
 * Supplies map defaults: it lazily reads and caches the SDK API key from the app manifest's
 * meta-data, checks whether a key is plausible by its length, and fills in a missing camera
 * position on MapViewOptions. withDefaultCamera relies on defaultLatLng, which picks a starting
 * centre from the options' coordinate type. A separate set of centres is used when a configured
 * render URL shares the host of a fixed URI. Every method first lets an installed Robust patch
 * take over the call and return its result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

public final class MapDefaults {

    static {
        com.meituan.android.paladin.a.c(-8712770423131527037L);
    }

    /**
     * Process-wide cached key, volatile so the double-checked locking in loadApiKey publishes it
     * safely between threads.
     */
    public static volatile String apiKey;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LatLng defaultLatLng(MapViewOptions mapViewOptions, int mapApiLevel) {
        Object[] objArr = {mapViewOptions, Integer.valueOf(mapApiLevel)};
        ChangeQuickRedirect changeQuickRedirect = MapDefaults.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15321822)) {
            return (LatLng) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15321822);
        }
        CoordinateType type = mapViewOptions.getCoordinateType();
        String renderUrl = null;
        CityConfigProvider provider = MapsInitializer.getCompassConfig();
        Uri google = Uri.parse("https://lbsapi.example/");
        if (provider != null && google.getHost() != null) {
            renderUrl = provider.getCompassConfig("Map.RenderURL");
            Uri renderUri = Uri.parse(renderUrl);
            // the configured render URL is on the same host
            if (renderUri != null && google.getHost().equals(renderUri.getHost())) {
                // Example: type WGS84 gives lbsWgs84Center, while any type other than GCJ02 or
                // WGS84 gives lbsWgs84Center only when mapApiLevel is 8, else lbsGcj02Center.
                switch (type) {
                    //get the default coordinate by coordinate type
                    case GCJ02:
                        return MapCoordinates.lbsGcj02Center;
                    case WGS84:
                        return MapCoordinates.lbsWgs84Center;
                    default:
                        return mapApiLevel == 8 ?
                                MapCoordinates.lbsWgs84Center : MapCoordinates.lbsGcj02Center;
                }
            }
        }
        // Reached when there is no provider or the render URL's host differs; only WGS84 gets its
        // own centre here, and every other type shares defaultCenter.
        switch (type) {
            //get the default coordinate by coordinate type
            case WGS84:
                return MapCoordinates.defaultWgs84Center;
            default:
                return MapCoordinates.defaultCenter;
        }
    }

    public static String loadApiKey(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MapDefaults.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15673625)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15673625);
        }
        // With no context there is no manifest to read, so the cached value is returned as is,
        // which is null if no earlier call loaded it.
        if (null == context) {
            return apiKey;
        }
        // The outer test skips locking once the key is known, and the inner test stops two threads
        // that both saw null from both reading the manifest.
        if (null == apiKey) {
            synchronized (MapDefaults.class) {
                if (null == apiKey) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        // If the application has no meta-data bundle, the resulting exception is
                        // caught and logged below.
                        apiKey = applicationInfo.metaData.getString("MeituanMapSDK");
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.g(Log.getStackTraceString(e));
                    } catch (Exception exam) {
                        LogUtil.g(Log.getStackTraceString(exam));
                    }
                    // A missing entry or any failure leaves the key empty rather than null, so
                    // later calls skip the lookup and the key fails isValidApiKey.
                    if (null == apiKey) {
                        apiKey = "";
                    }
                }
            }
        }
        return apiKey;
    }

    /**
     * Mutates and returns the given options, or a new instance when null is passed.
     */
    public static MapViewOptions withDefaultCamera(MapViewOptions mapViewOptions, int mapApiLevel) {
        Object[] objArr = {mapViewOptions, Integer.valueOf(mapApiLevel)};
        ChangeQuickRedirect changeQuickRedirect = MapDefaults.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14089122)) {
            return (MapViewOptions) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14089122);
        }
        if (null == mapViewOptions) {
            mapViewOptions = new MapViewOptions();
        }
        // With no camera at all, the map centres on the default target at zoom 10.
        if (null == mapViewOptions.getCameraPosition()) {
            LatLng defaultTarget = defaultLatLng(mapViewOptions, mapApiLevel);
            mapViewOptions.setCameraPosition(new CameraPosition.Builder()
                    .target(defaultTarget).zoom(10).build());
        } else if (null == mapViewOptions.getCameraPosition().target) {
            // A camera without a target keeps its zoom, bearing and tilt and only gains the
            // default target; a camera that already has a target is left untouched.
            LatLng defaultTarget = defaultLatLng(mapViewOptions, mapApiLevel);
            mapViewOptions.setCameraPosition(new CameraPosition.Builder()
                    .target(defaultTarget)
                    .zoom(mapViewOptions.getCameraPosition().zoom)
                    .bearing(mapViewOptions.getCameraPosition().bearing)
                    .tilt(mapViewOptions.getCameraPosition().tilt).build());
        }
        return mapViewOptions;
    }

    public static boolean isValidApiKey(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = MapDefaults.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2385516)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2385516);
        }
        // Length is counted after trimming: a 22-character key with two leading spaces has 20
        // significant characters and passes, while 19 significant characters fail.
        if (TextUtils.isEmpty(key) || key.trim().length() < 20)
            return false;
        else
            return true;
    }
}
