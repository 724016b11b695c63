package com.meituan.msi.api.component.camera;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.component.camera.cameralmode.param.CheckIfVideoIsValidParam;
import com.meituan.msi.api.component.camera.cameralmode.param.CheckIfVideoIsValidResp;
import com.meituan.msi.api.component.camera.cameralmode.param.GetAvailablePictureSizeeResponse;
import com.meituan.msi.api.component.camera.cameralmode.param.GetCameraIdsResponse;
import com.meituan.msi.api.component.camera.cameralmode.param.GetSupportedRatiosResp;
import com.meituan.msi.api.component.camera.cameralmode.param.HasTorchResp;
import com.meituan.msi.api.component.camera.cameralmode.param.SetZoomParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StartRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StartRecordResp;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordResp;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoResponse;
import com.meituan.msi.api.component.camera.scanmode.FlashLightResp;
import com.meituan.msi.page.IPage;

import unnamed.ElsaViewOperations;
import unnamed.MsiContext;

/**
 * The CameraContext calls of a camera component, and the way their results go back. A call names its camera
 * by the viewId (and pageId) of its ui args; the view is looked up in the page's view group and the call is
 * handed to it.
 */
public class CameraApi implements IMsiApi {

    /** The result of one CameraContext call: exactly one of the two methods is called. */
    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onFail(String message, ApiErrorInfo errorInfo);
    }

    @MsiApiMethod(name = "CameraContext.getCameraIds", response = GetCameraIdsResponse.class, onUiThread = true)
    public void getCameraIds(MsiContext context) {
        callCamera("CameraContext.getCameraIds", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.takePhoto", request = TakePhotoParam.class, response = TakePhotoResponse.class, onUiThread = true)
    public void takePhoto(TakePhotoParam param, MsiContext context) {
        callCamera("CameraContext.takePhoto", param, context, false);
    }

    @MsiApiMethod(name = "CameraContext.startRecord", request = StartRecordParam.class, response = StartRecordResp.class, onUiThread = true)
    public void startRecord(StartRecordParam param, MsiContext context) {
        callCamera("CameraContext.startRecord", param, context, false);
    }

    @MsiApiMethod(name = "CameraContext.stopRecord", request = StopRecordParam.class, response = StopRecordResp.class, onUiThread = true)
    public void stopRecord(StopRecordParam param, MsiContext context) {
        callCamera("CameraContext.stopRecord", param, context, false);
    }

    @MsiApiMethod(name = "CameraContext.checkIfVideoIsValid", request = CheckIfVideoIsValidParam.class, response = CheckIfVideoIsValidResp.class, onUiThread = true)
    public void checkIfVideoIsValid(CheckIfVideoIsValidParam param, MsiContext context) {
        callCamera("CameraContext.checkIfVideoIsValid", param, context, false);
    }

    @MsiApiMethod(name = "CameraContext.setZoom", request = SetZoomParam.class, onUiThread = true)
    public void setZoom(SetZoomParam param, MsiContext context) {
        callCamera("CameraContext.setZoom", param, context, false);
    }

    @MsiApiMethod(name = "CameraContext.getSupportedRatios", response = GetSupportedRatiosResp.class, onUiThread = true)
    public void getSupportedRatios(MsiContext context) {
        callCamera("CameraContext.getSupportedRatios", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.getAvailablePictureSizes", response = GetAvailablePictureSizeeResponse.class, onUiThread = true)
    public void getAvailablePictureSizes(MsiContext context) {
        callCamera("CameraContext.getAvailablePictureSizes", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.resumePreview", onUiThread = true)
    public void resumePreview(MsiContext context) {
        callCamera("CameraContext.resumePreview", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.pausePreview", onUiThread = true)
    public void pausePreview(MsiContext context) {
        callCamera("CameraContext.pausePreview", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.hasTorch", response = HasTorchResp.class, onUiThread = true)
    public void hasTorch(MsiContext context) {
        callCamera("CameraContext.hasTorch", null, context, false);
    }

    @MsiApiMethod(name = "CameraContext.stopScanCamera", onUiThread = true)
    public void stopScanCamera(MsiContext context) {
        callCamera("CameraContext.stopScanCamera", null, context, true);
    }

    @MsiApiMethod(name = "CameraContext.flashLight", response = FlashLightResp.class, onUiThread = true)
    public void flashLight(MsiContext context) {
        callCamera("CameraContext.flashLight", null, context, true);
    }

    @MsiApiMethod(name = "CameraContext.restartScanCamera", onUiThread = true)
    public void restartScanCamera(MsiContext context) {
        callCamera("CameraContext.restartScanCamera", null, context, true);
    }

    @MsiApiMethod(name = "CameraContext.restartScan", onUiThread = true)
    public void restartScan(MsiContext context) {
        callCamera("CameraContext.restartScan", null, context, true);
    }

    private <T> void callCamera(String api, T param, final MsiContext context, boolean scanMode) {
        CameraView cameraView = findCameraView(context);
        if (cameraView == null) {
            context.onError("call api failed because camera view is not found", ApiErrorInfo.fromCode(56995));
            return;
        }
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                context.onSuccess(result);
            }

            @Override
            public void onFail(String message, ApiErrorInfo errorInfo) {
                context.onError(message, errorInfo);
            }
        };
        if (scanMode) {
            cameraView.callScanCameraApi(api, param, callback);
        } else {
            cameraView.callNormalCameraApi(api, param, callback);
        }
    }

    /**
     * The camera the call names, or null when its page, view group or view can't be found.
     */
    private CameraView findCameraView(MsiContext context) {
        JsonObject ui = context.contextData != null && context.contextData.getUIArgs() != null
                ? context.contextData.getUIArgs() : context.getArgs();
        JsonElement viewId = ui.get("viewId");
        JsonElement pageId = ui.get("pageId");
        try {
            if (viewId == null || viewId.isJsonNull()) {
                return null;
            }
            IPage page = context.getPage(pageId == null || pageId.isJsonNull() ? context.getPageId() : Integer.parseInt(pageId.getAsString()));
            ElsaViewOperations viewGroup = page == null ? null : page.getViewGroup();
            // Looked up at once: a view the page doesn't hold yet is not waited for.
            View view = viewGroup == null ? null : viewGroup.findView(Integer.parseInt(viewId.getAsString()), 0);
            return view instanceof CameraView ? (CameraView) view : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
