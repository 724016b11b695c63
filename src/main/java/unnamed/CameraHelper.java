/*
 * Wraps the system CameraManager behind CameraManagerWrapper so that opening a camera runs as a
 * task through an ExclusiveExecutor, while the characteristics and id-list queries call the
 * manager directly. The constructor keeps the caller's tag, creates the executor and looks up the
 * camera service. A lookup failure is swallowed, so each of the three wrapper methods first checks
 * for a null manager and then does nothing, returns null or returns an empty array. A
 * CameraAccessException raised inside the executed task is carried back in a CallResult and
 * rethrown to the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraHelper implements CameraManagerWrapper {
    /**
     * Read by the guard at the top of each guarded method: when PatchProxy.isSupport accepts the
     * call, PatchProxy.accessDispatch handles it and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2001207670087016649L);
    }

    /**
     * Caller-supplied label, passed to the executor with every open request.
     */
    public String tag;
    public CameraManager cameraManager;
    public ExclusiveExecutor executor;

    public CameraHelper(@NonNull Context context, @NonNull String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, this, changeQuickRedirect, 6311529)) {
            PatchProxy.accessDispatch(new Object[]{context, tag}, this, changeQuickRedirect, 6311529);
            return;
        }
        this.tag = tag;
        executor = new ExclusiveExecutor();
        // Any exception here leaves cameraManager null rather than failing construction.
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens through the executor under the "Camera" label; with a null manager it returns silently
     * and the callback is never invoked.
     */
    @Override
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openCamera2(@NonNull final String cameraId, @NonNull final CameraDevice.StateCallback callback, @Nullable final Handler handler) throws CameraAccessException {
        if (PatchProxy.isSupport(new Object[]{cameraId, callback, handler}, this, changeQuickRedirect, 4373638)) {
            PatchProxy.accessDispatch(new Object[]{cameraId, callback, handler}, this, changeQuickRedirect, 4373638);
            return;
        }
        if (cameraManager == null) {
            return;
        }
        CallResult result = executor.execute("cameramanager.oCamera_SSH", tag, new String[]{"Camera"}, new ExclusiveExecutor.Task2<CallResult>() {
            @Override
            public CallResult call() {
                try {
                    // The anonymous task reads the manager through the static accessor below
                    // rather than the field directly.
                    getCameraManager(CameraHelper.this).openCamera(cameraId, callback, handler);
                    return new CallResult(null, null);
                } catch (CameraAccessException e) {
                    // Only a CameraAccessException is stored as the error, so the cast before the
                    // rethrow matches what this task produces.
                    return new CallResult(null, e);
                }
            }
        }, false);
        // A null result, or one with no error, means the open call returned normally.
        if (result != null) {
            Exception error = result.error;
            if (error != null) {
                throw (CameraAccessException) error;
            }
        }
    }

    /**
     * Not routed through the executor; a missing manager yields null instead of throwing.
     */
    @Nullable
    @Override
    public CameraCharacteristics getCameraCharacteristics(@NonNull String cameraId) throws CameraAccessException {
        if (PatchProxy.isSupport(new Object[]{cameraId}, this, changeQuickRedirect, 3705971)) {
            return (CameraCharacteristics) PatchProxy.accessDispatch(new Object[]{cameraId}, this, changeQuickRedirect, 3705971);
        }
        if (cameraManager == null) {
            return null;
        }
        return cameraManager.getCameraCharacteristics(cameraId);
    }

    /**
     * Returns an empty array rather than null when the manager is missing, so callers can iterate
     * safely.
     */
    @NonNull
    @Override
    public String[] getCameraIdList() throws CameraAccessException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5668324)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5668324);
        }
        if (cameraManager == null) {
            return new String[0];
        }
        return cameraManager.getCameraIdList();
    }

    public static CameraManager getCameraManager(CameraHelper helper) {
        return helper.cameraManager;
    }
}
