/*
 * Native-rendered camera component that creates its child only after a scene token check and
 * camera permission checks. initView stores the MSI dependencies and view ID, then either reports
 * an error event or runs checkPermissions. The child is built at once when permissions are already
 * granted, or later from the permission callback if they are granted then. Error events carry the
 * numeric view ID, or -1 when no ID is set, and are posted to the UI queue rather than sent
 * inline.
 */
package com.meituan.msi.api.component.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraOnErrorEvent;
import com.meituan.msi.api.component.camera.cameralmode.options.SessionType;
import com.meituan.msi.bean.ComponentType;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import unnamed.MsiContext;

@MsiComponent(name = "MSICamera", docName = "camera", property = CameraParam.class, type = ComponentType.NATIVE)
public class NativeRenderCameraView extends CameraView implements IMsiComponent<CameraParam> {
    public NativeRenderCameraView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only VIDEO sessions are checked against the manifest and pass only when RECORD_AUDIO is
     * among the app's requested permissions; other session types pass at once.
     */
    private boolean checkPermissionsManifestOk(SessionType sessionType) {
        if (sessionType == SessionType.VIDEO) {
            try {
                PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] pers = info.requestedPermissions;
                for (String p : pers) {
                    if (p.equals(Manifest.permission.RECORD_AUDIO)) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // package not found: treated as not declared
            }
            return false;
        }
        return true;
    }

    private void dispatchNoPermissionEvent() {
        if (eventDispatcher != null) {
            // -1 stands for a missing ID; a non-empty ID is parsed as an integer.
            int viewId = -1;
            if (!TextUtils.isEmpty(originViewId)) {
                viewId = Integer.valueOf(originViewId);
            }
            CameraOnErrorEvent event = new CameraOnErrorEvent(viewId, "permission denied");
            eventDispatcher.dispatchEvent(event.getEventName(), event);
        }
    }

    /**
     * Returns true only when the child can be created now; false means either a manifest failure,
     * with an error event posted, or a pending runtime request whose result arrives through
     * callback.
     */
    public boolean checkPermissions(SessionType sessionType, String sceneToken, MsiPermissionGuard.PermissionCallback callback) {
        if (!checkPermissionsManifestOk(sessionType)) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchNoPermissionEvent();
                }
            });
            return false;
        }
        // Runtime permission requests only exist from Android M on, so older versions proceed
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Video sessions also need the microphone; these are the guard's permission names, not
        // Android manifest strings.
        String[] p = sessionType == SessionType.VIDEO ? new String[]{"Camera", "Microphone"} : new String[]{"Camera"};
        String[] permissions = MsiPermissionGuard.getUngrantedPermissions(p, sceneToken);
        // Nothing is left to ask for, so the caller may create the child immediately.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        permissionGuard.requestPermissions((Activity) getContext(), permissions, sceneToken, callback);
        return false;
    }

    @Override
    public boolean updateComponentView(String id, String componentName, CameraParam param) {
        return super.updateCamera(param);
    }

    @Override
    public View initView(String id, String jsCompId, CameraParam p, MsiContext context) {
        super.initMsiContext(context);
        originViewId = id;
        CameraParam.MtParam mtParam = p._mt;

        // Without a scene token no permission is requested and no child is created, so later
        // camera API calls fail because modeView stays null.
        if (mtParam == null || TextUtils.isEmpty(mtParam.sceneToken)) {
            int viewId = -1;
            if (!TextUtils.isEmpty(originViewId)) {
                viewId = Integer.valueOf(originViewId);
            }
            CameraOnErrorEvent event = new CameraOnErrorEvent(viewId, "sceneToken illegal");
            post(new Runnable() {
                @Override
                public void run() {
                    eventDispatcher.dispatchEvent(event.getEventName(), event);
                }
            });
            return this;
        }

        p.originViewId = originViewId;

        // Always checks as a PICTURE session, so the microphone and manifest audio checks do not
        // apply on this path.
        if (checkPermissions(SessionType.PICTURE, p._mt.sceneToken, new MsiPermissionGuard.PermissionCallback() {
            @Override
            public void onResult(String token, String[] permissions, int[] grantResults, String callbackInfo) {
                if (MsiPermissionGuard.isAllGranted(grantResults)) {
                    initChild(p);
                } else {
                    dispatchNoPermissionEvent();
                }
            }
        })) {
            // Synchronous path; on the asynchronous path initChild runs from onResult above
            // instead.
            initChild(p);
        }

        return this;
    }
}
