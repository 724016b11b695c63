/*
 * Holds the zoom mode and initial camera position for a map as two plain mutable fields with
 * getters and setters; neither value is validated, and both stay null until set.
 */
package com.meituan.android.mrn.component.map.view.map;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

public class MRNMapOptions {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    public ZoomMode getZoomMode() {
        return zoomMode;
    }

    public void setZoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode;
    }

    private ZoomMode zoomMode;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    private CameraPosition cameraPosition;
}
