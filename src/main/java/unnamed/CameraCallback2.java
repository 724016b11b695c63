package unnamed;

/**
 * Told once the camera is ready, with what it supports packed in a GestureState: zoom support in
 * pressed, flash in moving, exposure in cancelled, the zoom range in offsetX and scale, and the
 * exposure range in activePointerId and tapCount.
 */
public interface CameraCallback2 {
    void onCameraReady(GestureState state);
}
