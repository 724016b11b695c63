package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The render settings of the page being rendered, as its page config gives them; the renderer's views read
 * them by name.
 */
public class RenderSettings {
    private static final RenderSettings INSTANCE = new RenderSettings();

    private volatile Map<String, Object> values = Collections.emptyMap();

    public static RenderSettings getInstance() {
        return INSTANCE;
    }

    /** Replaces the settings with those of settings (none when it is null). */
    public void update(Map<String, Object> settings) {
        values = settings == null ? Collections.<String, Object>emptyMap() : new HashMap<>(settings);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public boolean isOn(String name) {
        Object value = values.get(name);
        return Boolean.TRUE.equals(value) || "true".equals(value) || (value instanceof Number && ((Number) value).intValue() != 0);
    }
}
