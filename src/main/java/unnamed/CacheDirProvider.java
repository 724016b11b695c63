package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The folders the video cache writes to: "video-cache" under the app's internal cache, and under
 * its external cache when external storage is there.
 */
public final class CacheDirProvider {

    private static final String DIR = "video-cache";

    private CacheDirProvider() {
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }

    /** null when there is no external cache. */
    public static File getExternalCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? null : new File(external, DIR);
    }
}
