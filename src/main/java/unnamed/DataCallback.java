/*
 * Receives a URL, a file path, an integer progress and a map of named counts.
 */
package unnamed;

import java.util.Map;

public interface DataCallback {
    void setUrl(String url);

    void setPath(String path);

    void setProgress(int progress);

    void setCounts (Map<String, Integer> counts);
}
