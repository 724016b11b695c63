package unnamed;

import android.net.Uri;

/**
 * Matching test plus primary and fallback resolution of a URI into a LoadResult.
 */
public interface UriHandler {

    boolean matches(Uri url);

    LoadResult resolve(Uri uri);

    LoadResult resolveFallback(Uri uri);
}
