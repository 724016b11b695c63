package unnamed;

import android.view.View;

/**
 * Tells for an image view whether its picture is already cached, and which picture it shows.
 */
public interface CacheChecker {
    boolean isCached(View view);

    String getImageUrl(View view);
}
