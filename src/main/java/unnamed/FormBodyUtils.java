/*
 * Converts between a form-encoded RequestBody and an ordered map of decoded fields, so callers can
 * read or change form fields and rebuild a body. The LinkedHashMap keeps the body's field order. A
 * key without a value maps to null, and toRequestBody turns that null back into an empty string.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

public final class FormBodyUtils {
    static {
        com.meituan.android.paladin.a.c(-7965994631600768250L);
    }
    @NonNull
    public static Map<String, String> toFormMap(RequestBody body) throws IOException {
        Map<String, String> keyValue = new LinkedHashMap<>();
        Buffer buffer = new Buffer();
        buffer.clear();
        if (body != null) {
            // Writing the body into an in-memory buffer and reading it back as UTF-8 gives the raw
            // encoded text, for example a=1&b=x%20y.
            body.writeTo(buffer.outputStream());
            String string = buffer.readUtf8();
            if (!TextUtils.isEmpty(string)) {
                String[] params = string.split("&");
                for (String param : params) {
                    // A bare "=" piece has no key and is skipped. A piece such as "flag" has no
                    // "=", splits into one part and is stored with a null value.
                    if ("=".equals(param.trim())) {
                        continue;
                    }
                    String[] sp = param.split("=");
                    if (sp.length == 1) {
                        keyValue.put(URLDecoder.decode(sp[0]), null);
                    } else {
                        // A repeated key keeps only its later value, because put replaces the
                        // earlier one.
                        keyValue.put(URLDecoder.decode(sp[0]), URLDecoder.decode(sp[1]));
                    }
                }
            }
        }
        return keyValue;
    }

    @NonNull
    public static RequestBody toRequestBody(@NonNull Map<String, String> params) {
        com.sankuai.meituan.retrofit2.FormBody.Builder builder = new com.sankuai.meituan.retrofit2.FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                builder.add(entry.getKey(), "");
            } else {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
