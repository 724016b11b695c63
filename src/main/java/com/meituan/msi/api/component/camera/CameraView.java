/*
 * Hosts one camera child view, either a scan-mode or a normal-mode implementation, and routes API
 * calls, size updates and page lifecycle events to it. The event dispatcher, file provider and
 * permission guard are stored first, through initMsiContext or the setters, and initChild then
 * creates the child with them, so they must be in place before initChild runs. callNormalCameraApi
 * and callScanCameraApi check that the current child has the matching type before dispatching by
 * API name, and report failures through the callback instead of throwing. The inner lifecycle
 * callback forwards page events to whatever child exists when each event arrives.
 */
package com.meituan.msi.api.component.camera;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.component.camera.cameralmode.CameraNormalView;
import com.meituan.msi.api.component.camera.cameralmode.param.CheckIfVideoIsValidParam;
import com.meituan.msi.api.component.camera.cameralmode.param.SetZoomParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StartRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;
import com.meituan.msi.api.component.camera.scanmode.CameraScanView;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import unnamed.Counter;
import unnamed.CameraParamChecker;
import unnamed.MsiContext;
import unnamed.EventDispatcher5;
import unnamed.CameraUtils;
import unnamed.MiniAppFileApi;
import com.meituan.msi.lifecycle.PageLifecycleProvider;

public class CameraView extends FrameLayout implements PageLifecycleProvider {

    public static final String NORMAL_MODE = "normal";
    public static final String SCAN_MODE = "scanCode";
    /**
     * The single active child; it stays null until initChild runs, and every API call, size update
     * and lifecycle event goes through it.
     */
    public CameraParamChecker modeView;
    public EventDispatcher5 eventDispatcher;
    public MiniAppFileApi fileProvider;
    public CameraLifecycleCallback lifecycleCallback;
    public MsiPermissionGuard permissionGuard;
    /**
     * Raw view ID set by subclasses and read when building error events.
     */
    public String originViewId;

    public CameraView(@NonNull Context context) {
        super(context);
        lifecycleCallback = new CameraLifecycleCallback();
    }

    /**
     * The casts of param to each API's parameter class rely on the caller pairing the API name
     * with the matching param type; a mismatch throws ClassCastException rather than reaching the
     * callback.
     */
    public <T, S> void callNormalCameraApi(String api, T param, CameraApi.ApiCallback<S> callback) {
        // Null when initChild has not run, for instance when the native view returned before
        // creating a child; this is reported through onFail with code 56995.
        if (modeView == null) {
            callback.onFail("call api failed because normalModeView is null", ApiErrorInfo.fromCode(56995));
            return;
        }
        // A scan-mode child cannot serve these APIs, so the same error code is returned along with
        // the child's class name.
        if (!(modeView instanceof CameraNormalView)) {
            callback.onFail("call api failed because current modeview is " + modeView.getClass().getSimpleName(), ApiErrorInfo.fromCode(56995));
            return;
        }
        CameraNormalView normalModeView = (CameraNormalView) modeView;
        switch (api) {
            case "CameraContext.getCameraIds":
                normalModeView.getCameraIdList(callback);
                break;
            case "CameraContext.takePhoto":
                normalModeView.takePhoto((TakePhotoParam) param, (CameraApi.ApiCallback) callback);
                break;
            case "CameraContext.startRecord":
                normalModeView.startRecord((StartRecordParam) param, (CameraApi.ApiCallback) callback);
                break;
            case "CameraContext.stopRecord":
                normalModeView.stopRecord((StopRecordParam) param, (CameraApi.ApiCallback) callback);
                break;
            case "CameraContext.checkIfVideoIsValid":
                normalModeView.checkIfVideoIsValid((CheckIfVideoIsValidParam) param, callback);
                break;
            case "CameraContext.setZoom":
                normalModeView.setZoom((SetZoomParam) param, callback);
                break;
            case "CameraContext.getSupportedRatios":
                normalModeView.getSupportedRatios(callback);
                break;
            case "CameraContext.getAvailablePictureSizes":
                normalModeView.getAvailablePictureSizes(callback);
                break;
            case "CameraContext.resumePreview":
                normalModeView.releaseCamera(callback);
                break;
            case "CameraContext.pausePreview":
                normalModeView.stopCamera(callback);
                break;
            case "CameraContext.hasTorch":
                normalModeView.hasTorch(callback);
                break;
            default:
                // Unknown names fail with a separate code, 57998, which keeps an unsupported API
                // distinct from a missing or wrong child.
                callback.onFail("no matched apicall method : " + api, ApiErrorInfo.fromCode(57998));
                break;
        }
    }

    /**
     * Scan-mode counterpart of callNormalCameraApi; the same null, wrong-type and unknown-name
     * failures apply.
     */
    public <T, S> void callScanCameraApi(String api, T param, CameraApi.ApiCallback<S> callback) {
        if (modeView == null) {
            callback.onFail("call api failed because scanModeView is null", ApiErrorInfo.fromCode(56995));
            return;
        }
        if (!(modeView instanceof CameraScanView)) {
            callback.onFail("call api failed because current modeview is " + modeView.getClass().getSimpleName(), ApiErrorInfo.fromCode(56995));
            return;
        }
        CameraScanView scanModeView = (CameraScanView) modeView;
        switch (api) {
            case "CameraContext.stopScanCamera":
                scanModeView.stopCamera(callback);
                break;
            case "CameraContext.flashLight":
                scanModeView.toggleFlashLight((CameraApi.ApiCallback) callback);
                break;
            case "CameraContext.restartScanCamera":
                scanModeView.startCamera(callback);
                break;
            case "CameraContext.restartScan":
                scanModeView.resumeScanning(callback);
                break;
            default:
                callback.onFail("no matched apicall method : " + api, ApiErrorInfo.fromCode(57998));
                break;
        }
    }

    /**
     * Creates and attaches the child chosen by p.mode, using whichever dispatcher, file provider
     * and permission guard are stored at call time.
     */
    public void initChild(CameraParam p) {
        modeView = null;
        // Only the exact string scanCode selects scan mode; any other value, including null or
        // normal, falls through to the normal camera.
        if (SCAN_MODE.equals(p.mode)) {
            CameraUtils.logMessage("CameraView: create scan mode View");
            modeView = new CameraScanView(getContext(), p, eventDispatcher, permissionGuard);
        } else {
            CameraUtils.logMessage("CameraView: create camera mode View");
            modeView = new CameraNormalView(getContext(), p, fileProvider, eventDispatcher, permissionGuard);
        }
        // Runs the child's format check on the initial parameters before the child is laid out and
        // attached.
        modeView.checkFormat(p);
        // Makes the child fill this FrameLayout so it covers the whole component area.
        LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((View) modeView).setLayoutParams(params);
        this.addView((View) modeView);
    }

    /**
     * A null context leaves the existing fields untouched; otherwise all three dependencies are
     * replaced from it.
     */
    public void initMsiContext(MsiContext context) {
        if (context != null) {
            eventDispatcher = context.getEventDispatcher();
            permissionGuard = context.getApiPortal().getContainerContext().getPermissionGuard();
            fileProvider = context.getFileProvider();
        }
    }

    /**
     * Delegates to the child's size check and returns false while there is no child, so updates
     * that arrive before initChild count as not applied.
     */
    public boolean updateCamera(CameraParam param) {
        if (modeView != null) {
            return modeView.checkSize(param);
        }
        return false;
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        return lifecycleCallback;
    }

    /**
     * Each handler reads modeView when the event arrives, so events reach whichever child exists
     * then and are dropped when there is none or it does not provide lifecycle callbacks.
     */
    private class CameraLifecycleCallback extends IPageLifecycleCallback {
        @Override
        public void onPageStop(int pageId, Counter waitCounter) {
            if (modeView != null && modeView instanceof PageLifecycleProvider) {
                ((PageLifecycleProvider) modeView).getPageLifecycleCallback().onPageStop(pageId, waitCounter);
            }
        }

        @Override
        public void onPagePaused(int pageId, Counter waitCounter) {
            if (modeView != null && modeView instanceof PageLifecycleProvider) {
                ((PageLifecycleProvider) modeView).getPageLifecycleCallback().onPagePaused(pageId, waitCounter);
            }
        }

        @Override
        public void onPageResume(int pageId, Counter waitCounter) {
            if (modeView != null && modeView instanceof PageLifecycleProvider) {
                ((PageLifecycleProvider) modeView).getPageLifecycleCallback().onPageResume(pageId, waitCounter);
            }
        }

        @Override
        public void onPageDestroy(int pageId, Counter waitCounter) {
            if (modeView != null && modeView instanceof PageLifecycleProvider) {
                ((PageLifecycleProvider) modeView).getPageLifecycleCallback().onPageDestroy(pageId, waitCounter);
            }
        }
    }

    public void setContainerFileProvider(MiniAppFileApi fileProvider) {
        this.fileProvider = fileProvider;
    }

    public void setMsiPermissionGuard(MsiPermissionGuard permissionGuard) {
        this.permissionGuard = permissionGuard;
    }
}
