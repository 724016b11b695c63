package unnamed;

import com.meituan.msc.jse.bridge.MSCReadableMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A props map of plain Java values, read as a {@link com.meituan.msc.jse.bridge.ReadableMap}.
 */
public class MapWrapper extends MSCReadableMap {
    public MapWrapper(Map<?, ?> map) {
        super(map == null ? new JSONObject() : new JSONObject(map));
    }

    /** The map's entries as plain Java values. */
    public HashMap<String, Object> getMap() {
        return toHashMap();
    }
}
