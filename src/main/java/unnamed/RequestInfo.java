package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the network controller knows of one request: its url and id, extras set by the callers
 * (for example "Crawler-Filter"), the color tags and extra info for reporting.
 */
public class RequestInfo {
    private final String url;
    private final String id;
    private final Map<String, Object> extras = new HashMap<>();
    private String colorTags;
    private String extraInfo;

    public RequestInfo(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The host of the url, or null when it has none.
     */
    public String getKey() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public String getId() {
        return id;
    }

    /** The url parsed, or null without a url. */
    public Uri getUri() {
        return url == null ? null : Uri.parse(url);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** The extra of that key if it is of the type, else the default. */
    public <T> T getExtra(String key, Class<T> type, T defaultValue) {
        Object value = extras.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getColorTags() {
        return colorTags;
    }

    /** The color tags one by one (they are written comma-separated); empty without tags. */
    public List<String> getTags() {
        if (colorTags == null || colorTags.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> tags = new ArrayList<>();
        for (String tag : colorTags.split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    public void setColorTags(String colorTags) {
        this.colorTags = colorTags;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
