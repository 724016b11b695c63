/*
 * Adapts an SDK map object (MTMap) to the app's QcsMap API. The constructor registers this
 * object's own callbacks on the SDK map, and each callback converts SDK model types through
 * MeituanModelConverter and forwards them to whatever app listener a field holds at that moment.
 * Markers added here are recorded in a MarkerKeeper, so click, drag, info-window and selection
 * callbacks can turn an SDK Marker back into the MapMarker wrapper the caller got. Camera changes
 * and gestures go first to a single listener field and then to sets of extra listeners. Map-status
 * listeners get a start event before each programmatic camera move and on each touch-down, and the
 * two share the flag in mIsGesture.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.BaseMap;
import com.meituan.qcs.android.map.business.MapSdkConfig;
import com.meituan.qcs.android.map.business.MarkerKeeper;
import com.meituan.qcs.android.map.interfaces.CameraChangeGestureListener;
import com.meituan.qcs.android.map.interfaces.CameraChangeGestureTypeListener;
import com.meituan.qcs.android.map.interfaces.LocationSource;
import com.meituan.qcs.android.map.interfaces.MapCameraUpdate;
import com.meituan.qcs.android.map.interfaces.MapCircle;
import com.meituan.qcs.android.map.interfaces.MapElement;
import com.meituan.qcs.android.map.interfaces.MapGestureListener;
import com.meituan.qcs.android.map.interfaces.MapHeatOverlay;
import com.meituan.qcs.android.map.interfaces.MapMarker;
import com.meituan.qcs.android.map.interfaces.MapPolygon;
import com.meituan.qcs.android.map.interfaces.MapPolyline;
import com.meituan.qcs.android.map.interfaces.MapProjection;
import com.meituan.qcs.android.map.interfaces.MarkerIconProvider;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.interfaces.UiSettings;
import com.meituan.qcs.android.map.model.CameraUpdateOptions;
import com.meituan.qcs.android.map.model.CircleOptions;
import com.meituan.qcs.android.map.model.MapCameraPosition;
import com.meituan.qcs.android.map.model.MapHeatOverlayOptions;
import com.meituan.qcs.android.map.model.MapMyLocationStyle;
import com.meituan.qcs.android.map.model.MapTrafficStyle;
import com.meituan.qcs.android.map.model.MapViewStyle;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolygonOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.map.model.RestrictBounds;
import com.meituan.qcs.android.map.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener2;
import com.sankuai.meituan.mapsdk.maps.interfaces.r;
import com.sankuai.meituan.mapsdk.maps.interfaces.s;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keep stops code shrinkers from removing or renaming this class. The constructor passes the
 * instance itself to setMapGestureListener, so the onDoubleTap through onMapStable methods below
 * receive the SDK's gesture events. onDestroy detaches most SDK callbacks and sets mIsDestroyed,
 * which the location methods check before they do anything.
 */
@Keep
public class MeituanMapImpl extends BaseMap implements s {

    /**
     * 美团SDK 的 MTMap
     */
    private MTMap mMTMap;

    private com.sankuai.meituan.mapsdk.maps.interfaces.i mMapView;

    /**
     * Built lazily by getUiSettings on its first call. It stays null for as long as the SDK
     * returns no settings object, so later calls retry the lookup.
     */
    private volatile UiSettings mUiSettings;

    /**
     * 美团热力图实现类
     */
    private HeatOverlayImpl mMeituanHeatOverlayImpl;

    /**
     * marker的保持接口
     */
    protected MarkerKeeper<Marker> mMarkerKeeper;

    /**
     * Each of these holds one listener. A new setter call replaces the earlier one, and null turns
     * forwarding off. The SDK callbacks registered in the constructor read these fields at event
     * time, so they never need to be registered again.
     */
    private QcsMap.OnMarkerClickListener onMarkerClickListener;
    private QcsMap.OnPoiClickListener onPoiClickListener;
    private QcsMap.OnMapClickListener onMapClickListener;
    private QcsMap.OnPolylineClickListener onPolylineClickListener;
    private QcsMap.OnMapLongClickListener onMapLongClickListener;

    /**
     * The primary camera listener. It is called before the status listeners and the extra set on
     * every camera change.
     */
    private QcsMap.OnCameraChangeListener mOnCameraChangeListener;
    private MapGestureListener mMapGestureListener;
    /**
     * Being HashSets, these drop duplicate registrations, and the order in which listeners are
     * called is not defined.
     */
    private Set<MapGestureListener> mMapGestureListeners = new HashSet<MapGestureListener>();
    private Set<QcsMap.OnCameraChangeListener> mOnCameraChangeListeners = new HashSet<QcsMap.OnCameraChangeListener>();
    private Set<QcsMap.OnMapStatusChangeListener> mOnMapStatusChangeListeners = new HashSet<QcsMap.OnMapStatusChangeListener>();

    /**
     * Read when the SDK reports the map has loaded. A listener set after that event is never
     * called for it.
     */
    private QcsMap.OnMapLoadedListener mOnMapLoadedListener = null;

    /**
     * Only stored by setPlatform and returned by getPlatform. Nothing else in this class reads it.
     */
    protected AbstractMapView.Platform mPlatform = AbstractMapView.Platform.NATIVE;

    /**
     * Fixed at construction. It is used for MapSdkConfig.setup and for converting polyline
     * options. setMapType does not change it.
     */
    private int mMapType;

    /**
     * Set only by onDestroy. The location-related methods return early, or return null, once it is
     * true.
     */
    private boolean mIsDestroyed;

    /**
     * The value last passed to triggerOnMapStatusStart: false for moveCamera and animateCamera,
     * true for onDown. Status listeners get this stored flag rather than the SDK's per-event
     * isGesture.
     */
    private boolean mIsGesture;

    /**
     * Wires every SDK callback once, here. mOnCameraChangeExtraListener is declared further down,
     * but instance field initializers run before the constructor body, so it is already non-null
     * when it is registered.
     */
    public MeituanMapImpl(com.sankuai.meituan.mapsdk.maps.interfaces.i mapViewImpl, MTMap mapImpl, int mapType, Context context){
        super(null, context);
        mMapView = mapViewImpl;
        mMTMap = mapImpl;
        mMTMap.setMapGestureListener(this);
        mMTMap.setOnCameraChangeListener(mOnCameraChangeExtraListener);
        mMapType = mapType;
        // Runs on every construction with this instance's map type, before any marker or polyline
        // is created.
        MapSdkConfig.setup(mMapType);
        mMarkerKeeper = new MarkerKeeper<Marker>();
        mMTMap.setOnMapLoadedListener(new MTMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The field is read when the event fires, not when the callback is registered, so
                // setOnMapLoadedListener works whether it is called before or after construction.
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });

        mMTMap.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returns true when the marker has no wrapper or no listener is set. Otherwise the
                // app listener's return value is passed straight back to the SDK.
                boolean result = true;
                // Only markers created through addMarker are in the keeper, so markers from
                // anywhere else resolve to null and skip the app listener.
                MapMarker qcsMarker = mMarkerKeeper.get(marker);
                if(qcsMarker != null && onMarkerClickListener != null){
                    result = onMarkerClickListener.onMarkerClick(qcsMarker);
                }
                return result;
            }
        });

        //地图点击
        mMTMap.setOnMapClickListener(new MTMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (onMapClickListener != null) {
                    onMapClickListener.onMapClick(MeituanModelConverter.toQcsLatLng(latLng));
                }
            }
        });
        mMTMap.setOnMapPoiClickListener(new MTMap.OnMapPoiClickListener() {
            @Override
            public void onMapPoiClick(MapPoi poi) {
                if (onPoiClickListener != null) {
                    onPoiClickListener.onPoiClick(MeituanModelConverter.toQcsMapPoi(poi));
                }
            }
        });

        //线点击
        mMTMap.setOnPolylineClickListener(new MTMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline,LatLng latLng) {
                if(onPolylineClickListener != null){
                    // Builds a new wrapper on every click, with null options, so it is a different
                    // object from the one addPolyline returned. The tapped LatLng is not passed
                    // on.
                    onPolylineClickListener.onPolylineClick(new PolylineImpl(MeituanMapImpl.this,polyline, null));
                }
                return ;
            }


        });

        //地图长按
        mMTMap.setOnMapLongClickListener(new MTMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (onMapLongClickListener != null) {
                    onMapLongClickListener.onMapLongClick(MeituanModelConverter.toQcsLatLng(latLng));
                }
            }
        });
    }

    @Override
    public void moveCamera(MapCameraUpdate cameraUpdate) {
        // A null update does nothing, and no status-start event fires.
        if (cameraUpdate == null) {
            return;
        }
        // Status listeners hear the start, with isGesture false, before the conversion runs. They
        // are told even if the conversion yields null and the camera never moves.
        triggerOnMapStatusStart(false);
        // The cast means any MapCameraUpdate that is not a CameraUpdateOptions throws
        // ClassCastException here.
        CameraUpdate cameraUpdateMT = MeituanModelConverter.toSdkCameraUpdate((CameraUpdateOptions) cameraUpdate);
        if (cameraUpdateMT != null) {
            mMTMap.moveCamera(cameraUpdateMT);
        }
    }

    @Override
    public void clear() {
        // The keeper is emptied before the SDK clear, so a callback that arrives for an old SDK
        // marker no longer resolves to a wrapper. The last heat overlay is told about the clear as
        // well.
        super.clear();
        mMarkerKeeper.clear();
        if (mMeituanHeatOverlayImpl != null) {
            mMeituanHeatOverlayImpl.onMapCleared();
        }
        mMTMap.clear();
    }

    /**
     * Detaches the SDK callbacks registered in the constructor, plus the drag listener, and drops
     * the app listeners they forwarded to. After this, the location methods become no-ops, while
     * the other methods still call through to mMTMap.
     */
    public void onDestroy() {
        mMTMap.setOnMapLoadedListener(null);
        mOnMapLoadedListener = null;

        mMTMap.setOnMapLongClickListener(null);
        onMapLongClickListener = null;

        // 把所有监听清掉(相互解开引用)
        mMTMap.setMapGestureListener(null);
        mMapGestureListener = null;
        if (mMapGestureListeners != null) {
            mMapGestureListeners.clear();
        }
        mMTMap.setOnMapClickListener(null);
        onMapClickListener = null;
        mMTMap.setOnMapPoiClickListener(null);
        onPoiClickListener = null;
        mMTMap.setOnMarkerClickListener(null);
        onMarkerClickListener = null;
        mMTMap.setOnPolylineClickListener(null);
        onPolylineClickListener = null;
        // No field holds the drag listener, so only the SDK side needs resetting.
        mMTMap.setOnMarkerDragListener(null);
        mMTMap.setOnCameraChangeListener(null);
        mOnCameraChangeListener = null;
        if (mOnCameraChangeListeners != null) {
            mOnCameraChangeListeners.clear();
        }
        // mContext is inherited from BaseMap and is nulled here together with the listener
        // references.
        mContext = null;
        mIsDestroyed = true;
    }

    @Override
    public void setOnCameraChangeListener(QcsMap.OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /**
     * Null is ignored, and adding the same listener twice keeps a single entry.
     */
    public void addOnCameraChangeListener(QcsMap.OnCameraChangeListener listener) {
        if (listener != null) {
            mOnCameraChangeListeners.add(listener);
        }
    }

    public void removeOnCameraChangeListener(QcsMap.OnCameraChangeListener listener) {
        if (listener != null) {
            mOnCameraChangeListeners.remove(listener);
        }
    }

    @Override
    public void setOnMapClickListener(QcsMap.OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // Once destroyed, the call is ignored instead of reaching the SDK.
        if (mIsDestroyed) {
            return;
        }
        mMTMap.setMyLocationEnabled(enabled);
    }

    @Override
    public void setLocationSource(final LocationSource source) {
        if (mIsDestroyed) {
            return;
        }
        // A null source is passed to the SDK as null, not wrapped.
        if (source == null) {
            mMTMap.setLocationSource(null);
            return;
        }
        // The anonymous adapter's one-argument method activates the app source with a listener
        // that passes each Location on to the SDK's callback object. Its no-argument method
        // deactivates the source.
        r locationSource = new r() {
            @Override
            public void a(final r.a locationCallback) {
                if (source != null) {
                    source.activate(new LocationSource.OnLocationChangedListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (locationCallback != null) {
                                locationCallback.a(location);
                            }
                        }
                    });
                }
            }

            @Override
            public void a() {
                if (source != null) {
                    source.deactivate();
                }
            }
        };
        mMTMap.setLocationSource(locationSource);
    }

    public void setLocationMarkerIcon(MarkerIconProvider iconProvider) {
        // A null provider, or one whose getBitmap(null) returns null, leaves the current icon
        // unchanged. The bitmap is requested again for the actual call.
        if (iconProvider == null || iconProvider.getBitmap(null) == null) {
            return;
        }

        mMTMap.setLocationMarkerIcon(BitmapDescriptorFactory.fromBitmap(iconProvider.getBitmap(null)));
    }

    @Override
    public MapCameraPosition getCameraPosition() {
        // The SDK camera position is converted on every call, so each call returns a new app-model
        // object.
        return MeituanModelConverter.toQcsCameraPosition(mMTMap.getCameraPosition());
    }

    @Override
    public void setOnMarkerClickListener(QcsMap.OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    @Override
    public void setOnMapLoadedListener(QcsMap.OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    @Override
    public MapMarker addMarker(@NonNull MarkerOptions options) {
        // Returns null both for null options and when the SDK declines to create the marker. In
        // either case nothing is added to the keeper.
        if (options == null) {
            return null;
        }
        Marker marker = mMTMap.addMarker(MeituanModelConverter.toSdkMarkerOptions(options));
        if (marker == null) {
            return null;
        }
        // The wrapper keeps the SDK marker, the keeper and the original options. Registering it in
        // the keeper lets every marker callback in this class find it.
        MarkerImpl qcsMarker = new MarkerImpl(this,marker, mMarkerKeeper,options);
        mMarkerKeeper.add(qcsMarker);
        return qcsMarker;
    }

    @Override
    public MapPolyline addPolyline(@NonNull com.meituan.qcs.android.map.model.PolylineOptions options) {
        if (options == null) {
            return null;
        }
        // The conversion takes the constructor-time map type from getMapType as well as the
        // options.
        Polyline polyline = mMTMap.addPolyline(MeituanModelConverter.toSdkPolylineOptions(getMapType(), options));
        if (polyline == null) {
            return null;
        }
        // Every polyline added through this method is marked erasable on the SDK object before it
        // is wrapped.
        polyline.setEraseable(true);
        return new com.meituan.qcs.android.map.meituanadapter.mapsdk.PolylineImpl(this, polyline, options);
    }

    public float getMaxZoomLevel() {
        return mMTMap.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return mMTMap.getMinZoomLevel();
    }

    public com.meituan.qcs.android.map.model.LatLng getMapCenter() {
        CameraPosition cameraPosition = mMTMap.getCameraPosition();
        // Returns null when the SDK has no camera position. The target is converted to the app's
        // LatLng type.
        return (cameraPosition != null) ? (MeituanModelConverter
                .toQcsLatLng(cameraPosition.target)) : null;
    }

    @Override
    public float getZoomLevel() {
        CameraPosition cameraPosition = mMTMap.getCameraPosition();
        // Returns 0 when no camera position is available, so callers can't tell that apart from a
        // real zoom of 0.
        return (cameraPosition != null) ? cameraPosition.zoom : 0;
    }

    @Override
    public void animateCamera(@NonNull MapCameraUpdate cameraUpdate) {
        // Both short overloads use a fixed 500 ms duration.
        animateCamera(cameraUpdate, 500L, null);
    }

    @Override
    public void animateCamera(@NonNull MapCameraUpdate cameraUpdate, QcsMap.AnimateCallback callback) {
        animateCamera(cameraUpdate, 500L, callback);
    }

    @Override
    public void animateCamera(@NonNull MapCameraUpdate cameraUpdate, long duration, final QcsMap.AnimateCallback callback) {
        // Like moveCamera, a null update is ignored before any status event fires. Otherwise
        // status listeners get start(false) even if the conversion then fails.
        if (cameraUpdate == null) {
            return;
        }
        triggerOnMapStatusStart(false);
        CameraUpdate cameraUpdateMT = MeituanModelConverter.toSdkCameraUpdate((CameraUpdateOptions) cameraUpdate);
        if (cameraUpdateMT != null) {
            // With no app callback, null goes to the SDK instead of a wrapper. Otherwise the
            // wrapper forwards finish and cancel one to one.
            if (callback == null) {
                mMTMap.animateCamera(cameraUpdateMT, duration, null);
            } else {
                mMTMap.animateCamera(cameraUpdateMT, duration, new MTMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
        }
    }

    public void stopAnimation() {
        mMTMap.stopAnimation();
    }

    @Override
    public void setMapType(int type) {
        // Only the SDK map type changes. mMapType, and so getMapType and polyline conversion, keep
        // the constructor value.
        mMTMap.setMapType(MeituanModelConverter.toSdkMapType(type));
    }

    public void setOnMapLongClickListener(QcsMap.OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerDragListener(final QcsMap.OnMarkerDragListener listener) {
        // Unlike the click listeners, this one is not stored in a field. It is wrapped and handed
        // straight to the SDK, and null clears it there.
        if (listener == null) {
            mMTMap.setOnMarkerDragListener(null);
        } else {
            mMTMap.setOnMarkerDragListener(new MTMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    // Drag events for markers that are not in the keeper are dropped for each of
                    // the three phases.
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        listener.onMarkerDragStart(mapMarker);
                    }
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        listener.onMarkerDrag(mapMarker);
                    }
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        listener.onMarkerDragEnd(mapMarker);
                    }
                }
            });
        }
    }

    public void setOnPolylineClickListener(final QcsMap.OnPolylineClickListener listener) {
        // Only stored. The SDK polyline callback set in the constructor reads it on each click.
        onPolylineClickListener = listener;

    }

    @Override
    public void setOnInfoWindowClickListener(final  QcsMap.OnInfoWindowClickListener listener) {
        if (listener == null) {
            mMTMap.setOnInfoWindowClickListener(null);
        } else {
            mMTMap.setOnInfoWindowClickListener(new MTMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Only tracked markers reach the app listener. The location variant of the
                    // callback below is accepted and ignored.
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        listener.onInfoWindowClick(mapMarker);
                    }
                }

                @Override
                public void onInfoWindowClickLocation(int i, int i2, int i3, int i4) {
                    //do nothing
                }
            });
        }
    }

    public void setViewInfoWindowEnabled(boolean enabled) {
        mMTMap.setViewInfoWindowEnabled(enabled);
    }

    @Override
    public void setInfoWindowAdapter(final QcsMap.InfoWindowAdapter adapter) {
        if (adapter == null) {
            mMTMap.setInfoWindowAdapter(null);
        } else {
            // Both adapter methods return null for markers that are not in the keeper, without
            // asking the app adapter.
            mMTMap.setInfoWindowAdapter(new MTMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        View view = adapter.getInfoWindow(mapMarker);
                        if (view != null && view.getBackground() == null) {
                            // 无背景时补一个背景色
                            view.setBackgroundColor(0xFFFFFF);
                        }
                        return view;
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    MapMarker mapMarker = mMarkerKeeper.get(marker);
                    if (mapMarker != null) {
                        return adapter.getInfoContents(mapMarker);
                    }
                    return null;
                }
            });
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mMTMap.setPadding(left, top, right, bottom);
    }

    @Override
    public UiSettings getUiSettings() {
        // Wraps the SDK settings once and reuses that wrapper on later calls.
        if (mUiSettings == null) {
            com.sankuai.meituan.mapsdk.maps.UiSettings uiSettings = mMTMap.getUiSettings();
            if (uiSettings != null) {
                mUiSettings = new UiSettingsImpl(uiSettings);
            }
        }
        return mUiSettings;
    }

    @Override
    public MapProjection getProjection() {
        // Builds a new ProjectionImpl on each call, and returns null while the SDK has no
        // projection.
        Projection projection = mMTMap.getProjection();
        if (projection != null) {
            return new com.meituan.qcs.android.map.meituanadapter.mapsdk.ProjectionImpl(projection);
        } else {
            return null;
        }

    }

    @Override
    public MapHeatOverlay addHeatOverlay(MapHeatOverlayOptions options) {
        if (options == null) {
            return null;
        }
        HeatOverlayOptions sdkHeatOverlayOptions = MeituanModelConverter.toSdkHeatOverlayOptions(options);
        HeatOverlay meituanHeatOverlay = mMTMap.addHeatOverlay(sdkHeatOverlayOptions);
        if (meituanHeatOverlay == null) {
            return null;
        }
        // Only the most recent heat overlay is remembered, so clear notifies just that one.
        mMeituanHeatOverlayImpl = new HeatOverlayImpl(this, meituanHeatOverlay, options);
        return mMeituanHeatOverlayImpl;
    }

    @Override
    public void setMyLocationStyle(MapMyLocationStyle locationStyle) {
        if (mIsDestroyed) {
            return;
        }
        mMTMap.setMyLocationStyle(MeituanModelConverter.toSdkMyLocationStyle(locationStyle));
    }

    @Override
    public float getScalePerPixel() {
        // Any exception from the SDK is printed, and the method returns 0 instead of throwing.
        try {
            return mMTMap.getScalePerPixel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void getMapScreenShot(final QcsMap.OnMapScreenShotListener listener) {
        // A null listener returns at once without asking the SDK for a screenshot.
        if (listener == null) {
            return;
        }
        // Only the one-argument SDK callback is forwarded. The variant that also carries a status
        // is ignored.
        mMTMap.getMapScreenShot(new MTMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                listener.onMapScreenShot(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
            }
        });
    }

    @Override
    public void setMaxZoomLevel(float currentMaxZoomLevel) {
        mMTMap.setMaxZoomLevel(currentMaxZoomLevel);
    }

    @Override
    public void setMinZoomLevel(float currentMinZoomLevel) {
        mMTMap.setMinZoomLevel(currentMinZoomLevel);
    }

    @Override
    public void setPointToCenter(int x, int y) {
        // The x and y values are passed unchanged to the SDK as camera-center proportions.
        mMTMap.setCameraCenterProportion(x, y);
    }

    public void setMapGestureListener(MapGestureListener listener) {
        mMapGestureListener = listener;
    }

    public void addMapGestureListener(MapGestureListener listener) {
        // Null is ignored. Registered listeners hear each gesture after the single
        // mMapGestureListener.
        if (listener != null && !mMapGestureListeners.contains(listener)) {
            mMapGestureListeners.add(listener);
        }
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        if (listener != null) {
            mMapGestureListeners.remove(listener);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        mMTMap.setTrafficEnabled(enabled);
    }

    public boolean isTrafficEnabled() {
        return mMTMap.isTrafficEnabled();
    }

    public void addMapStatusChangeListener(QcsMap.OnMapStatusChangeListener mapStatusChangeListener) {
        // These listeners get onMapStatusStart from triggerOnMapStatusStart, then change and
        // finish events from the camera callback.
        if (mapStatusChangeListener != null) {
            mOnMapStatusChangeListeners.add(mapStatusChangeListener);
        }
    }

    public void removeMapStatusChangeListener(QcsMap.OnMapStatusChangeListener mapStatusChangeListener) {
        if (mapStatusChangeListener != null) {
            mOnMapStatusChangeListeners.remove(mapStatusChangeListener);
        }
    }

    public void setMapViewStyle(boolean isShow, MapViewStyle mapViewStyle) {
        // The style is converted to the SDK type, and the show flag is passed as it is.
        mMTMap.setMapViewStyle(isShow, MeituanModelConverter.toSdkMapViewStyle(mapViewStyle));
    }

    @Override
    public void setCustomMapStylePath(String customMapStylePath) {
        mMTMap.setCustomMapStylePath(customMapStylePath);
    }

    @Override
    public void setMapCustomEnable(boolean isSuccess) {
        mMTMap.setMapCustomEnable(isSuccess);
    }

    @Override
    public void setTrafficStyle(MapTrafficStyle mapTrafficStyle) {
        // The getter below converts back the other way, from the SDK's current traffic style.
        mMTMap.setTrafficStyle(MeituanModelConverter.toSdkTrafficStyle(mapTrafficStyle));
    }

    public MapTrafficStyle getTrafficStyle() {
        return MeituanModelConverter.toQcsTrafficStyle(mMTMap.getTrafficStyle());
    }

    @Override
    public MapPolygon addPolygon(PolygonOptions options) {
        if (options == null) {
            return null;
        }
        Polygon sdkPolygon = mMTMap.addPolygon(MeituanModelConverter.toSdkPolygonOptions(options));
        if (sdkPolygon == null) {
            return null;
        }
        return new PolygonImpl(this, sdkPolygon);
    }

    @Override
    public MapCircle addCircle(CircleOptions circleOptions) {
        if (circleOptions == null) {
            return null;
        }
        Circle meituanCircle = mMTMap.addCircle(MeituanModelConverter.toSdkCircleOptions(circleOptions));
        if (meituanCircle == null) {
            return null;
        }
        return new CircleImpl(this, meituanCircle);
    }

    @Override
    public void setOnPoiClickListener(QcsMap.OnPoiClickListener listener) {
        onPoiClickListener = listener;
    }

    @Override
    public void setOnMarkerSelectChangeListener(final QcsMap.OnMarkerSelectChangeListener listener) {
        if (listener == null) {
            mMTMap.setOnMarkerSelectChangeListener(null);
        } else {
            // The keeper lookup is passed on as it is, so the app listener can receive null for a
            // marker added outside addMarker.
            mMTMap.setOnMarkerSelectChangeListener(new MTMap.OnMarkerSelectChangeListener() {
                @Override
                public void onSelected(Marker marker) {
                    listener.onSelected(mMarkerKeeper.get(marker));
                }

                @Override
                public void onDeselected(Marker marker) {
                    listener.onDeselected(mMarkerKeeper.get(marker));
                }
            });
        }
    }

    @Override
    public void clickToDeselectMarker(boolean enable) {
        mMTMap.clickToDeselectMarker(enable);
    }

    @Override
    public void fitAllElement(boolean isContainBounds, boolean isContainMyLocation, boolean isContainMarker, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // All arguments pass straight through, with no conversion.
        mMTMap.fitAllElement(isContainBounds, isContainMyLocation, isContainMarker, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void fitElement(List<MapElement> elementList, boolean isContainBounds, boolean isContainMyLocation, boolean isContainMarker, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The element list is converted to SDK elements first. The flags and paddings are passed
        // unchanged.
        mMTMap.fitElement(MeituanModelConverter.toSdkElements(elementList), isContainBounds, isContainMyLocation, isContainMarker, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setOnLocationChangedListener(final LocationSource.OnLocationChangedListener listener) {
        // Does nothing after destroy. A null listener clears the SDK-side listener.
        if (mIsDestroyed) {
            return;
        }
        if (listener == null) {
            mMTMap.setOnLocationChangedListener(null);
            return;
        }
        // The wrapper's single method passes each Location straight to the app listener.
        mMTMap.setOnLocationChangedListener(new r.a() {
            @Override
            public void a(Location location) {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    @Override
    @Nullable
    public Location getCurrentLocation() {
        // Returns null after destroy instead of asking the SDK.
        if (mIsDestroyed) {
            return null;
        }
        return mMTMap.getCurrentLocation();
    }

    @Override
    public <T> T getOriginalObj() {
        // Unchecked cast: the caller chooses T, and any type other than MTMap fails with
        // ClassCastException where the result is assigned.
        return (T) mMTMap;
    }

    @Override
    public void setMultiInfoWindowEnabled(boolean isMultiInfoWindowEnabled) {
        // Keeps the inherited field in step with the value sent to the SDK.
        mIsMultiInfoWindowEnabled = isMultiInfoWindowEnabled;
        mMTMap.setMultiInfoWindowEnabled(mIsMultiInfoWindowEnabled);

    }

    public void showBuildings(boolean show) {
        mMTMap.show3dBuilding(show);
    }

    @Override
    public void setRestrictBounds(RestrictBounds restrictBounds, RestrictBoundsFitMode fitMode) {
        // A null bounds value reaches the SDK as null, while the fit mode is always converted.
        mMTMap.setRestrictBounds(restrictBounds == null ? null : MeituanModelConverter.toSdkRestrictBounds(restrictBounds), MeituanModelConverter.toSdkFitMode(fitMode));
    }

    /**
     * On each camera event it calls, in this order, the primary listener, then the status
     * listeners, then the extra listener set. For both camera-listener kinds, the instanceof
     * checks pick which overload to call. CameraChangeGestureListener is tested first, so a
     * listener implementing both interfaces gets only the isGesture variant.
     */
    private OnCameraChangeExtraListener2 mOnCameraChangeExtraListener = new OnCameraChangeExtraListener2() {

        @Override
        public void onCameraChange(CameraPosition cameraPosition, boolean isGesture, CameraMapGestureType cameraMapGestureTyp) {
            // Converted once and shared by every listener notified for this event.
            MapCameraPosition qcsCameraPosition = MeituanModelConverter.toQcsCameraPosition(cameraPosition);

            if (mOnCameraChangeListener != null) {
                if (mOnCameraChangeListener instanceof CameraChangeGestureListener) {
                    ((CameraChangeGestureListener) mOnCameraChangeListener).onCameraChange(qcsCameraPosition, isGesture);
                } else if (mOnCameraChangeListener instanceof CameraChangeGestureTypeListener) {
                    ((CameraChangeGestureTypeListener) mOnCameraChangeListener).onCameraChange(qcsCameraPosition,
                            isGesture,
                            MeituanModelConverter.toQcsGestureType(cameraMapGestureTyp));
                } else {
                    mOnCameraChangeListener.onCameraChange(qcsCameraPosition);
                }
            }

            // 提供相机位置变化，手势触发的功能
            if (mOnMapStatusChangeListeners != null && !mOnMapStatusChangeListeners.isEmpty()) {
                for (QcsMap.OnMapStatusChangeListener onMapStatusChangeListener : mOnMapStatusChangeListeners) {
                    // Passes the stored mIsGesture, not this event's isGesture. For example, after
                    // onDown sets it to true, changes report true until the next moveCamera or
                    // animateCamera sets it back to false.
                    onMapStatusChangeListener.onMapStatusChange(qcsCameraPosition, mIsGesture);
                }
            }

            // 多监听器回调
            if (mOnCameraChangeListeners != null && !mOnCameraChangeListeners.isEmpty()) {
                for (QcsMap.OnCameraChangeListener cameraChangeListener : mOnCameraChangeListeners) {
                    if (cameraChangeListener instanceof CameraChangeGestureListener) {
                        ((CameraChangeGestureListener) cameraChangeListener).onCameraChange(qcsCameraPosition, isGesture);
                    } else if (cameraChangeListener instanceof CameraChangeGestureTypeListener) {
                        ((CameraChangeGestureTypeListener) cameraChangeListener).onCameraChange(qcsCameraPosition,
                                isGesture,
                                MeituanModelConverter.toQcsGestureType(cameraMapGestureTyp));
                    } else {
                        cameraChangeListener.onCameraChange(qcsCameraPosition);
                    }
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition, boolean isGesture, CameraMapGestureType cameraMapGestureTyp) {
            // Mirrors onCameraChange in order and dispatch, but calls the finish methods.
            MapCameraPosition qcsCameraPosition = MeituanModelConverter.toQcsCameraPosition(cameraPosition);

            if (mOnCameraChangeListener != null) {
                if (mOnCameraChangeListener instanceof CameraChangeGestureListener) {
                    ((CameraChangeGestureListener) mOnCameraChangeListener)
                            .onCameraChangeFinish(qcsCameraPosition, isGesture);
                } else if (mOnCameraChangeListener instanceof CameraChangeGestureTypeListener) {
                    ((CameraChangeGestureTypeListener) mOnCameraChangeListener).onCameraChangeFinish(
                            qcsCameraPosition,
                            isGesture,
                            MeituanModelConverter.toQcsGestureType(cameraMapGestureTyp));
                } else {
                    mOnCameraChangeListener.onCameraChangeFinish(qcsCameraPosition);
                }
            }

            // 提供相机位置变化，手势触发的功能
            if (mOnMapStatusChangeListeners != null && !mOnMapStatusChangeListeners.isEmpty()) {
                for (QcsMap.OnMapStatusChangeListener onMapStatusChangeListener : mOnMapStatusChangeListeners) {
                    // Uses the same stored flag as the change events, so start, change and finish
                    // all agree for one move.
                    onMapStatusChangeListener.onMapStatusChangeFinish(qcsCameraPosition, mIsGesture);
                }
            }

            // 多监听器回调
            if (mOnCameraChangeListeners != null && !mOnCameraChangeListeners.isEmpty()) {
                for (QcsMap.OnCameraChangeListener cameraChangeListener : mOnCameraChangeListeners) {
                    if (cameraChangeListener instanceof CameraChangeGestureListener) {
                        ((CameraChangeGestureListener) cameraChangeListener).onCameraChangeFinish(qcsCameraPosition, isGesture);
                    } else if (cameraChangeListener instanceof CameraChangeGestureTypeListener) {
                        ((CameraChangeGestureTypeListener) cameraChangeListener).onCameraChangeFinish(qcsCameraPosition,
                                isGesture,
                                MeituanModelConverter.toQcsGestureType(cameraMapGestureTyp));
                    } else {
                        cameraChangeListener.onCameraChangeFinish(qcsCameraPosition);
                    }
                }
            }
        }
    };

    /**
     * Stores the flag first, so camera events that follow report the same value this start event
     * gave to its listeners.
     */
    private void triggerOnMapStatusStart(boolean isGesture) {
        mIsGesture = isGesture;
        if (mOnMapStatusChangeListeners != null && !mOnMapStatusChangeListeners.isEmpty()) {
            for (QcsMap.OnMapStatusChangeListener onMapStatusChangeListener : mOnMapStatusChangeListeners) {
                onMapStatusChangeListener.onMapStatusStart(isGesture);
            }
        }
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        // Each gesture method calls the single listener and then every listener in the set, and
        // returns false in every case.
        if (mMapGestureListener != null) {
            mMapGestureListener.onDoubleTap(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onDoubleTap(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        if (mMapGestureListener != null) {
            mMapGestureListener.onSingleTap(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onSingleTap(x,y);
            }
        }
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        if (mMapGestureListener != null) {
            mMapGestureListener.onFling(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onFling(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(float x, float y) {
        if (mMapGestureListener != null) {
            mMapGestureListener.onScroll(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onScroll(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        if (mMapGestureListener != null) {
            mMapGestureListener.onLongPress(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onLongPress(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        // A touch-down starts a status cycle with isGesture true, before any gesture listener
        // runs.
        triggerOnMapStatusStart(true);
        if (mMapGestureListener != null) {
            mMapGestureListener.onDown(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onDown(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        if (mMapGestureListener != null) {
            mMapGestureListener.onUp(x, y);
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onUp(x, y);
            }
        }
        return false;
    }

    @Override
    public void onMapStable() {
        // Unlike the other gesture methods, this one returns nothing, and it does not touch
        // mIsGesture or the status listeners.
        if (mMapGestureListener != null) {
            mMapGestureListener.onMapStable();
        }
        if (mMapGestureListeners != null && !mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : mMapGestureListeners) {
                mapGestureListener.onMapStable();
            }
        }
    }

    public int getMapType() {
        // Returns the constructor value, even after setMapType.
        return mMapType;
    }

    public void setMapViewStyle(boolean isSuccess, String content) {
        //do nothing
    }

    @Override
    public void setPlatform(AbstractMapView.Platform platform) {
        mPlatform = platform;
    }

    public AbstractMapView.Platform getPlatform() {
        return mPlatform;
    }

    public String getMapPlatformId(Context context) {
        //do nothing
        return null;
    }
}
