package unnamed;

import java.util.Map;

/**
 * One statistics event of the map SDK: the channel it is written to, the page key (category), the
 * event id (action, a bid), the page id (extra, a cid) and the event's values.
 */
public class ReportEvent2 {
    public final String channel;
    public final String category;
    public final String action;
    public final String extra;
    public final Map<String, Object> values;

    public ReportEvent2(String channel, String category, String action, String extra, Map<String, Object> values) {
        this.channel = channel;
        this.category = category;
        this.action = action;
        this.extra = extra;
        this.values = values;
    }
}
