package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements Deserializer2 {
    /**
     * Shared instance, built once in the static block below.
     */
    public static final JsonArrayDeserializer instance;

    @Override
    public <T> T deserialize(JsonParser parser, Type type, Object obj) {
        // type and obj are ignored. The result is always a new JSONArray filled by the parser,
        // cast to T without a check.
        JSONArray array = new JSONArray();
        parser.parseArray(array);
        return (T) array;
    }

    @Override
    public int getVersion() {
        return 14;
    }

    static {
        JsonArrayDeserializer deserializer = new JsonArrayDeserializer();
        instance = deserializer;
    }
}
