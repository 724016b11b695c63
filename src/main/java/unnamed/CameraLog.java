package unnamed;

public class CameraLog {
    public static boolean useRemoteLog = true;

    /**
     * Writes to CameraLogger only when useRemoteLog is false; the flag starts true.
     */
    public static void logCameraEvent(String type, String message) {
        if (!useRemoteLog) {
            CameraLogger.getInstance().log(type, message);
        } else {
            // the tag is built but not used
            new StringBuilder().append("Camera_").append(type);
        }
    }

    /**
     * Same local logging rule as logCameraEvent.
     */
    public static void reportCameraEvent(String type, String message) {
        if (!useRemoteLog) {
            CameraLogger.getInstance().log(type, message);
        }
        // the tag is built but not used
        new StringBuilder().append("Camera_").append(type);
    }
}
