/*
 * Holds an image request's key, variant, path and options; the constructor takes them as key,
 * variant, then path.
 */
package unnamed;

public class ImageRequestKey{
    public String key;
    public String path;
    public String variant;
    public ResultCallback19 options;
    public ImageRequestKey(String key, String variant, String path, ResultCallback19 options) {
        this.path = path;
        this.key = key;
        this.variant = variant;
        this.options = options;
    }
}
