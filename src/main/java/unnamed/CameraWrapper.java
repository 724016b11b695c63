/*
 * Wraps the system CameraManager behind CameraManagerWrapper, fetching it once from the
 * application context held by VoiceCallContext. Each method first asks PatchProxy whether a patch
 * replaces it; if so, it dispatches there and returns that result. Otherwise it forwards to
 * cameraManager. When the manager could not be obtained, every call falls back quietly: opening
 * does nothing, characteristics come back null and the id list is empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraWrapper extends VoiceCallContext implements CameraManagerWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6683400742372117360L);
    }

    public CameraManager cameraManager;

    public CameraWrapper(Context context, String errorScenario) {
        super(context, errorScenario);
        Object[] params = {context, errorScenario};
        ChangeQuickRedirect redirect = CameraWrapper.changeQuickRedirect;
        // When a patch handles the constructor, the rest is skipped, so cameraManager stays null
        // and every method below takes its null branch.
        if (PatchProxy.isSupport(params, this, redirect, 9230973)) {
            PatchProxy.accessDispatch(params, this, redirect, 9230973);
            return;
        }
        if (appContext != null) {
            // Any exception from getSystemService is swallowed, leaving cameraManager null rather
            // than failing construction.
            try {
                cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void openCamera2(@NonNull String cameraId, @NonNull final CameraDevice.StateCallback callback,
            @Nullable Handler handler) throws CameraAccessException {
        Object[] params = {cameraId, callback, handler};
        ChangeQuickRedirect redirect = CameraWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4919849)) {
            PatchProxy.accessDispatch(params, this, redirect, 4919849);
            return;
        }
        // With no manager, the call returns without opening anything, and this code never invokes
        // the callback.
        if (cameraManager != null) {
            cameraManager.openCamera(cameraId, callback, handler);
        }
    }

    @Override
    @Nullable
    public CameraCharacteristics getCameraCharacteristics(@NonNull String s) throws CameraAccessException {
        Object[] params = {s};
        ChangeQuickRedirect redirect = CameraWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6367030)) {
            return (CameraCharacteristics) PatchProxy.accessDispatch(params, this, redirect, 6367030);
        }
        // A missing manager yields null, matching the @Nullable contract, instead of throwing
        // CameraAccessException.
        if (cameraManager == null) {
            return null;
        }
        return cameraManager.getCameraCharacteristics(s);
    }

    @Override
    @NonNull
    public String[] getCameraIdList() throws CameraAccessException {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = CameraWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5642925)) {
            return (String[]) PatchProxy.accessDispatch(params, this, redirect, 5642925);
        }
        // Returns an empty array, not null, to keep the @NonNull promise.
        if (cameraManager == null) {
            return new String[]{};
        }
        return cameraManager.getCameraIdList();
    }
}
