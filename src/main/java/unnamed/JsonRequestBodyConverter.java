/*
 * Serializes a value to a JSON request body: the constructor's TypeAdapter writes through a
 * JsonWriter from the shared GsonProvider2 Gson into an in-memory okio Buffer as UTF-8. The bytes
 * are then copied out and wrapped by RequestBodyFactory. Both methods first let PatchProxy take
 * over the call.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public final class JsonRequestBodyConverter<T> implements com.sankuai.meituan.retrofit2.Converter<T, RequestBody> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Charset UTF8_CHARSET;
    /**
     * Set by the constructor; convert uses it for every value, so it must be non-null before the
     * first convert.
     */
    public TypeAdapter<T> adapter;

    static {
        com.meituan.android.paladin.a.c(9218525724713089369L);
        UTF8_CHARSET = Charset.forName("UTF-8");
    }

    public JsonRequestBodyConverter(TypeAdapter<T> typeAdapter) {
        Object[] objArr = {typeAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 326551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 326551);
        } else {
            this.adapter = typeAdapter;
        }
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4288961)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4288961);
        }
        Buffer buffer = new Buffer();
        // Encoding as UTF-8 keeps the bytes in line with the charset named in the content type
        // passed at the end.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        JsonWriter newJsonWriter = GsonProvider2.getGson().newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, t);
        // Closing flushes characters still held in the OutputStreamWriter into the buffer; reading
        // before this could give truncated JSON.
        newJsonWriter.close();
        // readByteString drains the buffer, so the body gets its own byte array.
        return RequestBodyFactory.create(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
}
