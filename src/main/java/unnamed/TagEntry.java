package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A native point waiting in a TagContext: when it was made, its name, the metric pairs (log tag,
 * web point name) still to be matched by web points, and its optional data.
 */
public class TagEntry {
    public final long createMs;
    public final String name;
    public final List<Pair3> points;
    public final Map<String, Object> optional;

    public TagEntry(long createMs, String name, List<Pair3> points, Map<String, Object> optional) {
        this.createMs = createMs;
        this.name = name;
        this.points = points;
        this.optional = optional;
    }

    public long getCreateMs() {
        return createMs;
    }

    public String getName() {
        return name;
    }

    public List<Pair3> getPoints() {
        return points;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }
}
