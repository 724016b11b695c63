package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What ContainerLinker keeps for one trace id: the container type, the page's current and last
 * context id, its global tags and the native entries still waiting for their web points.
 */
public class TagContext {
    public String type;
    public String contextId = "";
    public String lastContextId = "";
    public Map<String, Object> globalTags = new HashMap<>();
    public HashMap<String, TagEntry> entries = new HashMap<>();

    public TagContext(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getLastContextId() {
        return lastContextId;
    }

    public void setLastContextId(String lastContextId) {
        this.lastContextId = lastContextId;
    }

    public Map<String, Object> getGlobalTags() {
        return globalTags;
    }

    public void setGlobalTags(Map<String, Object> globalTags) {
        this.globalTags = globalTags;
    }

    public HashMap<String, TagEntry> getEntries() {
        return entries;
    }

    public void setEntries(HashMap<String, TagEntry> entries) {
        this.entries = entries;
    }
}
