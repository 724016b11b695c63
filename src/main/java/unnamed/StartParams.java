package unnamed;

/**
 * What a container's same-layer renderer is told when it starts showing a native view on a
 * {@link SurfaceWidget} (see {@link UploadListener2#onStart}).
 */
public class StartParams {
}
