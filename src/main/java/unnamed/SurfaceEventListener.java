package unnamed;

/**
 * A same-layer surface renderer that a MapViewWrapper binds; bindRenderer hands it the wrapper.
 */
public interface SurfaceEventListener {
    void attachWrapper(MapViewWrapper wrapper);
}
