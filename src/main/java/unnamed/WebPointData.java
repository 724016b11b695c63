package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A point the native side reports for a page: its container type, its name, when it happened and
 * the trace id of the page. The metric pairs (log tag, web point name) are matched later against
 * the page's own web points; the extras go with the report as its optional data.
 */
public class WebPointData {
    public String type;
    public String name;
    public long createMs;
    public String traceId;
    public List<Pair3> points;
    public HashMap<String, Object> extras;

    public WebPointData(String type, String name, long createMs, String traceId) {
        this.type = type;
        this.name = name;
        this.createMs = createMs;
        this.traceId = traceId;
    }

    public void setPayItems(List<Pair3> points) {
        this.points = points;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The trace id that ties the point to its page. */
    public String getValue() {
        return traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getCreateMs() {
        return createMs;
    }

    public List<Pair3> getPoints() {
        return points;
    }

    public HashMap<String, Object> getOptional() {
        return extras;
    }

    /** The lists and the map are new; their elements are shared. */
    public WebPointData copy() {
        WebPointData copy = new WebPointData(type, name, createMs, traceId);
        copy.points = points != null ? new ArrayList<>(points) : null;
        copy.extras = extras != null ? new HashMap<>(extras) : null;
        return copy;
    }
}
