/*
 * Builds a form-encoded body of the shape key=value&key=value from a string map, and serves it as
 * a byte stream through openStream for LazyInputStream2. Values are URL-encoded in the chosen
 * charset while keys are written as given. The charset defaults to ISO-8859-1. Pair order follows
 * HashMap iteration, so it is not guaranteed.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

public class FormUrlEncodedBody extends LazyInputStream2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys go into the output raw; a null value produces "key=" with nothing after the equals
     * sign.
     */
    public HashMap<String, String> params;
    public String charset;

    static {
        com.meituan.android.paladin.a.c(8878816520639482031L);
    }

    public FormUrlEncodedBody(HashMap<String, String> params, String charset) {
        if (PatchProxy.isSupport(new Object[]{params, charset}, this, changeQuickRedirect, 7612810)) {
            PatchProxy.accessDispatch(new Object[]{params, charset}, this, changeQuickRedirect, 7612810);
            return;
        }
        this.params = params;
        this.charset = charset;
    }

    /**
     * Pairs are read two at a time and an odd trailing element is dropped: ("a","1","b") gives len
     * 1 and the map {a=1}. A repeated key keeps its last value.
     */
    public FormUrlEncodedBody(String... paramArray) {
        if (PatchProxy.isSupport(new Object[]{paramArray}, this, changeQuickRedirect, 9777670)) {
            PatchProxy.accessDispatch(new Object[]{paramArray}, this, changeQuickRedirect, 9777670);
            return;
        }
        // paramArray应该是"key","value",长度为双数
        int len = paramArray.length / 2;
        HashMap<String, String> params = new HashMap<>(len);
        for (int i = 0; i < len; i++) {
            params.put(paramArray[i * 2], paramArray[i * 2 + 1]);
        }
        this.params = params;
        this.charset = "ISO-8859-1";
    }

    public FormUrlEncodedBody(HashMap<String, String> params) {
        // Delegating through this() means both fields are set before the guard below runs.
        this(params, "ISO-8859-1");
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14349379)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14349379);
        }
    }

    private String buildQuery() throws UnsupportedEncodingException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16357637)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16357637);
        }
        // Appends '&' before every pair except the first; each pair writes at least '=', so the
        // builder is non-empty after the first entry.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            if (result.length() > 0)
                result.append('&');
            result.append(entry.getKey());
            result.append('=');
            if (entry.getValue() != null)
                result.append(URLEncoder.encode(entry.getValue(), this.charset));
        }
        return result.toString();
    }

    @Override
    public InputStream openStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4807574)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4807574);
        }
        try {
            // The query is rebuilt on every call, so each stream reflects the current params.
            // Encoding failures reach the caller as IOException.
            return new ByteArrayInputStream(this.buildQuery().getBytes(this.charset));
        } catch (UnsupportedCharsetException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3461076)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3461076);
        }
        // Any failure, such as an unknown charset, yields an empty string instead of an exception.
        try {
            return this.buildQuery();
        } catch (Exception e) {
            return "";
        }
    }

}
