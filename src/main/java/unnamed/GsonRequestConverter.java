/*
 * Serialises a value of type T to JSON to form an HTTP request body. The Gson TypeAdapter passed
 * to the constructor writes the value through a JsonWriter from the shared Gson instance into an
 * in-memory okio buffer encoded as UTF-8. The buffered bytes then become a RequestBody labelled as
 * UTF-8 JSON. When PatchProxy reports a patch for the constructor or for convert, the call goes to
 * PatchProxy.accessDispatch instead of the code below.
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

public class GsonRequestConverter<T> implements com.sankuai.meituan.retrofit2.Converter<T, RequestBody> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The writer in convert uses this encoding, and it must agree with the charset named in the
     * content type passed to RequestBodyFactory.
     */
    public static final Charset CHARSET;

    public TypeAdapter<T> adapter;

    static {
        com.meituan.android.paladin.a.c(-6187214788621733050L);
        CHARSET = Charset.forName("UTF-8");
    }

    public GsonRequestConverter(TypeAdapter<T> typeAdapter) {
        Object[] objArr = {typeAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3775413)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3775413);
        } else {
            this.adapter = typeAdapter;
        }
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 562379)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 562379);
        }
        okio.Buffer buffer = new okio.Buffer();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        JsonWriter newJsonWriter = GsonProvider3.getGson().newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, t);
        // Closing the JsonWriter also closes the OutputStreamWriter under it, which flushes its
        // buffered characters into the okio buffer; reading the buffer before this step could
        // yield truncated JSON.
        newJsonWriter.close();
        return RequestBodyFactory.create(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
}
