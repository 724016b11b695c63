package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * TypeAdapter for Boolean type
 */
public final class BooleanTypeAdapter extends JsonTypeAdapter {
    public static final JsonTypeAdapter BOOLEAN_ADAPTER = new BooleanTypeAdapter();

    @Override
    public <T> T read(Type type, JsonReader jsonReader) throws IOException {
        // A JSON null token is consumed and returned as a Java null; any other non-boolean token
        // makes nextBoolean throw.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return (T) (Boolean) jsonReader.nextBoolean();
    }

    @Override
    public <T> void write(T t, JsonWriter writer) throws IOException {
        // A value that is not a Boolean throws ClassCastException here.
        writer.value((Boolean) t);
    }
}
