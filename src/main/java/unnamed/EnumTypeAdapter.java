/*
 * Converts enum constants to and from JSON strings by constant name: JSON null reads as null and a
 * null value writes JSON null. The shared INSTANCE holds no state.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class EnumTypeAdapter extends JsonTypeAdapter {
    public static final JsonTypeAdapter INSTANCE = new EnumTypeAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T read(Type type, JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // Enum.valueOf needs an exact, case-sensitive name match. For example, "red" against a
        // constant RED throws IllegalArgumentException.
        return (T) Enum.valueOf(TypeUtils.getRawType2(type), jsonReader.nextString());
    }

    @Override
    public <T> void write(T val, JsonWriter jsonWriter) throws IOException {
        if (val == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(((Enum) val).name());
        }
    }
}
