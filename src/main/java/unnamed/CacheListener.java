/*
 * Callback that reports a URL's length, load time and headers.
 */
package unnamed;

import java.util.HashMap;

public interface CacheListener {
    void onResult(String url, long length, long loadTime, HashMap<String, String> headers);
}
