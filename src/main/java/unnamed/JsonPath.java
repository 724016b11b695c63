/*
 * Links a serialized JSON value to its parent and the key it sits under, and renders that chain as
 * a path expression. The features bitmask is tested through SerializerFeature.isEnabled.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * @Description 用户JSON数据的对象路径
 */
public class JsonPath {

    private final JsonPath parent;

    private final Object   value;

    private final Object   key;
    private int            features;

    public JsonPath(JsonPath parent, Object value, Object key, int features){
        this.parent = parent;
        this.value = value;

        this.key = key;
        this.features = features;
    }

    public String buildPath() {
        if (parent == null) {
            return "$";
        }

        // Integer keys render as [n] and other keys as .key. Example: root gives "$", key "items"
        // gives "$.items", then key 2 gives "$.items[2]". The recursion goes as deep as the
        // nesting.
        if (key instanceof Integer) {
            return parent.buildPath() + "[" + key + "]";
        }

        return ((parent.buildPath() + ".") + key);
    }

    public Object getValue() {
        return this.value;
    }

    public JsonPath getParent() {
        return this.parent;
    }

    public boolean isEnabled(SerializerFeature feature) {
        return SerializerFeature.isEnabled(features, feature);
    }

    @Override
    public String toString() {
        return buildPath();
    }
}
