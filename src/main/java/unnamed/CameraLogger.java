package unnamed;

import android.util.Log;

/**
 * The camera module's local log: each line goes to the device log under "Camera_" and its type.
 */
public final class CameraLogger {

    private static final CameraLogger INSTANCE = new CameraLogger();

    private CameraLogger() {
    }

    public static CameraLogger getInstance() {
        return INSTANCE;
    }

    public void log(String type, String message) {
        Log.i("Camera_" + type, String.valueOf(message));
    }
}
