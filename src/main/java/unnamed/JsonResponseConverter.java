/*
 * Turns a response body into a T by reading the whole body as a string and parsing it with the
 * Gson from GsonProvider3. The parse target is typeToken's Type, so generic types such as lists
 * keep their element type. When PatchProxy.isSupport is true for a call, accessDispatch handles it
 * instead and the normal body is skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TypeToken<T> typeToken;
    public String label;

    static {
        com.meituan.android.paladin.a.c(-1246352745814942722L);
    }

    public JsonResponseConverter(TypeToken<T> typeToken, String label) {
        Object[] parameters = {typeToken, label};
        ChangeQuickRedirect changeQuickRedirect = JsonResponseConverter.changeQuickRedirect;
        // If a patch takes over the constructor, typeToken and label stay null.
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 1373868)) {
            PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 1373868);
            return;
        }
        this.typeToken = typeToken;
        this.label = label;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        T object = null;
        Object[] parameters = {body};
        ChangeQuickRedirect changeQuickRedirect = JsonResponseConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 5687124)) {
            return (T) PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 5687124);
        }
        System.currentTimeMillis();
        try {
            // A null body and an empty body both raise the same IOException, so callers cannot
            // tell them apart.
            if (body == null) {
                throw new IOException("Failed to get response's entity");
            }
            String json = body.string();
            if (TextUtils.isEmpty(json)) {
                throw new IOException("Failed to get response's entity");
            }
            // Malformed JSON makes Gson throw its unchecked JsonSyntaxException rather than
            // IOException, so callers catching only IOException will not see it.
            object = GsonProvider3.getGson().fromJson(json, typeToken.getType());
            return object;
        } finally {
            if (!TextUtils.isEmpty(label)) {
                //ignore
            }
        }

    }
}
