/*
 * Plain data holder for a label and a timestamp with getters and setters; version starts at 1 and
 * flags at 0, and neither has accessors.
 */
package unnamed;

public class CacheEntry4 {

    public int version = 1;
    public String label;
    public long timestamp;
    public int flags = 0;

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLabel(String s) {
        label = s;
    }

    public void setTimestamp(long t) {
        timestamp = t;
    }
}
