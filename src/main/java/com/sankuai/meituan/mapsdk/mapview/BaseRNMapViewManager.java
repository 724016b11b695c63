/*
 * Exposes a native map view to React Native under the name RNMapView. createViewInstance builds a
 * BaseRNMapView bound to this manager, JS props reach the @ReactProp setters, named commands reach
 * executeCommand through receiveCommand, and child React views become map overlays as they are
 * added and removed. Most prop setters act only when the view already has an MTMap, so a prop that
 * arrives while getMap() is null leaves that map untouched. The user-location style is kept per
 * view, so the tracking-mode prop and the location-config prop build on one style object, and an
 * icon named in the config is loaded with Picasso before the style is applied. Most methods first
 * ask PatchProxy.isSupport whether a redirect is installed for that call; if so, they hand their
 * arguments to accessDispatch and skip their own body.
 */
package com.sankuai.meituan.mapsdk.mapview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public class BaseRNMapViewManager extends ViewGroupManager {
    /**
     * Shared by every instance and checked at the top of most methods; while it yields no
     * redirect, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Passed unchanged into every BaseRNMapView that createMapView builds.
     */
    private int mapType;
    /**
     * Installed on a map only when showsUserLocation turns true; when null, setMyLocationEnabled
     * installs no source at all.
     */
    private LocationSource locationSource;
    private MapViewOptions mapViewOptions;
    /**
     * Context of the most recent createMapView call. Icon loads for every view of this manager go
     * through it, and it is set before any prop arrives, because views only come from
     * createMapView.
     */
    private ThemedReactContext reactContext;
    /**
     * One style per view, shared by userTrackingMode and userLocationConfig so each prop adds to
     * what the other set. The weak keys let an entry go once its view is no longer strongly
     * referenced elsewhere.
     */
    private final Map<BaseRNMapView, MyLocationStyle> locationStyles = new WeakHashMap<BaseRNMapView, MyLocationStyle>();
    /**
     * Strong references to icon targets whose load has not yet called back. Picasso holds a Target
     * only weakly, so without this set a pending target could be collected and its callback never
     * run.
     */
    private final Set<Target> pendingTargets = new HashSet<Target>();

    /**
     * With no location source, showsUserLocation only toggles the map's location layer.
     */
    public BaseRNMapViewManager(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a0b0109058b08fc85ea6689c5d9ade4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a0b0109058b08fc85ea6689c5d9ade4");
            return;
        }
        this.mapType = type;
    }

    /**
     * The given source is installed on a map each time showsUserLocation is set to true.
     */
    public BaseRNMapViewManager(int type, LocationSource locationSource) {
        Object[] objArr = {Integer.valueOf(type), locationSource};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7148c02da56f9d536ff74bbf4a2d0045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7148c02da56f9d536ff74bbf4a2d0045");
            return;
        }
        this.mapType = type;
        this.locationSource = locationSource;
    }

    /** For the other map providers' managers: the options their map views are made with. */
    public BaseRNMapViewManager(int type, MapViewOptions options) {
        this.mapType = type;
        this.mapViewOptions = options;
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // All view creation goes through createMapView, which also records the context used for
        // icon loads.
        return createMapView(reactContext);
    }

    public BaseRNMapView createMapView(ThemedReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6064722138b278ea12cd03733a7eb42d", 4611686018427387904L)) {
            return (BaseRNMapView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6064722138b278ea12cd03733a7eb42d");
        }
        // Overwritten on every call, so with several views the last created view's context is the
        // one kept.
        this.reactContext = reactContext;
        return new BaseRNMapView(reactContext, mapType, this);
    }

    @Override
    public String getName() {
        // The component name the JS side uses to refer to this native view.
        return "RNMapView";
    }

    @Override
    @Nullable
    public Map getExportedCustomDirectEventTypeConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "608e1113be80f425e6ec4a868a5eedff", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "608e1113be80f425e6ec4a868a5eedff");
        }
        // Registers each event sendEvent may emit as a direct event whose JS prop has the same
        // name, e.g. an "onPress" event reaches the component's onPress prop. An event name not
        // listed here reaches no prop.
        return com.facebook.react.common.MapBuilder.of(
                "onMapReady", com.facebook.react.common.MapBuilder.of("registrationName", "onMapReady"),
                "onPress", com.facebook.react.common.MapBuilder.of("registrationName", "onPress"),
                "onCameraChange", com.facebook.react.common.MapBuilder.of("registrationName", "onCameraChange"),
                "onCameraChangeComplete", com.facebook.react.common.MapBuilder.of("registrationName", "onCameraChangeComplete"),
                "onSelect", com.facebook.react.common.MapBuilder.of("registrationName", "onSelect"),
                "onDeselect", com.facebook.react.common.MapBuilder.of("registrationName", "onDeselect")
        );
    }

    @Override
    public void receiveCommand(View root, int commandId, @Nullable ReadableArray args) {
        // The cast holds because createViewInstance only ever returns BaseRNMapView instances.
        executeCommand((BaseRNMapView) root, commandId, args);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f5dac5900d09d1e9e5c97aa4e4873b0", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f5dac5900d09d1e9e5c97aa4e4873b0");
        }
        // JS command names map to the integer ids that executeCommand switches on; note that the
        // JS name fitAllElement is dispatched to fitToOverlays.
        return com.facebook.react.common.MapBuilder.<String, Integer>builder().
                put("setCamera", COMMAND_SET_CAMERA).
                put("setBounds", COMMAND_SET_BOUNDS).
                put("setCenterCoordinate", COMMAND_SET_CENTER_COORDINATE).
                put("fitAllElement", COMMAND_FIT_TO_OVERLAYS).
                build();
    }

    private static final int COMMAND_SET_CAMERA = 0;
    private static final int COMMAND_SET_BOUNDS = 1;
    private static final int COMMAND_SET_CENTER_COORDINATE = 2;
    private static final int COMMAND_FIT_TO_OVERLAYS = 3;

    public void executeCommand(BaseRNMapView mapControllerWrap, int commandId, @Nullable ReadableArray args) {
        Object[] objArr = {mapControllerWrap, Integer.valueOf(commandId), args};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7df7151edbe3caf2bf4d8979dcdfbfb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7df7151edbe3caf2bf4d8979dcdfbfb8");
            return;
        }
        // An id not listed falls through the switch and does nothing. Each branch catches any
        // exception, prints it and drops it, so a malformed argument array never reaches the
        // caller.
        switch (commandId) {
            case COMMAND_SET_CAMERA: {
                try {
                    mapControllerWrap.setCamera(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case COMMAND_SET_BOUNDS: {
                try {
                    // Only setBounds is skipped for null args; the other three commands pass null
                    // through and rely on the catch.
                    if(args != null) {
                        mapControllerWrap.setBounds(args);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case COMMAND_SET_CENTER_COORDINATE: {
                try {
                    mapControllerWrap.setCenterCoordinate(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case COMMAND_FIT_TO_OVERLAYS: {
                try {
                    mapControllerWrap.fitToOverlays(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void sendEvent(ThemedReactContext reactContext, View mapView, String event, WritableMap params) {
        Object[] objArr = {reactContext, mapView, event, params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "133470670f5c65a8fbc509625300442d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "133470670f5c65a8fbc509625300442d");
        } else {
            // The event is keyed by the view's React id, so the view must already be mounted with
            // the id React assigned; the name should be one of those exported above.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mapView.getId(), event, params);
        }
    }

    /**
     * The zoom limits go straight to the map; when getMap() is null the value is dropped, not
     * stored for later.
     */
    @ReactProp(name = "minZoomLevel")
    public void setMinZoomLevel(BaseRNMapView view, float minZoomLevel) {
        Object[] objArr = {view, Float.valueOf(minZoomLevel)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7087928e62587ab247ae0759c829c14e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7087928e62587ab247ae0759c829c14e");
        } else if (view.getMap() != null) {
            view.getMap().setMinZoomLevel(minZoomLevel);
        }
    }

    @ReactProp(name = "maxZoomLevel")
    public void setMaxZoomLevel(BaseRNMapView view, float maxZoomLevel) {
        Object[] objArr = {view, Float.valueOf(maxZoomLevel)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb855585b0efb53b128c7a62f493c042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb855585b0efb53b128c7a62f493c042");
        } else if (view.getMap() != null) {
            view.getMap().setMaxZoomLevel(maxZoomLevel);
        }
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(BaseRNMapView view, float zoomLevel) {
        Object[] objArr = {view, Float.valueOf(zoomLevel)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dfba3d9e94b91c13346f17a873d39f15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfba3d9e94b91c13346f17a873d39f15");
            return;
        }
        // The zoom changes through a camera update, so the center stays where it is.
        MTMap mtMap = view.getMap();
        if (mtMap != null) {
            mtMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    @ReactProp(name = "centerCoordinate")
    public void setCenterCoordinate(BaseRNMapView view, ReadableMap centerCoordinate) {
        Object[] objArr = {view, centerCoordinate};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07c479050f45137f39df2edba192edab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07c479050f45137f39df2edba192edab");
            return;
        }
        MTMap mtMap = view.getMap();
        // Both keys are read as doubles, e.g. {latitude: 39.9, longitude: 116.4} moves the camera
        // to LatLng(39.9, 116.4) without changing the zoom set by zoomTo.
        if (centerCoordinate != null && mtMap != null) {
            double latitude = centerCoordinate.getDouble("latitude");
            double longitude = centerCoordinate.getDouble("longitude");
            LatLng latLng = new LatLng(latitude, longitude);
            mtMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @ReactProp(name = "showsUserLocation", defaultBoolean = false)
    public void setMyLocationEnabled(BaseRNMapView view, boolean enable) {
        Object[] objArr = {view, Byte.valueOf(enable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f2dbbdf1654ba9b1887cbdb38efd4e2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f2dbbdf1654ba9b1887cbdb38efd4e2d");
        } else if (view.getMap() != null) {
            // The source is installed only when enabling; turning the prop off disables the
            // location layer but leaves the installed source on the map.
            if (enable && locationSource != null) {
                view.getMap().setLocationSource(this.locationSource);
            }
            view.getMap().setMyLocationEnabled(enable);
        }
    }

    @ReactProp(name = "scaleControlsEnabled")
    public void setScaleControlsEnabled(BaseRNMapView view, boolean enabled) {
        Object[] objArr = {view, Byte.valueOf(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac88239539bb9bcf363be1704fdc7798", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac88239539bb9bcf363be1704fdc7798");
        } else if (view.getMap() != null) {
            view.getMap().getUiSettings().setScaleControlsEnabled(enabled);
        }
    }

    @ReactProp(name = "compassEnabled")
    public void setCompassEnabled(BaseRNMapView view, boolean enabled) {
        Object[] objArr = {view, Byte.valueOf(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7f78a1a202298186252201394368887c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7f78a1a202298186252201394368887c");
        } else if (view.getMap() != null) {
            view.getMap().getUiSettings().setCompassEnabled(enabled);
        }
    }

    @ReactProp(name = "rotateGesturesEnabled")
    public void setRotateGesturesEnabled(BaseRNMapView view, boolean enabled) {
        Object[] objArr = {view, Byte.valueOf(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f2edb9ee15517ca6134580b1332456b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f2edb9ee15517ca6134580b1332456b1");
        } else if (view.getMap() != null) {
            view.getMap().getUiSettings().setRotateGesturesEnabled(enabled);
        }
    }

    @ReactProp(name = "tiltGesturesEnabled")
    public void setTiltGesturesEnabled(BaseRNMapView view, boolean enabled) {
        Object[] objArr = {view, Byte.valueOf(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50cab7dfe04064355fcfd575ede4c3d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50cab7dfe04064355fcfd575ede4c3d8");
        } else if (view.getMap() != null) {
            view.getMap().getUiSettings().setTiltGesturesEnabled(enabled);
        }
    }

    /**
     * With defaultInt = 1, removing the prop passes 1, which toLocationType maps to 0.
     */
    @ReactProp(name = "userTrackingMode", defaultInt = 1)
    public void setMyLocationType(BaseRNMapView view, int type) {
        Object[] objArr = {view, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2387de72cf5390261dd71b5c7b038aa1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2387de72cf5390261dd71b5c7b038aa1");
            return;
        }
        // The view's style is given the location type; it is applied only when the
        // map exists.
        MyLocationStyle myLocationStyle = getLocationStyle(view);
        // The location type is stored in the shared style even when the map is missing, so a later
        // userLocationConfig applies it too.
        myLocationStyle.myLocationType(toLocationType(type));
        if (view.getMap() != null) {
            view.getMap().setMyLocationStyle(myLocationStyle);
        }
    }

    // Maps the JS tracking mode to the map SDK's location type
    private int toLocationType(int type) {
        // Starts at 1, which is what case 3 returns unchanged. Traced: 0 gives 2, 2 gives 3, 3
        // gives 1, and every other value, including 1 and negatives, hits the default and gives 0.
        int aType = 1;
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "007068d50cb39c6d1454adb4d6e1cf24", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "007068d50cb39c6d1454adb4d6e1cf24");
        }
        switch (type) {
            case 0:
                aType = 2;
                break;
            case 2:
                aType = 3;
                break;
            case 3:
                break;
            default:
                aType = 0;
                break;
        }
        return aType;
    }

    private MyLocationStyle getLocationStyle(BaseRNMapView view) {
        // Creates the style lazily on first use for a view, so both location props find the same
        // object whatever order they arrive in.
        MyLocationStyle style = locationStyles.get(view);
        if (style == null) {
            style = new MyLocationStyle();
            locationStyles.put(view, style);
        }
        return style;
    }

    @ReactProp(name = "userLocationConfig")
    public void setMyLocationStyle(final BaseRNMapView view, final ReadableMap userLocationConfig) {
        Object[] objArr = {view, userLocationConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "539e422d2d32f11ca26613c5df7d677d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "539e422d2d32f11ca26613c5df7d677d");
            return;
        }
        final MTMap mtMap = view.getMap();
        if (userLocationConfig != null && mtMap != null) {
            // A missing or null icon is handled below, while circleFillColor is read with getInt
            // and must be present as a number.
            String icon = userLocationConfig.getString("icon");
            int fillColor = userLocationConfig.getInt("circleFillColor");
            final MyLocationStyle myLocationStyle = getLocationStyle(view);
            // The fill color is set on the shared style before any branch, so it is kept whether
            // the icon loads, fails or is absent.
            myLocationStyle.radiusFillColor(fillColor);
            // With no usable icon the style is applied at once; an icon already stored on the
            // style by an earlier load stays on it.
            if (icon == null || icon.trim().length() == 0) {
                mtMap.setMyLocationStyle(myLocationStyle);
                return;
            }
            // The load runs asynchronously. When an icon is given, the style is applied to the map
            // only from inside one of the callbacks.
            Target iconTarget = new Target() {
                // The anonymous target has its own redirect field, checked in each of its
                // callbacks just as the manager checks its own.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    Object[] objArr = {bitmap, from};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c5dd36fda2d48fe581c1fe27bb81523", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c5dd36fda2d48fe581c1fe27bb81523");
                    } else if (bitmap != null) {
                        // Dropped from the pending set once the bitmap is in hand; the Runnable
                        // below keeps what it needs through captured finals.
                        pendingTargets.remove(this);
                        // The bitmap is wrapped and the style applied inside a Runnable posted to
                        // the UI thread, so the map is touched there whichever thread delivered
                        // the callback.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                Object[] objArr = new Object[0];
                                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7225f28abe9c7059082f1c378e88a862",
                                        4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7225f28abe9c7059082f1c378e88a862");
                                    return;
                                }
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                                // The icon is written into the same shared style, so later
                                // tracking-mode changes keep this icon.
                                myLocationStyle.myLocationIcon(bitmapDescriptor);
                                mtMap.setMyLocationStyle(myLocationStyle);
                            }
                        });
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Object[] objArr = {errorDrawable};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04bf36e17c1d16ac60551534c68a6458", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04bf36e17c1d16ac60551534c68a6458");
                    } else {
                        // On failure the style is still applied, carrying the new fill color and
                        // whatever icon it already held.
                        pendingTargets.remove(this);
                        mtMap.setMyLocationStyle(myLocationStyle);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable param) {
                }
            };
            // Added before the load starts, because a callback that arrives during into() removes
            // the target again.
            pendingTargets.add(iconTarget);
            // The icon string is handed to Picasso as a URI or path to load; nothing here checks
            // its form beyond being non-blank.
            Picasso.with(reactContext).load(icon).into(iconTarget);
        }
    }

    @Override
    public void addView(ViewGroup parent, View child, int index) {
        // Children are only added to map views, so the cast holds; the work is in addMapChildView.
        addMapChildView((BaseRNMapView) parent, child, index);
    }

    @Override
    public void removeViewAt(ViewGroup parent, int index) {
        // Same cast as addView; removal is delegated to removeMapChildAt.
        removeMapChildAt((BaseRNMapView) parent, index);
    }

    public void addMapChildView(BaseRNMapView mapView, View child, int index) {
        Object[] objArr = {mapView, child, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1fb08e11bd30920876855355ac8d4ff3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1fb08e11bd30920876855355ac8d4ff3");
            return;
        }
        // The child joins the view hierarchy first, then the map view registers it as an overlay,
        // so the overlay code finds it already attached.
        super.addView(mapView, child, index);
        mapView.addOverlayView(child);
    }

    public void removeMapChildAt(BaseRNMapView mapView, int index) {
        Object[] objArr = {mapView, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cb3502e7d250ce661c3380a7a3732cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cb3502e7d250ce661c3380a7a3732cf");
            return;
        }
        // The child is fetched before removal because after removeViewAt the index no longer
        // refers to it; the overlay is unregistered while the child is still attached.
        View child = mapView.getChildAt(index);
        mapView.removeOverlayView(child);
        super.removeViewAt(mapView, index);
    }
}
