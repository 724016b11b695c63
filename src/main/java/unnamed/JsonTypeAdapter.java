package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads one JSON value as the given type and writes a value back as JSON, on Gson's streams.
 */
public abstract class JsonTypeAdapter {

    public abstract <T> T read(Type type, JsonReader reader) throws IOException;

    public abstract <T> void write(T value, JsonWriter writer) throws IOException;
}
