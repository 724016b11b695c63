/*
 * Declares camera2 access: listing camera ids, reading one camera's characteristics, and opening a
 * camera with a state callback on an optional handler. Each call may throw CameraAccessException,
 * and openCamera2 needs API 21 and carries a camera permission annotation.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.meituan.android.privacy.interfaces.RequiresPermission;

public interface CameraManagerWrapper {
    /**
     * May return null for an id, so callers must check the result before use.
     */
    @Nullable
    CameraCharacteristics getCameraCharacteristics(@NonNull String cameraId) throws CameraAccessException;

    @NonNull
    String[] getCameraIdList() throws CameraAccessException;

    @RequiresApi(api = 21)
    @RequiresPermission("Camera")
    void openCamera2(@NonNull String cameraId, @NonNull CameraDevice.StateCallback stateCallback, @Nullable Handler handler) throws CameraAccessException;
}
