package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

// Stores each value in the given map under a fixed key
public final class MapFieldHandler extends PropertyAccessor {
    private final String key;
    private final Map map;

    public MapFieldHandler(Map map, String key) {
        super(null, null);
        this.key = key;
        this.map = map;
    }

    @Override // unnamed.PropertyAccessor
    public void parseField(JsonParser2 parser, Object obj, Type type, Map<String, Object> fieldMap) {
    }

    @Override // unnamed.PropertyAccessor
    public void setValue(Object obj, Object value) {
        this.map.put(this.key, value);
    }
}
