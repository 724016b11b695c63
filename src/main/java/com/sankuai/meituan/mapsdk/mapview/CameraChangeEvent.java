package com.sankuai.meituan.mapsdk.mapview;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/**
 * A camera change of the map view sent to JS under the given event name: the camera's center,
 * zoom, tilt and rotation.
 */
public class CameraChangeEvent extends Event<CameraChangeEvent> {
    private final String eventName;
    private final CameraPosition cameraPosition;

    public CameraChangeEvent(int viewTag, String eventName, CameraPosition cameraPosition) {
        super(viewTag);
        this.eventName = eventName;
        this.cameraPosition = cameraPosition;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** Every camera change is sent: none is merged into a later one. */
    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = new WritableNativeMap();
        if (cameraPosition != null) {
            WritableMap center = new WritableNativeMap();
            if (cameraPosition.target != null) {
                center.putDouble("latitude", cameraPosition.target.latitude);
                center.putDouble("longitude", cameraPosition.target.longitude);
            }
            event.putMap("center", center);
            event.putDouble("zoom", cameraPosition.zoom);
            event.putDouble("tilt", cameraPosition.tilt);
            event.putDouble("rotation", cameraPosition.bearing);
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
