package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Registry entry for the camera: ready when the device has one, enabled when the app may use it.
 */
public class CameraService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public boolean hasCamera;
    public boolean granted;

    public CameraService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String getName2() {
        return "camera";
    }

    @Override
    public boolean isReady() {
        return hasCamera;
    }

    @Override
    public boolean isEnabled() {
        return hasCamera && granted;
    }

    @Override
    public Object getPayload() {
        return granted;
    }

    @Override
    public String getUrl() {
        return Manifest.permission.CAMERA;
    }
}
