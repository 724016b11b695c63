package unnamed;

/**
 * Settings shared by the record and edit views: the business id and privacy tokens the page
 * passes in, how long a picture shows in a composed video, and the default sizes used when a
 * source or the camera gives none (720p, portrait).
 */
public final class ElsaGlobalConfig {
    public static String appId;
    public static String cameraPrivacyToken;
    public static String audioPrivacyToken;
    /** Milliseconds a picture stays on screen in a composed video. */
    public static int imageDisplayTime = 3000;

    public static int defaultWidth = 720;
    public static int defaultHeight = 1280;
    public static int defaultFrameWidth = 720;
    public static int defaultFrameHeight = 1280;

    private ElsaGlobalConfig() {
    }
}
