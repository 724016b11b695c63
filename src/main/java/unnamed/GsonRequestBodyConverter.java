/*
 * Turns a value into a JSON request body: the given TypeAdapter writes it through a JsonWriter
 * from the shared Gson into an in-memory okio Buffer, and the buffer's bytes become a body
 * labelled as UTF-8 JSON.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    static {
        Paladin.record(639821241283100464L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public final static Charset UTF8 = Charset.forName("UTF-8");
    public TypeAdapter<T> typeAdapter;

    public GsonRequestBodyConverter(TypeAdapter<T> typeAdapter) {
        Object[] objArr = {typeAdapter};
        ChangeQuickRedirect changeQuickRedirect = GsonRequestBodyConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11459750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11459750);
        } else {
            this.typeAdapter = typeAdapter;
        }
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = GsonRequestBodyConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11813753)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11813753);
        }
        Buffer buffer = new Buffer();
        // Characters are encoded to UTF-8 on their way into the buffer, which matches the charset
        // named in the content type.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        // Taking the writer from the shared Gson applies that instance's writer settings, such as
        // HTML escaping and null handling.
        JsonWriter jsonWriter = GsonProvider4.getInstance().getGson().newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter; without it, encoded bytes could remain in the
        // writer and the body would come out short or empty.
        jsonWriter.close();
        // readByteString drains the whole buffer, so the array holds exactly the JSON written
        // above.
        return RequestBodyFactory.create(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
}
