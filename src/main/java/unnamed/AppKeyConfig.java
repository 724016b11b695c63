package unnamed;

/**
 * The privacy token the album was opened with (AlbumConfig.privacyToken): media reads done for it
 * go through Privacy with this token. Null until an album sets it.
 */
public final class AppKeyConfig {

    public static volatile String appKey;

    private AppKeyConfig() {
    }
}
