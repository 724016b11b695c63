/*
 * Defines the React Native events a map view sends to JavaScript: map ready, map loaded, camera
 * change, map press and marker press. Each event is built with the target view id and a fixed
 * event name, and its dispatch hands the view tag, that name and a payload map to
 * RCTEventEmitter.receiveEvent. Every constructor and dispatch method first passes its arguments
 * and a numeric id to PatchProxy.isSupport; if that returns true, accessDispatch runs instead and
 * the rest of the body is skipped. The ready and loaded events send an empty payload, the change
 * event builds a nested camera map, and the press events forward a caller-built map unchanged.
 */
package com.meituan.android.mrn.component.map.view.map;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Member classes of an interface are implicitly public and static, so each event can be created
 * without any instance of MapReactEvents.
 */
public interface MapReactEvents {
    /**
     * Subclasses pass themselves as T so the inherited Event methods are typed to the concrete
     * event; each subclass only supplies a name and, where needed, a payload.
     */
    abstract class AbstractReactEvent<T extends AbstractReactEvent>
            extends Event<T> {
        /**
         * Each nested class declares its own static changeQuickRedirect, hiding its superclass's
         * field, so every method is checked against the field of the class that declares it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mEventName;

        public AbstractReactEvent(int viewId, String eventName) {
            super(viewId);
            // Arguments are boxed in declaration order and passed to PatchProxy together with this
            // method's numeric id.
            Object[] objArr = {new Integer(viewId), eventName};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // super(viewId) has already run, so the view id is set either way; on the patched path
            // mEventName is left null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14031663)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14031663);
                return;
            }
            this.mEventName = eventName;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8340997)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8340997);
                return;
            }
            // The base payload is an empty map, so ready and loaded events reach JavaScript with
            // no fields.
            WritableMap writableMap = Arguments.createMap();
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), writableMap);
        }

        @Override
        public String getEventName() {
            // Returns the name chosen at construction; dispatch uses it as the key JavaScript
            // listeners are matched on.
            return mEventName;
        }
    }

    class MapReadyReactEvent extends AbstractReactEvent<MapReadyReactEvent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String ON_MAP_READY = "onMapReady";

        public MapReadyReactEvent(int viewId) {
            super(viewId, ON_MAP_READY);
            Object[] objArr = {new Integer(viewId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // No return follows because nothing else remains in this constructor once the patch
            // has run.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2423481)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2423481);
            }
        }
    }

    class MapLoadedReactEvent extends AbstractReactEvent<MapLoadedReactEvent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Listeners must use this exact string, which is snake case, unlike the camel-case names
         * of the other events.
         */
        public static final String ON_MAP_LOADED = "on_map_loaded";

        public MapLoadedReactEvent(int viewId) {
            super(viewId, ON_MAP_LOADED);
            Object[] objArr = {new Integer(viewId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14142043)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14142043);
            }
        }
    }

    class MapChangeReactEvent extends AbstractReactEvent<MapChangeReactEvent> {
        public static final String ON_MAP_CHANGE = "onChange";

        public static ChangeQuickRedirect changeQuickRedirect;

        public LatLng mLatLng;
        public boolean mContinuous;

        public float mZoom;

        public MapChangeReactEvent(int viewId, LatLng latLng, float zoom, boolean continuous) {
            super(viewId, ON_MAP_CHANGE);

            // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array.
            Object[] objArr = {new Integer(viewId), latLng, new Float(zoom), new Byte(continuous ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8871256)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8871256);
                return;
            }
            // The fields are assigned only when no patch took over, and dispatch reads all three
            // of them.
            mLatLng = latLng;
            mContinuous = continuous;
            mZoom = zoom;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8020458)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8020458);
                return;
            }
            // Builds {camera: {center: {latitude, longitude}, zoom}, continuous}; for example,
            // latLng 39.9,116.4 with zoom 15 and continuous true gives camera.center latitude
            // 39.9, longitude 116.4, zoom 15.0 and continuous true.
            WritableMap writableMap = new WritableNativeMap();

            WritableMap mapViewRegion = new WritableNativeMap();

            WritableMap latLngMap = new WritableNativeMap();
            // mLatLng must be non-null here, because reading latitude from a null reference throws
            // NullPointerException.
            latLngMap.putDouble("latitude", mLatLng.latitude);
            latLngMap.putDouble("longitude", mLatLng.longitude);
            mapViewRegion.putMap("center", latLngMap);
            // The float zoom is widened to double by putDouble, so 15.5f arrives as 15.5.
            mapViewRegion.putDouble("zoom", mZoom);

            writableMap.putMap("camera", mapViewRegion); //相机的中心点的经纬度
            writableMap.putBoolean("continuous", mContinuous); //false说明地图滑动结束 true说明正在滑动
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), writableMap);
        }
    }

    class MapPressReactEvent extends AbstractReactEvent<MapPressReactEvent> {
        public static final String ON_MAP_PRESS = "onPress";

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the caller's own map object, so any change the caller makes to it before dispatch
         * shows up in the event.
         */
        public WritableMap mWritableMap;

        public MapPressReactEvent(int viewID, WritableMap writableMap) {
            super(viewID, ON_MAP_PRESS);
            Object[] objArr = {new Integer(viewID), writableMap};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9426565)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9426565);
                return;
            }
            mWritableMap = writableMap;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11173682)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11173682);
                return;
            }
            // The payload is sent exactly as given; its keys are decided by whoever built the map.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), mWritableMap);
        }

    }

    class MapMarkerPressReactEvent extends AbstractReactEvent<MapMarkerPressReactEvent> {
        /**
         * Same structure as the map press event; only the event name differs.
         */
        public static final String ON_MARKER_PRESS = "onMarkerPress";

        public static ChangeQuickRedirect changeQuickRedirect;

        public WritableMap mWritableMap;

        public MapMarkerPressReactEvent(int viewID, WritableMap writableMap) {
            super(viewID, ON_MARKER_PRESS);

            Object[] objArr = {new Integer(viewID), writableMap};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15321523)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15321523);
                return;
            }
            // As in the other constructors, this is reached only when no patch handled the call.
            mWritableMap = writableMap;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14385646)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14385646);
                return;
            }
            // Emits the stored map unchanged under the marker press name for this view tag.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), mWritableMap);
        }
    }
}
