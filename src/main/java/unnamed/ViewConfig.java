package unnamed;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;

import java.util.HashMap;

/**
 * The props (style and attributes) that a render command sets on a view, read by name.
 */
public class ViewConfig {
    public final ReadableMap properties;

    public ViewConfig(ReadableMap props) {
        properties = props;
    }

    public ReadableMap getBackingMap() {
        return properties;
    }

    public ReadableMap getStyleMap() {
        return properties;
    }

    public boolean hasKey(String name) {
        return properties != null && properties.hasKey(name);
    }

    public boolean hasProp(String name) {
        return hasKey(name);
    }

    public boolean isNull(String name) {
        return properties == null || properties.isNull(name);
    }

    public boolean getBoolean(String name, boolean restoreNullToDefaultValue) {
        return isNull(name) ? restoreNullToDefaultValue : properties.getBoolean(name);
    }

    public double getDouble(String name, double restoreNullToDefaultValue) {
        return isNull(name) ? restoreNullToDefaultValue : properties.getDouble(name);
    }

    public float getFloat(String name, float restoreNullToDefaultValue) {
        return isNull(name) ? restoreNullToDefaultValue : (float) properties.getDouble(name);
    }

    public int getInt(String name, int restoreNullToDefaultValue) {
        return isNull(name) ? restoreNullToDefaultValue : properties.getInt(name);
    }

    public String getString(String name) {
        return properties == null ? null : properties.getString(name);
    }

    public ReadableArray getArray(String name) {
        return properties == null ? null : properties.getArray(name);
    }

    public ReadableMap getMap(String name) {
        return properties == null ? null : properties.getMap(name);
    }

    public Dynamic getDynamic(String name) {
        return properties == null ? null : properties.getDynamic(name);
    }

    public Dynamic getValue(String name) {
        return getDynamic(name);
    }

    public HashMap<String, Object> toHashMap() {
        return properties == null ? new HashMap<String, Object>() : properties.toHashMap();
    }

    @Override
    public String toString() {
        return "{ ViewConfig: " + properties + " }";
    }
}
