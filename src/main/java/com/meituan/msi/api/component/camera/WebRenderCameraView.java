/*
 * Web-view-rendered camera component: createCoverView builds a CameraView whose events pass
 * through a forwarder built from the MSI dispatcher and the view's JSON, while the camera API call
 * and parameter updates are handed to the base native-view handling and to
 * CameraView.updateCamera.
 */
package com.meituan.msi.api.component.camera;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiApiPermission;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.bean.ComponentType;
import com.meituan.msi.view.MsiNativeViewApi;

import unnamed.ViewEventForwarder;
import unnamed.MsiContext;

@MsiComponent(name = "camera", docName = "camera", property = CameraParam.class, type = ComponentType.WEB_VIEW)
public class WebRenderCameraView extends MsiNativeViewApi<CameraView, CameraParam> {
    @Override
    public CameraView createCoverView(MsiContext msiContext, JsonObject jsonObject, CameraParam param) {
        CameraView cameraView = new CameraView(msiContext.getContext());
        param.originViewId = getViewIdRaw(jsonObject);
        cameraView.initMsiContext(msiContext);
        // Set after initMsiContext, which would otherwise overwrite it, and before initChild,
        // which passes it to the child.
        cameraView.eventDispatcher = new ViewEventForwarder(msiContext.getEventDispatcher(), jsonObject);
        cameraView.initChild(param);
        return cameraView;
    }

    /**
     * Requires the Camera permission, runs on the UI thread and passes the request to the shared
     * view-operation handling.
     */
    @MsiApiMethod(name = "camera", request = CameraParam.class, onUiThread = true)
    @MsiApiPermission(apiPermissions = {"Camera"})
    public void beforeOperation(CameraParam p, MsiContext context) {
        handleViewOperation(context, p);
    }

    @Override
    public boolean updateCoverView(MsiContext context, CameraView coverView, int componentId, int viewId, JsonObject view, CameraParam param) {
        return coverView.updateCamera(param);
    }
}
