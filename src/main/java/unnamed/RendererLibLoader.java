package unnamed;

/**
 * Plain stand-in for the loader of MSC's native renderer library (a host that is not in this build): there is no
 * library to load.
 */
public final class RendererLibLoader {
    private RendererLibLoader() {
    }

    public static void load(boolean sync) {
    }
}
