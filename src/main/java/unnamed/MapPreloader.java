/*
 * Builds map views ahead of time from a JSON request and parks them in a concurrent map until a
 * caller claims them or a timer discards them. preloadMap validates the camera size, key and
 * center, warms map data through MapsInitializer, then constructs and configures an MsiMapView and
 * stores it under the mapKey&biz key. takeMapView removes and returns the stored view for the same
 * pair, so each stored view is handed out at most once. A per-call scheduled task drops an
 * unclaimed view after the timeout.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.lib.map.view.map.MsiMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.EngineMode;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MapPreloader {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static MapPreloader instance;
  /**
   * Shared between caller threads and the timeout threads; keys come from makeMapKey, and a later
   * preload with the same key replaces the earlier view.
   */
  public ConcurrentHashMap<String, MsiMapView> mapViews;

  static {
    com.meituan.android.paladin.a.c(-813581665594296626L);
  }

  public MapPreloader() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9260047)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9260047);
    } else {
      this.mapViews = new ConcurrentHashMap<>();
    }
  }

  /**
   * Synchronized lazy creation, so concurrent first calls still get a single instance.
   */
  public static synchronized MapPreloader getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2614823)) {
      return (MapPreloader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2614823);
    }
    if (instance == null) {
      instance = new MapPreloader();
    }
    return instance;
  }

  public MsiMapView takeMapView(String mapKey, String biz) {
    Object[] objArr = {mapKey, biz};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16666671)) {
      return (MsiMapView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16666671);
    }
    // Either argument being null returns null without touching the map.
    if (mapKey == null || biz == null) {
      return null;
    }
    String key = makeMapKey(mapKey, biz);
    MsiMapView msiMapView = getInstance().mapViews.get(key);
    if (msiMapView == null) {
      return null;
    }
    // Removing after the lookup means a second call for the same pair returns null until another
    // preload stores a new view.
    getInstance().mapViews.remove(key);
    return msiMapView;
  }

  /**
   * Requires camera.size.width/height, mapKey and camera.center.lat/lng, and the center must pass
   * MapJsonUtils.isValidCenter. Returns -1 when any of these is missing or fails, 1 when actiontype is 1, and 0 when a
   * view was built and stored.
   */
  public int preloadMap(Context context, JsonObject jParams) {
    final String key;
    // i starts at -1, which serves both as the failure result and as the no-match value for the
    // zoomMode mapping below.
    int i = -1;
    Object[] objArr = {context, jParams};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14280763)) {
      return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14280763);
    }
    if (jParams.has("camera") && jParams.get("camera").isJsonObject()) {
      JsonObject jsonObject = jParams.get("camera").getAsJsonObject();
      if (jsonObject.has("size") && jsonObject.get("size").isJsonObject()) {
        JsonObject sizeObject = jsonObject.get("size").getAsJsonObject();
        if (sizeObject.has("width") && sizeObject.has("height")) {
          // Gson's getAsInt throws rather than returning -1 when width or height is not a number.
          int width = sizeObject.get("width").getAsInt();
          int height = sizeObject.get("height").getAsInt();
          // A missing mapKey is rejected before the center is read; a missing or malformed center
          // instead falls through to the final return -1.
          if (!jParams.has("mapKey")) {
            return -1;
          }
          final String key2 = jParams.get("mapKey").getAsString();
          String mapStyle = jParams.has("mapStyle") ? jParams.get("mapStyle").getAsString() : "sankuai://tile/style?id=basemap1.json";
          if (jsonObject.has("center") && jsonObject.get("center").isJsonObject()) {
            JsonObject centerObject = jsonObject.get("center").getAsJsonObject();
            if (centerObject.has("lng") && centerObject.has("lat")) {
              double lat = centerObject.get("lat").getAsDouble();
              double lng = centerObject.get("lng").getAsDouble();
              // On failure here nothing has been preloaded or stored yet.
              if (!MapJsonUtils.isValidCenter(lat, lng)) {
                return -1;
              }
              LatLng latLng2 = new LatLng(lat, lng);
              float zoomLevel = jsonObject.has("zoomLevel") ? jsonObject.get("zoomLevel").getAsFloat() : 16.0f;
              CameraPosition cameraPosition = new CameraPosition(latLng2, zoomLevel);
              CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
              ZoomMode zoomMode = ZoomMode.MEITUAN;
              String zoomModeStr = "meituan";
              if (jParams.has("zoomMode")) {
                zoomModeStr = jParams.get("zoomMode").getAsString();
                switch (zoomModeStr) {
                  case "tencent":
                    i = 0;
                    break;
                  case "gaode":
                    i = 1;
                    break;
                  case "meituan":
                    i = 2;
                    break;
                }

                // Only indexes 0 and 1 change the mode; "meituan" (2) and unrecognized names (-1)
                // keep ZoomMode.MEITUAN, so "gaode" gives 1 and AMAP while "foo" keeps MEITUAN.
                // The raw string is still passed to setZoomMode later, unmapped.
                switch (i) {
                  case 0:
                    zoomMode = ZoomMode.TENCENT;
                    break;
                  case 1:
                    zoomMode = ZoomMode.AMAP;
                    break;
                }
              }
              // Map data is warmed before the actiontype check, so a request with actiontype 1
              // still triggers this preload but builds and stores no view.
              MapsInitializer.preLoadMapData(context, width, height, key2, mapStyle, cameraUpdate, zoomMode, Platform.MSI);
              if ((jParams.has("actiontype") ? jParams.get("actiontype").getAsInt() : 0) == 1) {
                return 1;
              }
              final String bizStr = jParams.has("biz") ? jParams.get("biz").getAsString() : "";
              // biz defaults to an empty string, so mapKey "abc" without biz is stored as "abc&",
              // and takeMapView must be called with biz "" to find it.
              key = makeMapKey(key2, bizStr);
              // Lifetime in milliseconds of an unclaimed view; 1000 unless timeOut is given.
              long timeOut = 1000;
              if (jParams.has("timeOut")) {
                timeOut = jParams.get("timeOut").getAsLong();
              }
              String _mt = "";
              if (jParams.has("_mt")) {
                JsonElement mtEle = jParams.get("_mt");
                if (mtEle.isJsonObject() && mtEle.getAsJsonObject().has("sceneToken")) {
                  JsonObject mtJson = mtEle.getAsJsonObject();
                  _mt = mtJson.get("sceneToken").getAsString();
                }
              }
              String reuseEngineTag = "";
              if (jParams.has("reuseEngineTag")) {
                reuseEngineTag = jParams.get("reuseEngineTag").getAsString();
              }
              boolean isOversea = jParams.has("useOverseasMap") ? jParams.get("useOverseasMap").getAsBoolean() : false;
              EngineMode engineMode = EngineMode.DEFAULT;
              // Only a true engineMode selects REUSE; false or absent keeps DEFAULT.
              if (jParams.has("engineMode") && jParams.get("engineMode").getAsBoolean()) {
                engineMode = EngineMode.REUSE;
              }
              boolean isEmbed = false;
              if (jParams.has("isEmbed")) {
                isEmbed = jParams.get("isEmbed").getAsBoolean();
              }
              MapViewOptions.ReuseOptions reuseOptions = MapJsonUtils.getReuseOptions(jParams);
              int coordinateType = 0;
              if (jParams.has("coordinateType")) {
                // A value Gson cannot read as an int is logged and coordinateType stays 0.
                try {
                  coordinateType = jParams.get("coordinateType").getAsInt();
                } catch (RuntimeException e) {
                  e.printStackTrace();
                }
              }

              MsiMapView msiMapView = new MsiMapView(context);
              msiMapView.setEngineMode(engineMode);
              msiMapView.setOversea(isOversea);
              msiMapView.setReuseEngineTag(reuseEngineTag);
              msiMapView.setToken(_mt);
              msiMapView.switchTx(false);
              msiMapView.setMapType("meituan");
              msiMapView.setZoomMode(zoomModeStr);
              msiMapView.setCoordinateType(coordinateType);
              msiMapView.setMapkey(key2);
              msiMapView.setBiz(bizStr);
              msiMapView.setPosition(cameraPosition);
              msiMapView.setReuseOptions(reuseOptions);
              // onCreateView runs before the view is stored, so takeMapView never hands out a view
              // that has not gone through it.
              msiMapView.onCreateView(isEmbed);

              // put replaces any earlier view under the same key; that view's own timer then finds
              // a different value and leaves the new one in place.
              this.mapViews.put(key, msiMapView);

              // Each successful preload creates its own single-thread scheduler, which shuts
              // itself down after its one task runs.
              ScheduledExecutorService executorService = Jarvis.newSingleThreadScheduledExecutor("preloadMapTimeOut");
              executorService.schedule(new Runnable(){
                @Override
                public void run() {
                  // The two-argument remove deletes the entry only if it still holds this exact
                  // view, so a view already taken or replaced is not affected.
                  MapPreloader.this.mapViews.remove(key, msiMapView);
                  executorService.shutdown();
                }
              }, timeOut, TimeUnit.MILLISECONDS);
              return 0;
            }
          }
        }
      }
    }
    return -1;
  }

  /**
   * Joins the two parts with "&", e.g. ("abc", "food") gives "abc&food"; preloadMap and
   * takeMapView both rely on this same format to meet.
   */
  public static String makeMapKey(String appKey, String biz) {
    Object[] objArr = {appKey, biz};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15250913) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15250913) : appKey + "&" + biz;
  }
}
