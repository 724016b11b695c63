/*
 * Plain settings holder for a clip; the constructor enables it, allows five retries, sets mode
 * "default" and auto-start, and leaves the other fields at Java defaults.
 */
package unnamed;

public class ClipOptions {
    public String path;
    public String name;
    public String tag;

    /**
     * 开关
     */
    public boolean enabled;

    public int maxRetries;

    public boolean cacheEnabled;

    public String mode;
    public boolean autoStart;

    public boolean trimmed;

    public ClipOptions() {
        maxRetries = 5;
        enabled = true;
        mode = "default";
        autoStart = true;
    }
}
