package unnamed;

import java.util.Map;

/**
 * One log for Babel, as BabelLogReporter sends it. The boxed and text fields are optional: null
 * (or empty text) leaves the log builder's own default.
 */
public class BabelLogEntry {
    public String log;
    public String tag;
    public Map<String, Object> optional;
    public Boolean lv4LocalStatus;
    public Boolean newLogStatus;
    public Long ts;
    public Double value;
    public String reportChannel;
    public String token;
    public String details;
    public String raw;
}
