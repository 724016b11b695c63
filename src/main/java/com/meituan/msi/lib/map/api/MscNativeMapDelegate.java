/*
 * Native FrameLayout component registered as MSIMap that hosts a single MsiMapView. initView
 * renames legacy keys on a copy of the JSON, takes a preloaded view or builds a new one, registers
 * it, applies the parameters and adds the view as its child; updateComponentView reapplies renamed
 * parameters as an update. Overlay keys such as markers are dispatched by reflection to MsiMapView
 * methods on the main thread. View API calls queued in SingletonCache for this view and page are
 * replayed once the view is up, and page lifecycle events are forwarded to the map view.
 */
package com.meituan.msi.lib.map.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.bean.ComponentType;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.msi.lib.map.MapParam;
import com.meituan.msi.lib.map.api.open.MsiMapViewManager;
import com.meituan.msi.lib.map.utils.MapStaticSetup;
import com.meituan.msi.lib.map.view.map.MsiMapView;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.sankuai.meituan.mapsdk.maps.model.EngineMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Counter;
import unnamed.Lifecycle2;
import unnamed.MapContext;
import unnamed.MapJsonUtils;
import unnamed.MapPreloader;
import unnamed.MapReportUtils;
import unnamed.MsiContext;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import unnamed.SingletonCache;
import unnamed.ViewApiCall;
import unnamed.ViewApiHolder;

@MsiComponent(name = "MSIMap", type = ComponentType.NATIVE, invokeParamType = JsonObject.class, property = MapParam.class)
public class MscNativeMapDelegate extends FrameLayout implements IMsiComponent<JsonObject>, PageLifecycleProvider, Lifecycle2 {

    static {
        a.c(4922892485963835607L);
        // Runs once when the class loads, so the map static setup is done before any instance is
        // built.
        MapStaticSetup.setUp();
        MapStaticSetup.setUpDefaults();
    }

    /**
     * Null until initView succeeds; while it is null, updateComponentView returns false and the
     * lifecycle callbacks forward nothing.
     */
    public MsiMapView mapView;
    public MsiContext msiContext;

    /**
     * Both ids are kept as strings and parsed with Integer.valueOf at each use, so a non-numeric
     * id throws NumberFormatException.
     */
    public String viewId;
    public String pageId;

    public Handler mainHandler;
    public IPageLifecycleCallback pageLifeCycleCallback;

    // 组件参数名到地图参数名的映射
    public HashMap<String, String> mapParamRemap;
    // 需要通过MsiMapView的api方法设置的参数
    public HashMap<String, Method> apiParams;

    public MscNativeMapDelegate(Context context) {
        super(context);
        mapParamRemap = new HashMap<>();
        apiParams = new HashMap<>();
        initRemapParams();
        initApiParams();
    }

    /**
     * Does nothing without a map view. Overlay keys are dispatched first, then the whole object is
     * applied with the update flag. For an initial call, a non-default engine mode on a reused
     * engine takes updateMapParamsInEngineReuse, and every other case, including default mode with
     * a reused engine, uses updateMapParams.
     */
    private void configMsiMapView(String viewId, String pageId, JsonObject params, boolean isUpdate) {
        if (mapView == null) {
            return;
        }
        mapView.setPostInitialParams(params);
        // The overlay methods are posted, so when this runs on the main thread they execute after
        // the updateMapParams call below; this call also mutates params before that call sees it.
        filterMapParamsWhichUsingApi(params);

        if (!isUpdate) {
            if (MapJsonUtils.getEngineMode(params) == EngineMode.DEFAULT) {
                mapView.updateMapParams(mapView, mapView.getMsiMapContext(), params, Integer.valueOf(viewId), false, Integer.valueOf(pageId));
            } else {
                if (mapView.isEngineReused()) {
                    // 引擎复用时走单独的更新逻辑
                    mapView.updateMapParamsInEngineReuse(mapView, mapView.getMsiMapContext(), params, Integer.valueOf(viewId), false, Integer.valueOf(pageId));
                } else {
                    mapView.updateMapParams(mapView, mapView.getMsiMapContext(), params, Integer.valueOf(viewId), false, Integer.valueOf(pageId));
                }
            }

        } else {
            mapView.updateMapParams(mapView, mapView.getMsiMapContext(), params, Integer.valueOf(viewId), true, Integer.valueOf(pageId));
        }
    }

    /**
     * For each registered key present in params, posts one main-thread invocation of its Method.
     * Keys stay in the object except includePoints, so updateMapParams still receives them.
     * Example: params holding markers and circles yield two posts, each given the full object,
     * with clear set to true.
     */
    private void filterMapParamsWhichUsingApi(JsonObject params) {
        for(Map.Entry<String, Method> entry: apiParams.entrySet()) {
            String paramName = entry.getKey();
            if (params.has(paramName)) {
                if (paramName.equals("markers")) {
                    params.addProperty("clear", true);
                }
                if (paramName.equals("includePoints")) {
                    // Moves the value to points and drops includePoints; this mutates params, not
                    // the apiParams map being iterated.
                    try {
                        params.add("points", params.get(paramName));
                        params.remove(paramName);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                Method method = entry.getValue();
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // mapView is read when the runnable runs, not when it is posted;
                            // reflection failures are printed and swallowed.
                            method.invoke(mapView, mapView, params, mapView.getMsiMapContext());
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * A view preloaded for the same mapKey and biz is reused and skips centre validation and
     * setPosition. Otherwise an invalid centre reports error 1201 and returns null, and a new view
     * is built with its context positioned at the view id.
     */
    private MsiMapView getMsiMapView(JsonObject params) {
        String mapKey = MapJsonUtils.getMapKey(params);
        String biz = MapJsonUtils.getBiz(params);
        MsiMapView preloadMapView = MapPreloader.getInstance().takeMapView(mapKey, biz);
        if (preloadMapView != null) {
            // preload mapkey biz
            preloadMapView.setMsiMapContext(new MapContext(msiContext));
            return preloadMapView;
        }
        if (!MapJsonUtils.isValidCenter(MapJsonUtils.getLatitude(params), MapJsonUtils.getLongitude(params))) {
            msiContext.onError(1201, "centerLatitude or centerLongitude value is error!");
            return null;
        }
        MapContext mapContext = new MapContext(msiContext);
        mapContext.setPosition(Integer.valueOf(viewId));
        MsiMapView newMapView = new MsiMapView(mapContext);
        newMapView.setInitialRelatedParams(params);
        newMapView.onCreateView(false);
        return newMapView;
    }

    /**
     * getMethod finds only public methods with exactly these parameter types. Because one try
     * wraps every lookup, a missing method leaves it and all later keys unregistered; for example,
     * if addMapCircles were absent, heatOverlay through screenLocationPoints would be skipped.
     */
    private void initApiParams () {
        try {
            apiParams.put("markers", MsiMapView.class.getMethod("addMarkers", FrameLayout.class, JsonObject.class, MapContext.class));
            // Registered as lines rather than polyline because remapParam has already renamed
            // polyline by the time filtering runs.
            apiParams.put("lines", MsiMapView.class.getMethod("addMapPolyline", FrameLayout.class, JsonObject.class, MapContext.class));
            apiParams.put("circles", MsiMapView.class.getMethod("addMapCircles", FrameLayout.class, JsonObject.class, MapContext.class));
            apiParams.put("heatOverlay", MsiMapView.class.getMethod("addMapHeatOverlays", MsiMapView.class, JsonObject.class, MapContext.class));
            apiParams.put("polygons", MsiMapView.class.getMethod("addMapPolygons", FrameLayout.class, JsonObject.class, MapContext.class));
            apiParams.put("includePoints", MsiMapView.class.getMethod("includeMapPoints", MsiMapView.class, JsonObject.class, MapContext.class));
            apiParams.put("screenLocationPoints", MsiMapView.class.getMethod("addMapScreenLocationPoints", MsiMapView.class, JsonObject.class, MapContext.class));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * No target name is also a source name, so one pass gives the same result in any HashMap
     * order. When both forms arrive the renamed value wins: _mtZoomMode replaces zoomMode, and
     * latitude replaces centerLatitude.
     */
    private void initRemapParams() {
        // remap
        mapParamRemap.put("_mtScaleOffsetX", "scaleOffsetX");
        mapParamRemap.put("_mtScaleOffsetY", "scaleOffsetY");
        mapParamRemap.put("_mtIndoorFloor", "indoorFloor");

        mapParamRemap.put("_mtMapKey", "mapKey");
        mapParamRemap.put("_mtBiz", "biz");

        mapParamRemap.put("_mtMapStyle", "mapStyle");
        mapParamRemap.put("_mtLogoPosition", "logoPosition");
        mapParamRemap.put("_mtZoomMode", "zoomMode");

        mapParamRemap.put("_mtEnableScaleByMapCenter", "enableScaleByMapCenter");
        mapParamRemap.put("_mtEnableIndoor", "enableIndoor");
        mapParamRemap.put("_mtEnableIndoorLevelPick", "enableIndoorLevelPick");
        mapParamRemap.put("_mtIndoorZoomLevel", "indoorZoomLevel");

        mapParamRemap.put("_mtShowAccuracy", "showAccuracy");
        mapParamRemap.put("_mtShowBlockedRoad", "showBlockedRoad");

        mapParamRemap.put("_mtTrafficStyle", "trafficStyle");
        mapParamRemap.put("_mtIndoorQueryBox", "indoorQueryBox");
        mapParamRemap.put("_mtEngineMode", "engineMode");

        mapParamRemap.put("longitude", "centerLongitude");
        mapParamRemap.put("latitude", "centerLatitude");

        mapParamRemap.put("polyline", "lines");
        mapParamRemap.put("_mtHeatOverlay", "heatOverlay");

        mapParamRemap.put("_mtLocationStyle", "locationStyle");
        mapParamRemap.put("_mtScreenLocationPoints", "screenLocationPoints");

        mapParamRemap.put("_mtEnableHandDraw", "enableHandDraw");
        mapParamRemap.put("_mtAllowIntercept", "allowIntercept");
    }

    /**
     * Puts a newly created ViewApiHolder in the shared cache under the hashed view id, then
     * invokes every queued call whose request matches this view and page on that holder. Matched
     * slots are set to null rather than removed, so indices stay valid and any later pass skips
     * them.
     */
    private void processApiPatternsForView(String viewId, String pageId) {
        ViewApiHolder viewApiHolder = new ViewApiHolder();
        SingletonCache.getInstance().cache.put(hashViewId(viewId), viewApiHolder);
        ArrayList<ViewApiCall> items = SingletonCache.getInstance().items;
        for (int i = 0; i < items.size(); i++) {
            ViewApiCall viewApiCall = items.get(i);
            if (viewApiCall == null) {
                continue;
            }
            if (viewApiCall.request.getViewId() == Integer.valueOf(viewId).intValue()
                    && viewApiCall.request.getPageId() == Integer.valueOf(pageId).intValue()) {
                try {
                    viewApiCall.method.invoke(viewApiHolder, viewApiCall.request);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                items.set(i, null);
            }
        }
    }

    /**
     * Works on a deep copy so the caller's JsonObject keeps its original keys; the copy is the
     * object later mutated by overlay dispatch, and add replaces any value already under the new
     * name.
     */
    private JsonObject remapParam(JsonObject oParams) {
        JsonObject mParams = oParams.deepCopy();
        for (Map.Entry<String, String> entry: mapParamRemap.entrySet()) {
            String oKey = entry.getKey();
            if (mParams.has(oKey)) {
                JsonElement oValue = mParams.get(oKey);
                mParams.remove(oKey);
                String mKey = entry.getValue();
                mParams.add(mKey, oValue);
            }
        }
        return mParams;
    }

    /**
     * Created once and cached. Destroy, pause and resume run the default behaviour and then
     * forward to the map view's own callback, checking mapView at event time; the other events
     * only run the default.
     */
    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        if (pageLifeCycleCallback == null) {
            pageLifeCycleCallback = new IPageLifecycleCallback() {

                @Override
                public void onPageDestroy(int pageIndex, Counter counter) {
                    super.onPageDestroy(pageIndex, counter);
                    if (mapView != null) {
                        mapView.getPageLifecycleCallback().onPageDestroy(pageIndex, counter);
                    }
                }

                @Override
                public void onPagePaused(int pageIndex, Counter counter) {
                    super.onPagePaused(pageIndex, counter);
                    if (mapView != null) {
                        mapView.getPageLifecycleCallback().onPagePaused(pageIndex, counter);
                    }
                }

                @Override
                public void onPageResume(int pageIndex, Counter counter) {
                    super.onPageResume(pageIndex, counter);
                    if (mapView != null) {
                        mapView.getPageLifecycleCallback().onPageResume(pageIndex, counter);
                    }
                }

                @Override
                public boolean onBackPressed(int pageIndex, Counter counter) {
                    return super.onBackPressed(pageIndex, counter);
                }

                @Override
                public void onPageCreate(int pageIndex, Counter intercepter) {
                    super.onPageCreate(pageIndex, intercepter);
                }

                @Override
                public void onPageStart(int pageIndex, Counter intercepter) {
                    super.onPageStart(pageIndex, intercepter);
                }

                @Override
                public void onPageStop(int pageIndex, Counter intercepter) {
                    super.onPageStop(pageIndex, intercepter);
                }
            };
        }
        return pageLifeCycleCallback;
    }

    /**
     * Returns null when the context or its page context is missing or when no map view can be
     * obtained. The fields are set before getMsiMapView because it reads msiContext and viewId.
     */
    @Override
    public View initView(String id, String pageId, JsonObject jsonObject, MsiContext msiContext) {
        if (msiContext == null || msiContext.getPageContext() == null) {
            return null;
        }
        setId(Integer.valueOf(id));
        this.msiContext = msiContext;
        viewId = id;
        this.pageId = pageId;
        long startInitTime = System.currentTimeMillis();
        // Three timestamps go to the view: the launch time parsed from the launch params, and the
        // times before and after the view was obtained.
        long timestamp = MapReportUtils.parseTimeStamp(msiContext.getLaunchParams());
        JsonObject remapParams = remapParam(jsonObject);
        MsiMapView msiMapView = getMsiMapView(remapParams);
        if (msiMapView == null) {
            return null;
        }
        long endInitTime = System.currentTimeMillis();
        msiMapView.setRaptorTime(timestamp, 0);
        msiMapView.setRaptorTime(startInitTime, 1);
        msiMapView.setRaptorTime(endInitTime, 4);
        msiMapView.reportOcean(msiMapView.getMapType());

        msiMapView.setPageId(Integer.valueOf(pageId));
        mapView = msiMapView;
        msiMapView.setIsMscNative(true);
        MsiMapViewManager.setMapViews(MsiMapViewManager.generateKey(pageId, id), msiMapView);

        msiMapView.setListener(new BaseMapApi.MapEventListener(msiContext));
        // Posted to this view's message queue so the ready event is sent after initView returns;
        // mapView is checked again when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.sendMapuiinforeadyEvent(id);
                }
            }
        });
        // For non-Google maps the queued calls are replayed on the next post as well as from the
        // native-ready listener below, so processApiPatternsForView may run twice; the second run
        // finds matched slots already null.
        if (!msiMapView.isGoogleMap()) {
            post(new Runnable() {
                @Override
                public void run() {
                    processApiPatternsForView(id, pageId);
                }
            });
        }

        mapView.setNativeMapReadyListener(new MsiMapView.NativeMapReadyListener() {

            @Override
            public void onNativeMapReady() {
                // 在nativeMapReady调用完成
                processApiPatternsForView(id, pageId);
            }
        });
        // Parameters are applied before the map view is added to this layout, and success is
        // reported only after both.
        configMsiMapView(id, pageId, remapParams, false);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        msiContext.onSuccess(null);
        return this;
    }

    /**
     * Uses the id and pageId passed in, not the stored fields, and reports success whenever a map
     * view exists.
     */
    @Override
    public boolean updateComponentView(String id, String pageId, JsonObject jsonObject) {
        if (mapView == null) {
            return false;
        }
        JsonObject remapParams = remapParam(jsonObject);
        configMsiMapView(id, pageId, remapParams, true);
        msiContext.onSuccess(null);
        return true;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Null or empty ids map to -1; other ids use String.hashCode, so two distinct ids can share a
     * cache key.
     */
    private int hashViewId(String viewId) {
        if (TextUtils.isEmpty(viewId)) {
            return -1;
        }
        return viewId.hashCode();
    }

    public MsiMapView getMapView() {
        return mapView;
    }
}
