/*
 * Gson streaming adapter that reads a JSON number or null as a Short and writes a Short back as a
 * JSON number.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ShortTypeAdapter extends JsonTypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final JsonTypeAdapter INSTANCE = new ShortTypeAdapter();

    @Override
    public <T> T read(Type type, JsonReader jsonReader) throws IOException {
        Object[] objArr = {type, jsonReader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4337512)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4337512);
        }
        // The null token is consumed so the reader moves past it, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The narrowing cast keeps only the low 16 bits, so 70000 becomes 4464 (70000 − 65536); a
        // value nextInt cannot read as an int makes it throw.
        return (T) Short.valueOf((short) jsonReader.nextInt());
    }

    @Override
    public <T> void write(T t, JsonWriter jsonWriter) throws IOException {
        Object[] objArr = {t, jsonWriter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6610031)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6610031);
        } else {
            // t must be a Short, or the cast throws ClassCastException.
            jsonWriter.value((Short) t);
        }
    }
}
