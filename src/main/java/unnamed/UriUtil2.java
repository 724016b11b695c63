package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Tells the Uris of files in the app's assets ("file:///android_asset/...") from other local ones,
 * and gives an asset's path within the assets.
 */
public final class UriUtil2 {
    private static final String ASSET_PATH_SEGMENT = "android_asset";
    private static final String ASSET_PREFIX = ContentResolver.SCHEME_FILE + ":///" + ASSET_PATH_SEGMENT + "/";
    private static final int ASSET_PREFIX_LENGTH = ASSET_PREFIX.length();

    private UriUtil2() {
    }

    /** Whether the Uri names a file in the assets, e.g. "file:///android_asset/img/a.png". */
    public static boolean isPathUri(Uri uri) {
        return uri != null
                && ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && ASSET_PATH_SEGMENT.equals(uri.getPathSegments().get(0));
    }

    /** The asset's path within the assets: "img/a.png" for the Uri above. */
    public static String getPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX_LENGTH);
    }
}
