/*
 * Converts between Character values and one-character JSON strings, and passes JSON null through
 * unchanged in both directions; INSTANCE is the shared object this class creates.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class CharacterTypeAdapter extends JsonTypeAdapter {

    public static final JsonTypeAdapter INSTANCE = new CharacterTypeAdapter();

    @Override
    public <T> T read(Type type, JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Only the first char is kept, so "ab" reads as 'a'; an empty string makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        String mString = reader.nextString();
        return (T) Character.valueOf(mString.charAt(0));
    }

    @Override
    public <T> void write(T t, JsonWriter writer) throws IOException {
        if (t == null) {
            writer.nullValue();
            return;
        }
        writer.value(String.valueOf(t));
    }
}
