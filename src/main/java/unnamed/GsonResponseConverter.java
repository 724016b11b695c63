/*
 * Turns a response body into an object of the type captured by typeToken, using the shared Gson
 * instance. The constructor only stores the type and a message string. convert reads the whole
 * body as text and parses it into that type.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;

public class GsonResponseConverter<T> implements com.sankuai.meituan.retrofit2.Converter<ResponseBody, T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String errorMessage;
    public TypeToken<T> typeToken;

    static {
        com.meituan.android.paladin.a.c(2219763271000700694L);
    }

    public GsonResponseConverter(TypeToken<T> typeToken, String str) {
        Object[] objArr = {typeToken, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12586881)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12586881);
            return;
        }
        this.typeToken = typeToken;
        this.errorMessage = str;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        Object[] objArr = {responseBody};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11093471)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11093471);
        }
        System.currentTimeMillis();
        try {
            if (responseBody != null) {
                String string = responseBody.string();
                if (string != null && string.length() != 0) {
                    return (T) GsonProvider.getGson().fromJson(string, this.typeToken.getType());
                }
                throw new IOException("Failed to get response's entity");
            }
            throw new IOException("Failed to get response's entity");
        } finally {
            TextUtils.isEmpty(this.errorMessage);
        }
    }
}
