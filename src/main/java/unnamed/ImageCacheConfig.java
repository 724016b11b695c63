package unnamed;

/**
 * Values ImageManagerInitTask hands to VideoEnvironmentInitializer: the image size mode and the
 * legacy cache sizes, which match ImageConfig2's 2048 fallback.
 */
public final class ImageCacheConfig {
    public static final int TIMEOUT = 0;
    public static final int CACHE_SIZE_X = 2048;
    public static final int CACHE_SIZE_Y = 2048;

    private ImageCacheConfig() {
    }
}
