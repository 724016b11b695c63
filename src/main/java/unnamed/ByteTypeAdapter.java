/*
 * Gson stream adapter that converts between JSON numbers and Byte values, with one shared instance
 * exposed as INSTANCE. Each method first defers to a PatchProxy redirect when one is installed for
 * its method id.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ByteTypeAdapter extends JsonTypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final JsonTypeAdapter INSTANCE = new ByteTypeAdapter();

    @Override
    public <T> T read(Type type, JsonReader jsonReader) throws IOException {
        Object[] objArr = {type, jsonReader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12193461)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12193461);
        } else if (jsonReader.peek() != JsonToken.NULL) {
            return (T) Byte.valueOf((byte) jsonReader.nextInt());
        } else {
            jsonReader.nextNull();
            return null;
        }
    }

    @Override
    public <T> void write(T t, JsonWriter jsonWriter) throws IOException {
        Object[] objArr = {t, jsonWriter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13243280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13243280);
        } else {
            jsonWriter.value((Byte) t);
        }
    }
}
