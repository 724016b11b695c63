/*
 * Extends MapViewBase with the calls a host uses to drive a map view. The host forwards touches
 * and surface changes into the view, receives readiness and render-timing callbacks through
 * listeners, and adjusts style, visibility and zoom.
 */
package unnamed;

import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;

public interface MapView extends MapViewBase {
    boolean dispatchTouchEvent(MotionEvent motionEvent);

    void getMapAsync(MapReadyListener mapReadyListener);

    void onBackgroundPause();

    void onSurfaceChanged(Object surface, int width, int height);

    void setCustomMapStylePath(String path);

    void setOnDrawFrameCostListener(TickListener tickListener);

    void setOnReusedMapFirstRenderFinishListener(OnFirstRenderFinishListener onFirstRenderFinishListener);

    void setVisibility(int visibility);

    void setZoomMode(ZoomMode zoomMode);
}
