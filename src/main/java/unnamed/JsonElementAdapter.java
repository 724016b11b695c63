/*
 * Adapts Gson JSON trees to a JsonTypeAdapter: read parses the next value with
 * TypeAdapters.JSON_ELEMENT and convertElement narrows it to the requested type, while write casts
 * the value to JsonElement and hands it to the same Gson adapter. INSTANCE is the shared instance.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.exceptions.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads and writes {@link JsonElement} values through {@link TypeAdapters#JSON_ELEMENT}.
 */
public class JsonElementAdapter extends JsonTypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final JsonTypeAdapter INSTANCE = new JsonElementAdapter();

    public <T> T convertElement(Type type, JsonElement jsonElement) throws IOException,JsonParseException {
        if (PatchProxy.isSupport(new Object[]{type, jsonElement}, this, changeQuickRedirect, 15569960)) {
            return (T) PatchProxy.accessDispatch(new Object[]{type, jsonElement}, this, changeQuickRedirect, 15569960);
        }

        // Checked first, so a JSON null yields null for every requested type rather than making
        // getAsJsonObject and the others throw.
        if (jsonElement.isJsonNull()) {
            return null;
        } else if (JsonObject.class == type) {
            // Types are compared by identity, so only these exact classes narrow; a mismatch such
            // as an array requested as JsonObject throws IllegalStateException from Gson.
            return (T) jsonElement.getAsJsonObject();
        } else if (JsonArray.class == type) {
            return (T) jsonElement.getAsJsonArray();
        } else if (JsonPrimitive.class == type) {
            return (T) jsonElement.getAsJsonPrimitive();
        } else {
            // Any other type, JsonElement.class included, gets the parsed element unchanged.
            return (T) jsonElement;
        }
    }

    @Override
    public <T> T read(Type type, JsonReader reader) throws IOException, JsonParseException {
        if (PatchProxy.isSupport(new Object[]{type, reader}, this, changeQuickRedirect, 12315226)) {
            return (T) PatchProxy.accessDispatch(new Object[]{type, reader}, this, changeQuickRedirect, 12315226);
        }

        return convertElement(type, TypeAdapters.JSON_ELEMENT.read(reader));
    }

    @Override
    public <T> void write(T value, JsonWriter writer) throws IOException, JsonParseException {
        if (PatchProxy.isSupport(new Object[]{value, writer}, this, changeQuickRedirect, 9600973)) {
            PatchProxy.accessDispatch(new Object[]{value, writer}, this, changeQuickRedirect, 9600973);
            return;
        }

        // A value that is not a JsonElement fails here with ClassCastException.
        TypeAdapters.JSON_ELEMENT.write(writer, (JsonElement) value);
    }

}
